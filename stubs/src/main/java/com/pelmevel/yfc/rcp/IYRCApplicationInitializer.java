// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** Run once when the desktop starts, before the window opens. */
public interface IYRCApplicationInitializer {
    void initalize();
}
