package com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.rules;

import com.pelmevel.pca.sop.rcp.ui.wizards.inventory.receiving.util.SOPReceivingUtil;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 * SOPSelectOrderReceiptWizardRule
 * This Rule gives the navigation logic for the page SOPSelectOrderReceipt
 * based on the order selected the corresponding method is called and the next page is decided according to the return value.  
 *
 */


public class SOPSelectOrderReceiptWizardRule implements IYRCWizardRule,
		IYRCApiCallbackhandler {

	// The FormId
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizard";
	
	// Name Space Model Map
	private HashMap namespaceModelMap = new HashMap();
	
	// String to indicate the return value 
	private String strReturn = "false";
	
	// Order No of the order which is selected
	private String orderNo = null;
	
	// To find if the search button is selected.
	private String isSearch = "false";
	
	// to indicate the button selected
	private String strPrint = "";

	/*
	 * execute(HashMap namespaceModelMap)
	 * The function returns a string indicating the result of the rule,
	 * which decides the next page.
	 */
	public String execute(HashMap namespaceModelMap) {
		this.namespaceModelMap = namespaceModelMap;
		
		// The shipment call and its handlers set strReturn before it is returned.
		callgetShipmentListApi();
		
		return strReturn;
	}

	/*
	 * callgetShipmentListApi()
	 * This function sets the input xml document and makes call to getShipmentListForSelected Order api.
	 * In case if print discrepancy the call is not made and page is redirected. 
	 */
	public void callgetShipmentListApi() {
		
		Element ele = (Element) namespaceModelMap.get("SelectedOrder");
		strPrint = YRCXmlUtils.getAttribute(ele, "Clicked");
		Element eleOrderList = (Element) namespaceModelMap.get("GetOrderList_Output");
		
		// The SearchOrder flag persists on the shared order model, so once the flow came through
		// search it stays marked on later passes.
		if (YRCXmlUtils.hasAttribute(eleOrderList, "SearchOrder"))
		{
			isSearch = "true";
		}
		if (isSearch.equalsIgnoreCase("true"))
		{
			YRCXmlUtils.setAttribute(eleOrderList, "SearchOrder", "true");
		}
		else
		{
			YRCXmlUtils.setAttribute(eleOrderList, "SelectOrder", "true");
		}
		// The selected row is merged into the shared order model so later pages see the chosen
		// order.
		YRCXmlUtils.mergeElement(ele, eleOrderList, false);
		
		orderNo = YRCXmlUtils.getAttribute(ele, "OrderNo");		
		String orderHeaderKey = YRCXmlUtils.getAttribute(ele,"OrderHeaderKey");		
		// The input is built even for PrintDiscrepancy, though it is only sent otherwise.
		Document doc = getShipmentListInputXml(orderHeaderKey,orderNo);
		
		// A discrepancy print skips the shipment lookup and always goes to the order discrepancy
		// page.
		if (!strPrint.equals("PrintDiscrepancy"))
		{			
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("GetShipmentListForSelectedOrder");
			ctx.setFormId(formId);
			ctx.setInputXml(doc);
			// The page is chosen by the doApiCompletion call below, not by the callback handler,
			// which is empty.
			YRCPlatformUI.callApi(ctx, this);
			doApiCompletion(ctx);
		}
		else
		{
		strReturn = "PrintOrderDiscrepancy";
		}
	
	}


	/*
	 * getShipmentListInputXml
	 * This function creates the input for getShipmentListForSelectedOrder api.
	 * the orderHeaderKey and the orderNo is passed as a parameter which is then set to the document
	 * created.
	 */
	private Document getShipmentListInputXml(String orderHeaderKey,String orderNo) {		

		Element newele = YRCXmlUtils.createDocument("Shipment").getDocumentElement();		
		SOPReceivingUtil.setAdditionalAttribute(newele);		
		Element eleSLs = YRCXmlUtils.createChild(newele, "ShipmentLines");
		Element eleSL = YRCXmlUtils.createChild(eleSLs, "ShipmentLine");
		YRCXmlUtils.setAttribute(eleSL, "OrderHeaderKey", orderHeaderKey);
		YRCXmlUtils.setAttribute(eleSL, "OrderNo", orderNo);		
		Element ele = (Element) namespaceModelMap.get("P_O_WS_ShipmentList_IP");
		YRCXmlUtils.mergeElement(newele, ele, false);
		
		return newele.getOwnerDocument();
	}

	
	/*
	 * doApiCompltion
	 * This function is called to invoke the function validateAndHandleApiOutput after 
	 * successful completion of getShipmentListForSelectedOrder api call.
	 * The output document of the api call is passed as argument to the validateAndHandleApiOutput function.
	 */
	public void doApiCompletion(YRCApiContext ctx) {
		// A failed call leaves strReturn at its previous value.
		if (ctx.getInvokeAPIStatus() >= 0) {
			if (ctx.getApiName().equals("GetShipmentListForSelectedOrder")) {
				Element outXml = ctx.getOutputXml().getDocumentElement();
				validateAndHandleApiOutput(outXml);
			}
		}
	}

	/*
	 * validateAndHandleApiOutput
	 * This function is used to call the validateOrderNo to check the shipments returned for the order.
	 */
	private void validateAndHandleApiOutput(Element outXml) {

		validateOrderNo(outXml);
	}
	
	/*
	 * validateOrderNo
	 * This function validates the output xml document to check if any shipment is returned for the order.
	 * Based on that the next page is decided. 
	 */
	private void validateOrderNo(Element outXml) {
		// With no shipments the order itself is printed, as a discrepancy if that button was
		// clicked.
		if (YRCXmlUtils.getChildElement(outXml, "Shipment") == null) {
			if(strPrint.equals("PrintDiscrepancy"))
			{
				strReturn = "PrintOrderDiscrepancy";
			}
			else
			{
				strReturn = "PrintOrder";
			}
		} else {
			int noOfShipment = 0;
			// To find no of shipments against the order
			noOfShipment = SOPReceivingUtil
					.countNumberOfReceivableShipments(outXml);

			// get model for shipment list
			Element ele = (Element) namespaceModelMap
					.get("ShipmentListForOrder");
			// The same search or select flag is copied to the shipment model so the next page
			// knows the entry path.
			if (isSearch.equalsIgnoreCase("true"))
			{
				YRCXmlUtils.setAttribute(ele, "SearchOrder", "true");
			}
			else
			{
				YRCXmlUtils.setAttribute(ele, "SelectOrder", "true");
			}
			
			NodeList nlShipments = outXml.getElementsByTagName("Shipment");
			for (int i = 0; i < nlShipments.getLength(); i++) {
				YRCXmlUtils.importElement(ele, (Element) nlShipments.item(i));
			}
			checkForNumberOfShipments(noOfShipment);
		}

	}

	/*
	 * checkForNumberOfShipments
	 * This function is called according to the number of shipments returned to decide which page
	 * has to be redirected to.
	 */
	private void checkForNumberOfShipments(int noOfShipment) {
		// One shipment prints it directly; several send the user to SelectShipment; none stays
		// here with an error.
		if (noOfShipment >= 1) {
			if (noOfShipment == 1) {
				
				if(strPrint.equals("PrintDiscrepancy"))
				{
					strReturn = "PrintShipmentDiscrepancy";
				}
				else
				{
				strReturn = "PrintShipment";
				}
			} 
			else {
				strReturn = "SelectShipment";
			}

		} else {
			strReturn = "false";
			YRCPlatformUI.showError("ERROR", "RCV_PO_WS_SO_Shipment_Order_Msg");
		}
	}

	public void handleApiCompletion(YRCApiContext ctx) {

	}

}
