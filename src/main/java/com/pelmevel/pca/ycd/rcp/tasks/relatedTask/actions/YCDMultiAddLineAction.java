/*
 * Turns the current order's editor into an order-entry editor for adding lines. executeTask reads
 * the order keys, customer and organization attributes, and the PersonInfoBillTo and PriceInfo
 * children from the current input. It closes the YCDOrderEditor showing that input, builds a new
 * Order element from those values with a fresh OrderEntryEditorKey, and opens the order-entry
 * editor from YCDEditorStore on it. The static key is shared by every instance of this action in
 * the JVM.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class YCDMultiAddLineAction extends YRCRelatedTaskAction {
	/**
	 * Last OrderEntryEditorKey handed out; advanced on every run so each order-entry editor this
	 * action opens gets its own key.
	 */
	static long time = System.currentTimeMillis();

	public boolean checkForModifications() {

		return false;
	}

	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		String editorId = YCDEditorStore.getOrderEntryEditorId();
		String[] attrs = YCDEditorStore.getOrderEntryEditorComparisonAttrs();
		Element editorInputXML = editorInput.getXml();
		String sOrderHeaderKey = editorInputXML.getAttribute("OrderHeaderKey");
		String sOrderNo = editorInputXML.getAttribute("OrderNo");
		String sDocumentType = editorInputXML.getAttribute("DocumentType");
		Element personInfoBillto = YRCXmlUtils.getChildElement(editorInputXML, "PersonInfoBillTo");
		Element priceInfo = YRCXmlUtils.getChildElement(editorInputXML, "PriceInfo");

		YRCPlatformUI.closeEditor(editorInput, "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", false);
		
		
		// IsOrderEntry='N' marks an existing order being edited, and the key is taken fresh for
		// this call.
		time = Math.max(time + 1, System.currentTimeMillis());
		// The key is a long, so it can be concatenated into the XML string without escaping. For
		// example, if the last key was 1000 and the clock reads 1000, the key is 1001; a clock
		// reading of 1500 gives 1500.
		Element input = YRCXmlUtils.createFromString("<Order IsOrderEntry='N' OrderEntryEditorKey='" + time + "'/>").getDocumentElement();
		input.setAttribute("OrderNo", sOrderNo);
		input.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		input.setAttribute("DocumentType", sDocumentType);
		input.setAttribute("CustomerFirstName", editorInput.getXml().getAttribute("CustomerFirstName"));
		input.setAttribute("CustomerLastName", editorInput.getXml().getAttribute("CustomerLastName"));
		input.setAttribute("EnterpriseCode", editorInput.getXml().getAttribute("EnterpriseCode"));
		input.setAttribute("SellerOrganizationCode", editorInput.getXml().getAttribute("SellerOrganizationCode"));
		input.setAttribute("BuyerUserId", editorInput.getXml().getAttribute("BuyerUserId"));
		input.setAttribute("BillToID", editorInput.getXml().getAttribute("BillToID"));
		input.setAttribute("CustomerContactID", editorInput.getXml().getAttribute("CustomerContactID"));
		input.setAttribute("BuyerOrganizationCode", editorInput.getXml().getAttribute("BuyerOrganizationCode"));

		// Imports the bill-to and price children read at the start under the new Order, so the new
		// input carries them as children.
		YRCXmlUtils.importElement(input, personInfoBillto);
		YRCXmlUtils.importElement(input, priceInfo);

		// Keeps the original input object but tags the new input with the chosen related task's
		// id.
		YRCEditorInput edin = new YRCEditorInput(input, editorInput.getInputObject(), attrs, newTask.getId());
		YRCPlatformUI.openEditor(editorId, edin);
	}

	protected boolean checkForErrors() {
		return false;
	}
}
