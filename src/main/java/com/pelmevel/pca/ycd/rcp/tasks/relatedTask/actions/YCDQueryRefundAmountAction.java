/*
 * Routes a refund-amount query to the shared mediator, using the order editor's id and comparison
 * attributes from YCDEditorStore.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;

public class YCDQueryRefundAmountAction extends YRCRelatedTaskAction {

	public boolean checkForModifications() {
		return false;
	}

	/**
	 * Matches the other query actions. The caller's action, task and input go through untouched,
	 * and both checks return false.
	 */
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		String editorId = YCDEditorStore.getOrderEditorId();
		String[] attrs = YCDEditorStore.getOrderEditorComparisonAttrs();

		YCDRelatedTaskViewDialogMediator.getInstance().openEditor(action, editorId, attrs, newTask, editorInput);

	}

	protected boolean checkForErrors() {
		return false;
	}

}
