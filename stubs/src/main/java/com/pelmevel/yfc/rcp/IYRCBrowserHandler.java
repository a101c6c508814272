// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** Told when a browser's web application is ready (or failed). */
public interface IYRCBrowserHandler {
    void execute(YRCWebAppStatus status);
}
