/*
 * Runs the cancel-order wizard on the task input, keyed for the YCD_TASK_ORDER_CANCEL task with
 * the order-entry comparison attributes from YCDEditorStore. The wizard goes into a 900 by 450
 * dialog when there is no parent or the parent is a Shell, and it is built directly into the
 * parent otherwise.
 */
package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizards.YCDCancelOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

/**
 * shared task to cancel an order
 */

public class YCDCancelOrderSharedTask extends YRCSharedTask {

	public void execute(Composite parent, String panelId) {
		YCDCancelOrderWizard cancelOrder = null;
		Element inputElement = getInput();
		YRCEditorInput editorInput = new YRCEditorInput(inputElement,YCDEditorStore.getOrderEntryEditorComparisonAttrs(),
				"YCD_TASK_ORDER_CANCEL");
		if(YRCPlatformUI.isVoid(parent) || parent instanceof Shell){
			cancelOrder =  new YCDCancelOrderWizard(YRCPlatformUI.getShell(), 0, editorInput);
			// Only the popup path marks the wizard as a shared task; the embedded wizard is left
			// without this flag.
			cancelOrder.setSharedTask(true);
			YRCDialog dialog = new YRCDialog(cancelOrder, 900, 450, YRCPlatformUI.getString("Shared_Cancel_Order"),
					"ApplicationTitleImage");
			dialog.open();

		}
		else {

			cancelOrder = new YCDCancelOrderWizard(parent, 0, editorInput);
		}
	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCSharedTask#getOutput()
	 */
	public YRCSharedTaskOutput getOutput() {
		// Always null, so callers receive no result from the cancellation.
		return null;
	}

}
