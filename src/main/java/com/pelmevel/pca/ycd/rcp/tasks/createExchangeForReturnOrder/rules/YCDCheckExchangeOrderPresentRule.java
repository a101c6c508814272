/*
 * Decides whether the exchange wizard must work on a draft exchange order for the return held in
 * the wizard input. It calls getCompleteOrderDetails and getRuleDetails together, and returns
 * "true" when the return's MinOrderStatus is at or past "9000" or an existing exchange order is
 * not a draft, "false" once a draft has been created or loaded, and null when an API call fails.
 * With no exchange order it sends a draft createOrder built from the wizard input, the return
 * details and the rule value; with an existing draft it loads that draft through
 * getExchangeOrderDetails. Both paths leave the result in exchangeOrderElement, which
 * handleCompletion then publishes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.rules;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This rule determines whether a draft exchange order is already created for the return order.
 */
public class YCDCheckExchangeOrderPresentRule extends YRCWizardRule2 {
	
	/**
	 * The wizard input's XML; exchangeOrder and createOrder read it and also write
	 * ExchangeOrderHeaderKey and possibly PriceInfo back into it.
	 */
	Element orderElement;
	/**
	 * Filled by callCreateOrder or callExchangeOrderDetails, null after a failed create, and left
	 * unset when execute returns before either call.
	 */
	private Element exchangeOrderElement;
	/**
	 * Outputs of the combined call in execute; createOrder reads both, so it depends on execute
	 * having reached the point where they are assigned.
	 */
	private Element orderDetails;
	private Element ruleDetails;
	private YCDEditorInput wizardInputObject;
	private String exchangeOrderHeaderKey;

	@SuppressWarnings("unchecked")
	public String execute() {

		
		//Get the wizard input object
		HashMap<String, YCDEditorInput> nameSpaceModel = getRuleContext().getNamespaceModelMap();
		wizardInputObject = nameSpaceModel.get("YRCWizardInputObjectForRule");
		orderElement = wizardInputObject.getXml();
		String orderHeaderKey = orderElement.getAttribute("OrderHeaderKey");	
		String enterpriseCode = orderElement.getAttribute("EnterpriseCode");
		

		// Call Get Complete Order Details
		Element order = YRCXmlUtils.createDocument("Order").getDocumentElement();
		order.setAttribute("OrderHeaderKey", orderHeaderKey);
		if(YRCPlatformUI.isTraceEnabled()){
			YRCPlatformUI.trace("getCompleteOrderDetails inputXml: " + YRCXmlUtils.getString(order));
		}

		// Both APIs go in one call, and their outputs are read back by position below: index 0 for
		// the order, index 1 for the rule.
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(new String[] {
				"getCompleteOrderDetails", "getRuleDetails" });
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard");
		context.setInputXmls(new Document[] { order.getOwnerDocument(),
				YCDInputXMLUtils.getRuleDetailsInput(
						"YCD_DEFAULT_EXCHANGE_TYPE", enterpriseCode) });
		// Error display is switched off here; the branch below shows its own warning for one error
		// code and returns null for every failure.
		context.setShowError(false);
		callApi(context);
		
		// A status of zero or less counts as failure; the error code is taken from the first Error
		// child of the output root, and stays empty, so no warning is shown, when there is none.
		if(context.getInvokeAPIStatus() <=0) {
			Element elem = context.getOutputXml().getDocumentElement();
			String errorCode = "";
			if(elem != null){
				Element newElem = YRCXmlUtils.getChildElement(elem,"Error");
				if(!YRCPlatformUI.isVoid(newElem)){
					errorCode = newElem.getAttribute("ErrorCode");
				}
			} 
			if(YRCPlatformUI.equals(errorCode, "YFS10003")){
				// The warning is queued on the display thread, so the rule returns null without
				// waiting for it.
				YRCDesktopUI.getCurrentPage().getDisplay().asyncExec(
						new Runnable() {
							public void run() {
								YRCPlatformUI.showWarning("", "OrderCouldNotBeFound");
							}
						});
			
			}
			return null;
		}

		orderDetails = context.getOutputXmls()[0].getDocumentElement();		
		ruleDetails = context.getOutputXmls()[1].getDocumentElement();		
		String minOrderStatus = orderDetails.getAttribute("MinOrderStatus");
		
		// This is a string comparison, so "1100" is below "9000" because '1' < '9', "9000.100"
		// counts as reached, and an empty status counts as below.
		if (minOrderStatus.compareTo("9000") >= 0) {
			return "true";
		}

		//Create a draft exchange order if none exists, otherwise load the existing draft.
		Element exchangeOrders = YRCXmlUtils.getChildElement(orderDetails,
				"ExchangeOrders");
		Element exchangeOrder = YRCXmlUtils.getChildElement(exchangeOrders,
				"ExchangeOrder", true);
		String orderNo = exchangeOrder.getAttribute("OrderNo");
		// An empty OrderNo means no exchange order is recorded on the return, so a new draft is
		// created.
		if (YRCPlatformUI.isVoid(orderNo)) {
			// Draft create the order
			callCreateOrder();
			if (exchangeOrderElement == null) {
				return null;
			}
			// Writing the key onto the wizard input lets exchangeOrder reuse it later instead of
			// reading it from the exchange order element.
			exchangeOrderHeaderKey = exchangeOrderElement.getAttribute("OrderHeaderKey");
			orderElement.setAttribute("ExchangeOrderHeaderKey", exchangeOrderHeaderKey);
			return "false";
		} else {
			// An existing order that is not a draft skips loading and falls through to "true".
			boolean isDraftOrderFlag = YRCXmlUtils.getBooleanAttribute(
					exchangeOrder, "DraftOrderFlag");

			if (isDraftOrderFlag) {
				callExchangeOrderDetails(exchangeOrder);
				return "false";
			}
		}

		return "true";
	}

