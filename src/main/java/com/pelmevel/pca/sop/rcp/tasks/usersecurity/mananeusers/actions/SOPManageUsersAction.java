/*
 * Opens the manage users editor, passing the root of a freshly built document whose only content
 * is an empty ManageUsers element as the editor input.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.actions;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;

public class SOPManageUsersAction extends YRCAction {
	
	public void execute(IAction action) {
		Document input = YRCXmlUtils.createFromString("<ManageUsers></ManageUsers>"); 		
		// The root is paired with a one-element attribute array holding an empty string, and with
		// an empty task name.
		YRCEditorInput editorInput = new YRCEditorInput(input.getDocumentElement(), new String[]{""}, "");
		YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.editors.SOPManageUsersEditor", editorInput);
	}

	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}

}
