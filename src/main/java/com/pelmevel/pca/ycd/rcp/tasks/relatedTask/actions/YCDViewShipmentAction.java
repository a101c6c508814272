/*
 * Opens the order editor for a shipment. executeTask takes the order editor id and comparison
 * attributes from YCDEditorStore and passes them, with the action, task and incoming input, to the
 * shared YCDRelatedTaskViewDialogMediator instance. Both check methods always return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;

public class YCDViewShipmentAction extends YRCRelatedTaskAction {

	public YCDViewShipmentAction() {
	}

	public boolean checkForModifications() {
		return false;
	}

	public void executeTask(IAction pAction, YRCEditorInput rcEditorInput,
			YRCRelatedTask newTask) {

		String editorID = YCDEditorStore
				.getOrderEditorId();
		String[] comparisonAttrs = YCDEditorStore
				.getOrderEditorComparisonAttrs();

		YCDRelatedTaskViewDialogMediator.getInstance().openEditor(pAction, editorID,
				comparisonAttrs,newTask,rcEditorInput);
	}

	protected boolean checkForErrors() {
		return false;
	}
}
