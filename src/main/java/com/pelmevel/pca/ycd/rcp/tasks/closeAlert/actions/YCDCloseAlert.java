/*
 * Launches the Close Alert flow from a related-task link. It fetches the task input for the
 * related task. If the alert's status is already closed, it shows an error. Otherwise it closes
 * the alert editor built for that inbox key and opens it again with the same editor id and input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.closeAlert.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

/**
 * Action to launch the Close Alert task.
 * The Editor corresponding to the selected inbox input is closed 
 * before launching the Close Alert task.
 */
public class YCDCloseAlert extends YRCRelatedTaskAction {
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask relatedTask) {
		Element teInput = YCDRelatedTaskViewDialogMediator.getInstance().getContributor().getInputForTask(null, relatedTask.getId()); 
		// Input without an InboxKey attribute is ignored, and no message is shown.
		if(teInput.hasAttribute("InboxKey")){
			YCDAlertEditorInput alertEditorInput = new YCDAlertEditorInput(teInput, 9, teInput.getAttribute("InboxKey"));
			String sStatus = teInput.getAttribute("Status");
			// The comparison ignores case. A missing Status attribute reads as an empty string
			// from the DOM, so that case takes the else branch.
			if(sStatus.equalsIgnoreCase("Closed")){
				YRCPlatformUI.showError("Error","YCD_ALERT_IS_ALREADY_CLOSED");
			}
			else {
				String editorId = "com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor";
				// The matching editor is closed before openEditor is called with the same id and
				// input; swapping the two calls would close the editor just opened.
				YRCPlatformUI.closeEditor(alertEditorInput, editorId, false);
				YCDEditorInputUtils.openEditor(editorId, alertEditorInput);		
			}
		}
	}
	public boolean checkForModifications(){
		return false;
	}
}
