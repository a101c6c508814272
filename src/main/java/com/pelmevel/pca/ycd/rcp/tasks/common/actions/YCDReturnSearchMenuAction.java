/*
 * Opens the return search editor with an input describing a getOrderList call limited to non-draft
 * return orders. The editor id and comparison attributes come from YCDEditorStore, and the input
 * element is built by createInputforReturnSearch.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class YCDReturnSearchMenuAction extends YRCAction {
	public void execute(IAction action) {
		
		
		String editorId = YCDEditorStore.getReturnSearchEditorId();
		String[] attrs = YCDEditorStore.getReturnEditorComparisonAttrs();
		// createInputforReturnSearch runs twice here, so the two element arguments are separate
		// documents with equal content rather than one shared element.
		YRCEditorInput newEditorInput = new YRCEditorInput(
				createInputforReturnSearch(), createInputforReturnSearch(),
				attrs, "YCD_TASK_RETURN_SEARCH");
		YCDEditorInputUtils.openEditor(editorId, newEditorInput);

		
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
	/**
	 * Builds an Api element naming getOrderList, with an Input holding the Order filter and an
	 * Output holding an empty OrderList template; each call creates a fresh document.
	 */
	private Element createInputforReturnSearch(){

		Element editorInputElement = YRCXmlUtils.createDocument("Api").getDocumentElement();
		editorInputElement.setAttribute("Name", "getOrderList");

		Element inputElement = YRCXmlUtils.createChild(editorInputElement, "Input");
		
		Element orderElement = YRCXmlUtils.createChild(inputElement, "Order");
		// The document type is read from the application context on every call, so the filter
		// follows whatever return order type the context reports at that moment.
		orderElement.setAttribute("DocumentType",YCDApplicationContext.getInstance().getReturnOrderDocumentType());
		orderElement.setAttribute("DraftOrderFlag", "N");
		orderElement.setAttribute("IgnoreOrdering", "Y");
		
		Element outputElement = YRCXmlUtils.createChild(editorInputElement, "Output");
		YRCXmlUtils.createChild(outputElement, "OrderList");
		
		return editorInputElement;
	}
}
