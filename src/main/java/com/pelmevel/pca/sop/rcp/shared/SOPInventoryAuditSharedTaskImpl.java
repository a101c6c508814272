/*
 * Opens the inventory audit wizard in a dialog and hands it the input given to this shared task.
 * It produces no output: getOutput returns null whether or not execute has run.
 */
package com.pelmevel.pca.sop.rcp.shared;

import com.pelmevel.pca.sop.rcp.tasks.audit.wizards.SOPInventoryAuditWizard;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Opens the inventory audit wizard for the shared task input
 *
 */
public class SOPInventoryAuditSharedTaskImpl extends YRCSharedTask {

	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCSharedTask#getOutput()
	 */
	public YRCSharedTaskOutput getOutput() {		
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCSharedTask#execute(org.eclipse.swt.widgets.Composite, java.lang.String)
	 */
	public void execute(Composite parent, String taskId) {
		// The wizard is built on a new top-level Shell on the default Display, not on the parent
		// composite passed to execute, and receives getInput() as its data.
		final SOPInventoryAuditWizard itmSearchList = new SOPInventoryAuditWizard("com.pelmevel.pca.sop.rcp.tasks.audit.wizards.SOPInventoryAuditWizard",new Shell(Display.getDefault()),SWT.NONE,this.getInput());

		final YRCDialog dialog = new YRCDialog(itmSearchList,750,500,"InventoryAudit_Title", "AppIcon");
        dialog.open();
	}
	
}
