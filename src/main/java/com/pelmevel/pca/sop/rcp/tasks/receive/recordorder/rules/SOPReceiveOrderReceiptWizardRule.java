/*
 * Records a receipt for an order without a shipment by building a Receipt document from the
 * wizard's order model and calling the RecordReceiptForShipment API. execute reads the order from
 * the rule context's namespace model map, caches its OrderNo, and resets the shared
 * SOPRecordOrderReceiptBehavior.ruleReturnString to failure. receiveOrder_Input and
 * formReceiveOrderInput build the input; for each chained line and then each stock line they first
 * convert the entered quantities by unit factors and then add a ReceiptLine. After the call, the
 * API status sets ruleReturnString to success or failure, and execute returns it after writing a
 * matching StatusMessage key onto the order element.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderReceiptBehavior;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

//Rule that records the order receipt through the RecordReceiptForShipment API

public class SOPReceiveOrderReceiptWizardRule extends YRCWizardRule2 implements
		IYRCApiCallbackhandler {

	private Element eleOrderDetails = null;
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards.SOPRecordOrderReceiptWizard";

	private HashMap namespaceModelMap = new HashMap();

	/**
	 * Set in execute before the input is built, because setOrderReceiving copies it onto each
	 * ReceiptLine.
	 */
	private String OrderNo = null;

	public String execute(){
		namespaceModelMap = getRuleContext().getNamespaceModelMap();
		eleOrderDetails = (Element) namespaceModelMap.get("OrderDetailsForOrderWithoutShipment");
		// Reset first, so the rule reports failure unless the completion step overwrites it.
		SOPRecordOrderReceiptBehavior.ruleReturnString = "failure";

		OrderNo = YRCXmlUtils.getAttribute(eleOrderDetails, "OrderNo");
		
		callRecordReceiptForShipment();
		
		String str = SOPRecordOrderReceiptBehavior.ruleReturnString;
		
		if(str.equals("success")){
			eleOrderDetails.setAttribute("StatusMessage", "RCV_RO_Receipt_recorded_successfully");
		}else if(str.equals("failure")) {
			eleOrderDetails.setAttribute("StatusMessage", "RCV_RO_Receipt_recorded_unsuccessfully");
		}
		return str;
	}
	
	private void callRecordReceiptForShipment() {

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("RecordReceiptForShipment");
		ctx.setFormId(formId);
		ctx.setInputXml(receiveOrder_Input());
		callApi(ctx);
		// The status is read from the context right after callApi returns, so ruleReturnString
		// holds the outcome before execute reads it.
		doAPICompletionAction(ctx);

	}

	private void doAPICompletionAction(YRCApiContext ctx) {
		
		// A negative invoke status counts as failure; zero or a positive status counts as success.
		if (ctx.getInvokeAPIStatus() < 0) {
			if (ctx.getApiName().equals("RecordReceiptForShipment")) {
				SOPRecordOrderReceiptBehavior.ruleReturnString = "failure";
			}
		} else if (ctx.getApiName().equals("RecordReceiptForShipment")) {
			SOPRecordOrderReceiptBehavior.ruleReturnString = "success";
		}

	}

	
	private Document receiveOrder_Input() {

		Document inputDoc = YRCXmlUtils
				.createFromString("<Receipt><Shipment/><Instructions><Instruction/></Instructions><ReceiptLines></ReceiptLines></Receipt>");
		// Put into the model map before formReceiveOrderInput runs, because that method looks up
		// the Receipt root by this key instead of taking it as a parameter.
		namespaceModelMap.put("ReceiveOrderInput", inputDoc
				.getDocumentElement());
		formReceiveOrderInput();
		return inputDoc;
	}
		
		private void formReceiveOrderInput() {
			
			Element orderDetailsElem = (Element) namespaceModelMap
					.get("OrderDetailsForOrderWithoutShipment");
			
			Element eleShipmentBol = (Element) namespaceModelMap
			.get("ShipmentBol");
			
			Element receiptElem = (Element) namespaceModelMap
					.get("ReceiveOrderInput");
			
			YRCXmlUtils.setAttribute(receiptElem, "DocumentType", YRCXmlUtils.getAttribute(orderDetailsElem, "DocumentType"));
			YRCXmlUtils.setAttribute(receiptElem, "ReceivingNode", SOPApplicationContext.getInstance().getStoreNo());
			// ShipmentKey is set to an empty string; the shipment data goes into the Shipment
			// child filled below.
			YRCXmlUtils.setAttribute(receiptElem, "ShipmentKey", "");
			YRCXmlUtils.setAttribute(receiptElem, "ReceivingDock", SOPApplicationContext.getInstance().getReceivingDockLoc());
			
			// Copies the order's OrderBaseReceipt child into the receipt element.
			YRCXmlUtils.importElement(receiptElem, YRCXmlUtils.getChildElement(orderDetailsElem, "OrderBaseReceipt"));
			
			Element shipmentElem = YRCXmlUtils.getChildElement(receiptElem, "Shipment"); 
			YRCXmlUtils.setAttribute(shipmentElem, "EnterpriseCode", YRCXmlUtils.getAttribute(orderDetailsElem, "EnterpriseCode"));
			YRCXmlUtils.setAttribute(shipmentElem, "SellerOrganizationCode", YRCXmlUtils.getAttribute(orderDetailsElem, "SellerOrganizationCode"));
			YRCXmlUtils.setAttribute(shipmentElem, "OrderNo", YRCXmlUtils.getAttribute(orderDetailsElem, "OrderNo"));
			// The expected delivery date is the current date and time from
			// YRCDateTimeUtils.newDate().
			YRCXmlUtils.setAttribute(shipmentElem, "ExpectedDeliveryDate", YRCDateTimeUtils.getString(YRCDateTimeUtils.newDate(), false));

			// BolNo comes from the separate ShipmentBol model, not from the order.
			YRCXmlUtils.setAttribute(shipmentElem, "BolNo", YRCXmlUtils.getAttribute(eleShipmentBol, "BolNo"));
			
			Element receiptLinesElem = YRCXmlUtils.getChildElement(receiptElem, "ReceiptLines");
			Element eleChainedChild = YRCXmlUtils.getChildElement(orderDetailsElem,"ChainedOrderLines");
			
			Iterator iterChainedCheck = YRCXmlUtils.getChildren(eleChainedChild);
			
			while(iterChainedCheck.hasNext()){
				Element elemChainedLine= (Element)iterChainedCheck.next();
				// The conversion must run first, because setOrderReceiving reads the
				// ReceiveableQty and DamageableQty attributes that the conversion writes onto the
				// line.
				quantityUOMConversionforItem(elemChainedLine);
				setOrderReceiving(receiptLinesElem, elemChainedLine);
			}
			
			Element eleStockChild = YRCXmlUtils.getChildElement(orderDetailsElem,"StockOrderLines");
			
			Iterator iterStockCheck = YRCXmlUtils.getChildren(eleStockChild);
			
			// Stock lines go through the same two steps, so their receipt lines follow all the
			// chained ones.
			while(iterStockCheck.hasNext()){
				Element elemStockLine= (Element)iterStockCheck.next();
				quantityUOMConversionforItem(elemStockLine);
				setOrderReceiving(receiptLinesElem, elemStockLine);
			}			
	}
	
	//Adds a receipt line for the given order line
	private void setOrderReceiving(Element outElem, Element ele) {
		
		Element eleItem = YRCXmlUtils.getChildElement(ele, "Item");
		Element eleItemUOMList = YRCXmlUtils.getChildElement(ele, "ItemUOMList");
		Element eleItemUOM = YRCXmlUtils.getChildElement(eleItemUOMList, "ItemUOM");
		Element eleUOM = YRCXmlUtils.getChildElement(eleItemUOM, "Item");
		
		// Creates the ReceiptLine under ReceiptLines and merges the order line into it before the
		// individual fields below are set.
		Element eleOrder = YRCXmlUtils.createChild(outElem, "ReceiptLine"); 
		YRCXmlUtils.mergeElement(ele, eleOrder,
				false);
		YRCXmlUtils.setAttribute(eleOrder, "ItemID", YRCXmlUtils
				.getAttribute(eleItem, "ItemID"));	
		
		YRCXmlUtils.setAttribute(eleOrder, "OrderLineKey", YRCXmlUtils
				.getAttribute(ele, "OrderLineKey"));
		
		YRCXmlUtils.setAttribute(eleOrder, "OrderNo", OrderNo);
		// Quantity is the converted received amount, not the entered ReceivedQty; for example, 2
		// of a unit with Quantity 12 plus 3 base units gives 27.
		YRCXmlUtils.setAttribute(eleOrder, "Quantity", YRCXmlUtils.getAttribute(ele, "ReceiveableQty"));
		// The unit comes from the Item element inside the ItemUOM child of ItemUOMList.
		YRCXmlUtils.setAttribute(eleOrder, "UnitOfMeasure", YRCXmlUtils
				.getAttribute(eleUOM, "UnitOfMeasure"));	
		
		Element eleOrderStatus = YRCXmlUtils.getChildElement(ele, "OrderStatus");
		YRCXmlUtils.setAttribute(eleOrder, "QuantityToBeReceived",
				YRCXmlUtils.getAttribute(eleOrderStatus, "StatusQty"));
		
		//Set input for the discrepancy model
		setDiscrepancyModelInput(ele, eleOrder);
		
	}

	//Converts received and damaged quantities to actual quantities and sets shortage/overage
	private void quantityUOMConversionforItem(Element ele){
		
		// Each amount is entered as a pair: a count in some unit plus a count in a base unit, each
		// multiplied by the Quantity of the ItemUOM whose UnitOfMeasure matches.
		double receivedActualQty = 0;		
		double damagedActualQty = 0;						
		double totalReceivedQty = 0;				
		double shortageQty=0;
		double overageQty=0;				
		double orderedQty=0;
		
		double receivedQty = Double.parseDouble(YRCFormatUtils.getDeformattedValue("Quantity",
				YRCXmlUtils.getAttribute(ele, "ReceivedQty")));
		String receivedUOM = YRCXmlUtils.getAttribute(ele, "ReceivedUOM");

		// The unit name is placed directly into the XPath predicate to select that unit's ItemUOM
		// entry.
		Element itemUOM1Quantity =(Element) YRCXPathUtils.evaluate(ele,
				"./ItemUOMList/ItemUOM[@UnitOfMeasure='" + receivedUOM + "']",
				XPathConstants.NODE);

		double receivedUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM1Quantity, "Quantity");

		double receivedBaseQty = Double.parseDouble(YRCFormatUtils.getDeformattedValue("Quantity",
				YRCXmlUtils.getAttribute(ele, "ReceivedBaseQty")));		
		
		String receivedBaseUOM = YRCXmlUtils.getAttribute(ele, "ReceivedBaseUOM");

		Element itemUOM2Quantity =(Element) YRCXPathUtils.evaluate(ele,
				"./ItemUOMList/ItemUOM[@UnitOfMeasure='" + receivedBaseUOM + "']",
				XPathConstants.NODE);

		double receivedBaseUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM2Quantity, "Quantity");
		
		double damagedQty = Double.parseDouble(YRCFormatUtils.getDeformattedValue("Quantity",
				YRCXmlUtils.getAttribute(ele, "DamagedQty")));

		String damagedUOM = YRCXmlUtils.getAttribute(ele, "DamagedUOM");

		Element itemUOM3Quantity =(Element) YRCXPathUtils.evaluate(ele,
				"./ItemUOMList/ItemUOM[@UnitOfMeasure='" + damagedUOM + "']",
				XPathConstants.NODE);

		double damagedUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM3Quantity, "Quantity");

		double damagedBaseQty = Double.parseDouble(YRCFormatUtils.getDeformattedValue("Quantity",
				YRCXmlUtils.getAttribute(ele, "DamagedBaseQty")));
		
		String damagedBaseUOM = YRCXmlUtils.getAttribute(ele, "DamagedBaseUOM");

		Element itemUOM4Quantity =(Element) YRCXPathUtils.evaluate(ele,
				"./ItemUOMList/ItemUOM[@UnitOfMeasure='" + damagedBaseUOM + "']",
				XPathConstants.NODE);

		double damagedBaseUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM4Quantity, "Quantity");
		
		// Example: ReceivedQty 2 in a unit with Quantity 12 plus ReceivedBaseQty 3 in a unit with
		// Quantity 1 gives 2*12+3*1 = 27.
		receivedActualQty = (receivedQty*receivedUOMQty)+(receivedBaseQty*receivedBaseUOMQty); 
		
		// Continuing the example, a DamagedQty of 1 in the 12 unit and 0 base units gives 12, so
		// the total is 39.
		damagedActualQty = (damagedQty*damagedUOMQty)+(damagedBaseQty*damagedBaseUOMQty);				
		
		totalReceivedQty = receivedActualQty+ damagedActualQty;						
		
		orderedQty = YRCXmlUtils.getDoubleAttribute(ele, "OrderedQty");
		
		// Only one of shortage and overage can be non-zero: with OrderedQty 36 and a total of 39,
		// overage is 3 and shortage stays 0, and equal values leave both at 0.
		if(orderedQty>totalReceivedQty){
			shortageQty = orderedQty-totalReceivedQty;
		}else{
			overageQty = totalReceivedQty-orderedQty;
		}

		// The results are written back onto the order line, where setOrderReceiving and
		// setDiscrepancyModelInput pick them up.
		YRCXmlUtils.setAttribute(ele, "ReceiveableQty", receivedActualQty);
		YRCXmlUtils.setAttribute(ele, "DamageableQty", damagedActualQty);
		YRCXmlUtils.setAttribute(ele, "ShortageQty", shortageQty);
		YRCXmlUtils.setAttribute(ele, "OverageQty", overageQty);
		
	}
	
	/**
	 * Copies the order header key, the line key and the converted damaged amount onto the receipt
	 * line; the damaged amount goes under DamagedQuantity.
	 */
	private void setDiscrepancyModelInput(Element orderElement, Element inDoc) {
		
		YRCXmlUtils.setAttribute(inDoc, "OrderHeaderKey", YRCXmlUtils.getAttribute(orderElement, "OrderHeaderKey"));
		YRCXmlUtils.setAttribute(inDoc, "OrderLineKey", YRCXmlUtils.getAttribute(orderElement, "OrderLineKey"));
		YRCXmlUtils.setAttribute(inDoc, "DamagedQuantity", YRCXmlUtils.getAttribute(orderElement, "DamageableQty"));

	}
	
	
	/**
	 * Empty because doAPICompletionAction handles the API result right after callApi.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		
		
	}

	@Override
	public void handleCompletion() {
		
		
	}


}
