/*
 * Routes the issue refund now task to the return editor. The editor id and comparison attributes
 * come from YCDEditorStore, and the shared YCDRelatedTaskViewDialogMediator instance receives them
 * together with the action, new task and current editor input. Both checks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;

public class YCDIssueRefundNowAction extends YRCRelatedTaskAction {

	public YCDIssueRefundNowAction() {}

	public boolean checkForModifications() {return false;}

	public boolean checkForErrors() {return false;}

	public void executeTask(IAction action, YRCEditorInput editorInput,YRCRelatedTask newTask) {
		String editorId = YCDEditorStore.getReturnEditorId();
		String[] attrs = YCDEditorStore.getReturnEditorComparisonAttrs();
		YCDRelatedTaskViewDialogMediator.getInstance().openEditor(action,editorId, attrs, newTask, editorInput);
	}
}
