/*
 * Drives one wizard page that records the receipt of an order for which no shipment exists yet.
 * initPage splits the order model's lines into chained lines (those with a
 * ChainedFromOrderHeaderKey) and stock lines. It then asks the server for per-line status and
 * merges the result into those lines for later prefilling. Recording is a chain of asynchronous
 * calls resolved in handleApiCompletion. Confirming a shipment stores CreatedShipmentInfo and
 * triggers building the receipt and discrepancy inputs; a successful receipt call triggers
 * close-receipt, whose success advances the wizard. Every step reads and writes the shared model
 * OrderDetailsForOrderWithoutShipment, so quantity conversion must run before discrepancies are
 * built.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards.SOPRecordOrderReceiptWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPGetSmallestUOM;
import com.pelmevel.pca.sop.rcp.ui.wizards.inventory.receiving.util.SOPReceivingUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPRecordOrderWithoutShipmentBehavior extends YRCWizardPageBehavior {
	/**
	 * Form id attached to every API context this page sends; the constructor always sets it to the
	 * receipt wizard's id, so all calls of this page go out under that form.
	 */
	private String formId;
	/**
	 * Static, so it is shared by every instance of this page. It holds the outputs of the last
	 * ReceiveOrder or StartReceipt call, and the close-receipt steps read its first document, so
	 * one of those calls must have completed before they run.
	 */
	private static Document[] outReceiveOrderXml = null;
	/**
	 * Read once when the class loads. Index 0 supplies the reason code for DAMAGE, index 1 for
	 * OVER and index 2 for SHORT discrepancies, so the list needs at least three entries.
	 */
	private static String[] receivingCommonCode = SOPApplicationContext.getInstance().getReceivingCommonCodeList();
	
	/**
	 * Cached by initPage and copied onto each receipt line built by setOrderReceiving; it is null
	 * until initPage has run.
	 */
	private String OrderNo = null;       ;
	/**
	 * The page composite, used to hide empty sections, supply the ship node and report the
	 * receipt-complete checkbox; the constructor casts the given Composite to this type, so any
	 * other Composite throws ClassCastException.
	 */
	SOPRecordOrderWithoutShipment parent=null;
	
	public SOPRecordOrderWithoutShipmentBehavior(Composite parent, String formId) {
		super(parent);
		this.formId = "com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards.SOPRecordOrderReceiptWizard";
		this.parent = (SOPRecordOrderWithoutShipment)parent;
	}

	/**
	 * Prepares the model when the page initialises: fills empty UOMs, adds each order line to
	 * exactly one of the ChainedOrderLines or StockOrderLines groups, stores the model and
	 * requests line status. For example, with three lines of which one carries a
	 * ChainedFromOrderHeaderKey, the chained group gets one line, the stock group two, and neither
	 * composite is hidden.
	 */
	@Override
	public void initPage() {	

		Element tblModelElement = modifyModelForSingleUOM(getModel("OrderDetailsForOrderWithoutShipment"));
		OrderNo = YRCXmlUtils.getAttribute(tblModelElement,"OrderNo");
		Element ele1 = YRCXmlUtils.getChildElement(tblModelElement,"OrderLines");
		Element eleChainedChild = YRCXmlUtils.createChild(tblModelElement,"ChainedOrderLines");
		Element eleStockChild = YRCXmlUtils.createChild(tblModelElement,"StockOrderLines");
		// Split the order lines into chained and stock lines
		Iterator iterCheck = YRCXmlUtils.getChildren(ele1);
		while(iterCheck.hasNext()) {
			Element elemOrderLine = (Element)iterCheck.next();
			String chainedOrderKey = YRCXmlUtils.getAttribute(elemOrderLine, "ChainedFromOrderHeaderKey");
			if(!YRCPlatformUI.isVoid(chainedOrderKey)) {
				YRCXmlUtils.importElement(eleChainedChild,elemOrderLine);				
			}
			else {
				YRCXmlUtils.importElement(eleStockChild,elemOrderLine);
			}
		}
		// Stored before the status request, because getInputForGetOrderLineStatusList reads
		// OrderNo, OrderHeaderKey and DocumentType back from this model.
		setModel("OrderDetailsForOrderWithoutShipment",tblModelElement);
		NodeList nlChainedOrder = (NodeList) YRCXPathUtils.evaluate(tblModelElement, "./ChainedOrderLines/OrderLine", XPathConstants.NODESET);
		NodeList nlStockOrder = (NodeList) YRCXPathUtils.evaluate(tblModelElement, "./StockOrderLines/OrderLine", XPathConstants.NODESET);
		callGetOrderLinesStatusListAPI();
		// An empty group hides its composite, so the page shows only sections that have lines.
		if(0==nlChainedOrder.getLength()){
			parent.setCompositeChainedOrderHide();
		}
		if(0==nlStockOrder.getLength()){
			parent.setCompositeStockOrderHide();
		}
		
	}

	/**
	 * Works on the given element in place and returns it. Only an attribute that is present but
	 * empty is filled from its base counterpart, e.g. ReceivedUOM="" with ReceivedBaseUOM="U1"
	 * becomes ReceivedUOM="U1"; a line lacking the attribute altogether is left as is.
	 */
	private Element modifyModelForSingleUOM(Element eOrderModel){
		Element elemOrder = eOrderModel;
		Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrder,"OrderLines");
		Iterator itr = YRCXmlUtils.getChildren(elemOrderLines);
		while(itr.hasNext()){
			Element elemOrderLine = (Element)itr.next();
			if(YRCXmlUtils.hasAttribute(elemOrderLine,"ReceivedUOM")){
				if(YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemOrderLine,"ReceivedUOM"))){
					elemOrderLine.setAttribute("ReceivedUOM",YRCXmlUtils.getAttribute(elemOrderLine,"ReceivedBaseUOM"));
				}
			}
			if(YRCXmlUtils.hasAttribute(elemOrderLine,"DamagedUOM")){
				if(YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemOrderLine,"DamagedUOM"))){
					elemOrderLine.setAttribute("DamagedUOM",YRCXmlUtils.getAttribute(elemOrderLine,"DamagedBaseUOM"));
				}
			}
		}
		return elemOrder;
	}

	/**
	 * The reply arrives in handleApiCompletion under the name GetOrderLineStatusList, where the
	 * returned statuses are merged into the order lines.
	 */
	private void callGetOrderLinesStatusListAPI(){
		
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetOrderLineStatusList");
		ctx.setFormId(formId);
		ctx.setInputXml(getInputForGetOrderLineStatusList());
		callApi(ctx);
		
	}
	
	private Document getInputForGetOrderLineStatusList(){
		
		Element tblModelElement = getModel("OrderDetailsForOrderWithoutShipment");
		Document inputDoc = YRCXmlUtils.createFromString("<OrderLineStatus/>");
		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(),"EnterpriseCode", SOPApplicationContext.getInstance().getEnterpriseCode());
		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(),"OrderNo",YRCXmlUtils.getAttribute(tblModelElement,"OrderNo"));
		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(),"OrderHeaderKey",YRCXmlUtils.getAttribute(tblModelElement,"OrderHeaderKey"));
		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(),"DocumentType",YRCXmlUtils.getAttribute(tblModelElement,"DocumentType"));
		// DocumentType "0005" selects the RECEIVE_ORDER.0005 transaction; every other value, such
		// as "0006", falls to RECEIVE_ORDER.0006.
		if(YRCXmlUtils.getAttribute(tblModelElement,"DocumentType").equals("0005"))
			YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "TransactionId", "RECEIVE_ORDER.0005");
		else
			YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "TransactionId", "RECEIVE_ORDER.0006");
		return inputDoc;
	}
		
	/**
	 * Builds the receipt skeleton with empty Shipment, Instructions and ReceiptLines children and
	 * fills it from the order and shipment models; callReceiveOrder uses it as the first command's
	 * input.
	 */
	public Document receiveOrder_Input() {
		Document inputDoc = YRCXmlUtils
				.createFromString("<Receipt><Shipment/><Instructions><Instruction/></Instructions><ReceiptLines></ReceiptLines></Receipt>");
		// Stored before filling, because formReceiveOrderInput fetches the receipt element back
		// through getModel instead of taking it as an argument.
		setModel("ReceiveOrderInput", inputDoc.getDocumentElement());		
		formReceiveOrderInput();
		return inputDoc;
	}

	
	/**
	 * Needs the CreatedShipmentInfo model, which is set only after ConfirmShipment succeeds, to
	 * supply ReceivingNode and ShipmentKey. Chained lines are processed before stock lines, so
	 * chained receipt lines come first in ReceiptLines.
	 */
	private void formReceiveOrderInput() {
		Element orderDetailsElem = (Element) getModel("OrderDetailsForOrderWithoutShipment");
		Element shipmentElem = (Element) getModel("CreatedShipmentInfo");
		Element receiptElem = (Element) getModel("ReceiveOrderInput");
		
		YRCXmlUtils.setAttribute(receiptElem,"DocumentType",YRCXmlUtils.getAttribute(orderDetailsElem,"DocumentType"));
		YRCXmlUtils.setAttribute(receiptElem,"ReceivingNode", YRCXmlUtils.getAttribute(shipmentElem,"ReceivingNode"));
		YRCXmlUtils.setAttribute(receiptElem,"ShipmentKey", YRCXmlUtils.getAttribute(shipmentElem,"ShipmentKey"));
		// The dock comes from the application context, not from the order or shipment.
		YRCXmlUtils.setAttribute(receiptElem,"ReceivingDock",SOPApplicationContext.getInstance().getReceivingDockLoc());
		
		Element receiptLinesElem = YRCXmlUtils.getChildElement(receiptElem,"ReceiptLines");

		Element eleChainedChild = YRCXmlUtils.getChildElement(orderDetailsElem,"ChainedOrderLines");
		Iterator iterChainedCheck = YRCXmlUtils.getChildren(eleChainedChild);
		while(iterChainedCheck.hasNext()) {
			Element elemChainedLine = (Element)iterChainedCheck.next();
			// Conversion must precede setOrderReceiving, which reads the ConvertedReceivedQty
			// written here; it also writes the ShortageQty and OverageQty that the discrepancy
			// input reads later.
			quantityUOMConversionforItem(elemChainedLine);
			setOrderReceiving(receiptLinesElem, elemChainedLine);
			
		}
		
		Element eleStockChild = YRCXmlUtils.getChildElement(orderDetailsElem,"StockOrderLines");
		Iterator iterStockCheck = YRCXmlUtils.getChildren(eleStockChild);
		while(iterStockCheck.hasNext()) {
			Element elemStockLine = (Element) iterStockCheck.next();
			quantityUOMConversionforItem(elemStockLine);
			setOrderReceiving(receiptLinesElem, elemStockLine);
		}
	}

	/*
	 * Converts the entered received and damaged quantities into actual quantities
	 * and derives the shortage or overage against the ordered quantity.
	 */
	private void quantityUOMConversionforItem(Element ele){
		// Each entered quantity is multiplied by the Quantity of the ItemUOM whose UnitOfMeasure
		// matches its UOM, and each received or damaged pair of entries is summed.
		double receivedActualQty 	= 0.0;
		double damagedActualQty 	= 0.0;
		double totalReceivedQty 	= 0.0;
		double shortageQty 			= 0.0;
		double overageQty			= 0.0;
		double orderedQty			= 0.0;

		double receivedQty = YRCXmlUtils.getDoubleAttribute(ele, "ReceivedQty");
		String receivedUOM = YRCXmlUtils.getAttribute(ele,"ReceivedUOM");
		// Picks the line's ItemUOM entry for the chosen UOM; the same lookup repeats below for the
		// received base UOM and both damaged UOMs.
		Element itemUOM1Quantity = (Element)YRCXPathUtils.evaluate(ele, "./ItemUOMList/ItemUOM[@UnitOfMeasure='"+receivedUOM+"']", XPathConstants.NODE);
		double receivedUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM1Quantity, "Quantity");

		double receivedBaseQty = YRCXmlUtils.getDoubleAttribute(ele, "ReceivedBaseQty");
		String receivedBaseUOM = YRCXmlUtils.getAttribute(ele,"ReceivedBaseUOM");
		Element itemUOM2Quantity = (Element)YRCXPathUtils.evaluate(ele, "./ItemUOMList/ItemUOM[@UnitOfMeasure='"+receivedBaseUOM+"']", XPathConstants.NODE);
		double receivedBaseUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM2Quantity, "Quantity");

		double damagedQty = YRCXmlUtils.getDoubleAttribute(ele, "DamagedQty");
		String damagedUOM = YRCXmlUtils.getAttribute(ele,"DamagedUOM");
		Element itemUOM3Quantity = (Element)YRCXPathUtils.evaluate(ele, "./ItemUOMList/ItemUOM[@UnitOfMeasure='"+damagedUOM+"']", XPathConstants.NODE);
		double damagedUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM3Quantity, "Quantity");

		double damagedBaseQty = YRCXmlUtils.getDoubleAttribute(ele, "DamagedBaseQty");
		String damagedBaseUOM = YRCXmlUtils.getAttribute(ele,"DamagedBaseUOM");
		Element itemUOM4Quantity = (Element)YRCXPathUtils.evaluate(ele, "./ItemUOMList/ItemUOM[@UnitOfMeasure='"+damagedBaseUOM+"']", XPathConstants.NODE);
		double damagedBaseUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM4Quantity, "Quantity");

		// Example: ReceivedQty 2 in a UOM whose ItemUOM Quantity is 12, plus ReceivedBaseQty 5 at
		// Quantity 1, gives 29; DamagedQty 1 at 12 gives 12, so the total is 41.
		receivedActualQty = (receivedQty*receivedUOMQty) + (receivedBaseQty*receivedBaseUOMQty);
		damagedActualQty  = (damagedQty*damagedUOMQty) + (damagedBaseQty*damagedBaseUOMQty);
		totalReceivedQty  = receivedActualQty + damagedActualQty;
		orderedQty		  = YRCXmlUtils.getDoubleAttribute(ele, "OrderedQty");

		// Damaged units count toward the total, so they never add to a shortage. With OrderedQty
		// 48 and a total of 41, shortage is 7 and overage 0; with 48 and 50, overage is 2. Equal
		// values take the else branch and yield overage 0, so at most one of the two is nonzero.
		if(orderedQty > totalReceivedQty){
			shortageQty = orderedQty-totalReceivedQty;
		}else{
			overageQty  = totalReceivedQty-orderedQty;
		}
		// The converted totals are kept in separate attributes, so the entered ReceivedQty and
		// DamagedQty stay as typed and running this again converts the same entries.
		YRCXmlUtils.setAttribute(ele, "ConvertedReceivedQty", receivedActualQty);
		YRCXmlUtils.setAttribute(ele, "ConvertedDamagedQty", damagedActualQty);
		YRCXmlUtils.setAttribute(ele, "ShortageQty", shortageQty);
		YRCXmlUtils.setAttribute(ele, "OverageQty", overageQty);
	}

	/**
	 * Runs after ConfirmShipment succeeds. One multi-API call carries the receipt and, when any
	 * line has damage, shortage or overage, a discrepancy record as the second command.
	 */
	public void callReceiveOrder() {
		Document doc = receiveOrder_Input();
		Element receiptElem = doc.getDocumentElement();
		// Must come after receiveOrder_Input, whose conversion writes the ConvertedDamagedQty,
		// ShortageQty and OverageQty this input is built from; here it is built only to count
		// entries and size the arrays.
		Element receiptDiscrepancyElem = createInputForDiscrepancy().getDocumentElement();
		
		NodeList nlReceiptDiscrepancyLine = receiptDiscrepancyElem.getElementsByTagName("ReceivingDiscrepancy");
		
		String[] commandNames;
		Document[] inputDocs;
		if(0 != nlReceiptDiscrepancyLine.getLength()){
			 commandNames = new String[2];
			 inputDocs = new Document[2];
		}else{
			commandNames = new String[1];
			inputDocs = new Document[1];
		}
		Element receiptLinesElem = YRCXmlUtils.getChildElement(receiptElem,"ReceiptLines");
		NodeList nlReceiptLine = receiptLinesElem.getElementsByTagName("ReceiptLine");
		inputDocs[0] = doc;
		// When no line receives a nonzero quantity, no ReceiptLine exists and the receipt is only
		// started instead of received; either way the receipt document goes in slot 0.
		if(0 != nlReceiptLine.getLength()){
				commandNames[0] = "ReceiveOrder_RecOrdWithoutShipment";
		}
		else{
			commandNames[0] = "StartReceipt_RecOrdWithoutShipment";
		}
		
		if(0 != nlReceiptDiscrepancyLine.getLength()){
			commandNames[1] = "RecordDiscrepancy_RecOrdWithoutShipment";
			// Built again from the same converted attributes, so it holds the same entries as the
			// copy counted above.
			inputDocs[1] = createInputForDiscrepancy();
		}
		callMultiAPIForRecord(commandNames, inputDocs);
		
	}

	 //** Call multi API for Record **	
	public void callMultiAPIForRecord(String[] strAPInames, Document[] inDoc) {
		// Names and input documents are parallel arrays: the command at index i gets the input at
		// index i.
		YRCApiContext ctx = new YRCApiContext();		
		ctx.setApiNames(strAPInames);		
		ctx.setFormId(formId);		
		ctx.setInputXmls(inDoc);		
		callApi(ctx);
	}

	/**
	 * The input carries only DocumentType and ReceiptHeaderKey, taken from a receipt output by
	 * createInputForReceiptClose.
	 */
	public void callCloseReceipt(Document inDoc) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("CloseReceipt_RecOrdWithoutShipment");
		ctx.setFormId(formId);
		ctx.setInputXml(inDoc);
		callApi(ctx);
	}

	/**
	 * Continues the recording chain by API name. A negative status is treated as failure, and then
	 * only the receipt outputs are kept. On success ConfirmShipment leads to callReceiveOrder, and
	 * ReceiveOrder, StartReceipt and RecordDiscrepancy each lead to CloseReceipt. CloseReceipt
	 * sets the wizard status message and moves to the next page.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() < 0) {
			if (ctx.getApiName().equals("ReceiveOrder_RecOrdWithoutShipment")) {
				outReceiveOrderXml = ctx.getOutputXmls();
			}
			
			if (ctx.getApiName().equals("StartReceipt_RecOrdWithoutShipment")) {
				outReceiveOrderXml = ctx.getOutputXmls();
			}
			
			if (ctx.getApiName().equals("RecordDiscrepancy_RecOrdWithoutShipment")) {
				
			}
			
			if (ctx.getApiName().equals("CloseReceipt_RecOrdWithoutShipment")) {
				
			}
		}
		else {
			if (ctx.getApiName().equals("ConfirmShipment_RecOrdWithoutShipment")) {
				Element outXml = ctx.getOutputXml().getDocumentElement();				
				// Stored first, because formReceiveOrderInput and setDiscrepancyModelInput read
				// ReceivingNode and ShipmentKey from this model during callReceiveOrder.
				setModel("CreatedShipmentInfo", outXml);
				callReceiveOrder();
			}
			else if (ctx.getApiName().equals("ReceiveOrder_RecOrdWithoutShipment")) {
				outReceiveOrderXml = ctx.getOutputXmls();
				// The first output document supplies the ReceiptHeaderKey and DocumentType for
				// closing.
				callCloseReceipt(createInputForReceiptClose(outReceiveOrderXml[0].getDocumentElement()));				
			}
			else if (ctx.getApiName().equals("StartReceipt_RecOrdWithoutShipment")) {
				outReceiveOrderXml = ctx.getOutputXmls();
				callCloseReceipt(createInputForReceiptClose(outReceiveOrderXml[0].getDocumentElement()));				
			}
			else if (ctx.getApiName().equals("RecordDiscrepancy_RecOrdWithoutShipment")) {
				// Uses the receipt output stored by an earlier ReceiveOrder or StartReceipt
				// completion; if none has been stored yet, this line throws NullPointerException.
				callCloseReceipt(createInputForReceiptClose(outReceiveOrderXml[0].getDocumentElement()));
			}
			else if (ctx.getApiName().equals("CloseReceipt_RecOrdWithoutShipment")) {
				((SOPRecordOrderReceiptWizardBehavior)getWizBehavior()).setStatusMessageKey("Receipt recorded successfully.");
				getWizBehavior().showNextPage();
			}
			else if (ctx.getApiName().equals("GetOrderLineStatusList")) {
				Element outXml = ctx.getOutputXml().getDocumentElement();	
				// Merging is skipped when the output contains no OrderStatus element at all.
				NodeList nlOrderStatus = outXml.getElementsByTagName("OrderStatus");
				if(nlOrderStatus.getLength() != 0)
					AddReceivableQtyElement(outXml);
			}
		}
	}
	
	private void AddReceivableQtyElement(Element outXml){
		
		Element tblModelElement = getModel("OrderDetailsForOrderWithoutShipment");
		Element eleChainedOrder = YRCXmlUtils.getChildElement(tblModelElement, "ChainedOrderLines");
		Element eleStockOrder = YRCXmlUtils.getChildElement(tblModelElement, "StockOrderLines");
		Iterator iterCheck = YRCXmlUtils.getChildren(eleChainedOrder);
		while (iterCheck.hasNext()) {
			Element elemOrderLine = (Element) iterCheck.next();
			String orderLineKey = YRCXmlUtils.getAttribute(elemOrderLine, "OrderLineKey");
			Iterator iterCheck1 = YRCXmlUtils.getChildren(outXml);
			while(iterCheck1.hasNext()){
				Element elemOrderStatusLine = (Element) iterCheck1.next();
				if(YRCXmlUtils.getAttribute(elemOrderStatusLine,"OrderLineKey").equalsIgnoreCase(orderLineKey)){
					YRCXmlUtils.importElement(elemOrderLine, elemOrderStatusLine);
				}
			}
		}
		Iterator iterCheck2 = YRCXmlUtils.getChildren(eleStockOrder);
		while (iterCheck2.hasNext()) {
			Element elemOrderLine = (Element) iterCheck2.next();
			String orderLineKey = YRCXmlUtils.getAttribute(elemOrderLine, "OrderLineKey");
			Iterator iterCheck3 = YRCXmlUtils.getChildren(outXml);
			while(iterCheck3.hasNext()){
				Element elemOrderStatusLine = (Element) iterCheck3.next();
				if(YRCXmlUtils.getAttribute(elemOrderStatusLine,"OrderLineKey").equalsIgnoreCase(orderLineKey)){
					YRCXmlUtils.importElement(elemOrderLine, elemOrderStatusLine);
				}
			}
		}	
		// Stored again so that later reads see the lines with their attached statuses.
		setModel("OrderDetailsForOrderWithoutShipment", tblModelElement);
	}

	/**
	 * Returns a ReceivingDiscrepancies root that stays empty when no line has damage, shortage or
	 * overage; callReceiveOrder relies on that to decide whether to send a second command.
	 */
	private Document createInputForDiscrepancy() {

		Document inputDoc = YRCXmlUtils
				.createFromString("<ReceivingDiscrepancies></ReceivingDiscrepancies>");
		appendInputForDiscrepancy(inputDoc.getDocumentElement());
		return inputDoc;
	}

	private void appendInputForDiscrepancy(Element documentElement) {
		Element orderDetailsElem = (Element) getModel("OrderDetailsForOrderWithoutShipment");
		
		// Stock lines are appended before chained lines, the reverse of the receipt-line order.
		Element stockOrderLinesElem = YRCXmlUtils.getChildElement(orderDetailsElem, "StockOrderLines");
		setDiscrepancyModelInput(stockOrderLinesElem, documentElement);
		
		Element chainedOrderLinesElem = YRCXmlUtils.getChildElement(orderDetailsElem, "ChainedOrderLines");
		setDiscrepancyModelInput(chainedOrderLinesElem, documentElement);
	}

	/**
	 * @param orderElement
	 * @param inDoc
	 */
	public void setDiscrepancyModelInput(Element orderElement, Element inDoc) {
		// Adds one ReceivingDiscrepancy for each nonzero DAMAGE, SHORT or OVER quantity of each
		// line, all tied to the created shipment's ShipmentKey and the page's ship node. Because
		// shortage and overage exclude each other, a line yields at most two entries, e.g. damaged
		// 12 with shortage 7 gives a DAMAGE of 12 and a SHORT of 7.
		Element elemShipmentLine;
		Element shipmentElem = (Element) getModel("CreatedShipmentInfo");
		String strShipmentKey = YRCXmlUtils.getAttribute(shipmentElem,
				"ShipmentKey");

		Iterator iterCheck = YRCXmlUtils.getChildren(orderElement);
		while (iterCheck.hasNext()) {
			elemShipmentLine = (Element) iterCheck.next();
			String damagedQty = YRCXmlUtils.getAttribute(elemShipmentLine,
					"ConvertedDamagedQty");
			String shortageQty = YRCXmlUtils.getAttribute(elemShipmentLine, "ShortageQty");
			String overageQty = YRCXmlUtils.getAttribute(elemShipmentLine,"OverageQty");
			
			// new Double throws when an attribute is missing or not numeric, so every line must
			// have passed through quantityUOMConversionforItem first.
			Double damagedDoubleQty = new Double(damagedQty);
			Double shortageDoubleQty = new Double(shortageQty);
			Double overageDoubleQty = new Double(overageQty);
			
			if(damagedDoubleQty.doubleValue() !=0.0){
				Element eleReceivingDiscrepancy = YRCXmlUtils.createChild(inDoc, "ReceivingDiscrepancy");
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "ShipmentKey", strShipmentKey);
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "OrderHeaderKey",YRCXmlUtils.getAttribute(elemShipmentLine, "OrderHeaderKey"));
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "OrderLineKey",YRCXmlUtils.getAttribute(elemShipmentLine, "OrderLineKey"));
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "DiscrQty", YRCXmlUtils.getAttribute(elemShipmentLine, "ConvertedDamagedQty"));
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "DiscrType", "DAMAGE");
				Element eleShipment = YRCXmlUtils.createChild(eleReceivingDiscrepancy, "Shipment");
				YRCXmlUtils.setAttribute(eleShipment, "ShipNode", parent.getShipNode());				
				Element eleReceivingDiscrepancyDtls = YRCXmlUtils.createChild(eleReceivingDiscrepancy, "ReceivingDiscrepancyDtls");				
				Element eleReceivingDiscrepancyDtl = YRCXmlUtils.createChild(eleReceivingDiscrepancyDtls, "ReceivingDiscrepancyDtl");
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancyDtl, "ReasonQty", YRCXmlUtils.getAttribute(elemShipmentLine, "ConvertedDamagedQty"));
				// ReasonQty repeats the discrepancy quantity, so the whole amount is booked under
				// a single reason code.
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancyDtl, "DiscrReasonCode", receivingCommonCode[0]);
		
			}
			
			if(shortageDoubleQty.doubleValue() !=0.0){
				Element eleReceivingDiscrepancy = YRCXmlUtils.createChild(inDoc, "ReceivingDiscrepancy");
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "ShipmentKey", strShipmentKey);
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "OrderHeaderKey",YRCXmlUtils.getAttribute(elemShipmentLine, "OrderHeaderKey"));
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "OrderLineKey",YRCXmlUtils.getAttribute(elemShipmentLine, "OrderLineKey"));
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "DiscrQty", YRCXmlUtils.getAttribute(elemShipmentLine, "ShortageQty"));
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "DiscrType", "SHORT");
				Element eleShipment = YRCXmlUtils.createChild(eleReceivingDiscrepancy, "Shipment");
				YRCXmlUtils.setAttribute(eleShipment, "ShipNode", parent.getShipNode());				
				Element eleReceivingDiscrepancyDtls = YRCXmlUtils.createChild(eleReceivingDiscrepancy, "ReceivingDiscrepancyDtls");				
				Element eleReceivingDiscrepancyDtl = YRCXmlUtils.createChild(eleReceivingDiscrepancyDtls, "ReceivingDiscrepancyDtl");
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancyDtl, "ReasonQty", YRCXmlUtils.getAttribute(elemShipmentLine, "ShortageQty"));
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancyDtl, "DiscrReasonCode", receivingCommonCode[2]);
			
			}
			
			if(overageDoubleQty.doubleValue() !=0.0){
				Element eleReceivingDiscrepancy = YRCXmlUtils.createChild(inDoc, "ReceivingDiscrepancy");
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "ShipmentKey", strShipmentKey);
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "OrderHeaderKey",YRCXmlUtils.getAttribute(elemShipmentLine, "OrderHeaderKey"));
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "OrderLineKey",YRCXmlUtils.getAttribute(elemShipmentLine, "OrderLineKey"));
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "DiscrQty", YRCXmlUtils.getAttribute(elemShipmentLine, "OverageQty"));
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "DiscrType", "OVER");
				Element eleShipment = YRCXmlUtils.createChild(eleReceivingDiscrepancy, "Shipment");
				YRCXmlUtils.setAttribute(eleShipment, "ShipNode", parent.getShipNode());				
				Element eleReceivingDiscrepancyDtls = YRCXmlUtils.createChild(eleReceivingDiscrepancy, "ReceivingDiscrepancyDtls");				
				Element eleReceivingDiscrepancyDtl = YRCXmlUtils.createChild(eleReceivingDiscrepancyDtls, "ReceivingDiscrepancyDtl");
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancyDtl, "ReasonQty", YRCXmlUtils.getAttribute(elemShipmentLine, "OverageQty"));
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancyDtl, "DiscrReasonCode", receivingCommonCode[1]);
		
			}
		
		}
	}

	/**
	 * Builds the minimal close request from the root of a ReceiveOrder or StartReceipt output.
	 */
	private Document createInputForReceiptClose(Element outReceiveOrderXml) {
		Document inputDoc = YRCXmlUtils.createFromString("<Receipt></Receipt>");
		appendInputForReceiptClose(inputDoc.getDocumentElement(),outReceiveOrderXml);
		return inputDoc;
	}

	private void appendInputForReceiptClose(Element documentElement,Element outReceiveOrderXml) {
		YRCXmlUtils.setAttribute(documentElement,"DocumentType",YRCXmlUtils.getAttribute(outReceiveOrderXml,"DocumentType"));
		YRCXmlUtils.setAttribute(documentElement,"ReceiptHeaderKey",YRCXmlUtils.getAttribute(outReceiveOrderXml,"ReceiptHeaderKey"));
	}

	/**
	 * Appends a ReceiptLine only when ConvertedReceivedQty is nonzero, so a line with only damaged
	 * units or nothing entered sends no receipt line. The converted quantity is sent with the
	 * UnitOfMeasure of the Item under the first ItemUOM in the line's ItemUOMList, not with the
	 * UOM the user entered.
	 */
	public void setOrderReceiving(Element outElem, Element ele) {
		String receivedQty = YRCXmlUtils.getAttribute(ele, "ConvertedReceivedQty");
		Element eleItem = YRCXmlUtils.getChildElement(ele, "Item");
		Element eleItemUOMList = YRCXmlUtils.getChildElement(ele, "ItemUOMList");
		Element eleItemUOM = YRCXmlUtils.getChildElement(eleItemUOMList, "ItemUOM");
		Element eleUOM = YRCXmlUtils.getChildElement(eleItemUOM, "Item");	
		Double receivedDoubleQty = new Double(receivedQty);
		if(receivedDoubleQty.doubleValue() != 0.0)
{		
			Element eleOrder = YRCXmlUtils.createChild(outElem,"ReceiptLine");
			YRCXmlUtils.setAttribute(eleOrder, "ItemID", YRCXmlUtils.getAttribute(eleItem,"ItemID"));			
			YRCXmlUtils.setAttribute(eleOrder, "OrderLineKey", YRCXmlUtils.getAttribute(ele,"OrderLineKey"));
			YRCXmlUtils.setAttribute(eleOrder, "OrderNo", OrderNo);			
			YRCXmlUtils.setAttribute(eleOrder, "Quantity", YRCXmlUtils.getAttribute(ele,"ConvertedReceivedQty"));
			YRCXmlUtils.setAttribute(eleOrder, "UnitOfMeasure", YRCXmlUtils.getAttribute(eleUOM,"UnitOfMeasure"));	
		}			
		
	}

	/**
	 * Starts the recording chain; on success handleApiCompletion stores CreatedShipmentInfo and
	 * calls callReceiveOrder.
	 */
	public void callConfirmShipmentAPI() {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("ConfirmShipment_RecOrdWithoutShipment");
		ctx.setFormId(formId);
		ctx.setInputXml(getInputXmlForShipmentCreation());
		callApi(ctx);
	}

	/**
	 * The shipment is flagged ManuallyEntered Y; SOPReceivingUtil.setAdditionalAttribute receives
	 * the root, and the document its result belongs to is returned.
	 */
	private Document getInputXmlForShipmentCreation() {
		Document inputDoc = YRCXmlUtils.createFromString("<Shipment/>");
		
		Element tblModelElement = getModel("OrderDetailsForOrderWithoutShipment");
		Element inElem = inputDoc.getDocumentElement();
		YRCXmlUtils.setAttribute(inElem,"DocumentType",YRCXmlUtils.getAttribute(tblModelElement,"DocumentType"));
		YRCXmlUtils.setAttribute(inElem,"OrderNo",YRCXmlUtils.getAttribute(tblModelElement,"OrderNo"));
		YRCXmlUtils.setAttribute(inElem,"ManuallyEntered","Y");
		YRCXmlUtils.setAttribute(inElem,"SellerOrganizationCode",YRCXmlUtils.getAttribute(tblModelElement,"SellerOrganizationCode"));
		
		return SOPReceivingUtil.setAdditionalAttribute(inElem).getOwnerDocument();
	}

	/**
	 * Prefills stock lines for a full receipt. ReceivedUOM becomes the item's ordered UOM and
	 * ReceivedBaseUOM the UOM1 entry from SOPGetSmallestUOM. Damaged and base quantities are
	 * cleared.
	 */
	public void prefillStockReceivedQty(){
		Element ele = getModel("OrderDetailsForOrderWithoutShipment");
		
		Element stockOrderLinesElem = YRCXmlUtils.getChildElement(ele, "StockOrderLines");
		Iterator iterCheck = YRCXmlUtils.getChildren(stockOrderLinesElem);
		Element eleItem = null;
		while(iterCheck.hasNext()) {
			Element elemShipmentLine = (Element)iterCheck.next();
			// A line may nest its Item under an OrderLine child; otherwise the Item is taken as a
			// direct child.
			Element eleOrder = YRCXmlUtils.getChildElement(elemShipmentLine, "OrderLine");
			if(!YRCPlatformUI.isVoid(eleOrder)){		
				eleItem = YRCXmlUtils.getChildElement(eleOrder, "Item");
			}else{
				eleItem = YRCXmlUtils.getChildElement(elemShipmentLine, "Item");
			}
			String orderedUOM = YRCXmlUtils.getAttribute(eleItem, "UnitOfMeasure");
			// Read before ReceivedUOM is overwritten below, so the comparison uses the UOM the
			// line had before the prefill.
			String receivedUOM = YRCXmlUtils.getAttribute(elemShipmentLine, "ReceivedUOM");
			Element eleItemUOMList = YRCXmlUtils.getChildElement(elemShipmentLine, "ItemUOMList");
			Hashtable smallTwoUOMS = SOPGetSmallestUOM.getSmallestTwoUOMS(eleItemUOMList);
			YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedQty","");
			YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedBaseQty","");
			YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedBaseUOM",(String)smallTwoUOMS.get("UOM1"));
			elemShipmentLine.setAttribute("ReceivedUOM", orderedUOM);
			// Case-insensitive match. If the line was already in the ordered UOM, ReceivedQty
			// becomes OrderedQty; otherwise it becomes the first attached OrderStatus StatusQty,
			// or an empty string when no status was merged.
			if(receivedUOM.equalsIgnoreCase(orderedUOM)){
				YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedQty",YRCXmlUtils.getAttribute(elemShipmentLine, "OrderedQty"));
				YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedBaseQty","");
			}else{
				YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedQty",(String)YRCXPathUtils.evaluate(elemShipmentLine, "OrderStatus/@StatusQty", XPathConstants.STRING));
				YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedBaseQty","");
			}
			YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedQty","");
			YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedBaseQty","");
		}
		setModel("OrderDetailsForOrderWithoutShipment",ele);
	}
	
	/**
	 * Clears only the entered quantities; UOM attributes stay, so a later prefill or conversion
	 * still finds them.
	 */
	public void removeStockReceivedQty(){
		Element ele = getModel("OrderDetailsForOrderWithoutShipment");
		
		Element stockOrderLinesElem = YRCXmlUtils.getChildElement(ele, "StockOrderLines");
		Iterator iterCheck = YRCXmlUtils.getChildren(stockOrderLinesElem);
		while(iterCheck.hasNext()) {
			Element elemShipmentLine = (Element)iterCheck.next();
			YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedQty","");
			YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedBaseQty","");
			YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedQty","");
			YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedBaseQty","");
		}
		setModel("OrderDetailsForOrderWithoutShipment",ele);
		
	}
	
	/**
	 * Works like prefillStockReceivedQty but on ChainedOrderLines, held in the variable
	 * stockOrderLinesElem. The Item is always read as a direct child, and ReceivedQty is always
	 * taken from the attached status quantity.
	 */
	public void prefillChaniedReceivedQty(){
		Element ele = getModel("OrderDetailsForOrderWithoutShipment");
		
		Element stockOrderLinesElem = YRCXmlUtils.getChildElement(ele, "ChainedOrderLines");
		Iterator iterCheck = YRCXmlUtils.getChildren(stockOrderLinesElem);
		while(iterCheck.hasNext()) {
			Element elemShipmentLine = (Element)iterCheck.next();
			Element eleItem = YRCXmlUtils.getChildElement(elemShipmentLine, "Item");
			String orderedUOM = YRCXmlUtils.getAttribute(eleItem, "UnitOfMeasure");
			String receivedUOM = YRCXmlUtils.getAttribute(elemShipmentLine, "ReceivedUOM");
			Element eleItemUOMList = YRCXmlUtils.getChildElement(elemShipmentLine, "ItemUOMList");
			Hashtable smallTwoUOMS = SOPGetSmallestUOM.getSmallestTwoUOMS(eleItemUOMList);
			YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedQty","");
			YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedBaseQty","");
			YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedBaseUOM",(String)smallTwoUOMS.get("UOM1"));
			elemShipmentLine.setAttribute("ReceivedUOM", orderedUOM);
			if(receivedUOM.equalsIgnoreCase(orderedUOM)){
				YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedQty",(String)YRCXPathUtils.evaluate(elemShipmentLine, "OrderStatus/@StatusQty", XPathConstants.STRING));
				YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedBaseQty","");
			}else{
				YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedQty",(String)YRCXPathUtils.evaluate(elemShipmentLine, "OrderStatus/@StatusQty", XPathConstants.STRING));
				YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedBaseQty","");
			}
			YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedQty","");
			YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedBaseQty","");
		}
		setModel("OrderDetailsForOrderWithoutShipment",ele);
	}
	
	/**
	 * Same clearing as removeStockReceivedQty, applied to ChainedOrderLines.
	 */
	public void removeChaniedReceivedQty(){
		Element ele = getModel("OrderDetailsForOrderWithoutShipment");
		
		Element stockOrderLinesElem = YRCXmlUtils.getChildElement(ele, "ChainedOrderLines");
		Iterator iterCheck = YRCXmlUtils.getChildren(stockOrderLinesElem);
		while(iterCheck.hasNext()) {
			Element elemShipmentLine = (Element)iterCheck.next();
			YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedQty","");
			YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedBaseQty","");
			YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedQty","");
			YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedBaseQty","");
		}
		setModel("OrderDetailsForOrderWithoutShipment",ele);
		
	}
	
	@Override
	public void pageAboutToBeShown() {
		initPageStatus();
	}

	/**
	 * Moves any StatusMessage from the order model, then from the shipment model, to the wizard
	 * and blanks it so it is shown only once; when both are set, the shipment's message is applied
	 * last.
	 */
	private void initPageStatus() {
		String str = "";
		Element eleOrder = getModel("OrderDetailsForOrderWithoutShipment");
		Element eleShipment=getModel("ShipmentDetailsForOrder");
		if(!YRCPlatformUI.isVoid(eleOrder)){
			str = eleOrder.getAttribute("StatusMessage");
			((SOPRecordOrderReceiptWizardBehavior)getWizBehavior()).setStatusMessageKey(str);
			eleOrder.setAttribute("StatusMessage","");
		}
		
		if(!YRCPlatformUI.isVoid(eleShipment)){
			str=eleShipment.getAttribute("StatusMessage");
			((SOPRecordOrderReceiptWizardBehavior)getWizBehavior()).setStatusMessageKey(str);
			eleShipment.setAttribute("StatusMessage","");
		}
	}
	
	/**
	 * Writes the parent's receiptcompleteChecked flag as ReceiptComplete Y or N on the order
	 * model's OrderBaseReceipt child.
	 */
	public void setTargetForReceiptComplete(){
		Element eleOrder = getModel("OrderDetailsForOrderWithoutShipment");
		Element eleOrderBase = YRCXmlUtils.getChildElement(eleOrder, "OrderBaseReceipt",true);
		if(parent.receiptcompleteChecked){
			YRCXmlUtils.setAttribute(eleOrderBase, "ReceiptComplete", "Y");
		}else{
			YRCXmlUtils.setAttribute(eleOrderBase, "ReceiptComplete", "N");
		}
	}
	
	/**
	 * Publishes the given line's ItemUOMList as the ItemUOMList model.
	 */
	public void setModelForCombo(Element element){
		Element eleItemUOM = YRCXmlUtils.getChildElement(element,"ItemUOMList");
		setModel("ItemUOMList", eleItemUOM);
	}
	
	/**
	 * Looks up, through SOPDomUtils, the description of the UnitOfMeasure on the element's Item
	 * child.
	 */
	protected String getUomDescription(Element element){
		Element itemElem = YRCXmlUtils.getChildElement(element,"Item");
		String uomValue = itemElem.getAttribute("UnitOfMeasure");
		return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);		
	}
}