	/**
	 * The API status is not checked here, so the output root is taken as the loaded exchange
	 * order.
	 */
	private void callExchangeOrderDetails(Element exchangeOrder) {

		YRCApiContext context = new YRCApiContext();
		context.setApiName("getExchangeOrderDetails");
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard");
		context.setInputXml(exchangeOrder(exchangeOrder).getOwnerDocument());
		callApi(context);
		exchangeOrderElement = context.getOutputXml().getDocumentElement();
	}

	/**
	 * Builds the getExchangeOrderDetails input and prefers a key already stored on the wizard
	 * input; when there is none, the passed element's OrderHeaderKey is used and also stored, so a
	 * second call gets the same key.
	 */
	public Element exchangeOrder(Element exchangeOrder) {
		Element exchangeOrderElement = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		String exchangeHeaderKey = orderElement
				.getAttribute("ExchangeOrderHeaderKey");
		if (YRCPlatformUI.isVoid(exchangeHeaderKey)) {
			exchangeHeaderKey = YRCXmlUtils.getAttribute(exchangeOrder,
					"OrderHeaderKey");
			orderElement.setAttribute("ExchangeOrderHeaderKey",
					exchangeHeaderKey);
		}
		exchangeOrderElement.setAttribute("OrderHeaderKey", exchangeHeaderKey);

		return exchangeOrderElement;
	}

	/**
	 * On a failed call the created order is left null; otherwise the output document is taken as
	 * the created order.
	 */
	private void callCreateOrder() {

		YRCApiContext context = new YRCApiContext();
		context.setApiName("createOrder");
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard");
		context.setInputXml(createOrder().getOwnerDocument());
		callApi(context);
		if (context.getInvokeAPIStatus() <= 0) {
			exchangeOrderElement = null;
			return;
		}
		exchangeOrderElement = context.getOutputXml().getDocumentElement();
	}

