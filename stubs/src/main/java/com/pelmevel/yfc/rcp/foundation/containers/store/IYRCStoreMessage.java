// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.foundation.containers.store;

/** A store screen that gives the message panel its texts. */
public interface IYRCStoreMessage {
    /** The customer text; none unless the screen says. */
    default String getCustomerMessage() { return null; }
    String getStatusMessage();
}
