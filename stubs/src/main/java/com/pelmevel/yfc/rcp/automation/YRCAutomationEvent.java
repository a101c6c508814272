// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.automation;

/** An automation event; data carries e.g. a YRCAutomationAPIObject. */
public class YRCAutomationEvent {
    public Object data;

    public YRCAutomationEvent(Object data) { this.data = data; }
}
