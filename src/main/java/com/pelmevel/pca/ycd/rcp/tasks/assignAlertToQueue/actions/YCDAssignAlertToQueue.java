/*
 * Runs the assign-to-queue related task for an alert. It asks the current related-task contributor
 * for the task input by task id. When that input has an InboxKey, it opens the alert editor,
 * unless the alert status is Closed, in which case an error is shown. Input without an InboxKey
 * does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class YCDAssignAlertToQueue extends YRCRelatedTaskAction {

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCRelatedTaskAction#checkForModifications()
	 */
	@Override
	public boolean checkForModifications() {
		// No modification check is done before the task runs.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCRelatedTaskAction#executeTask(org.eclipse.jface.action.IAction, com.pelmevel.yfc.rcp.YRCEditorInput, com.pelmevel.yfc.rcp.YRCRelatedTask)
	 */
	@Override
	public void executeTask(IAction action, YRCEditorInput editorInput,
			YRCRelatedTask newTask) {
		// The category is passed as null, so the contributor must return a non-null element for
		// this task id.
		Element inputXml = YCDRelatedTaskViewDialogMediator.getInstance().getContributor().getInputForTask(null, newTask.getId());
		if (inputXml.hasAttribute("InboxKey")) {
			// The editor input is built from the element, the constant 8 and the inbox key.
			YCDAlertEditorInput input = new YCDAlertEditorInput(inputXml,
					8,inputXml.getAttribute("InboxKey"));		
	

			// The comparison ignores case, so "CLOSED" is blocked too; a missing Status reads as
			// an empty string, and the editor opens.
			if (inputXml.getAttribute("Status").equalsIgnoreCase(
					"Closed")) {

				YRCPlatformUI.showError("Error",
						"YCD_ALERT_IS_ALREADY_CLOSED_QUEUE");

			} else {
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",
						input);
			}
		}
	}	
	

}
