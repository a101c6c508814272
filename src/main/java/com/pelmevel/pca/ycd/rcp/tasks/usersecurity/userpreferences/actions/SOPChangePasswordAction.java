/*
 * Related-task action that opens the change-password editor; neither modification nor error checks
 * ever block it, as both return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.actions;

import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

/**
 * Action for Change Password.
 */
public class SOPChangePasswordAction extends YRCRelatedTaskAction {
	
	public boolean checkForModifications() {
		return false;
	}
	
	public boolean checkForErrors() {
		return false;
	}

	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask currentTask) {
		// The editor input wraps a new empty UserPreferences element, one empty-string entry and
		// the SOP_USRSEC_CHANGE_PASSWORD id.
		YRCPlatformUI.openEditor(
				com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.editors.SOPChangePasswordEditor.ID_Editor,
				new YRCEditorInput(YRCXmlUtils.createFromString("<UserPreferences></UserPreferences>").getDocumentElement(), new String[] { "" }, "SOP_USRSEC_CHANGE_PASSWORD"));
	}
}
