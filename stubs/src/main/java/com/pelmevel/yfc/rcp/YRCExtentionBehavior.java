// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** The behavior an extension adds to a screen; it may stop a command or a link before it runs. With no extension, all go ahead. */
public class YRCExtentionBehavior {
	/** Whether the command of the context may go ahead. */
	public boolean preCommand(YRCApiContext ctx) { return true; }

	/** Whether a link may be followed; no extension objects. */
	public YRCValidationResponse validateLinkClick(String linkName) { return new YRCValidationResponse(1, ""); }
}
