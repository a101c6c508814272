/*
 * Opens the opportunity search editor with a new, empty root element named Oppurtunity. The input
 * is compared on the Type attribute only and tagged with the YCD_TASK_OPPORTUNITY_SEARCH task. The
 * current editor input is ignored, so every invocation starts from the same blank search input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class YCDOpportunitySearch extends YRCRelatedTaskAction {
	
	@Override
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		
		Element eOppurtunity = YRCXmlUtils.createDocument("Oppurtunity").getDocumentElement();
		
		YRCEditorInput eInput = new YRCEditorInput(eOppurtunity, new String[] { "Type" },"YCD_TASK_OPPORTUNITY_SEARCH");
		eInput.setName("OpportunitySearch");
		YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOpportunitySearchEditor", eInput);
		
	}
	
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}
	
	

}
