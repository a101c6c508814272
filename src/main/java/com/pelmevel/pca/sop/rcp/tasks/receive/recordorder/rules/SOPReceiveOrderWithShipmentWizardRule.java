/*
 * Records a receipt for a shipment: it builds a RecordReceiptForShipment input from the
 * "ShipmentDetailsForOrder" model, calls that API, and reports the result both as its return
 * string and as a StatusMessage attribute on the model element. execute reads the rule context's
 * model map and the order number, then callRecordReceiptForShipment builds the input through
 * receiveOrder_Input and formReceiveOrderInput. For each shipment line, formReceiveOrderInput
 * first computes quantities in quantityUOMConversionforItem and then appends a ReceiptLine. The
 * instance fields namespaceModelMap and returnString, and the static OrderNo, carry state between
 * these steps.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPReceiveOrderWithShipmentWizardRule extends YRCWizardRule2 implements
		IYRCApiCallbackhandler {
	/**
	 * Form id passed on the API context so the call is tied to the record-order receipt wizard.
	 */
	private String formId="com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards.SOPRecordOrderReceiptWizard"; 
	private Element tblModelElement;
	private String returnString;
	/**
	 * Static, so one value is shared by all instances; execute sets it and the unexpected-line
	 * methods read it as the preferred order number.
	 */
	private static String OrderNo = null;
	
	private HashMap namespaceModelMap;
	public SOPReceiveOrderWithShipmentWizardRule(){
		
		// Starts as "failure" until doAPICompletionAction overwrites it after the API call.
		returnString="failure";
		namespaceModelMap = new HashMap();
		tblModelElement= null;
	}
	/**
	 * Records the receipt for the shipment and sets the status message.
	 * 
	 * @return Returns the return status
	 */
	public String execute() {
		// Replaces the map made in the constructor, so the "ReceiveOrderInput" entry added later
		// goes into the rule context's own map.
		namespaceModelMap = getRuleContext().getNamespaceModelMap();
		tblModelElement =((Element) namespaceModelMap.get("ShipmentDetailsForOrder"));
		// Captured before the input is built, because setUnexpectedReceiving and
		// setDiscrepancyModelInput read OrderNo while lines are processed.
		OrderNo = YRCXmlUtils.getAttribute(tblModelElement, "OrderNo");
		callRecordReceiptForShipment();
		
		// callRecordReceiptForShipment sets returnString to one of these two values, so one of the
		// two messages is written before returning.
		if ("success".equals(returnString)) {	
			tblModelElement.setAttribute("StatusMessage", "RCV_RO_Receipt_recorded_successfully");	
		} else if ("failure".equals(returnString)) {
			
			tblModelElement.setAttribute("StatusMessage", "RCV_RO_Receipt_recorded_unsuccessfully");
		}
		return returnString;
	}
	
	/**
	 * It calls the API RecordReceiptForShipment to record the receipt of the shipment.
	 */
	private void callRecordReceiptForShipment() {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("RecordReceiptForShipment");
		ctx.setFormId(formId);
		ctx.setInputXml(receiveOrder_Input());
		// The status is read from ctx right after callApi returns, rather than in
		// handleApiCompletion, which is empty.
		callApi(ctx);
		doAPICompletionAction(ctx);
	}
	
	/**
	 * 
	 * This method handles all the post processing that needs to be done after any api call of
	 * the page
	 * 
	 * @param ctx
	 *            
	 */
	private void doAPICompletionAction(YRCApiContext ctx) {
		// check if status returned is a failure
		if (ctx.getInvokeAPIStatus() < 0) {
			
			// A negative invoke status counts as failure; zero or any positive status counts as
			// success, in both cases only for this API name.
			if (ctx.getApiName().equals("RecordReceiptForShipment")) {
				returnString = "failure";
			}
			
		} else {
			if (ctx.getApiName().equals("RecordReceiptForShipment")) {
				returnString = "success";
			}

		}
	}
	
	/**
	 * 
	 * Create the input XML for the API RecordReceiptForShipment
	 * 
	 * 
	 */
	private Document receiveOrder_Input() {

		// Skeleton whose Shipment and ReceiptLines children are later looked up by name and filled
		// by formReceiveOrderInput.
		Document inputDoc = YRCXmlUtils.createFromString("<Receipt>" +
				"<Shipment/>" +
	               "<Instructions><Instruction/></Instructions>" +
	               "<ReceiptLines></ReceiptLines>" +
						"</Receipt>");
		// The root must be put into the map before formReceiveOrderInput runs, since that method
		// fetches it from the map rather than taking a parameter.
		namespaceModelMap.put("ReceiveOrderInput", inputDoc.getDocumentElement());
		formReceiveOrderInput();
		return inputDoc;
	}
	
	
	/**
	 * Prepare the input xml.
	 */

	private void formReceiveOrderInput() {

		Element shipmentDetailsElem = ((Element) namespaceModelMap.get("ShipmentDetailsForOrder"));
		Element receiptElem = ((Element) namespaceModelMap.get("ReceiveOrderInput"));
		
		YRCXmlUtils.setAttribute(receiptElem, "DocumentType", 
				YRCXmlUtils.getAttribute(shipmentDetailsElem,"DocumentType") );
		
		YRCXmlUtils.setAttribute(receiptElem, "ReceivingNode", 
				YRCXmlUtils.getAttribute(shipmentDetailsElem,"ReceivingNode") );
		
		YRCXmlUtils.setAttribute(receiptElem, "ShipmentKey", 
				YRCXmlUtils.getAttribute(shipmentDetailsElem,"ShipmentKey") );
		
		// The dock comes from the application context singleton, not from the shipment details.
		YRCXmlUtils.setAttribute(receiptElem, "ReceivingDock", 
				SOPApplicationContext.getInstance().getReceivingDockLoc() );
		
		Element shipmentElem = YRCXmlUtils.getChildElement(receiptElem, "Shipment");
		
		YRCXmlUtils.setAttribute(shipmentElem, "EnterpriseCode", 
				YRCXmlUtils.getAttribute(shipmentDetailsElem,"EnterpriseCode") );
		
		Element receiptLinesElem = YRCXmlUtils.getChildElement(receiptElem, "ReceiptLines");
		
		// Groups are processed in the order chained, stock, unexpected; within each, quantities
		// are computed before the ReceiptLine is built, because setOrderReceiving copies the
		// ReceiveableQty and DamageableQty that the conversion writes.
		Element eleChainedChild = YRCXmlUtils.getChildElement(shipmentDetailsElem, "ChainedOrderShipmentLines");
		Iterator iterChainedCheck = YRCXmlUtils.getChildren(eleChainedChild);
		while (iterChainedCheck.hasNext()) 
		{
			Element elemChainedShipmentLine = (Element) iterChainedCheck.next();
			quantityUOMConversionforItem(elemChainedShipmentLine, "ChainedOrderShipmentLines");
			setOrderReceiving(receiptLinesElem, elemChainedShipmentLine, "ChainedOrderShipmentLines");
		}
		Element eleStockChild = YRCXmlUtils.getChildElement(shipmentDetailsElem, "StockOrderShipmentLines");
		Iterator iterStockCheck = YRCXmlUtils.getChildren(eleStockChild);
		while (iterStockCheck.hasNext()) 
		{
			Element elemStockShipmentLine = (Element) iterStockCheck.next();
			quantityUOMConversionforItem(elemStockShipmentLine, "StockOrderShipmentLines");
			setOrderReceiving(receiptLinesElem, elemStockShipmentLine, "StockOrderShipmentLines");
		}
		Element eleUnexpectedChild = YRCXmlUtils.getChildElement(shipmentDetailsElem, "UnexpectedShipmentLines");
		Iterator iterUnexpectedCheck = YRCXmlUtils.getChildren(eleUnexpectedChild);
		while (iterUnexpectedCheck.hasNext()) 
		{
			Element elemUnexpectedShipmentLine = (Element) iterUnexpectedCheck.next();
			// Unexpected lines without an ItemID are skipped and produce no ReceiptLine.
			if ((!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemUnexpectedShipmentLine, "ItemID"))))
			{
				quantityUOMConversionforItem(elemUnexpectedShipmentLine, "UnexpectedShipmentLines");
				setUnexpectedReceiving(receiptLinesElem, elemUnexpectedShipmentLine, "UnexpectedShipmentLines");
			}
		}
			
	}
	
	/**
	 * Converts the received and damaged quantities to base quantities and
	 * computes shortage and overage.
	 */
	private void quantityUOMConversionforItem(Element ele, String strElement) 
	{
		double receivedActualQty = 0.0;
		double damagedActualQty = 0.0;
		double totalReceivedQty = 0.0;
		double shortageQty = 0.0;
		double overageQty = 0.0;
		double orderedQty = 0.0;
		
		// The display-formatted value is deformatted before parsing so it can be read as a plain
		// double.
		double receivedQty = Double.parseDouble(YRCFormatUtils.getDeformattedValue("Quantity",
				YRCXmlUtils.getAttribute(ele,"ReceivedQty")));
		String receivedUOM = YRCXmlUtils.getAttribute(ele,"ReceivedUOM");
		// The Quantity of the ItemUOM entry whose UnitOfMeasure matches the received UOM is used
		// as the conversion factor into the base unit.
		Element itemUOM1Quantity = (Element)YRCXPathUtils.evaluate(ele,"./ItemUOMList/ItemUOM[@UnitOfMeasure='"+ receivedUOM +"']", XPathConstants.NODE);
		double receivedUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM1Quantity, "Quantity");
		
		double receivedBaseQty = Double.parseDouble(YRCFormatUtils.getDeformattedValue("Quantity",
				YRCXmlUtils.getAttribute(ele,"ReceivedBaseQty")));
		String receivedBaseUOM = YRCXmlUtils.getAttribute(ele,"ReceivedBaseUOM");
		Element itemUOM2Quantity = (Element)YRCXPathUtils.evaluate(ele,"./ItemUOMList/ItemUOM[@UnitOfMeasure='"+ receivedBaseUOM +"']", XPathConstants.NODE);
		double receivedBaseUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM2Quantity, "Quantity");
		
		double damagedQty = Double.parseDouble(YRCFormatUtils.getDeformattedValue("Quantity",
				YRCXmlUtils.getAttribute(ele,"DamagedQty")));
		String damagedUOM = YRCXmlUtils.getAttribute(ele,"DamagedUOM");
		Element itemUOM3Quantity = (Element)YRCXPathUtils.evaluate(ele,"./ItemUOMList/ItemUOM[@UnitOfMeasure='"+ damagedUOM +"']", XPathConstants.NODE);
		double damagedUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM3Quantity, "Quantity");
		
		double damagedBaseQty = Double.parseDouble(YRCFormatUtils.getDeformattedValue("Quantity",
				YRCXmlUtils.getAttribute(ele,"DamagedBaseQty")));
		String damagedBaseUOM = YRCXmlUtils.getAttribute(ele,"DamagedBaseUOM");
		Element itemUOM4Quantity = (Element)YRCXPathUtils.evaluate(ele,"./ItemUOMList/ItemUOM[@UnitOfMeasure='"+ damagedBaseUOM +"']", XPathConstants.NODE);
		double damagedBaseUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM4Quantity, "Quantity");
		
		//Calculate receivable and damaged qty.
		receivedActualQty = (receivedQty * receivedUOMQty) + (receivedBaseQty * receivedBaseUOMQty);
		// Example: received 2 in a UOM with factor 12 plus 3 base units with factor 1 gives
		// 2*12+3*1 = 27; damaged 1 at factor 12 gives 12, so the total is 39.
		damagedActualQty = (damagedQty * damagedUOMQty) + (damagedBaseQty * damagedBaseUOMQty);
		
		//Calculate the total and compare with ordered in overage/shortage scenario.
		totalReceivedQty = receivedActualQty + damagedActualQty;
		
		// Unexpected lines have no ordered quantity, so their shortage and overage stay 0.
		// Example: ordered 4 at factor 12 is 48, and 48 > 39 gives a shortage of 9 and an overage
		// of 0. If ordered equals the total, the else branch runs and the overage is 0.
		if (!strElement.equalsIgnoreCase("UnexpectedShipmentLines"))
		{
			// The ordered quantity is scaled by its UOM's factor too, so it is compared in the
			// same unit as the received total.
			String orderedUOM = YRCXmlUtils.getAttribute(ele,"UnitOfMeasure");
			Element orderedUOMElement = (Element)YRCXPathUtils.evaluate(ele,"./ItemUOMList/ItemUOM[@UnitOfMeasure='"+ orderedUOM +"']", XPathConstants.NODE);
			orderedQty = YRCXmlUtils.getDoubleAttribute(ele, "Quantity") * YRCXmlUtils.getDoubleAttribute(orderedUOMElement, "Quantity");
			if (orderedQty > totalReceivedQty)
			{
				shortageQty = orderedQty - totalReceivedQty;
			} else {
				overageQty = totalReceivedQty - orderedQty;
			}
		}
		//Set converted values to the shipment line element.
		YRCXmlUtils.setAttribute(ele, "ReceiveableQty", receivedActualQty);
		// Written back onto the shipment line itself, where mergeElement and the later attribute
		// reads pick them up for the ReceiptLine.
		YRCXmlUtils.setAttribute(ele, "DamageableQty", damagedActualQty);
		YRCXmlUtils.setAttribute(ele, "ShortageQty", shortageQty);
		YRCXmlUtils.setAttribute(ele, "OverageQty", overageQty);
	}

	/**
	 * Prepare the Discrepancy Model Input.
	 */
	private void setDiscrepancyModelInput(Element orderElement, Element inDoc, String shipmentDtl) 
	{
		Element elemShipmentLine = orderElement;
		
		// Ordered lines reference their order through header and line keys; unexpected lines only
		// by OrderNo, preferring the one read from the shipment details in execute.
		if (!(shipmentDtl.equalsIgnoreCase("UnexpectedShipmentLines")))
		{
			YRCXmlUtils.setAttribute(inDoc, "OrderHeaderKey",
					YRCXmlUtils.getAttribute(elemShipmentLine, "OrderHeaderKey"));
			YRCXmlUtils.setAttribute(inDoc, "OrderLineKey",
					YRCXmlUtils.getAttribute(elemShipmentLine, "OrderLineKey"));
		} else {
			if (!(YRCPlatformUI.isVoid(OrderNo)))
			{
				YRCXmlUtils.setAttribute(inDoc, "OrderNo", OrderNo);
			} else {
				YRCXmlUtils.setAttribute(inDoc, "OrderNo",
						YRCXmlUtils.getAttribute(elemShipmentLine, "OrderNo"));
			}
		}
		// Uses the converted damaged total, so it is expressed in base units.
		YRCXmlUtils.setAttribute(inDoc, "DamagedQuantity",
				YRCXmlUtils.getAttribute(elemShipmentLine, "DamageableQty"));
	}
	
	/**
	 * Appends a ReceiptLine for an ordered line, merges the shipment line's data into it, then
	 * sets its key fields explicitly. UnitOfMeasure comes from the Item under the first ItemUOM,
	 * and QuantityToBeReceived is the unscaled ordered Quantity.
	 */
	private void setOrderReceiving(Element outElem, Element ele, String shipmentDtl) 
	{
		Element eleItemUOMList = YRCXmlUtils.getChildElement(ele, "ItemUOMList");
		// Only the first ItemUOM child is read here, unlike the conversion, which matches by
		// UnitOfMeasure.
		Element eleItemUOM = YRCXmlUtils.getChildElement(eleItemUOMList, "ItemUOM");
		Element eleUOM = YRCXmlUtils.getChildElement(eleItemUOM, "Item");
		
		Element eleOrder = YRCXmlUtils.createChild(outElem, "ReceiptLine");
		YRCXmlUtils.mergeElement(ele, eleOrder, false);
		
		YRCXmlUtils.setAttribute(eleOrder, "ItemID",
				YRCXmlUtils.getAttribute(ele, "ItemID"));
		YRCXmlUtils.setAttribute(eleOrder, "OrderLineKey",
				YRCXmlUtils.getAttribute(ele, "OrderLineKey"));
		YRCXmlUtils.setAttribute(eleOrder, "OrderNo",
				YRCXmlUtils.getAttribute(ele, "OrderNo"));
		YRCXmlUtils.setAttribute(eleOrder, "Quantity",
				YRCXmlUtils.getAttribute(ele, "ReceiveableQty"));
		YRCXmlUtils.setAttribute(eleOrder, "ShipmentLineKey",
				YRCXmlUtils.getAttribute(ele, "ShipmentLineKey"));
		YRCXmlUtils.setAttribute(eleOrder, "UnitOfMeasure",
				YRCXmlUtils.getAttribute(eleUOM, "UnitOfMeasure"));
		YRCXmlUtils.setAttribute(eleOrder, "QuantityToBeReceived",
				YRCXmlUtils.getAttribute(ele, "Quantity"));
		setDiscrepancyModelInput(ele, eleOrder, shipmentDtl);
	}
	
	/**
	 * Builds the ReceiptLine for an unexpected line: its unit is the line's BaseUOM, matching the
	 * base-unit ReceiveableQty, and no OrderLineKey or QuantityToBeReceived is set explicitly.
	 */
	private void setUnexpectedReceiving(Element outElem, Element ele, String shipmentDtl) 
	{
		Element eleOrder = YRCXmlUtils.createChild(outElem, "ReceiptLine");
		YRCXmlUtils.mergeElement(ele, eleOrder, false);
		
		YRCXmlUtils.setAttribute(eleOrder, "ItemID",
				YRCXmlUtils.getAttribute(ele, "ItemID"));
		if (!(YRCPlatformUI.isVoid(OrderNo)))
		{
			YRCXmlUtils.setAttribute(eleOrder, "OrderNo", OrderNo);
		} else {
			YRCXmlUtils.setAttribute(eleOrder, "OrderNo",
					YRCXmlUtils.getAttribute(ele, "OrderNo"));
		}
		YRCXmlUtils.setAttribute(eleOrder, "Quantity",
				YRCXmlUtils.getAttribute(ele, "ReceiveableQty"));
		YRCXmlUtils.setAttribute(eleOrder, "UnitOfMeasure",
				YRCXmlUtils.getAttribute(ele, "BaseUOM"));
		setDiscrepancyModelInput(ele, eleOrder, shipmentDtl);
	}
	
	/**
	 * Empty because the API result is handled directly after callApi in doAPICompletionAction.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		
	}

	public void handleCompletion() {
		
	}
}
