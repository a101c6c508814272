/*
 * Loads an order's details into a popup and adds one charges table for each service order line the
 * caller asked to see. initScreen reads the order keys and a map of display flags from the editor
 * input, then callApiForInitialization sends a getCompleteOrderDetails request.
 * handleApiCompletion stores the returned order as the CompleteOrderDetails model and passes it to
 * populateTableDetails. That method filters the lines and calls the helper's createTableOnUI for
 * each kept line; the helper reads the enterprise code back through getContextOrganizationCode.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDOrderServicesChargesPopupBehavior extends YCDOrderServicesChargesPopupBaseBehavior {
	private Object input;
	private YCDOrderServicesChargesPopupHelper helper;
	private String formId;
	private Element inputElement;
	/**
	 * Running table number handed to the helper. It starts at 0 and is incremented before each
	 * use, so the first table gets 1. It is never reset.
	 */
	private int tableCount = 0;
	/**
	 * Display flags taken from the editor input object. Only the keys SHOW_DS_OPTIONS and
	 * SHOW_PS_OPTIONS are read, and only the string "true" turns either on.
	 */
	private HashMap<String, String> hmServiceDetails;
	private String orderHeaderKey;
	private String enterpriseCode;
	private String orderLineKey;
	
	public YCDOrderServicesChargesPopupBehavior(YCDOrderServicesChargesPopup parent,String formId,
			Object input, YCDOrderServicesChargesPopupHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId=formId;
	}

	/**
	 * this method will be called after API call is completed.Developers can add
	 * their own functionality.
	 * 
	 * @param ctx
	 *            : information about API context
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as a failed call: it is traced, and no model or table is built.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName "
					+ ctx.getApiName() + ",Exception : ", ctx.getException());
		} else if (parent.isDisposed()) {
			// A response that arrives after the popup was disposed is dropped, so no widgets are
			// added to a disposed parent.
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else if (ctx.getApiName().equals("getCompleteOrderDetails")) {
			Document opDoc = ctx.getOutputXml();
			setModel("CompleteOrderDetails", ctx.getOutputXml()
					.getDocumentElement());
			populateTableDetails(ctx);
		}
	}

	/**
	 * populates the ServiceLineDetails Table after filtering relevant data from original input and hmServiceDetails
	 * @param ctx YRCApiContext
	 */
	private void populateTableDetails(YRCApiContext ctx)
	{
		// The order currency is read once and copied onto each shown line below, where the table's
		// unit price column looks it up.
		String currency = YRCXmlUtils.getAttributeValue(ctx.getOutputXml().getDocumentElement(),"Order/PriceInfo/@Currency");
		Element orderLinesElement = YRCXmlUtils.getChildElement(ctx.getOutputXml().getDocumentElement(), "OrderLines");
		boolean bShowDSLines = false;
		boolean bShowPSLines = false;
		if(!YRCPlatformUI.isVoid(hmServiceDetails)){
			if(hmServiceDetails.containsKey("SHOW_DS_OPTIONS") && YRCPlatformUI.equals(hmServiceDetails
					.get("SHOW_DS_OPTIONS"), "true"))
				bShowDSLines = true;
			if(hmServiceDetails.containsKey("SHOW_PS_OPTIONS") && YRCPlatformUI.equals(hmServiceDetails
					.get("SHOW_PS_OPTIONS"), "true"))
				bShowPSLines = true;
		}
		if(!YRCPlatformUI.isVoid(orderLinesElement)){
			
			// Keeps lines whose ItemGroupCode is not PROD and that carry a MaxLineStatus
			// attribute. The loop then narrows these to DS or PS lines.
			String xpath2 = "./OrderLine[not(@ItemGroupCode ='PROD') and @MaxLineStatus ]";
			NodeList value = (NodeList) YRCXPathUtils.evaluate(orderLinesElement,xpath2, XPathConstants.NODESET);
			if(YRCPlatformUI.isVoid(value)) {
				return;
			}
			
			for (int i = 0; i < value.getLength(); i++) {
				Element orderLineelement = (Element) value.item(i);
				//If status is 9000, 9000.100 etc
				if(YRCXmlUtils.getAttribute(orderLineelement, "MaxLineStatus").startsWith("9000")) {
					// startsWith is a prefix test, so any status beginning with these four
					// characters is skipped, not only the forms listed.
					continue;
				}
				// Group codes are compared ignoring case, so "ds" and "DS" both match. A line is
				// shown only when its group's flag is on, and the DS and PS branches do the same
				// work.
				if(YRCXmlUtils.getAttribute(orderLineelement,"ItemGroupCode").equalsIgnoreCase("DS") && bShowDSLines)
				{
					tableCount++;
					YRCXmlUtils.setAttributeValue(orderLineelement, "OrderLine/@Currency", currency);
					// Each shown line replaces the OrderLine model, so after the loop it holds the
					// last shown line. Every table receives its own line element through the
					// helper.
					setModel("OrderLine", orderLineelement);
					helper.createTableOnUI(orderLineelement, tableCount,
							"OrderLine");
				}
				else if(YRCXmlUtils.getAttribute(orderLineelement,"ItemGroupCode").equalsIgnoreCase("PS") && bShowPSLines)
				{
					tableCount++;
					YRCXmlUtils.setAttributeValue(orderLineelement, "OrderLine/@Currency", currency);
					setModel("OrderLine", orderLineelement);
					helper.createTableOnUI(orderLineelement, tableCount,
							"OrderLine");
				}
			}
		}
	}

	/**
	 * This method calculates the variable binding values during binding.
	 * Developers can use this method to write functionality required
	 * 
	 */
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		if (YRCPlatformUI.equals(ctrlName, "lblTitle")) {
			return null;
		}
		return null;
	}

	/**
	 * This method return document for API
	 * 
	 */
	public Document getDocument(String apiName) {
		return null;
	}

	private void callApiForInitialization() {

		// Builds a request such as <Order OrderHeaderKey="K"><SpecificOrderLines><OrderLine
		// OrderLineKey="L"/></SpecificOrderLines></Order>. The SpecificOrderLines part is added
		// only when initScreen found an order line key.
		Document apiInput = YRCXmlUtils.createDocument("Order");
		apiInput.getDocumentElement().setAttribute("OrderHeaderKey", orderHeaderKey);
		if(!YRCPlatformUI.isVoid(orderLineKey))
		{
			Element elSpecOrderLines = YRCXmlUtils.createChild(apiInput.getDocumentElement(), "SpecificOrderLines");
			YRCXmlUtils.createChild(elSpecOrderLines, "OrderLine").setAttribute("OrderLineKey", orderLineKey);
		}
		YRCApiContext ctx = new YRCApiContext();
		// This API name must match the one handleApiCompletion checks, or the response is ignored.
		ctx.setApiName("getCompleteOrderDetails");
		ctx.setInputXml(apiInput);
		ctx.setFormId(formId);
		callApi(ctx);
	}

	/**
	 * This method initialize screen.Developers can add their own functionality
	 * to call and process user input
	 */
	public void initScreen() {
		// The input must be a YRCEditorInput whose input object is a HashMap; otherwise the casts
		// here throw ClassCastException.
		inputElement = ((YRCEditorInput) input).getXml();
		orderHeaderKey = YCDOrderEntryUtils.getOrderHeaderKey(inputElement);
		enterpriseCode = YRCXmlUtils.getAttribute(inputElement, "EnterpriseCode");
		hmServiceDetails = (HashMap) ((YRCEditorInput) input).getInputObject();
		// The OrderLine child is optional. Without it, orderLineKey stays null and the request
		// names no specific line.
		Element orderLineElem = YRCXmlUtils.getChildElement(inputElement, "OrderLine");
		if(!YRCPlatformUI.isVoid(orderLineElem))
			orderLineKey = YRCXmlUtils.getAttribute(orderLineElem, "OrderLineKey");
		callApiForInitialization();
	}

	/**
	 * This method close editor
	 */
	@Override
	public void close() {
		parent.getShell().close();
	}

	public String getContextOrganizationCode() {
		return enterpriseCode;
	}

}
