// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** The window's message displayer: the status line manager when it is one. */
public class YRCMessageDisplayManager {
    public static IYRCMessageDisplayer getMessageDisplayer() {
        Object o = YRCPlatformUI.getStatusLineManager();
        return o instanceof IYRCMessageDisplayer ? (IYRCMessageDisplayer) o : null;
    }
}
