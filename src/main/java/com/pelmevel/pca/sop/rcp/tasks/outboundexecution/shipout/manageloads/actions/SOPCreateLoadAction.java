/*
 * Opens the load editor on a new CreateLoad input whose FirstPage attribute names SEARCH_SHIPMENT,
 * so load creation begins at shipment search. The modification and error checks both return false
 * and never block the action.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.actions;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class SOPCreateLoadAction extends YRCAction{
	
	@Override
	protected boolean checkForModifications() {
		return false;
	}
	
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	
	public void execute(IAction action) {
		// Input XML for the Create Load Wizard, starting at the shipment search page

		String inputStr = "<CreateLoad FirstPage=\"SEARCH_SHIPMENT\" >"+ " </CreateLoad>";
		// The literal XML is parsed into a DOM document, and its root element becomes the editor
		// input.
		Element inputEl = YRCXmlUtils.createFromString(inputStr).getDocumentElement();

		YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.editors.SOPLoadEditor", new YRCEditorInput(inputEl,new String[] {""}, "CreateLoad"));

	}
	
}
