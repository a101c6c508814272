/*
 * Opens the user editor in creation mode with an input built from scratch: an Api element whose
 * createUser attribute is Y. The incoming editor input and task are not used, and both checks
 * return false.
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

public class YCDEnterpriseUserEntryAction extends YRCRelatedTaskAction {

	public YCDEnterpriseUserEntryAction(){
	}
	
	public boolean checkForModifications() {
		return false;
	}

	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		Document editorInputXml = YRCXmlUtils.createFromString("<Api createUser=\"Y\" />");
		Element editorInputElement = editorInputXml.getDocumentElement();
		
		// This is the same editor the user management action opens; that action differs only in
		// setting createUser to N and in its task key, with createUser as the sole comparison
		// attribute in both.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDUserEditor",new YRCEditorInput(editorInputElement, new String[]{"createUser"}, "YCD_TASK_ENTERPRISE_USER_ENTRY"));
	}

	protected boolean checkForErrors() {
		return false;
	}

}
