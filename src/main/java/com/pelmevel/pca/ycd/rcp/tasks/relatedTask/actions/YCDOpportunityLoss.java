/*
 * Opens the opportunity editor for a related task by delegating to the shared related-task
 * mediator. It passes the triggering action, the opportunity editor ID and comparison attributes
 * from YCDEditorStore, the new task and the current editor input. No modification or error checks
 * apply; both always return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;

public class YCDOpportunityLoss extends YRCRelatedTaskAction {

	@Override
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		String editorId = YCDEditorStore.getOpportunityEditorId();
		String[] attrs = YCDEditorStore.getOpportunityEditorComparisonAttributes();
		YCDRelatedTaskViewDialogMediator.getInstance().openEditor(action, editorId, attrs, newTask, editorInput);
	}

	@Override
	public boolean checkForModifications() {
		return false;
	}

	@Override
	public boolean checkForErrors() {
		return false;
	}
}
