/*
 * Runs a related task for an alert. It fetches the alert element from the current task contributor
 * and wraps it in an alert editor input keyed by its InboxKey. It then opens the alert editor,
 * unless the alert's status is CLOSED, in which case it shows an error message instead.
 */
package com.pelmevel.pca.sop.rcp.tasks.closealert.actions;

import com.pelmevel.pca.sop.rcp.tasks.alert.util.SOPAlertEditorInput;
import com.pelmevel.yfc.rcp.foundation.containers.store.IYRCStoreTaskContributor;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.util.SOPRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.foundation.containers.store.screens.YRCStoreRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

/**
 * Related Task action that opens the alert editor for the selected alert,
 * or shows an error if the alert is already closed.
 * 
 * @see com.pelmevel.yfc.rcp.YRCRelatedTaskAction
 * 
 */
public class SOPCloseAlert extends YRCRelatedTaskAction {

	/**
	 * Returning false lets the task run without checking for unsaved changes.
	 */
	public boolean checkForModifications() {
		return false;
	}

	public void executeTask(IAction action, YRCEditorInput editorInput,
			YRCRelatedTask completedTask) {
		YRCStoreRelatedTaskViewDialogMediator mediator = SOPRelatedTaskViewDialogMediator.getInstance();
		IYRCStoreTaskContributor contributor  = mediator.getContributor();
		// The contributor is asked with a null task category and only the completed task's id.
		Element elem = contributor.getInputForTask(null,completedTask.getId());
		SOPAlertEditorInput input = new SOPAlertEditorInput(elem,9,elem.getAttribute("InboxKey"));
		String status = YRCXmlUtils.getAttribute(elem,"Status");
		// The comparison ignores case, so any casing of CLOSED blocks the editor and leads to the
		// error.
		if(!status.equalsIgnoreCase("CLOSED")){
			YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.editors.SOPAlertEditor", input);
		}else{
			YRCPlatformUI.showError("Error","SOP_ALERT_ALREADY_CLOSED");
		}

	}
}
