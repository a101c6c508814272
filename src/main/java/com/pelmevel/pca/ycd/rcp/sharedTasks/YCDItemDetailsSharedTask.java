/*
 * Shows the item details wizard for the task input, in a 700 by 550 dialog when there is no parent
 * or the parent is a Shell, and embedded in the parent otherwise. No output is returned.
 */
package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

public class YCDItemDetailsSharedTask extends YRCSharedTask {

	public void execute(Composite parent, String panelId) {

		if (YRCPlatformUI.isVoid(parent) || parent instanceof Shell) {
			openItemDetailsInPopup();
		} else {
			openItemDetailsInParent(parent);
		}
	}

	private void openItemDetailsInPopup() {

		Element inputObject = getInput();
		// Only the popup path marks the input with SharedTask set to Y, and it writes onto the
		// task's own input element, so the flag remains on it afterwards.
		YRCXmlUtils.setAttribute(inputObject, "SharedTask",
				"Y");
		YCDItemDetailsWizard itemDetailsWizard = new YCDItemDetailsWizard(
				YRCPlatformUI.getShell(), 0, inputObject, false, null);
		itemDetailsWizard.setEnabled(true);

		YRCDialog dialog = new YRCDialog(itemDetailsWizard, 700, 550,
				"Item_Details_Header",
				"ApplicationTitleImage");
		dialog.open();

	}

	private void openItemDetailsInParent(Composite parent) {

		Element inputObject = getInput();
		// The embedded wizard gets the input without the SharedTask flag but otherwise the same
		// arguments as the popup.
		YCDItemDetailsWizard itemDetailsWizard = new YCDItemDetailsWizard(
				parent, 0, inputObject, false, null);
		itemDetailsWizard.setEnabled(true);

	}

	public YRCSharedTaskOutput getOutput() {
		return null;
	}

}
