/*
 * Menu action that opens the opportunity search editor through YRCPlatformUI directly, with an
 * empty Oppurtunity element as input and Type as the comparison attribute.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class YCDMenuOpportunitySearchAction extends YRCAction {
	public void execute(IAction action) {
		Element eOppurtunity = YRCXmlUtils.createDocument(
				"Oppurtunity").getDocumentElement();
		YRCEditorInput eInput = new YRCEditorInput(eOppurtunity, new String[] {
				"Type" },
				"YCD_TASK_OPPORTUNITY_SEARCH");
		// The input is named OpportunitySearch before the open call, so the editor receives it
		// already named.
		eInput.setName("OpportunitySearch");
		YRCPlatformUI
				.openEditor(
						"com.pelmevel.pca.ycd.rcp.editors.YCDOpportunitySearchEditor",
						eInput);
	}

	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}
}
