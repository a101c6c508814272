package com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.wizards.inventory.receiving.util.SOPReceivingUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 * SOPRCVPrintOrderReceiptWizardRule
 * This rule gives the navigation logic based on which button is clicked in SOPRCVPrintOrderReceipt page.
 * If Print is the button clicked the order list is fetched and handleOrderListOuput() decides the next page
 * else if Search is clicked the search page is shown. 
 *  
 */
 
public class SOPRCVPrintOrderReceiptWizardRule extends YRCWizardRule2 {
	
	// Form Id
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizard";

	// The namepsaceModelMap
	private HashMap namespaceModelMap = new HashMap();
	
	// String to indicate the return value
	private String strReturn = "false";
	
	
	/*
	 * execute()
	 * The function returns a string indicating the result of the rule,
	 * which decides the next page.
	 */
	public String execute() {		
		// The map is re-read on every run so the later steps see the models the page set up for
		// this pass.
		namespaceModelMap = getRuleContext().getNamespaceModelMap();
		Element eleShipment = (Element)namespaceModelMap.get("GetOrderList_Output");
		String clickedButton = YRCXmlUtils.getAttribute(eleShipment,"Clicked");
		// Print starts a chain: the order list call may in turn trigger the shipment list call,
		// and whichever handler runs last sets the return value.
		if (clickedButton.equalsIgnoreCase("Print"))
		{
			// strReturn is only changed by the API handlers here; if the call fails, the previous
			// value is returned unchanged.
			callApi("GetOrderListForPrint");
		}
		// Any Clicked value other than Print or Search leaves strReturn as it was, "false" on
		// first use.
		if (clickedButton.equalsIgnoreCase("Search"))
		{
			strReturn = "Search";
		}
		return strReturn;
	}

	/*
	 * callApi()
	 * This calls the api according to the name passed to it.
	 */
	public void callApi(String apiName) {

		YRCApiContext ctx = new YRCApiContext();

		ctx.setApiName(apiName);

		ctx.setFormId(this.formId);

		ctx.setInputXml(getInputXml(apiName));

		// The call runs to completion before the next line, so doApiCompletion can read the output
		// straight from the context.
		callApi(ctx);

		doApiCompletion(ctx);
	}

	/*
	 * doApiCompletion
	 * If the API is completed successfully the doApiCompletion function calls
	 * the validateShipmentListOutput() function if the output of architecture
	 * call is ShipmentList else calls the handleOrderListOuput()function if the
	 * output of architecture call is orderList.
	 */
	public void doApiCompletion(YRCApiContext ctx) {
		// A negative status means the call failed; no page is chosen and strReturn stays as
		// before.
		if (ctx.getInvokeAPIStatus() >= 0) {
			if (ctx.getApiName().equals("GetShipmentListForPrint")) {				
				Element outXml = ctx.getOutputXml().getDocumentElement();
				validateShipmentListOutput(outXml);
			} else if (ctx.getApiName().equals("GetOrderListForPrint")) {
				Element outXml = ctx.getOutputXml().getDocumentElement();
				handleOrderListOuput(outXml);
			}
		}
	}

	/*
	 * validateShipmentListOutput()
	 * This is called when the output of the architecture call is ShipmentList
	 * Based on the output it gets redirected to next wizard.
	 */
	private void validateShipmentListOutput(Element outXml) {
		// No Shipment child means the order has nothing shipped yet, so the order itself is
		// printed.
		if (YRCXmlUtils.getChildElement(outXml, "Shipment") == null) {
			strReturn = "PrintOrder";
		} else {
			int noOfShipment = 0;

			// To find no of shipments against the order
			noOfShipment = SOPReceivingUtil.countNumberOfReceivableShipments(outXml);

			// get model for shipment list
			Element ele = (Element) namespaceModelMap.get("ShipmentListForOrder");
			NodeList nlShipments = outXml.getElementsByTagName("Shipment");
			for (int i = 0; i < nlShipments.getLength(); i++) {
				// Every shipment is copied into the ShipmentListForOrder model so the next page
				// can show them.
				YRCXmlUtils.importElement(ele, (Element) nlShipments.item(i));
			}
			checkForNumberOfShipments(noOfShipment);
		}

	}

