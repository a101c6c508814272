// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Fetches new alerts for the alert pop-up job and opens one's details. */
public interface IYRCAlertPopupHandler {
    Document getExceptionListForAlertNotification(long lastPolledTime);
    Document getExceptionListForFollowupAlert(long lastPolledTime);
    boolean isFollowUpAlertNotificationRequired();
    void viewDetails(Element alert);
}
