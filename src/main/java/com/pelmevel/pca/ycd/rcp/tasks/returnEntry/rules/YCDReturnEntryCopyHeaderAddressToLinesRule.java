/*
 * Routes the return entry wizard once return and exchange addresses are known. execute reads the
 * order keys from the current return wizard page and fetches the return order together with its
 * exchange order. It then puts the header ship-to on each return line that has no ShipToKey and
 * copies the header customer attributes onto the exchange order. Both changes go out in a single
 * multi-API call, and the next page is chosen from the YCD_CUSTOMER_SCR_SEQ rule and namespace
 * flags. Models queued in inputMap during execute are only applied later by handleCompletion.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.rules;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDReturnEntryCopyHeaderAddressToLinesRule extends
		YRCWizardRule2 {
	
	/**
	 * Per-run state: initVars resets every field except enterpriseCode and inputMap at the start
	 * of each execute, so a rerun starts from nulls.
	 */
	private String returnHeaderKey = "";
	private String exchangeHeaderKey = "";
	private Element returnOrderDetails;
	private Element exchangeOrderDetails;
	private String headerShipTo;
	private String headerBillTo;
	private String headerBillToId;
	private String headerCustomerContactID;
	private String headerBuyerUserId;
	/**
	 * Return order lines whose ShipToKey is void, collected by constructAddressMap and turned into
	 * line changes by copyHeaderAddressToLinesWithoutAddresses.
	 */
	private ArrayList<Element> linesWithoutAddresses;
	/**
	 * Change inputs held as root elements; while either stays null, callChangeOrder leaves out
	 * that API.
	 */
	private Element changeReturnOrderInput;
	private Element exchangeChangeOrderInput;
	private String enterpriseCode;
	/**
	 * Models to publish in handleCompletion, keyed by model name; only the rule value "1" branch
	 * adds an entry.
	 */
	private HashMap<String, Element> inputMap; 

	/**
	 * Returns "false" when the fetch or the change call fails; otherwise it returns the name of
	 * the next wizard page.
	 */
	public String execute(HashMap namespaceModelMap) {
		// A fresh map each run keeps a model queued by an earlier run from being published again.
		inputMap= new HashMap<String,Element>();
		initVars();
		Composite comp = YRCDesktopUI.getCurrentPage();
		if(comp instanceof YCDReturnEntryWizard) {
			YCDReturnEntryWizardBehavior wizBeh = ((YCDReturnEntryWizard) comp).getWizardBehavior();
			returnHeaderKey = wizBeh.getReturnOrderKey();
			exchangeHeaderKey = wizBeh.getExchangeOrderKey();
			enterpriseCode=wizBeh.getEnterpriseCode();
		}
		// This call fills returnOrderDetails and exchangeOrderDetails, and every later step reads
		// them, so a failed fetch must stop here.
		if(!getReturnAndExchangeAddressInformation()) {
			return "false";
		}
		
		// Falls back to BillToKey, e.g. ShipToKey empty and BillToKey "B1" gives "B1" to every
		// line without an address.
		headerShipTo = returnOrderDetails.getAttribute("ShipToKey");
		if (YRCPlatformUI.isVoid(headerShipTo)) {
			headerShipTo = returnOrderDetails.getAttribute("BillToKey");
		}
		constructAddressMap(returnOrderDetails);

		// With no address-less lines, changeReturnOrderInput stays null and changeOrderForReturn
		// is not sent.
		if (linesWithoutAddresses.size() > 0) {
			copyHeaderAddressToLinesWithoutAddresses();
		}

		// The exchange copy needs the exchange order, so it runs only when the wizard supplied an
		// exchange key.
		if (!YRCPlatformUI.isVoid(exchangeHeaderKey)) {
			headerBillTo = returnOrderDetails.getAttribute("BillToKey");
			headerBillToId = returnOrderDetails.getAttribute("BillToID");
			headerBuyerUserId=returnOrderDetails.getAttribute("BuyerUserId");
			headerCustomerContactID=returnOrderDetails.getAttribute("CustomerContactID");
			copyHeaderReturnAddressesToExchange();
		}
		// The return and exchange changes go in one call; a status of zero or below on it ends the
		// rule with "false".
		if(!callChangeOrder()) {
			return "false";
		}
		if (comp instanceof YCDReturnEntryWizard) {
			YCDReturnEntryWizardBehavior wizBeh = ((YCDReturnEntryWizard) comp)
					.getWizardBehavior();
			if (!YRCPlatformUI.isVoid(wizBeh.getExchangeOrderKey())) {
				String typeOfLineEntryPage = null;
				Element modelForTypeOfPage = null;
				Element cfoShownBefore = (Element) namespaceModelMap.get("CFOShownBefore");
				Element rulesNamespaceElement = (Element) namespaceModelMap
				.get("ExchangeEntryRules");
				// If the customer screen was already shown as part of the exchange flow and
				// CFOToBeShown is not "false", the addresses are considered done.
				if(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(rulesNamespaceElement, "CustomerScreenShownAsExchangeFlow"), ("Y")) && !YRCPlatformUI.equals(YRCXmlUtils.getAttribute(cfoShownBefore, "CFOToBeShown"), "false"))
				{
					return "YCDAllAddressesSet";
				}
				if (!YRCPlatformUI.isVoid(rulesNamespaceElement)) {
					// The customer-screen sequence rule is looked up for the sales order document
					// type, not the return's.
					String customerFirstRule= getRuleValue("YCD_CUSTOMER_SCR_SEQ",enterpriseCode,YCDApplicationContext.getInstance().getSalesOrderDocumentType());
					// Sequence "1" marks return addresses set, flags the customer screen as shown,
					// and goes to the exchange order's line entry page, queuing its model for
					// handleCompletion.
					if ("1".equals(customerFirstRule)) {
						YRCXmlUtils.setAttribute(rulesNamespaceElement, "ReturnAllAddressesSet", "true");
						typeOfLineEntryPage = YCDOrderEntryUtils
						.getTypeOfLineEntryPage(enterpriseCode, exchangeHeaderKey);
						rulesNamespaceElement
						.setAttribute(
								"CustomerScreenShownAsExchangeFlow",
								"Y");
						modelForTypeOfPage = YCDOrderEntryUtils
						.getModelForTypeOfLineEntryPage(typeOfLineEntryPage);
						inputMap.put("TypeOfLineEntryPage",
								modelForTypeOfPage);

						return typeOfLineEntryPage;
					} else if ("2".equals(customerFirstRule)) {
						// Sequence "2" copies the non-void return header bill-to, buyer and
						// contact values onto the RuleData model before going to fulfillment
						// options.
						Element customerRule = (Element) namespaceModelMap
						.get("RuleData");
						rulesNamespaceElement
						.setAttribute(
								"CustomerScreenShownAsExchangeFlow",
								"Y");
						if (!YRCPlatformUI.isVoid(headerBillTo)) {
							customerRule.setAttribute("BillToKey", headerBillTo);
						}
						
						if (!YRCPlatformUI.isVoid(headerBuyerUserId)){
							customerRule.setAttribute("BuyerUserId",headerBuyerUserId);
						}
						
						if(!YRCPlatformUI.isVoid(headerCustomerContactID)){
							customerRule.setAttribute("CustomerContactID", headerCustomerContactID);
						}
						if(!YRCPlatformUI.equals(YRCXmlUtils.getAttribute(cfoShownBefore, "CFOToBeShown"), "false"))
						{
							return "ExchangeFulfillmentOption";
						}
					}
				}
			}
		}
		// Reached for other sequence values, for a missing exchange key, or when CFOToBeShown is
		// "false".
		return "YCDAllAddressesSet";

	}
	private void initVars() {
		returnHeaderKey = null;
		exchangeHeaderKey = null;
		returnOrderDetails = null;
		exchangeOrderDetails = null;
		headerShipTo = null;
		headerBillTo = null;
		headerBillToId = null;
		headerBuyerUserId = null;
		headerCustomerContactID = null;
		linesWithoutAddresses = null;
		changeReturnOrderInput = null;
		exchangeChangeOrderInput = null;
	}
	/**
	 * Builds an Order input with one OrderLine per address-less line, e.g. two such lines yield
	 * two OrderLine children, each with ShipToKey set to headerShipTo.
	 */
	private void copyHeaderAddressToLinesWithoutAddresses() {
		changeReturnOrderInput = YRCXmlUtils.createDocument("Order").getDocumentElement();
		changeReturnOrderInput.setAttribute("OrderHeaderKey", returnOrderDetails.getAttribute("OrderHeaderKey"));
		Element cOLines = YRCXmlUtils.createChild(changeReturnOrderInput, "OrderLines");
		for(int i=0; i<linesWithoutAddresses.size(); i++) {
			Element line = linesWithoutAddresses.get(i);
			Element cOLine = YRCXmlUtils.createChild(cOLines, "OrderLine");
			cOLine.setAttribute("OrderLineKey", line.getAttribute("OrderLineKey"));
			cOLine.setAttribute("ShipToKey", headerShipTo);
		}
	}
	/**
	 * Only direct children of OrderLines are scanned; each one whose ShipToKey is void is kept.
	 */
	private void constructAddressMap(Element order) {
		linesWithoutAddresses = new ArrayList<Element>();
		Element orderLinesElem = YRCXmlUtils.getChildElement(order, "OrderLines");
		Iterator orderLineIter = YRCXmlUtils.getChildren(orderLinesElem);
		while (orderLineIter.hasNext()) {
			Element orderLine = (Element) orderLineIter.next();
			String shipToKey = orderLine.getAttribute("ShipToKey");
			if (YRCPlatformUI.isVoid(shipToKey)) {
				linesWithoutAddresses.add(orderLine);
			}
		}
	}
	
	/**
	 * Only non-void header values are set, so attributes missing on the return are left out of the
	 * exchange input rather than sent empty.
	 */
	private void copyHeaderReturnAddressesToExchange() {
		exchangeChangeOrderInput = YRCXmlUtils.createDocument("Order").getDocumentElement();
		exchangeChangeOrderInput.setAttribute("OrderHeaderKey", exchangeOrderDetails.getAttribute("OrderHeaderKey"));
		if (!YRCPlatformUI.isVoid(headerBillTo)) {
			exchangeChangeOrderInput.setAttribute("BillToKey", headerBillTo);
		}
		if (!YRCPlatformUI.isVoid(headerBillToId)) {
			exchangeChangeOrderInput.setAttribute("BillToID", headerBillToId);
		}
		if (!YRCPlatformUI.isVoid(headerBuyerUserId)) {
			exchangeChangeOrderInput.setAttribute("BuyerUserId", headerBuyerUserId);
		}
		if (!YRCPlatformUI.isVoid(headerCustomerContactID)) {
			exchangeChangeOrderInput.setAttribute("CustomerContactID", headerCustomerContactID);
		}
		if (!YRCPlatformUI.isVoid(headerShipTo)) {
			exchangeChangeOrderInput.setAttribute("ShipToKey", headerShipTo);
		}
	}
	
	
	/**
	 * Returns true and stores the details when the API status is positive, and false otherwise. On
	 * success it also pushes the customer name and ids to the wizard behavior.
	 */
	private boolean getReturnAndExchangeAddressInformation() {
		Document inputXml = YRCXmlUtils.createDocument("Order");
		inputXml.getDocumentElement().setAttribute("OrderHeaderKey",
				returnHeaderKey);
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getCompleteReturnAndExchangeAddressList");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard");
		context.setInputXml(inputXml);
		callApi(context);
		if (context.getInvokeAPIStatus() > 0) {
			Element temp = context.getOutputXml().getDocumentElement();
			Element exchangeOrdersElem = YRCXmlUtils.getChildElement(temp,"ExchangeOrders");
			Element tempExchOrder = YRCXmlUtils.getChildElement(exchangeOrdersElem,"ExchangeOrder");
			if (!YRCPlatformUI.isVoid(tempExchOrder)) {
				// The first ExchangeOrder is copied before its parent is removed below, so
				// exchangeOrderDetails survives the detach.
				exchangeOrderDetails = YRCXmlUtils.getCopy(tempExchOrder);
			}
			// Detaching ExchangeOrders leaves returnOrderDetails holding only the return order and
			// its lines.
			temp.removeChild(exchangeOrdersElem);
			returnOrderDetails = temp;
			Composite comp = YRCDesktopUI.getCurrentPage(); 
			if(comp instanceof YCDReturnEntryWizard)
			{
				YCDReturnEntryWizardBehavior wizBehavior = ((YCDReturnEntryWizard) comp).getWizardBehavior();
				wizBehavior.setCustomerName(returnOrderDetails.getAttribute("CustomerFirstName"), returnOrderDetails.getAttribute("CustomerLastName"));
				wizBehavior.setCustomerDetails(YRCXmlUtils.getAttribute(returnOrderDetails,
				"BillToID"), YRCXmlUtils.getAttribute(returnOrderDetails,
				"CustomerContactID"), YRCXmlUtils.getAttribute(returnOrderDetails,
				"BuyerUserId"));
			}
			return true;
		}
		
		return false;
	}
	
	private boolean callChangeOrder() {
		// The two lists stay parallel: index i of apiNames is the API for index i of inputDocs,
		// with the return change first.
		ArrayList <String> apiNames = new ArrayList<String>();
		ArrayList <Document> inputDocs = new ArrayList<Document>();
		if(!YRCPlatformUI.isVoid(changeReturnOrderInput)) {
			apiNames.add("changeOrderForReturn");
			inputDocs.add(changeReturnOrderInput.getOwnerDocument());
		}
		if(!YRCPlatformUI.isVoid(exchangeChangeOrderInput)) {
			apiNames.add("changeOrderForExchange");
			inputDocs.add(exchangeChangeOrderInput.getOwnerDocument());
		}
		// When neither input was built, no API is called and the result is true.
		if(apiNames.size()!=0) {
			YRCApiContext context = new YRCApiContext();
			context.setApiNames(apiNames.toArray(new String[0]));
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard");
			context.setInputXmls(inputDocs.toArray(new Document[0]));
			callApi(context);
			if (context.getInvokeAPIStatus() <= 0) {
				return false;
			}
		}
		return true;
	}

	
	public String execute() {
		return execute(this.getRuleContext().getNamespaceModelMap());
	}
	/**
	 * Publishes each queued model under its key; after a failed or non-"1" run the map is empty
	 * and nothing is set.
	 */
	public void handleCompletion() {
		
		if (!YRCPlatformUI.isVoid(inputMap)) {
			Iterator itr = inputMap.keySet().iterator();
			String key = "";
			while (itr.hasNext()) {
				key = (String) itr.next();
				setModel(key, inputMap.get(key));
			}

		}
		
	}
	private  String getRuleValue(String ruleName,String enterpriseCode,String documentType)
	{
		return YCDApplicationContext.getInstance().getRule(ruleName,enterpriseCode,documentType);
		
	}

}