	/*
	 * checkForNumberOfShipments()
	 * This function is called to check the number of shipments against the order.
	 * after this check based on how many shipments page is redirected to other wizards/then wizard stays on same page.
	 * 
	 */
	private void checkForNumberOfShipments(int noOfShipment) {
		// One receivable shipment goes straight to printing it; two or more return "true" so the
		// user picks one.
		if (noOfShipment >= 1) {
			if (noOfShipment == 1) {				
				strReturn = "PrintShipment";
			} else {
				strReturn = "true";
			}

		} 
		else {
			// Zero receivable shipments keeps the wizard on this page and shows the error.
			strReturn = "false";
			YRCPlatformUI.showError("ERROR", "RCV_PO_WS_No_Ship_Msg");
		}
	}

	/*
	 * handleOrderListOutPut
	 * This function is called if the architecture call made is order List
	 * and the next page is taken from there according to the number of orders returned.
	 * it handles the case whre no order is returned also.
	 */
	private void handleOrderListOuput(Element outXml) {
		// A null root element leaves strReturn unchanged.
		if (outXml != null) {
			int totalOrderList = YRCXmlUtils.getIntAttribute(outXml,"TotalOrderList");
			// Exactly one order is merged into GetOrderList_Output so the shipment lookup can read
			// its OrderNo, then the shipment list call decides the page.
			if (totalOrderList == 1) {				
				Element ele = (Element) namespaceModelMap.get("GetOrderList_Output");
				YRCXmlUtils.mergeElement(YRCXmlUtils.getChildElement(outXml, "Order"),ele,false);				
				callApi("GetShipmentListForPrint");

			} 
			else if (totalOrderList == 0)
			{
				YRCPlatformUI.showError("ERROR","RCV_PO_WS_Invalid_Order_Msg");
				strReturn = "false";
			}
			else {

				// More than one match fills the order list model for the SelectOrder page.
				Element ele = (Element) namespaceModelMap.get("GetOrderListForPrint_Output");
				NodeList nlOrders = outXml.getElementsByTagName("Order");
				
				for (int i = 0; i < nlOrders.getLength(); i++) {
					YRCXmlUtils.importElement(ele, (Element) nlOrders.item(i));
				}
				strReturn = "SelectOrder";
			}
		}

	}

	/*
	 * getInputXml()
	 * This function is called to get the input xml document for a specific API passed as a parameter.
	 * This also modifies the input documents based on the requirement as per the api.
	 */
	private Document getInputXml(String apiName) {
		if (apiName.equalsIgnoreCase("GetOrderListForPrint")) 
		{
			Element ele = (Element) namespaceModelMap.get("GetOrderList_Input");			
			// The lookup is limited to this enterprise and to lines received at the current store.
			YRCXmlUtils.setAttribute(ele, "EnterpriseCode",SOPApplicationContext.getInstance().getEnterpriseCode());
			// The true flag creates the OrderLine child when it is not there yet.
			Element eleOrderLine = YRCXmlUtils.getChildElement(ele, "OrderLine", true);			
			YRCXmlUtils.setAttribute(eleOrderLine, "ReceivingNode",SOPApplicationContext.getInstance().getStoreNo());
			return ele.getOwnerDocument();		}
		 else if (apiName.equalsIgnoreCase("GetShipmentListForPrint")) 
		{		
            Element eleOrder = (Element) namespaceModelMap.get("GetOrderList_Output");
			Document doc = YRCXmlUtils.createDocument("Shipment");
			// The OrderNo read here comes from the single order merged in by handleOrderListOuput.
			SOPReceivingUtil.setAdditionalAttribute(doc.getDocumentElement());
			Element eleSLs = YRCXmlUtils.createChild(doc.getDocumentElement(),"ShipmentLines");
			Element eleSL = YRCXmlUtils.createChild(eleSLs, "ShipmentLine");			
			YRCXmlUtils.setAttribute(eleSL, "OrderNo",YRCXmlUtils.getAttribute(eleOrder, "OrderNo"));

			Element ele = (Element) namespaceModelMap.get("P_O_WS_ShipmentList_IP");			
			// Values the page put in P_O_WS_ShipmentList_IP are merged onto the built input.
			YRCXmlUtils.mergeElement(doc.getDocumentElement(), ele, false);			
			return doc;
		}
		
		 // Any other API name gets no input document.
		 return null;
	}

	public void handleCompletion() {		
	}

}
