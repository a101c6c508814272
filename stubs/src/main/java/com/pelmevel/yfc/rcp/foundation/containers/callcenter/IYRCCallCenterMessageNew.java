// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.foundation.containers.callcenter;

/** A call-center screen that gives the message panel its texts. */
public interface IYRCCallCenterMessageNew {
    void setCurrentCsrMessage(String csrMessage);
    void setCurrentCustomerMessage(String customerMessage);
    String getCustomerMessage();
    String getStatusMessage();
    /** The customer the screen is about; none unless the screen says. */
    default String getCustomerName() { return null; }
}
