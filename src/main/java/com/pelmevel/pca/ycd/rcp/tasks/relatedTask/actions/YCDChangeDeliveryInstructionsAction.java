/*
 * Handles the "Change Delivery Instructions" related task on an order. It hands the order editor
 * id and comparison attributes from YCDEditorStore, with the action, task and received input, to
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
 * This class is called when the user selects the "Change Delivery
 * Instructions" related task action on Order.
 * 
 */
@SuppressWarnings("unused")
public class YCDChangeDeliveryInstructionsAction extends YRCRelatedTaskAction {

	public boolean checkForModifications() {
		return false;
	}

	/**
	 * Nothing is stored between calls, and the editor values are looked up each time.
	 */
	public void executeTask(IAction action, YRCEditorInput editorInput,YRCRelatedTask relatedTask) {
		String strEditorId = YCDEditorStore.getOrderEditorId();
		String[] comparatorAttributes = YCDEditorStore.getOrderEditorComparisonAttrs();
		YCDRelatedTaskViewDialogMediator.getInstance().openEditor(action, strEditorId, comparatorAttributes, relatedTask, editorInput);
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}	

}
