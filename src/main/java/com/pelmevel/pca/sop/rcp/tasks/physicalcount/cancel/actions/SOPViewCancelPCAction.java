/*
 * Related-task action that opens the cancel physical count editor through
 * SOPRelatedTaskViewDialogMediator, with no modification or error checks first.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.cancel.actions;

import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.util.SOPRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;

public class SOPViewCancelPCAction extends YRCRelatedTaskAction {
	public static final String ACTION_ID = "com.pelmevel.sop.SOPViewCancelPCAction";
	public boolean checkForModifications() {
		return false;
	}
	public boolean checkForErrors() {
		return false;
	}
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		String editorId = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.cancel.editors.SOPCancelPhysicalCountEditor";
		// The task id is cleared and a single empty task number is passed along with the editor
		// id. That id must equal SOPCancelPhysicalCountEditor.ID_Editor.
		newTask.setId("");
		String[] taskNo = {"" };
		SOPRelatedTaskViewDialogMediator.getInstance().openEditor(action, editorId, taskNo, newTask, editorInput); 
	}
}
