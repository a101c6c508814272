/*
 * Opens the manage-users editor for a related task. executeTask ignores both the incoming editor
 * input and the task. Instead it builds a new ManageUsers XML element and opens the editor with it
 * under the SOP_USRSEC_MANAGE_USERS key.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions;

import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class SOPManageUsersAction extends YRCRelatedTaskAction {
	public boolean checkForModifications() {
		return false;
	}
	public boolean checkForErrors() {
		return false;
	}
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		Element eInput = YRCXmlUtils.createDocument("ManageUsers").getDocumentElement();
		// ManageUser is set to Y and createUser to an empty value. The string array passed below
		// names these same two attributes to YRCEditorInput.
		eInput.setAttribute("ManageUser","Y");
		eInput.setAttribute("createUser","");
		
		YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.editors.SOPManageUsersEditor", new YRCEditorInput(eInput, 
				new String[] {"ManageUser" , "createUser"}, "SOP_USRSEC_MANAGE_USERS"));
	}
}
