/*
 * Routes the enhanced change payment task to the order editor. executeTask looks up the order
 * editor id and its comparison attributes from YCDEditorStore. It hands them, with the action, new
 * task and current editor input, to the shared YCDRelatedTaskViewDialogMediator instance, whose
 * openEditor call does the opening. Both checks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;

public class YCDEnhancedChangePaymentAction extends YRCRelatedTaskAction {


	public YCDEnhancedChangePaymentAction(){
	}
	
	public boolean checkForModifications() {
		return false;
	}
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		String editorId = YCDEditorStore.getOrderEditorId();
		String[] attrs = YCDEditorStore.getOrderEditorComparisonAttrs();
		YCDRelatedTaskViewDialogMediator.getInstance().openEditor(action, editorId, attrs, newTask, editorInput);
	}
	
	protected boolean checkForErrors() {
		return false;
	}

}
