/*
 * Opens customer details for the task input, either as a popup dialog or inside a supplied parent
 * composite. Both paths share getCustomerWizardInput, which wraps the input in an editor input for
 * the YCD_TASK_CUSTOMER_DETAILS task using the customer comparison attributes. It then passes that
 * editor input through YCDEditorInputUtils.prepareCustomerKey before the wizard is built.
 */
package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizards.YCDCustomerWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

public class YCDCustomerDetailsSharedTask extends YRCSharedTask {

	public void execute(Composite parent, String panelId) {

		// No parent, or a Shell parent, gets a 700 by 550 dialog; any other composite hosts the
		// wizard directly.
		if (YRCPlatformUI.isVoid(parent) || parent instanceof Shell) {
			openConsumerDetailsInPopup();
		} else {
			openConsumerDetailsInParent(parent);
		}
	}

	private void openConsumerDetailsInParent(Composite parent) {

		YRCEditorInput editorInput = getCustomerWizardInput();
		new YCDCustomerWizard(parent, 0, editorInput);
	}

	private void openConsumerDetailsInPopup() {

		YRCEditorInput editorInput = getCustomerWizardInput();

		YCDCustomerWizard customerWizard = new YCDCustomerWizard(
				YRCPlatformUI.getShell(), 0, editorInput);

		YRCDialog dialog = new YRCDialog(customerWizard, 700, 550,
				"Customer_Details_Header",
				"ApplicationTitleImage");
		dialog.open();
	}

	private YRCEditorInput getCustomerWizardInput() {

		Element inputElement = getInput();
		YRCEditorInput editorInput = new YRCEditorInput(inputElement,YCDEditorStore.getCustomerEditorComparisonAttrs(),
				"YCD_TASK_CUSTOMER_DETAILS");
		// The returned editor input replaces the original, so the wizard receives whatever
		// prepareCustomerKey hands back rather than the first wrapper.
		editorInput = YCDEditorInputUtils.prepareCustomerKey(editorInput);

		return editorInput;
	}

	/**
	 * Always null, so the caller gets no result from the wizard.
	 */
	public YRCSharedTaskOutput getOutput() {
		return null;
	}
}
