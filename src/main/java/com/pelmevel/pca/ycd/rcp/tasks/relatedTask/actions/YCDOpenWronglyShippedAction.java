/*
 * Opens the order editor from YCDEditorStore on the current editor's XML element and input object,
 * with the store's order comparison attributes and the chosen related task's id; both checks
 * return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class YCDOpenWronglyShippedAction extends YRCRelatedTaskAction {

	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		Element editorInputElement = editorInput.getXml();
		String editorId = YCDEditorStore.getOrderEditorId() ;
		String[] attrs =  YCDEditorStore.getOrderEditorComparisonAttrs() ;

		// Only the task id changes; the element and input object carry over.
		YRCEditorInput edin = new YRCEditorInput(editorInputElement,editorInput.getInputObject(), attrs, newTask.getId());
		YRCPlatformUI.openEditor(editorId, edin);
	}

	public boolean checkForModifications() {
		return false;
	}

	public boolean checkForErrors() {
		return false;
	}
}
