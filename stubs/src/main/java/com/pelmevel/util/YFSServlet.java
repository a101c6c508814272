// Stand-in for the server platform's servlet-hosted API base (com.pelmevel.util): written from its callers in this project.
package com.pelmevel.util;

import com.pelmevel.shared.ycp.YFSContext;

/** Base of API classes served over HTTP; the subclass's methods get the call's context here. */
public class YFSServlet {
    private YFSContext context;
    public void setContext(YFSContext ctx) { context = ctx; }
    public YFSContext getContext() {
        if (context == null) context = new YFSContext(System.getProperty("yfs.user", "admin"), getClass().getSimpleName());
        return context;
    }
}
