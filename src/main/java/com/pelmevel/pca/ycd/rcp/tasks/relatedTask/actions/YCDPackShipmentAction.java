/*
 * Sends a shipment-related task to the shared editor mediator, using the shipment editor's id and
 * comparison attributes from YCDEditorStore.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchWindow;

public class YCDPackShipmentAction extends YRCRelatedTaskAction {

	/**
	 * Left empty, so this action holds nothing to release.
	 */
	public void dispose() {

	}

	public void init(IWorkbenchWindow window) {

	}

	/**
	 * Passes the incoming action, task and editor input through unchanged, so the mediator decides
	 * how to use them.
	 */
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		String editorId = YCDEditorStore.getShipmentEditorId();
		String[] attrs = YCDEditorStore.getShipmentEditorComparisonAttrs();

		YCDRelatedTaskViewDialogMediator.getInstance().openEditor(action, editorId, attrs, newTask, editorInput);

	}

	/**
	 * Returns false unconditionally, since this action keeps no editable state.
	 */
	public boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}

}
