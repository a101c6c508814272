/*
 * Opens the order editor for a payment change through the shared related-task mediator, after
 * stripping the Action and ChangeTaskName attributes from the current input. The attributes are
 * removed in place, from the editor XML and also from the input object when that is a DOM Element,
 * so the reused input carries neither into the newly opened editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class YCDChangePaymentAction extends YRCRelatedTaskAction {

	public boolean checkForModifications() {
		return false;
	}

	public void executeTask(IAction action,
			YRCEditorInput editorInput, YRCRelatedTask newTask) {
		String editorId = YCDEditorStore.getOrderEditorId();

		String[] attrs = YCDEditorStore.getOrderEditorComparisonAttrs();
		
		//Remove the Action & ChangeTaskName attribute
		Element tmp = editorInput.getXml();
		if(!YRCPlatformUI.isVoid(tmp.getAttribute("Action")))
			tmp.removeAttribute("Action");
		if(!YRCPlatformUI.isVoid(tmp.getAttribute("ChangeTaskName")))
			tmp.removeAttribute("ChangeTaskName");
		
		// The input object may be of any type; only an Element is cleaned, and anything else is
		// passed on untouched.
		if(!YRCPlatformUI.isVoid(editorInput.getInputObject())){
			if(editorInput.getInputObject() instanceof Element){
				tmp = (Element) editorInput.getInputObject();
				if(!YRCPlatformUI.isVoid(tmp.getAttribute("Action")))
					tmp.removeAttribute("Action");
				if(!YRCPlatformUI.isVoid(tmp.getAttribute("ChangeTaskName")))
					tmp.removeAttribute("ChangeTaskName");
			}
		}
		
		YCDRelatedTaskViewDialogMediator.getInstance().openEditor(action,
				editorId, attrs, newTask, editorInput);
	}

	protected boolean checkForErrors() {
		return false;
	}
}
