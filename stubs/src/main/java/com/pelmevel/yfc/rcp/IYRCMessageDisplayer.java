// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.swt.widgets.Composite;

/** The window's message area: status and error messages, the customer's name and message, a link. */
public interface IYRCMessageDisplayer {
    void createMessageControl(Composite parent);
    Composite getMessageControl();
    void clearErrorMessage();
    void clearStatusMessage();
    void setStatusMessage(String message);
    void showStatusMessage(String message, boolean isError);
    void showMessage(String message);
    void setCustomerName(String name);
    void setCustomerMessage(String message);
    void showCustomerMessage(String message);
    void showCustomerDetails();
    void setCustomerLinkHandler(YRCEventHandler handler, String pluginId);
    void setLinkHandler(YRCEventHandler handler, String pluginId);
    void setLinkText(String text);
}
