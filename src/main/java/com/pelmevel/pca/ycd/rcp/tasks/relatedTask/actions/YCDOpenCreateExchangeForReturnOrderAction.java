/*
 * Opens the return editor from YCDEditorStore on the current editor's XML element and input
 * object, with the store's return comparison attributes and the chosen related task's id. The
 * workbench delegate methods are empty and both checks return false, so executeTask does all the
 * work.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.w3c.dom.Element;

public class YCDOpenCreateExchangeForReturnOrderAction extends YRCRelatedTaskAction implements IWorkbenchWindowActionDelegate {
	
	public void dispose() {

	}

	public void init(IWorkbenchWindow window) {

	}

	
	public boolean checkForModifications() {
		
		return false;
	}

	public boolean checkForErrors() {
		
		return false;
	}
	
	public void executeTask(IAction action, YRCEditorInput editorInput,
			YRCRelatedTask newTask) {
		Element editorInputElement = editorInput.getXml();
		String editorId = YCDEditorStore.getReturnEditorId();
		String[] attrs = YCDEditorStore.getReturnEditorComparisonAttrs();
		// Only the task id differs from the current input; the XML element and input object are
		// passed through unchanged.
		YRCEditorInput edin = new YRCEditorInput(editorInputElement, editorInput.getInputObject(), attrs, newTask.getId());
		YRCPlatformUI.openEditor(editorId, edin);
	}

}
