package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;

/**
 * Use this class as the related task action to open a
 * wizard in a dialog without checking for modifications.
 */
public class YCDReconfigureAction extends YRCRelatedTaskAction {
	
	/**
	 * There is no state to set up.
	 */
	public YCDReconfigureAction() {}
	
	/**
	 * Do not do any checks
	 */
	@Override
	public boolean checkForModifications() {
		return false;
	}

	/**
	 * Do not do any checks
	 */
	@Override
	public boolean checkForErrors() {
		return false;
	}
	
	@Override
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		// The order editor opens through the dialog mediator, which also receives the action and
		// the new task. Both checks above return false, so no modification prompt comes first.
		String editorId = YCDEditorStore.getOrderEditorId();
		String[] attrs = YCDEditorStore.getOrderEditorComparisonAttrs();
		
		YCDRelatedTaskViewDialogMediator.getInstance().openEditor(
				action, editorId, attrs, newTask, editorInput);
	}
}