	/**
	 * Builds the draft createOrder input from the wizard input, orderDetails and ruleDetails, so
	 * execute must have filled the last two first.
	 */
	public Element createOrder() {
		Element createOrderElem = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		Element returnPriceInfo = YRCXmlUtils.getChildElement(orderElement,
				"PriceInfo");

		// Currency comes from the wizard input's PriceInfo, or from the return's details when the
		// wizard input has none. A clone is then imported, so the wizard input keeps it for later
		// calls.
		if (YRCPlatformUI.isVoid(returnPriceInfo)) {
			returnPriceInfo = YRCXmlUtils.getChildElement(orderDetails,
					"PriceInfo");
			if (!YRCPlatformUI.isVoid(returnPriceInfo)) {
				YRCXmlUtils.importElement(
						orderElement, (Element) returnPriceInfo.cloneNode(true));
			}
		}
		if (!YRCPlatformUI.isVoid(returnPriceInfo)) {
			Element priceInfoElem = YRCXmlUtils.createChild(
					createOrderElem, "PriceInfo");
			priceInfoElem.setAttribute("Currency", returnPriceInfo
					.getAttribute("Currency"));
		}

		createOrderElem.setAttribute("ApplyDefaultTemplate", "Y");
		createOrderElem.setAttribute("DraftOrderFlag", "Y");
		createOrderElem.setAttribute("IgnoreOrdering", "Y");
		createOrderElem.setAttribute("OrderPurpose", "EXCHANGE");
		createOrderElem.setAttribute("EntryType", YCDApplicationContext
				.getInstance().getEntryType());
		createOrderElem.setAttribute("AuthorizedClient", YCDApplicationContext
				.getInstance().getEntryType());
		createOrderElem.setAttribute("EnteredBy", YRCPlatformUI.getUserId());

		// Exchange type is the RuleSetValue of the YCD_DEFAULT_EXCHANGE_TYPE rule fetched in
		// execute.
		createOrderElem.setAttribute("ExchangeType", ruleDetails
				.getAttribute("RuleSetValue"));

		String orderType = YCDApplicationContext.getInstance()
				.getReturnOrderDocumentType();
		createOrderElem.setAttribute("DocumentType", orderType);
		createOrderElem
				.setAttribute("BillToKey", orderDetails.getAttribute("BillToKey"));
		createOrderElem
				.setAttribute("BillToID", orderDetails.getAttribute("BillToID"));
		createOrderElem.setAttribute("BuyerOrganizationCode", orderDetails
				.getAttribute("BuyerOrganizationCode"));
		createOrderElem.setAttribute("EnterpriseCode", orderElement
				.getAttribute("EnterpriseCode"));
		// This replaces the DocumentType set above, so the request carries the exchange order
		// document type.
		createOrderElem.setAttribute("DocumentType", YCDApplicationContext
				.getInstance().getExchangeOrderDocumentType());
		// Links the new exchange order to the return through the return's OrderHeaderKey.
		createOrderElem.setAttribute("ReturnOrderHeaderKeyForExchange", orderElement.getAttribute("OrderHeaderKey"));
		createOrderElem.setAttribute("SellerOrganizationCode", orderElement
				.getAttribute("SellerOrganizationCode"));
		createOrderElem
				.setAttribute("ShipToKey", orderDetails.getAttribute("ShipToKey"));


		return createOrderElem;
	}

	/**
	 * Publishes the exchange order and the return details as models; the editor's config data is
	 * updated only when it is non-empty.
	 */
	public void handleCompletion() {
		setModel("ExchangeOrder", exchangeOrderElement);
		setModel("OrderDetailsForErrorPage", orderDetails);
		
		//Keep the return and exchange order details in the editor's config data.
		HashMap< String, Element> configData = wizardInputObject.getConfigData();		
		if(!YRCPlatformUI.isVoid(configData)){
			configData.put("OldReturnOrderDetails", orderDetails);
			configData.put("OldExchangeOrderDetails", exchangeOrderElement);
		}
	}
}
