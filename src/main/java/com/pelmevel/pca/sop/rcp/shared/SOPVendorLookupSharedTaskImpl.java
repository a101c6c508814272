/*
 * Shows the vendor lookup screen, built on the parent composite passed to execute, in a dialog. It
 * then stores the element from getElemSelectedVendor, wrapped, as the output that getOutput
 * returns.
 */
package com.pelmevel.pca.sop.rcp.shared;

import com.pelmevel.pca.sop.rcp.ui.screens.SOPVendorLookup;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPVendorLookupSharedTaskImpl extends YRCSharedTask {

	/**
	 * Starts null, so getOutput returns null if called before execute; each execute overwrites it.
	 */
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
		final SOPVendorLookup vendorLookup = new SOPVendorLookup(parent,SWT.NONE);

		// The same 750 by 500 size is used by every shared task here that opens a dialog.
		final YRCDialog dialog = new YRCDialog(vendorLookup,750,500,"VENDORLKPTITLE", "");
	    dialog.open();
		// The element is read after the dialog closes and may be null.
		final Element eleSelectedVendor = vendorLookup.getElemSelectedVendor();
        this.sharedTaskOutput = new YRCSharedTaskOutput(eleSelectedVendor);
	}
}
