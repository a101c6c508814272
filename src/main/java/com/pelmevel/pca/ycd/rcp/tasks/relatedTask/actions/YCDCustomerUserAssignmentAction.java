/*
 * Opens the user editor for the customer user assignment task with an input built from scratch.
 * The editor input and task passed to executeTask are ignored, and both check methods return false
 * unconditionally.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCustomerUserAssignmentAction extends YRCRelatedTaskAction {

	public YCDCustomerUserAssignmentAction(){
	}
	
	public boolean checkForModifications() {
		return false;
	}

	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		Document editorInputXml = YRCXmlUtils.createFromString("<User/>");
		Element editorInputElement = editorInputXml.getDocumentElement();
		// UserKey is set to an empty string because it is the one attribute named as a comparison
		// attribute for the editor input built below.
		editorInputElement.setAttribute("UserKey","");
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDUserEditor",new YRCEditorInput(editorInputElement, new String[]{"UserKey"}, "YCD_TASK_CUSTOMER_USER_ASSIGNMENT"));
	}

	protected boolean checkForErrors() {
		return false;
	}

}
