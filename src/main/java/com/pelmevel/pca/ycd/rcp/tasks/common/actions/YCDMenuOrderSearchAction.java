/*
 * Menu action that opens the advanced order search editor. execute builds a getOrderList input
 * document and an empty OrderList output. createInputforOrderSearch wraps both in an Api element,
 * and openOrderSearchAndList hands that wrapper to the editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDMenuOrderSearchAction extends YRCAction {
	public void execute(IAction action) {

		// getOrderList input xml
		Document getOrderListInputXML = YCDInputXMLUtils
				.getGetOrderListQuickAccessInputXML("",
						"", "", "N");
		Document temp1 = YRCXmlUtils.createFromString("<OrderList/>");
		Element eleOrderListOutput = temp1.getDocumentElement();

		openOrderSearchAndList(getOrderListInputXML, eleOrderListOutput);
	}
	
	private void openOrderSearchAndList(Document getOrderListInputXML, Element eleOrderListOutput) {
		// Open the order search editor
		Element orderSearchInput = createInputforOrderSearch(getOrderListInputXML, eleOrderListOutput);
		// The primary input is an Order element with empty OrderHeaderKey and OrderNo and
		// IsOrderEntry N. The Api wrapper goes in as the second argument, and the comparison
		// attributes come from YCDEditorStore.
		YCDEditorInputUtils.openEditor(YCDEditorStore.getOrderSearchEditorId(),
				new YRCEditorInput(YRCXmlUtils.createFromString(
						"<Order OrderHeaderKey='' IsOrderEntry='N' OrderNo=\"\"/>")
						.getDocumentElement(), orderSearchInput,
						YCDEditorStore.getOrderEntryEditorComparisonAttrs(),
						"YCD_TASK_ADVANCED_ORDER_SEARCH"));
	}

	/**
	 * Builds an Api element named getOrderList that holds two children: Input, with the input
	 * document's root imported under it, and Output, with the OrderList element imported under it.
	 */
	private Element createInputforOrderSearch(Document getOrderListInputXML,
			Element eleOrderListOutput) {
		Document editorInputXml = YRCXmlUtils
				.createFromString("<Api/>");
		Element editorInputElement = editorInputXml.getDocumentElement();
		editorInputElement.setAttribute("Name",
				"getOrderList");
		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement,
				"Input"), getOrderListInputXML
				.getDocumentElement());
		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement,
				"Output"), eleOrderListOutput);
		return editorInputXml.getDocumentElement();
	}

	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}
}
