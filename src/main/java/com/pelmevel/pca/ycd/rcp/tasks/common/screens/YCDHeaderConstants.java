/*
 * Static helpers that build DOM input documents for order, quote and item searches, each a single
 * root element whose attributes carry the criteria, plus a pass-through for opening an editor.
 * Document types and record limits are read from YCDApplicationContext at call time, so each input
 * reflects its current settings.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDHeaderConstants {

	public static final String YCD_TASK_ADVANCED_ORDER_SEARCH = "YCD_TASK_ADVANCED_ORDER_SEARCH";	
	public static final String YCD_ORDER_DETAILS_WITH_TRACKIN_NO = "YCD_TASK_VIEW_ORDER_SUMMARY";
	public static final String FORM_ID = "";
	public static final String YCD_ITEM_SEARCH = "YCD_TASK_ADVANCED_ITEM_SEARCH";
	public static final String ID_ITEM_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor";
	
	/**
	 *	Builds the sales order search input for order quick access.
	 * 
	 */
	public static Document getGetOrderListQuickAccessInputXML(String orderNo, String customerPhoneNo, String customerEmailID){
		// Root "Order" element of a fresh document; the method returns its owner document, not the
		// element.
		final Element orderElement = YRCXmlUtils.createDocument("Order")
		.getDocumentElement();
		orderElement.setAttribute("OrderNo", orderNo);
		orderElement.setAttribute("IgnoreOrdering", "Y");
		
		// Limits the search to the sales order document type and, with DraftOrderFlag "N", to
		// orders that are not drafts.
		orderElement.setAttribute("DocumentType", YCDApplicationContext.getInstance().getSalesOrderDocumentType());
		orderElement.setAttribute("DraftOrderFlag", "N");
		// The limit is stored as a decimal string, for example 200 becomes "200".
		orderElement.setAttribute("MaximumRecords", String.valueOf(YCDApplicationContext.getInstance().getMaximumRecordsForSearch()));
		return orderElement.getOwnerDocument();
	}

	
	/**
	 * Builds the item search input.
	 * 
	 */
	public static Document getInputItemSearch(String organizationCode, String inheritAttributesFromClassification,
			String itemGroupCode, String purposeForDisplayClassification, String itemIDDescription, String manufacturerName){
		// itemIDDescription is written to ItemID, and the record cap below uses the item-specific
		// limit rather than the order one.
		final Element e = YRCXmlUtils.createDocument("Item").getDocumentElement();

		e.setAttribute("CallingOrganizationCode", organizationCode);
		e.setAttribute("ExecuteQueries", "Y");
		e.setAttribute("IgnoreOrdering", "Y");
		e.setAttribute("ItemID", itemIDDescription);
		e.setAttribute("MaximumRecords", String.valueOf(YCDApplicationContext.getInstance().getMaximumItemRecordsForSearch()));

		return e.getOwnerDocument();
	}
	
	
	/**
	 *
	 * @param editorId id of the editor to open
	 * @param input the editor input
	 */
	public static void openEditor(String editorId, YRCEditorInput input){
		YRCPlatformUI.openEditor(editorId, input);
	}

	/**
	 * This method prepares the input xml for searching quotes that are not complete.
	 */
	public static Document getGetQuoteListInputXML(String orderName, String customerPhoneNo, String customerEmailID){
		final Element orderElement = YRCXmlUtils.createDocument("Order")
		.getDocumentElement();
		orderElement.setAttribute("OrderName", orderName);
		orderElement.setAttribute("DocumentType", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
		// Together with the "NE" query type this selects quotes whose OrderComplete is not "Y",
		// that is, quotes still open.
		orderElement.setAttribute("OrderComplete", "Y");
		orderElement.setAttribute("OrderCompleteQryType", "NE");
		orderElement.setAttribute("MaximumRecords", String.valueOf(YCDApplicationContext.getInstance().getMaximumRecordsForSearch()));
		return orderElement.getOwnerDocument();
	}
}
