/*
 * Related-task action that fetches the input element for the chosen task and, when it carries an
 * InboxKey, either reports the alert as already closed or opens it in the alert editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class YCDAssignAlertToUser extends YRCRelatedTaskAction {

	public void executeTask(IAction action,
			YRCEditorInput currentEditor, YRCRelatedTask task) {
		// The input is looked up by task id alone, with no editor argument; an element without an
		// InboxKey makes the whole method do nothing.
		Element inputXml = YCDRelatedTaskViewDialogMediator.getInstance()
			.getContributor().getInputForTask(null,task.getId());
		
		if(inputXml.hasAttribute("InboxKey")){
			YCDAlertEditorInput input = new YCDAlertEditorInput(inputXml, 7, inputXml.getAttribute("InboxKey"));
			// The match ignores case, so "CLOSED" also yields the error and no editor opens.
			if(inputXml.getAttribute("Status").equalsIgnoreCase("Closed")){
				YRCPlatformUI.showError("Error","YCD_ALERT_IS_ALREADY_CLOSED_USER");
			}
			else{
			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", input);
			}
		}
	}
	
	@Override
	public boolean checkForModifications(){
		// Answers false for the modification check.
		return false;
	}
	
}
