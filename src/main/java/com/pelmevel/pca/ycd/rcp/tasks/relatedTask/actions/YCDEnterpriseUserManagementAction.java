/*
 * Opens the user editor for enterprise user management with an input built from scratch: an Api
 * element whose createUser attribute is N. The incoming editor input and task are ignored, and
 * both checks return false.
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

public class YCDEnterpriseUserManagementAction extends YRCRelatedTaskAction {

	public YCDEnterpriseUserManagementAction(){
	}
	
	public boolean checkForModifications() {
		return false;
	}

	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		// The value here is N, where the user entry action uses Y; createUser is the one
		// comparison attribute passed to the editor input below.
		Document editorInputXml = YRCXmlUtils.createFromString("<Api createUser=\"N\" />");
		Element editorInputElement = editorInputXml.getDocumentElement();
		
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDUserEditor",new YRCEditorInput(editorInputElement, new String[]{"createUser"}, "YCD_TASK_ENTERPRISE_USER_MANAGEMENT"));
	}

	protected boolean checkForErrors() {
		return false;
	}

}
