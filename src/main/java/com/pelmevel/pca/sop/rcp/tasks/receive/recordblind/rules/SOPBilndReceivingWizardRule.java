/*
 * Records a blind receipt when the wizard step runs. execute picks a document type and seller
 * organization from the radio choice on the ConfirmShipment model, then builds a Receipt request
 * from the RecordBlind table model. Lines are first checked for quantities without a unit, then
 * converted to one receivable quantity each and copied into the request. RecordReceiptForShipment
 * is called only if every check passes, and the outcome is written back into RecordBlind as
 * Success or Failure with a status message key before the transition name is returned.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.wizards.inventory.receiving.util.SOPReceivingUtil;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPBilndReceivingWizardRule extends YRCWizardRule2 implements IYRCApiCallbackhandler{

    
    private String formId = "com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.wizards.SOPRCVRecordBlindReceiptWizard";
    private HashMap namespaceModelMap = new HashMap();    
    /**
     * Kept between runs: if radioSelection matches none of the three options, the document type
     * and seller from an earlier execute are reused, and on a first run the null seller leads to
     * the error below.
     */
    private String sellerOrg = null;
	private String documentType = null;        
    /**
     * Static, so shared by every instance; each path through execute assigns it before it is
     * returned.
     */
    private static String transitionValue = "Failure";	
	/**
	 * String flag, reset to false at the start of execute and set to true by the line checks; once
	 * true it blocks the API call and forces Failure.
	 */
	private String invalidQuantity = "false";
    
	@Override
	public String execute(){
		
		namespaceModelMap = getRuleContext().getNamespaceModelMap();
		invalidQuantity="false";
		
		Element eleEntered = (Element) namespaceModelMap.get("ConfirmShipment");
		String radioSelection = YRCXmlUtils.getAttribute(eleEntered,
				"radioSelection");
		// Store and DC receipts both use document type 0006; vendor receipts use 0005.
		if (radioSelection.equalsIgnoreCase("ShipFromStore")) {
			documentType = "0006";
			sellerOrg = YRCXmlUtils.getAttribute(eleEntered, "ShipFromStore");
		} else if (radioSelection.equalsIgnoreCase("ShipFromVendor")) {
			documentType = "0005";
			sellerOrg = YRCXmlUtils.getAttribute(eleEntered, "ShipFromVendor");
		} else if (radioSelection.equalsIgnoreCase("ShipFromDC")) {
			documentType = "0006";
			sellerOrg = YRCXmlUtils.getAttribute(eleEntered, "ShipFromDC");
		}
		
		if(YRCPlatformUI.isVoid(sellerOrg)) {
			YRCPlatformUI.showError("ERROR","RCV_REC_BLIND_Sel_Org_Msg");
			transitionValue="Failure";
		}
		else{
			
			callRecordReceiptForShipment();
	
		}
		
		// Covers the case where building the input found bad or missing lines, in which
		// callRecordReceiptForShipment skipped the API and this run has not set the outcome yet.
		if(invalidQuantity.equalsIgnoreCase("true")){
			transitionValue="Failure";
		}
		
		setStatusMessage();
	    
		return transitionValue;
	}
	
	private void callRecordReceiptForShipment(){
		
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("RecordReceiptForShipment");
		ctx.setFormId(formId);
		ctx.setInputXml(receiveOrder_Input());
		
		// Only call the API when every entered line has a valid quantity/UOM
		if(invalidQuantity.equalsIgnoreCase("false")){
		   callApi(ctx);
		   doAPICompletionAction(ctx);
		}
	}
	
	private void doAPICompletionAction(YRCApiContext ctx) { 
		
		// A negative status means the call failed and the step moves to Failure; any other status
		// gives Success.
		if (ctx.getInvokeAPIStatus() < 0) {
			if (ctx.getApiName().equals("RecordReceiptForShipment")) {							
				transitionValue = "Failure";				
			}
		}
		
		else {		
			
			if (ctx.getApiName().equals("RecordReceiptForShipment")) {							
				transitionValue = "Success";				
			}
		}			
	}
	
	private Document receiveOrder_Input(){

		Element eleShipment = (Element) namespaceModelMap.get("ConfirmShipment");
		Element eleTblModel = (Element) namespaceModelMap.get("RecordBlind");

		Document inputDoc = YRCXmlUtils.createDocument("Receipt");
		Element eleRecOrder = inputDoc.getDocumentElement();
		YRCXmlUtils.setAttribute(eleRecOrder, "ShipmentKey","");
		YRCXmlUtils.setAttribute(eleRecOrder, "DocumentType", documentType);
		YRCXmlUtils.setAttribute(eleRecOrder, "ReceivingDock",SOPApplicationContext.getInstance().getReceivingDockLoc());
		
		Element  elemBlindReceipt =YRCXmlUtils.createChild(eleRecOrder, "BlindReceipt");
		YRCXmlUtils.setAttribute(elemBlindReceipt, "IsBlindReceipt", "Y");

		Element shipmentElem = YRCXmlUtils.createChild(eleRecOrder, "Shipment");
		
		YRCXmlUtils.setAttribute(shipmentElem, "EnterpriseCode", SOPApplicationContext.getInstance().getEnterpriseCode());
		YRCXmlUtils.setAttribute(shipmentElem, "SellerOrganizationCode", sellerOrg);
		YRCXmlUtils.setAttribute(shipmentElem, "BolNo", eleShipment.getAttribute("BolNo"));
		YRCXmlUtils.setAttribute(shipmentElem, "TrailerNo", eleShipment.getAttribute("TrailerNo"));
		YRCXmlUtils.setAttribute(shipmentElem, "ExpectedDeliveryDate", YRCDateTimeUtils.getString(YRCDateTimeUtils
						.newDate(), false));

		Element ele = YRCXmlUtils.getChildElement(eleRecOrder, "ReceiptLines",true);
		
		Element receiptLinesElem = YRCXmlUtils.getChildElement(eleTblModel,
				"ReceiptLines");
		Element receiptLineElem = YRCXmlUtils.getChildElement(receiptLinesElem, "ReceiptLine");

		// The first pass only validates, and it checks every table row, so a single line with a
		// quantity but no unit marks the whole receipt invalid.
		Iterator iter = YRCXmlUtils.getChildren(receiptLinesElem);
		while(iter.hasNext()) {
			
			Element eleReceiptLine = (Element)iter.next();
			
			ChcekForEnteredQuantity(eleReceiptLine);			
		}
		
		// Only the first ReceiptLine is tested for an ItemID; the page seeds one blank line, so an
		// untouched table ends here with the no-lines error.
		if(YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(receiptLineElem, "ItemID"))) {
			invalidQuantity="true";
			YRCPlatformUI.showError("ERROR","No_Receipt_Lines_Msg");
			
		}
		else {
			
			if(!invalidQuantity.equalsIgnoreCase("true")) {
		
				// The second pass runs only when all lines passed, converting each row and
				// appending a copy to the request's ReceiptLines.
				Iterator iter1 = YRCXmlUtils.getChildren(receiptLinesElem);
				while(iter1.hasNext()) {
					
					Element eleReceiptLine = (Element)iter1.next();
					quantityUOMConversionforItem(eleReceiptLine);		           
					setOrderReceiving(ele,eleReceiptLine);	
				}			
		
				return SOPReceivingUtil.setAdditionalAttribute(eleRecOrder).getOwnerDocument();
			}
			else{
				
				YRCPlatformUI.showError("ERROR","Invalid_Receipt_Lines_Msg");
				
			}
			
		}
		
		// Null is returned only after invalidQuantity has been set to true, so the caller never
		// sends it.
		return null;
	}
		
	/**
	 * The page behavior reads Success and StatusMessage from RecordBlind when the page is next
	 * shown, then clears the message.
	 */
	private void setStatusMessage() {
		
		Element elemShipmentDetails = (Element)namespaceModelMap.get("RecordBlind");
		if("Success".equals(transitionValue)){
			elemShipmentDetails.setAttribute("Success", "Success");
			elemShipmentDetails.setAttribute("StatusMessage", "SOP_Receipt_recorded_successfully");
		
		}
		else{
			elemShipmentDetails.setAttribute("Success", "Failure");
			elemShipmentDetails.setAttribute("StatusMessage", "SOP_Receipt_not_recorded");
		}	
	}
	
	/**
	 * Sums both entered quantities into one figure: each quantity is multiplied by the Quantity of
	 * the ItemUOM whose UnitOfMeasure matches its entered unit, searched in the ItemUOMList the
	 * page copied into the row. For example, 2 of a unit with Quantity 12 plus 3 of a unit with
	 * Quantity 1 gives ReceiveableQty 27.
	 */
	private void quantityUOMConversionforItem(Element ele) {

		double receivedActualQty = 0.0;

		double receivedQty = YRCXmlUtils.getDoubleAttribute(ele,
				"ReceivedQty");
		String receivedUOM = YRCXmlUtils.getAttribute(ele, "ReceivedUOM");
		Element itemUOM1Quantity = (Element) YRCXPathUtils.evaluate(ele,
				"./ItemUOMList/ItemUOM[@UnitOfMeasure='" + receivedUOM + "']",
				XPathConstants.NODE);
		double receivedUOMQty = YRCXmlUtils.getDoubleAttribute(
				itemUOM1Quantity, "Quantity");

		double receivedBaseQty = YRCXmlUtils.getDoubleAttribute(ele,
				"ReceivedBaseQty");
		String receivedBaseUOM = YRCXmlUtils.getAttribute(ele,
				"ReceivedBaseUOM");
		Element itemUOM2Quantity = (Element) YRCXPathUtils.evaluate(ele,
				"./ItemUOMList/ItemUOM[@UnitOfMeasure='" + receivedBaseUOM
						+ "']", XPathConstants.NODE);
		double receivedBaseUOMQty = YRCXmlUtils.getDoubleAttribute(
				itemUOM2Quantity, "Quantity");

		// Convertion
		receivedActualQty = (receivedQty * receivedUOMQty)	+ (receivedBaseQty * receivedBaseUOMQty);
		YRCXmlUtils.setAttribute(ele, "ReceiveableQty",receivedActualQty);
	}
	
	/**
	 * Flags the receipt only when a quantity is non-zero and its unit is empty; a zero quantity
	 * with no unit passes, and the flag is never cleared here.
	 */
	private void ChcekForEnteredQuantity(Element ele) {

		double receivedQty = YRCXmlUtils.getDoubleAttribute(ele,"ReceivedQty");
		String receivedUOM = YRCXmlUtils.getAttribute(ele, "ReceivedUOM");

		double receivedBaseQty = YRCXmlUtils.getDoubleAttribute(ele,"ReceivedBaseQty");
		String receivedBaseUOM = YRCXmlUtils.getAttribute(ele,"ReceivedBaseUOM");

		YRCXmlUtils.getAttribute(ele, "ItemID");
		
		if(YRCPlatformUI.isVoid(receivedUOM) && 0.0 != receivedQty) {
			
			invalidQuantity="true";
			
		}
		if(YRCPlatformUI.isVoid(receivedBaseUOM) && 0.0 != receivedBaseQty) {
			
			invalidQuantity="true";
			
		}		

	}
	
	/**
	 * Copies the row into a new ReceiptLine, then overrides Quantity with the converted
	 * ReceiveableQty and UnitOfMeasure with the row's BaseUOM, which the page took from the item's
	 * UnitOfMeasure.
	 */
	@SuppressWarnings("unchecked")
	public void setOrderReceiving(Element outElem, Element ele) {
		
		Element eleOrder = YRCXmlUtils.createChild(outElem, "ReceiptLine");
	    YRCXmlUtils.mergeElement(ele, eleOrder, false);
	    YRCXmlUtils.setAttribute(eleOrder, "ItemID", YRCXmlUtils.getAttribute(ele, "ItemID"));
	    YRCXmlUtils.setAttribute(eleOrder, "Quantity", YRCXmlUtils.getAttribute(ele, "ReceiveableQty"));
	    YRCXmlUtils.setAttribute(eleOrder, "UnitOfMeasure", YRCXmlUtils.getAttribute(ele, "BaseUOM"));
    }
	
	public void handleCompletion() {
		
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		
	}
}
