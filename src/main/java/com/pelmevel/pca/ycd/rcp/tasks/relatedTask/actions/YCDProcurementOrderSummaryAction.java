package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;

import org.eclipse.jface.action.IAction;

/**
 * This class is used to open appropriate editor to view/modify  the related Purchase Order
 * In this case we will be opening Order  Summary
 * 
 */

public class YCDProcurementOrderSummaryAction {

	public boolean checkForModifications() {
		return false;
	}

	public boolean checkForErrors() {
		return false;
	}

	/**
	 * Opens the order editor for the related order, using the order comparison attributes to find
	 * any matching open editor.
	 */
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		String editorId = YCDEditorStore.getOrderEditorId();
		String[] attrs = YCDEditorStore.getOrderEditorComparisonAttrs();
		YCDRelatedTaskViewDialogMediator.getInstance().openEditor(action, editorId, attrs, newTask, editorInput);

	}

}
