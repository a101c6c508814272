package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.actions;

import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.util.SOPRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

/**
 * This action opens the SOPTransferStore editor.
 */
public class SOPTransferStoreAction extends YRCRelatedTaskAction{
	
	public SOPTransferStoreAction(){
		
	}

	public boolean checkForModifications() {
		return false;
	}

	public boolean checkForErrors() {
		return false;
	}

	public void executeTask(IAction action, YRCEditorInput editorInput,
			YRCRelatedTask newTask) {
		
		String editorId = "com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.editors.SOPTransferStoreEditor"; //$NON-NLS-1$
		// The result is discarded, and editorInput is not otherwise read here.
		editorInput.getXml();
		String[] attrs = {"Loginid"}; //$NON-NLS-1$
		// This fallback input is only used if the contributor returns no input for the task.
		YRCEditorInput tmpinput = new YRCEditorInput(YRCXmlUtils.createDocument("test").getDocumentElement(),attrs,""); //$NON-NLS-1$
		// Call the function for the mediator to open a editor id and set the attributes and title for the editor input.
		SOPRelatedTaskViewDialogMediator.getInstance().openEditor(action,editorId,attrs,newTask,tmpinput);
		}
}
