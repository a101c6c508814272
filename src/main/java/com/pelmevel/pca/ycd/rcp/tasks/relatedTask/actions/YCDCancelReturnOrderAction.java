/*
 * Handles the "Cancel Return Order" related task. executeTask takes the return editor's id and
 * comparison attributes from YCDEditorStore and forwards them, with the action, task and input, to
 * the mediator singleton. Both check methods return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;

/**
 * This class is called when the user selects the "Cancel Return Order" related
 * task action.
 * 
 */
@SuppressWarnings("unused")
public class YCDCancelReturnOrderAction extends YRCRelatedTaskAction {

	public boolean checkForModifications() {
		return false;
	}

	public boolean checkForErrors() {
		return false;
	}

	public void executeTask(IAction action, YRCEditorInput editorInput,YRCRelatedTask relatedTask) {
		// Return editor values are used here, unlike the order cancel action, which reads the
		// order editor getters.
		String strEditorId = YCDEditorStore.getReturnEditorId();
		String[] comparatorAttributes = YCDEditorStore.getReturnEditorComparisonAttrs();
		YCDRelatedTaskViewDialogMediator.getInstance().openEditor(action, strEditorId, comparatorAttributes, relatedTask, editorInput);
	}

}
