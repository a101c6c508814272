/*
 * Shows the store lookup screen, built on the parent composite given to execute, in a dialog, then
 * wraps the element from getElemSelectedOrganization as the output that getOutput returns.
 */
package com.pelmevel.pca.sop.rcp.shared;

import com.pelmevel.pca.sop.rcp.ui.screens.SOPStoreLookup;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPStoreLookupSharedTaskImpl extends YRCSharedTask {

	YRCSharedTaskOutput sharedTaskOutput = null;
	
	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCSharedTask#getOutput()
	 */
	public YRCSharedTaskOutput getOutput() {		
		return this.sharedTaskOutput;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCSharedTask#execute(org.eclipse.swt.widgets.Composite, java.lang.String)
	 */
	public void execute(Composite parent, String taskId) {
		final SOPStoreLookup locationLookup = new SOPStoreLookup(parent,SWT.NONE);

		final YRCDialog dialog = new YRCDialog(locationLookup,750,500,"STORELKPTITLE", "");
        dialog.open();
		// The element is null if nothing was chosen.
		final Element eleSelectedOrganization = locationLookup.getElemSelectedOrganization();
        // The element is passed on with no null check of its own. Before the first execute,
        // getOutput returns null because the field starts out null.
        this.sharedTaskOutput = new YRCSharedTaskOutput(eleSelectedOrganization);
	}
}
