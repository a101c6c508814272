// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.automation;

import com.pelmevel.yfc.rcp.YRCApiContext;

/** An API call about to be made. */
public class YRCAutomationAPIObject {
    private final YRCApiContext ctx;

    public YRCAutomationAPIObject(YRCApiContext ctx) { this.ctx = ctx; }

    public YRCApiContext getCtx() { return ctx; }
}
