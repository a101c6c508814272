// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** Binding of a Link: its text from the source path, an action run when it is selected. */
public class YRCLinkBindingData extends YRCBaseBindingData {
	private String actionId;
	private boolean actionHandlerEnabled;

	public String getActionId() { return actionId; }
	public void setActionId(String id) { actionId = id; }
	public boolean isActionHandlerEnabled() { return actionHandlerEnabled; }
	public void setActionHandlerEnabled(boolean b) { actionHandlerEnabled = b; }
}
