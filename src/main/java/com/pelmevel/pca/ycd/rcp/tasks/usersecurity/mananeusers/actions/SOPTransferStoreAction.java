/*
 * Opens the user editor for the transfer-store task, keyed by the login id carried in the incoming
 * editor input. executeTask copies Loginid, sets createUser to N, and copies ManageUser as
 * manageUser when it is present. It opens the editor through YCDEditorInputUtils rather than
 * YRCPlatformUI.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions;

import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class SOPTransferStoreAction extends YRCRelatedTaskAction{
	public boolean checkForModifications() {
		return false;
	}
	public boolean checkForErrors() {
		return false;
	}
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		Element editorInputElement=editorInput.getXml();
		// When isVoid reports Loginid as void, executeTask returns without opening any editor.
		if(!YRCPlatformUI.isVoid(editorInputElement.getAttribute("Loginid"))){
			Element eInput = YRCXmlUtils.createDocument("User").getDocumentElement();
			eInput.setAttribute("Loginid", editorInputElement.getAttribute("Loginid"));
			eInput.setAttribute("createUser", "N");
			if(!YRCPlatformUI.isVoid(editorInputElement.getAttribute("ManageUser"))){
				// The attribute name changes case here: ManageUser in the input becomes manageUser
				// on the new element.
				eInput.setAttribute("manageUser", editorInputElement.getAttribute("ManageUser"));
			}
			// Only createUser is named in the key array, while the manage-users action names two
			// attributes.
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDUserEditor", new YRCEditorInput(eInput, 
					new String[] {"createUser"}, "SOP_USRSEC_TRANSFER_STORE"));
		}
		
	}
}
