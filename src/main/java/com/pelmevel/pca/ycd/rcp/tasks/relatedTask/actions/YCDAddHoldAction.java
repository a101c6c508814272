/*
 * Related task action for adding a hold. executeTask looks up the order editor id and comparison
 * attributes in YCDEditorStore. It passes them, with the action, task and received input, to the
 * mediator singleton, and both check methods return false unconditionally.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;

/**
 * This class is called when the user selects the "Add Hold" related task
 * action.
 * 
 */
@SuppressWarnings("unused")
public class YCDAddHoldAction extends YRCRelatedTaskAction {

	public boolean checkForModifications() {
		return false;
	}

	public boolean checkForErrors() {
		return false;
	}

	/**
	 * The editor values are read from YCDEditorStore on each call rather than kept in fields.
	 */
	public void executeTask(IAction action, YRCEditorInput editorInput,YRCRelatedTask relatedTask) {
		
		String strEditorId = YCDEditorStore.getOrderEditorId();
		String[] comparatorAttributes = YCDEditorStore.getOrderEditorComparisonAttrs();
		// The id and the attribute array come from the same order-editor pair in YCDEditorStore.
		YCDRelatedTaskViewDialogMediator.getInstance().openEditor(action, strEditorId, comparatorAttributes, relatedTask, editorInput);
		
	}

}
