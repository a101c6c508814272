/*
 * Opens the print order receipt editor and seeds it with an empty PrintOrderReceipt element, newly
 * parsed on each execution.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.actions;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class SOPRCVPrintOrderReceiptAction extends YRCAction {

	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}

	/**
	 * Opens the print order receipt editor with an empty input.
	 *
	 * @param action
	 */
	public void execute(IAction action) {
		Element inputXml;
		String inputStr = "<PrintOrderReceipt></PrintOrderReceipt>";
		String bindingName = "PrintOrderReceipt";
		// The binding name PrintOrderReceipt matches the root element, and the binding array holds
		// one empty string.
		String[] bindingArray = new String[]{""};
		inputXml = YRCXmlUtils.createFromString(inputStr).getDocumentElement();
		YRCEditorInput editorInput = new YRCEditorInput(inputXml, bindingArray,
				bindingName);
		YRCPlatformUI.openEditor(
				"com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.editors.SOPRCVPrintOrderReceiptEditor", editorInput);
	}

}
