// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** Run after the desktop window has opened. */
public interface IYRCPostWindowOpenInitializer {
    void postWindowOpen();
}
