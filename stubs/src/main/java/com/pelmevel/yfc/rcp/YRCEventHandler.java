// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** Handles a framework event, such as a link in a message being selected; subclasses say what to do. */
public class YRCEventHandler {
	public void handleEvent(YRCEvent event) { }
}
