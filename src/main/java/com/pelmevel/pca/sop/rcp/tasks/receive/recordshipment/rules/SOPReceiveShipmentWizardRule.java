/*
 * Builds and sends a RecordReceiptForShipment call for a shipment, then turns its outcome into a
 * wizard transition and a status value. execute reads the order number from the
 * "ShipmentDetailsForNonTagControlledItems" model. It builds a Receipt document from that model's
 * chained, stock and unexpected shipment lines, calls the API, and writes the status onto
 * "ShipmentDetails". Each line first goes through quantityUOMConversionforItem, which writes
 * converted quantities back onto the source line; the ReceiptLine builders then read those
 * attributes, so that order must hold. OrderNo and transitionValue are static and shared by all
 * instances.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderReceiptBehavior;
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

public class SOPReceiveShipmentWizardRule extends YRCWizardRule2 implements IYRCApiCallbackhandler {

	private static String Wizard_ID = "com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizards.SOPRecordShipmentReceiptWizard";
	/**
	 * Static order number read in start; unexpected lines use it in place of their own OrderNo
	 * when it is not void.
	 */
	private static String OrderNo = null;
	/**
	 * Static, so each value stays until doAPICompletionAction next sets it.
	 */
	private static String transitionValue = "Failure";

	private HashMap namespaceModelMap = null;

	/*
	 * RecordReceiptForShipment call
	 */
	@Override
	public String execute() {
		namespaceModelMap = getRuleContext().getNamespaceModelMap();
		// start must run before the API input is built, because setUnexpectedReceiving and
		// setDiscrepancyModelInput read OrderNo; setStatusMessage must run after the call, because
		// it reads the transitionValue that doAPICompletionAction sets.
		start();
		callRecordReceiptForShipment();
		setStatusMessage();
		return transitionValue;
	}

	/**
	 * Calls RecordReceiptForShipment api
	 * 
	 */
	private void callRecordReceiptForShipment() {

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("RecordReceiptForShipment");
		ctx.setFormId(Wizard_ID);
		ctx.setInputXml(receiveOrder_Input());
		callApi(ctx);
		// Reads the invoke status that the same context carries after callApi, so the transition
		// reflects this call.
		doAPICompletionAction(ctx);
	}

	/**
	 * gets the shipmentdetail model from namespace and sets the order number
	 * flag
	 * 
	 */
	private void start() {
		Element tblModelElement = (Element) namespaceModelMap.get("ShipmentDetailsForNonTagControlledItems");
		OrderNo = YRCXmlUtils.getAttribute(tblModelElement, "OrderNo");
	}

	/**
	 * sets all parameters for the api input Receipt and calls a method
	 * formReceiveOrderInput() which has the main code
	 * 
	 */
	private Document receiveOrder_Input() {

		// formReceiveOrderInput fills the Shipment and ReceiptLines children of this skeleton;
		// Instructions keeps a single empty Instruction.
		Document inputDoc = YRCXmlUtils.createFromString("<Receipt><Shipment/><Instructions><Instruction/></Instructions><ReceiptLines></ReceiptLines></Receipt>");

		// The root is published as "ReceiveOrderInput" because formReceiveOrderInput reads it back
		// from the map instead of taking a parameter; the document then returns with those
		// changes.
		namespaceModelMap.put("ReceiveOrderInput", inputDoc.getDocumentElement());

		formReceiveOrderInput();

		
		return inputDoc;
	}

	/**
	 * handle the call completetion, in case of failure resets transition
	 * 
	 * @param ctx
	 */
	private void doAPICompletionAction(YRCApiContext ctx) {
		// A negative invoke status counts as failure; only this branch also sets the shared
		// SOPRecordOrderReceiptBehavior.ruleReturnString.
		if (ctx.getInvokeAPIStatus() < 0)// Invoke API failed
		{
			if (ctx.getApiName().equals("RecordReceiptForShipment")) {
				SOPRecordOrderReceiptBehavior.ruleReturnString = "Failure";
				transitionValue = "Failure";
			}
		} else {
			if (ctx.getApiName().equals("RecordReceiptForShipment")) {
				// Return value for transition from the rule.
				transitionValue = "Success";
			}
		}
	}

	// to set the namespace message
	private void setStatusMessage() {

		// Writes one of two fixed StatusMessage values onto the "ShipmentDetails" model, not onto
		// the filtered copy, and puts the same element back under its key.
		Element elemShipmentDetails = (Element) namespaceModelMap.get("ShipmentDetails");
		if ("Success".equals(transitionValue)) {
			elemShipmentDetails.setAttribute("StatusMessage", "SOP_Receipt_recorded_successfully");
		} else {
			elemShipmentDetails.setAttribute("StatusMessage", "SOP_Receipt_not_recorded");
		}
		namespaceModelMap.put("ShipmentDetails", elemShipmentDetails);
	}

	/**
	 * Sets the contents of the receiptline , mainly executes
	 * quantityUOMConversionforItem(Element ele, String strElement) method
	 * 
	 */
	private void formReceiveOrderInput() {
		Element shipmentDetailsElem = (Element) namespaceModelMap.get("ShipmentDetailsForNonTagControlledItems");
		Element receiptElem = (Element) namespaceModelMap.get("ReceiveOrderInput");

		YRCXmlUtils.setAttribute(receiptElem, "DocumentType",
				YRCXmlUtils.getAttribute(shipmentDetailsElem, "DocumentType"));

		YRCXmlUtils.setAttribute(receiptElem, "ReceivingNode",
				YRCXmlUtils.getAttribute(shipmentDetailsElem, "ReceivingNode"));

		YRCXmlUtils.setAttribute(receiptElem, "ShipmentKey",
				YRCXmlUtils.getAttribute(shipmentDetailsElem, "ShipmentKey"));

		YRCXmlUtils.setAttribute(receiptElem, "ReceivingDock",
				SOPApplicationContext.getInstance().getReceivingDockLoc());

		Element shipmentElem = YRCXmlUtils.getChildElement(receiptElem, "Shipment");
		YRCXmlUtils.setAttribute(shipmentElem, "EnterpriseCode",
				YRCXmlUtils.getAttribute(shipmentDetailsElem, "EnterpriseCode"));

		// Adding Receiptlines to ReceipeOrderInput
		Element receiptLinesElem = YRCXmlUtils.getChildElement(receiptElem, "ReceiptLines");

		// Chained and stock lines are handled the same way; unexpected lines are only taken when
		// they have a non-void ItemID, and go through setUnexpectedReceiving.
		Element eleChainedChild = YRCXmlUtils.getChildElement(shipmentDetailsElem, "ChainedOrderShipmentLines");
		Iterator iterChainedCheck = YRCXmlUtils.getChildren(eleChainedChild);

		while (iterChainedCheck.hasNext()) {
			Element elemChainedShipmentLine = (Element) iterChainedCheck.next();

			quantityUOMConversionforItem(elemChainedShipmentLine, "ChainedOrderShipmentLines");

			// Adding individual ReceipeOrderInputLine to ReceipeLines
			setOrderReceiving(receiptLinesElem, elemChainedShipmentLine, "ChainedOrderShipmentLines");
		}

		Element eleStockChild = YRCXmlUtils.getChildElement(shipmentDetailsElem, "StockOrderShipmentLines");
		Iterator iterStockCheck = YRCXmlUtils.getChildren(eleStockChild);

		while (iterStockCheck.hasNext()) {
			Element elemStockShipmentLine = (Element) iterStockCheck.next();

			quantityUOMConversionforItem(elemStockShipmentLine, "StockOrderShipmentLines");

			// Adding individual ReceipeOrderInputLine to ReceipeLines
			setOrderReceiving(receiptLinesElem, elemStockShipmentLine, "StockOrderShipmentLines");
		}

		Element eleUnexpectedChild = YRCXmlUtils.getChildElement(shipmentDetailsElem, "UnexpectedShipmentLines");
		Iterator iterUnexpectedCheck = YRCXmlUtils.getChildren(eleUnexpectedChild);

		while (iterUnexpectedCheck.hasNext()) {
			Element elemUnexpectedShipmentLine = (Element) iterUnexpectedCheck.next();
			if (!(YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemUnexpectedShipmentLine, "ItemID")))) {
				quantityUOMConversionforItem(elemUnexpectedShipmentLine, "UnexpectedShipmentLines");

				// Adding individual ReceipeOrderInputLine to ReceipeLines
				setUnexpectedReceiving(receiptLinesElem, elemUnexpectedShipmentLine, "UnexpectedShipmentLines");
			}
		}
	}

	/**
	 * Adds one ReceiptLine under outElem, merges the shipment line into it, then sets explicit
	 * attributes. Quantity comes from ReceiveableQty and QuantityToBeReceived from Quantity;
	 * quantityUOMConversionforItem writes both, so it must run first.
	 */
	private void setOrderReceiving(Element outElem, Element ele, String shipmentDtl) {
		Element eleItemUOMList = YRCXmlUtils.getChildElement(ele, "ItemUOMList");
		Element eleItemUOM = YRCXmlUtils.getChildElement(eleItemUOMList, "ItemUOM");
		// Despite its name this is the Item element under ItemUOMList/ItemUOM, and the line's
		// UnitOfMeasure is read from it.
		Element eleUOM = YRCXmlUtils.getChildElement(eleItemUOM, "Item");
		Element eleOrder = YRCXmlUtils.createChild(outElem, "ReceiptLine");
		YRCXmlUtils.mergeElement(ele, eleOrder, false);
		YRCXmlUtils.setAttribute(eleOrder, "ItemID", YRCXmlUtils.getAttribute(ele, "ItemID"));
		YRCXmlUtils.setAttribute(eleOrder, "OrderLineKey", YRCXmlUtils.getAttribute(ele, "OrderLineKey"));
		YRCXmlUtils.setAttribute(eleOrder, "OrderNo", YRCXmlUtils.getAttribute(ele, "OrderNo"));
		YRCXmlUtils.setAttribute(eleOrder, "Quantity", YRCXmlUtils.getAttribute(ele, "ReceiveableQty"));
		YRCXmlUtils.setAttribute(eleOrder, "ShipmentLineKey", YRCXmlUtils.getAttribute(ele, "ShipmentLineKey"));
		YRCXmlUtils.setAttribute(eleOrder, "UnitOfMeasure", YRCXmlUtils.getAttribute(eleUOM, "UnitOfMeasure"));
		YRCXmlUtils.setAttribute(eleOrder, "QuantityToBeReceived", YRCXmlUtils.getAttribute(ele, "Quantity"));

		setDiscrepancyModelInput(ele, eleOrder, shipmentDtl);
	}

	/**
	 * Converts received and damaged amounts, each entered in two units, into one amount: every
	 * quantity is multiplied by the Quantity of the ItemUOM entry whose UnitOfMeasure matches its
	 * unit. Example: ReceivedQty 2 in a unit whose ItemUOM Quantity is 12, plus ReceivedBaseQty 3
	 * in a unit with Quantity 1, gives receivedActualQty 27.
	 */
	private void quantityUOMConversionforItem(Element ele, String strElement) {

		double receivedActualQty = 0;
		double damagedActualQty = 0;
		double totalReceivedQty = 0;
		double shortageQty = 0;
		double overageQty = 0;
		double orderedQty = 0;

		double receivedQty = Double.parseDouble(
				YRCFormatUtils.getDeformattedValue("Quantity", YRCXmlUtils.getAttribute(ele, "ReceivedQty")));

		String receivedUOM = YRCXmlUtils.getAttribute(ele, "ReceivedUOM");
		Element itemUOM1Quantity = (Element) YRCXPathUtils.evaluate(ele,
				"./ItemUOMList/ItemUOM[@UnitOfMeasure='" + receivedUOM + "']", XPathConstants.NODE);
		double receivedUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM1Quantity, "Quantity");

		double receivedBaseQty = Double.parseDouble(
				YRCFormatUtils.getDeformattedValue("Quantity", YRCXmlUtils.getAttribute(ele, "ReceivedBaseQty")));

		String receivedBaseUOM = YRCXmlUtils.getAttribute(ele, "ReceivedBaseUOM");
		Element itemUOM2Quantity = (Element) YRCXPathUtils.evaluate(ele,
				"./ItemUOMList/ItemUOM[@UnitOfMeasure='" + receivedBaseUOM + "']", XPathConstants.NODE);
		double receivedBaseUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM2Quantity, "Quantity");

		double damagedQty = Double.parseDouble(
				YRCFormatUtils.getDeformattedValue("Quantity", YRCXmlUtils.getAttribute(ele, "DamagedQty")));

		String damagedUOM = YRCXmlUtils.getAttribute(ele, "DamagedUOM");
		Element itemUOM3Quantity = (Element) YRCXPathUtils.evaluate(ele,
				"./ItemUOMList/ItemUOM[@UnitOfMeasure='" + damagedUOM + "']", XPathConstants.NODE);
		double damagedUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM3Quantity, "Quantity");

		double damagedBaseQty = Double.parseDouble(
				YRCFormatUtils.getDeformattedValue("Quantity", YRCXmlUtils.getAttribute(ele, "DamagedBaseQty")));

		String damagedBaseUOM = YRCXmlUtils.getAttribute(ele, "DamagedBaseUOM");
		Element itemUOM4Quantity = (Element) YRCXPathUtils.evaluate(ele,
				"./ItemUOMList/ItemUOM[@UnitOfMeasure='" + damagedBaseUOM + "']", XPathConstants.NODE);
		double damagedBaseUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM4Quantity, "Quantity");

		receivedActualQty = (receivedQty * receivedUOMQty) + (receivedBaseQty * receivedBaseUOMQty);
		damagedActualQty = (damagedQty * damagedUOMQty) + (damagedBaseQty * damagedBaseUOMQty);

		totalReceivedQty = receivedActualQty + damagedActualQty;

		// Unexpected lines have no ordered amount, so orderedQty, shortage and overage stay 0 for
		// them. Example: Quantity 2 in a unit of 12 gives orderedQty 24; a total of 27 yields
		// OverageQty 3, and a total of 20 yields ShortageQty 4. An equal total takes the else
		// branch and gives overage 0.
		if (!strElement.equalsIgnoreCase("UnexpectedShipmentLines")) {
			String orderedUOM = YRCXmlUtils.getAttribute(ele, "UnitOfMeasure");
			Element orderedUOMQuantity = (Element) YRCXPathUtils.evaluate(ele,
					"./ItemUOMList/ItemUOM[@UnitOfMeasure='" + orderedUOM + "']", XPathConstants.NODE);
			double orderedUOMQty = YRCXmlUtils.getDoubleAttribute(orderedUOMQuantity, "Quantity");

			double orderedQtyInExpUOM = YRCXmlUtils.getDoubleAttribute(ele, "Quantity");

			orderedQty = orderedUOMQty * orderedQtyInExpUOM;

			if (orderedQty > totalReceivedQty) {
				shortageQty = orderedQty - totalReceivedQty;
			} else {
				overageQty = totalReceivedQty - orderedQty;
			}
		}

		// Overwrites Quantity on the source line with the converted ordered amount, which
		// setOrderReceiving then copies into QuantityToBeReceived; for unexpected lines it becomes
		// 0.
		YRCXmlUtils.setAttribute(ele, "ReceiveableQty", receivedActualQty);
		YRCXmlUtils.setAttribute(ele, "Quantity", orderedQty);
		YRCXmlUtils.setAttribute(ele, "DamageableQty", damagedActualQty);
		YRCXmlUtils.setAttribute(ele, "ShortageQty", shortageQty);
		YRCXmlUtils.setAttribute(ele, "OverageQty", overageQty);
	}

	/**
	 * Unexpected lines take OrderNo from the shipment's order number when it is not void, and
	 * UnitOfMeasure from the line's BaseUOM; they get no OrderLineKey or ShipmentLineKey.
	 */
	private void setUnexpectedReceiving(Element outElem, Element ele, String shipmentDtl) {

		Element eleOrder = YRCXmlUtils.createChild(outElem, "ReceiptLine");
		YRCXmlUtils.mergeElement(ele, eleOrder, false);
		YRCXmlUtils.setAttribute(eleOrder, "ItemID", YRCXmlUtils.getAttribute(ele, "ItemID"));
		if (!(YRCPlatformUI.isVoid(OrderNo))) {
			YRCXmlUtils.setAttribute(eleOrder, "OrderNo", OrderNo);
		} else {
			YRCXmlUtils.setAttribute(eleOrder, "OrderNo", YRCXmlUtils.getAttribute(ele, "OrderNo"));
		}

		YRCXmlUtils.setAttribute(eleOrder, "Quantity", YRCXmlUtils.getAttribute(ele, "ReceiveableQty"));
		YRCXmlUtils.setAttribute(eleOrder, "UnitOfMeasure", YRCXmlUtils.getAttribute(ele, "BaseUOM"));
		setDiscrepancyModelInput(ele, eleOrder, shipmentDtl);
	}

	/**
	 * Order lines get OrderHeaderKey and OrderLineKey and unexpected lines only an OrderNo; every
	 * line gets DamagedQuantity from the DamageableQty that quantityUOMConversionforItem wrote.
	 */
	private void setDiscrepancyModelInput(Element orderElement, Element inDoc, String shipmentDtl) {
		Element elemShipmentLine = orderElement;
		if (!shipmentDtl.equalsIgnoreCase("UnexpectedShipmentLines")) {
			YRCXmlUtils.setAttribute(inDoc, "OrderHeaderKey", YRCXmlUtils.getAttribute(elemShipmentLine, "OrderHeaderKey"));
			YRCXmlUtils.setAttribute(inDoc, "OrderLineKey", YRCXmlUtils.getAttribute(elemShipmentLine, "OrderLineKey"));
		} else {
			if (!(YRCPlatformUI.isVoid(OrderNo))) {
				YRCXmlUtils.setAttribute(inDoc, "OrderNo", OrderNo);
			} else {
				YRCXmlUtils.setAttribute(inDoc, "OrderNo", YRCXmlUtils.getAttribute(elemShipmentLine, "OrderNo"));
			}
		}

		YRCXmlUtils.setAttribute(inDoc, "DamagedQuantity", YRCXmlUtils.getAttribute(elemShipmentLine, "DamageableQty"));
	}

	/**
	 * Left empty; the call result is handled in doAPICompletionAction right after callApi.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

	}

	@Override
	public void handleCompletion() {

	}

}
