/*
 * Opens the order editor for the "Add Coupon/Promotion Code" related task. The order editor id and
 * its comparison attributes come from YCDEditorStore and are handed, with the action, task and
 * incoming input, to the shared mediator instance. Neither check method holds the task back.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;

/**
 * This class is called when the user selects the "Add Coupon/Promotion Code" related task
 * action.
 * 
 */
@SuppressWarnings("unused")
public class YCDAddCouponPromotionCodeAction extends YRCRelatedTaskAction {

	/**
	 * Always false, because this action makes no unsaved-change check of its own.
	 */
	public boolean checkForModifications() {
		return false;
	}

	public void executeTask(IAction action, YRCEditorInput editorInput,YRCRelatedTask relatedTask) {
		String strEditorId = YCDEditorStore.getOrderEditorId();
		String[] comparatorAttributes = YCDEditorStore.getOrderEditorComparisonAttrs();
		// This class sets no task name or XML, so the editor input is passed on as received.
		YCDRelatedTaskViewDialogMediator.getInstance().openEditor(action, strEditorId, comparatorAttributes, relatedTask, editorInput);
		
	}


	@Override
	protected boolean checkForErrors() {
		// Always false, because this action reports no errors of its own.
		return false;
	}	

}
