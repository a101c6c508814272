/*
 * Opens the alert editor for the alert picked in the related-task view, unless that alert is
 * closed. executeTask asks the mediator's current contributor for the task's input XML and wraps
 * it, with its InboxKey, in an alert editor input. If the Status attribute equals CLOSED in any
 * letter case, an error is shown; any other status opens the editor.
 */
package com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.actions;

import com.pelmevel.pca.sop.rcp.tasks.alert.util.SOPAlertEditorInput;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.util.SOPRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

/**
 * Action class for launching Assign To User from Notes tab
 */
public class SOPAssignAlertToUser extends YRCRelatedTaskAction {

	/**
	 * @see YRCRelatedTaskAction#executeTask(IAction, YRCEditorInput, YRCRelatedTask)
	 */
	public void executeTask(IAction action, YRCEditorInput editorInput,
			YRCRelatedTask newTask) {
				
				// The category argument is null, so only the task id selects the input XML.
				Element inputXml = SOPRelatedTaskViewDialogMediator.getInstance().getContributor().getInputForTask(null,newTask.getId());
				
				SOPAlertEditorInput input=new SOPAlertEditorInput(inputXml,7,inputXml.getAttribute("InboxKey"));
				
				
				if(!YRCXmlUtils.getAttribute(inputXml, "Status").equalsIgnoreCase("CLOSED")){
							
				YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.editors.SOPAlertEditor", input);
				}
				else
				{
					YRCPlatformUI.showError("Error", "SOP_ALERT_ALREADY_CLOSED");
				}
				
	}

	/**
	 * Returns false, so launching this task does not check for unsaved changes.
	 */
	@Override
	public boolean checkForModifications() {
		return false;
	}

}
