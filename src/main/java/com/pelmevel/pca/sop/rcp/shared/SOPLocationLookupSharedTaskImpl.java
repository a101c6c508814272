/*
 * Shows the location lookup screen in a dialog and, after open() returns, wraps the element from
 * getElemSelectedLocation as this task's output. Unlike the item lookup, the screen is built
 * directly on the parent composite passed to execute.
 */
package com.pelmevel.pca.sop.rcp.shared;

import com.pelmevel.pca.sop.rcp.ui.screens.SOPLocationLookup;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPLocationLookupSharedTaskImpl extends YRCSharedTask {

	/**
	 * Null until execute runs; each run overwrites it, so getOutput reflects only the latest
	 * lookup.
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
		final SOPLocationLookup locationLookup = new SOPLocationLookup(parent,SWT.NONE);

		final YRCDialog dialog = new YRCDialog(locationLookup,750,500,"LOCATIONLKPTITLE", "");
        dialog.open();
		final Element eleSelectedLocation = locationLookup.getElemSelectedLocation();
        this.sharedTaskOutput = new YRCSharedTaskOutput(eleSelectedLocation);
	}
}
