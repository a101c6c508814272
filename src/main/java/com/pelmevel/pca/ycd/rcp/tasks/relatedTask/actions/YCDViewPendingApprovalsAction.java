/*
 * Opens the quote editor in pending-approvals mode. executeTask builds a new editor input from the
 * current input's XML, the quote entry comparison attributes and the YCD_TASK_VIEW_APPROVALS name.
 * It marks that XML with ViewPendingApprovals set to Y, names the input Quote and opens the quote
 * editor with it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class YCDViewPendingApprovalsAction extends YRCRelatedTaskAction {

	public void executeTask(IAction pAction, YRCEditorInput rcEditorInput,
			YRCRelatedTask newTask) {
		//Clone the RC Editor Input
		//Set the viewPendingApprovals flag
		//Set a new name
		YRCEditorInput newInput = new YRCEditorInput(rcEditorInput.getXml(), YCDEditorStore.getQuoteEntryEditorComparisonAttrs(), "YCD_TASK_VIEW_APPROVALS");
		Element eInput = newInput.getXml();
		// The flag goes onto the element held by the new input, which is what the quote editor
		// receives.
		eInput.setAttribute("ViewPendingApprovals", "Y");
		newInput.setName("Quote");
		YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", newInput);
	}

	public boolean checkForModifications() {
		return false;
	}

	public boolean checkForErrors() {
		return false;
	}
}
