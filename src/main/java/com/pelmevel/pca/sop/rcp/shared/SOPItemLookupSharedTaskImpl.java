/*
 * Runs the item search wizard in a dialog and, after open() returns, wraps the element from
 * getElemSelectedItem as this task's output. getOutput returns null until execute has run and
 * afterwards holds the wrapper from the latest run.
 */
package com.pelmevel.pca.sop.rcp.shared;

import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

public class SOPItemLookupSharedTaskImpl extends YRCSharedTask {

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
		// As in the inventory audit task, the wizard gets a fresh Shell on the default Display, so
		// the parent composite passed to execute is not used here.
		final SOPInventorySearchWizard itmSearchList = new SOPInventorySearchWizard("com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard",new Shell(Display.getDefault()),true,SWT.NONE);
		final YRCDialog dialog = new YRCDialog(itmSearchList,750,500,"ITMLKPTITLE", "");
        dialog.open();
		final Element eleSelectedItem = itmSearchList.getElemSelectedItem();
        this.sharedTaskOutput = new YRCSharedTaskOutput(eleSelectedItem);
	}
}
