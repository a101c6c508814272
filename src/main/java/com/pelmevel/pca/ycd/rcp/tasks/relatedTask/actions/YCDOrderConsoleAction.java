package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Action to open an Order Search Editor with an empty getOrderList
 * quick access input and an empty order list as output.
 */
public class YCDOrderConsoleAction extends YRCRelatedTaskAction {

	public boolean checkForModifications() {
		return false;
	}

	/**
	 * Four empty strings give a quick-access query with no criteria. The empty OrderList output
	 * makes the search editor open with no orders listed.
	 */
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		Document getOrderListInputXML = YCDInputXMLUtils.getGetOrderListQuickAccessInputXML("","","","");
		Document temp = YRCXmlUtils.createFromString("<OrderList/>");
		openOrderSearchAndList(getOrderListInputXML, temp.getDocumentElement());
	}

	/**
	 * Open a Order Search Editor with the input specified by the 
	 * <code>getOrderListInputXML</code> and using the <code>orderList</code> as the Order List returned
	 * 
	 * @param getOrderListInputXML
	 * @param orderList
	 */
	private void openOrderSearchAndList(Document getOrderListInputXML, Element orderList) {
		// The editor's own input is a placeholder Order with empty OrderHeaderKey and OrderNo and
		// IsOrderEntry='N'. The Api element is passed as the second input element.
		Element orderSearchInput = createInputforOrderSearch(getOrderListInputXML, orderList);
		YCDEditorInputUtils.openEditor(
			YCDEditorStore.getOrderSearchEditorId(), 
			new YRCEditorInput(
				YRCXmlUtils.createFromString("<Order OrderHeaderKey='' IsOrderEntry='N' OrderNo=\"\"/>").getDocumentElement(), 
					orderSearchInput, 
				YCDEditorStore.getOrderEntryEditorComparisonAttrs(),
				"YCD_TASK_ADVANCED_ORDER_SEARCH"));
	}
	/**
	 * Create Editor Input with source input as <code>getOrderListInputXML</code> and
	 * set output as <code>orderList</code>
	 * @param getOrderListInputXML
	 * @param orderList
	 * @return the Api element holding the getOrderList input and output
	 */
	private Element createInputforOrderSearch(Document getOrderListInputXML, Element orderList) {
		// Builds <Api Name="getOrderList"><Input>query
		// root</Input><Output><OrderList/></Output></Api>, with the query and list imported into
		// this document.
		Document editorInputXml = YRCXmlUtils.createFromString("<Api/>");
		Element editorInputElement = editorInputXml.getDocumentElement();
		editorInputElement.setAttribute("Name", "getOrderList");
		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement, "Input"), getOrderListInputXML.getDocumentElement());
		// set output as the order list for the input element
		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement, "Output"), orderList);
		return editorInputXml.getDocumentElement();
	}

	protected boolean checkForErrors() {
		return false;
	}

}
