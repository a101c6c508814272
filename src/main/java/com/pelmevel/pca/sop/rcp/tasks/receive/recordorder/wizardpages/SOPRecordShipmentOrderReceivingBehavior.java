/*
 * Drives one wizard page that records the receipt of a shipment against its orders, keeping the
 * page state as XML models. initPage splits the shipment's lines into a chained-order group and a
 * stock-order group, and hides the panel of any group that is empty. The user then edits received,
 * damaged and unexpected lines, and item UOM lookups run asynchronously through callMultiApi and
 * handleApiCompletion. callReceiveOrder multiplies every entry by its UOM factor, builds the
 * receipt lines and discrepancy records, and sends them together; the completions then close the
 * receipt and advance the wizard. Shipment key, order number, document type and enterprise code
 * sit in static fields that initPage sets and that are read later when discrepancies and
 * unexpected lines are built.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards.SOPRecordOrderReceiptWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPGetSmallestUOM;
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

/**
 * Page behavior that owns the models ShipmentDetailsForOrder, ReceiveOrderInput,
 * UnexpectedItemDetails and ItemUOMList, all kept by name through getModel and setModel.
 */
public class SOPRecordShipmentOrderReceivingBehavior extends YRCWizardPageBehavior {

	/**
	 * Form id set on every YRCApiContext built in this class.
	 */
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards.SOPRecordOrderReceiptWizard";
	/**
	 * Outputs of the last ReceiveOrder or StartReceipt call; kept static so the RecordDiscrepancy
	 * completion can still read the receipt header from element 0 in a later callback.
	 */
	private static Document[] outReceiveOrderXml = null;

	/**
	 * Reason codes read once, when the class loads; setDiscrepancyModelInput uses index 0 for
	 * damage, index 2 for shortage and index 1 for overage, so the list needs at least three
	 * entries.
	 */
	private static String[] receivingCommonCode = SOPApplicationContext.getInstance().getReceivingCommonCodeList();
	/**
	 * Static header values that initPage writes and that discrepancy and unexpected-line building
	 * read later; because they are static, every instance of this page in the process shares them.
	 */
	private static String OrderNo = null;
	private static String shipmentKey = null;
	private static String documentType = null;
	private static String enterpriseCode = null;

	/**
	 * Organization sent as CallingOrganizationCode in the item UOM lookup.
	 */
	private String currOrganizationCode = SOPApplicationContext.getInstance().getEnterpriseCode();

	/**
	 * The page composite, used to hide panels, read the ship node and open a cell for editing.
	 */
	SOPRecordShipmentOrderReceiving parent = null;

	public final String ruleReturnString = "";

	public SOPRecordShipmentOrderReceivingBehavior(Composite parent, String formId) {
		super(parent);
		this.parent = (SOPRecordShipmentOrderReceiving) parent;
		// Clears a static flag held by another behavior class each time this page behavior is
		// built.
		SOPRecordOrderReceiptBehavior.ifShipmentExists = "";
	}

	public void initPage() {

		// Empty ReceivedUOM and DamagedUOM values are filled from their base UOMs before the lines
		// are grouped.
		Element tblModelElement = modifyModelForSingleUOM(getModel("ShipmentDetailsForOrder"));

		// Saved in static fields for setDiscrepancyModelInput and setUnexpectedReceiving, which
		// run later from callReceiveOrder.
		shipmentKey = YRCXmlUtils.getAttribute(tblModelElement, "ShipmentKey");
		documentType = YRCXmlUtils.getAttribute(tblModelElement, "DocumentType");
		enterpriseCode = YRCXmlUtils.getAttribute(tblModelElement, "EnterpriseCode");
		OrderNo = YRCXmlUtils.getAttribute(tblModelElement, "OrderNo");

		Element ele1 = YRCXmlUtils.getChildElement(tblModelElement, "ShipmentLines");

		// Two new containers; each line is placed under exactly one of them, and
		// formReceiveOrderInput and appendInputForDiscrepancy read the lines back through these
		// groups.
		Element eleChainedChild = YRCXmlUtils.createChild(tblModelElement, "ChainedOrderShipmentLines");
		Element eleStockChild = YRCXmlUtils.createChild(tblModelElement, "StockOrderShipmentLines");

		Iterator iterCheck = YRCXmlUtils.getChildren(ele1);
		while (iterCheck.hasNext()) {
			Element elemShipmentLine = (Element) iterCheck.next();

			String chainedOrderKey = YRCXmlUtils.getAttribute(elemShipmentLine, "ChainedFromOrderHeaderKey");

			// A line with any ChainedFromOrderHeaderKey counts as chained; a void key, for example
			// an empty one, sends the line to the stock group.
			if (!YRCPlatformUI.isVoid(chainedOrderKey)) {

				YRCXmlUtils.importElement(eleChainedChild, elemShipmentLine);
			} else {

				YRCXmlUtils.importElement(eleStockChild, elemShipmentLine);
			}

		}

		// Written back before the counting, so the page binds to the grouped model.
		setModel("ShipmentDetailsForOrder", tblModelElement);

		// The counts come from the new groups through XPath, not from the loop above.
		NodeList nlChainedOrder = (NodeList) YRCXPathUtils.evaluate(tblModelElement, "./ChainedOrderShipmentLines/ShipmentLine", XPathConstants.NODESET);

		NodeList nlStockOrder = (NodeList) YRCXPathUtils.evaluate(tblModelElement, "./StockOrderShipmentLines/ShipmentLine", XPathConstants.NODESET);

		int iChainedCompositeCount = nlChainedOrder.getLength();
		int iStockCompositeCount = nlStockOrder.getLength();

		// A group with no lines has its panel hidden; when both groups are empty, both panels are
		// hidden.
		if (0 == iChainedCompositeCount) {
			parent.setCompositeChainedOrderHide();
		}

		if (0 == iStockCompositeCount) {
			parent.setCompositeStockOrderHide();
		}

	}

	/**
	 * Edits the shipment lines in place and returns the same element it was given.
	 */
	private Element modifyModelForSingleUOM(Element eShipmentModel) {

		Element elemShipment = eShipmentModel;
		Element elemShipLines = YRCXmlUtils.getChildElement(elemShipment, "ShipmentLines");

		Iterator itr = YRCXmlUtils.getChildren(elemShipLines);

		while (itr.hasNext()) {
			Element elemShipLine = (Element) itr.next();

			// Only an attribute that is present but void is filled; a line without ReceivedUOM
			// gets none, and a non-empty value is kept even when it differs from the base UOM.
			if (YRCXmlUtils.hasAttribute(elemShipLine, "ReceivedUOM")) {
				if (YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemShipLine, "ReceivedUOM"))) {
					// Populate the ReceivedUOM with the ReceivedBaseUOM
					elemShipLine.setAttribute("ReceivedUOM", YRCXmlUtils.getAttribute(elemShipLine, "ReceivedBaseUOM"));
				}
			}
			if (YRCXmlUtils.hasAttribute(elemShipLine, "DamagedUOM")) {
				if (YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemShipLine, "DamagedUOM"))) {
					// Populate the DamagedUOM with the DamagedBaseUOM
					elemShipLine.setAttribute("DamagedUOM", YRCXmlUtils.getAttribute(elemShipLine, "DamagedBaseUOM"));
				}

			}

		}

		return elemShipment;
	}

	/**
	 * Adds an UnexpectedShipmentLines group holding one empty ShipmentLine as its first row;
	 * deleteSelectedItem restores this single empty row when the last unexpected line is removed.
	 */
	public void getFirstRow() {
		Element tblModelElement = getModel("ShipmentDetailsForOrder");
		Element eleUnexpectedChild = YRCXmlUtils.createChild(tblModelElement, "UnexpectedShipmentLines");
		YRCXmlUtils.createChild(eleUnexpectedChild, "ShipmentLine");

		setModel("ShipmentDetailsForOrder", tblModelElement);

	}

	/**
	 * Builds the Item input for the UOM list lookup of one item.
	 */
	private Document getItemUomList_Input(String strItemID) {
		// Attributes are set through the DOM so quotes in the item ID keep the XML well-formed
		Document inputDoc = YRCXmlUtils.createFromString("<Item/>");
		Element itemElem = inputDoc.getDocumentElement();
		itemElem.setAttribute("ItemID", String.valueOf(strItemID));
		itemElem.setAttribute("CallingOrganizationCode", String.valueOf(currOrganizationCode));

		return inputDoc;
	}

	/**
	 * value is the item ID; ele is the table row, passed as user data ItemList so the completion
	 * can fill that same row with the item's description and base UOM.
	 */
	public void callMultiApi(String value, Element ele) {

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetItemUOMList_RecOrdWithShipment");
		ctx.setFormId(formId);
		ctx.setInputXml(getItemUomList_Input(value));
		ctx.setUserData("ItemList", ele);
		callApi(ctx);
	}

	/**
	 * The template already holds an empty ReceiptLines for formReceiveOrderInput to fill; it is
	 * stored as model ReceiveOrderInput first, because formReceiveOrderInput reads it back under
	 * that name.
	 */
	public Document receiveOrder_Input() {

		Document inputDoc = YRCXmlUtils.createFromString("<Receipt><Shipment/><Instructions><Instruction/></Instructions>" + "<ReceiptLines></ReceiptLines></Receipt>");

		setModel("ReceiveOrderInput", inputDoc.getDocumentElement());

		formReceiveOrderInput();
		return inputDoc;
	}

	/**
	 * Copies header values from the shipment model, then walks the chained, stock and unexpected
	 * lines in that order. Each line is converted by quantityUOMConversionforItem before it
	 * becomes a ReceiptLine, because the ReceiptLine builders read the ConvertedReceivedQty that
	 * it writes.
	 */
	private void formReceiveOrderInput() {
		Element shipmentDetailsElem = getModel("ShipmentDetailsForOrder");
		Element receiptElem = getModel("ReceiveOrderInput");

		YRCXmlUtils.setAttribute(receiptElem, "DocumentType", YRCXmlUtils.getAttribute(shipmentDetailsElem, "DocumentType"));
		YRCXmlUtils.setAttribute(receiptElem, "ReceivingNode", YRCXmlUtils.getAttribute(shipmentDetailsElem, "ReceivingNode"));
		YRCXmlUtils.setAttribute(receiptElem, "ShipmentKey", YRCXmlUtils.getAttribute(shipmentDetailsElem, "ShipmentKey"));
		// The dock comes from the application context, not from the shipment model.
		YRCXmlUtils.setAttribute(receiptElem, "ReceivingDock", SOPApplicationContext.getInstance().getReceivingDockLoc());

		Element receiptLinesElem = YRCXmlUtils.getChildElement(receiptElem, "ReceiptLines");

		Element eleChainedChild = YRCXmlUtils.getChildElement(shipmentDetailsElem, "ChainedOrderShipmentLines");
		Iterator iterChainedCheck = YRCXmlUtils.getChildren(eleChainedChild);
		while (iterChainedCheck.hasNext()) {
			Element elemChainedShipmentLine = (Element) iterChainedCheck.next();

			quantityUOMConversionforItem(elemChainedShipmentLine, "ChainedOrderShipmentLines");

			setOrderReceiving(receiptLinesElem, elemChainedShipmentLine);
		}

		Element eleStockChild = YRCXmlUtils.getChildElement(shipmentDetailsElem, "StockOrderShipmentLines");
		Iterator iterStockCheck = YRCXmlUtils.getChildren(eleStockChild);
		while (iterStockCheck.hasNext()) {
			Element elemStockShipmentLine = (Element) iterStockCheck.next();

			quantityUOMConversionforItem(elemStockShipmentLine, "StockOrderShipmentLines");

			setOrderReceiving(receiptLinesElem, elemStockShipmentLine);
		}

		// Unexpected lines go through setUnexpectedReceiving, which uses the order number and the
		// item's base UOM in place of order line keys.
		Element eleUnexpectedChild = YRCXmlUtils.getChildElement(shipmentDetailsElem, "UnexpectedShipmentLines");
		Iterator iterUnexpectedCheck = YRCXmlUtils.getChildren(eleUnexpectedChild);
		while (iterUnexpectedCheck.hasNext()) {
			Element elemUnexpectedShipmentLine = (Element) iterUnexpectedCheck.next();

			quantityUOMConversionforItem(elemUnexpectedShipmentLine, "UnexpectedShipmentLines");

			setUnexpectedReceiving(receiptLinesElem, elemUnexpectedShipmentLine);
		}
	}

	/**
	 * Brings each entered quantity into one unit by multiplying it by the Quantity of the matching
	 * ItemUOM under the line's ItemUOMList, then compares the total with the ordered quantity.
	 * strElement picks the case: for UnexpectedShipmentLines there is no ordered quantity, so
	 * shortage and overage both stay 0.
	 */
	private void quantityUOMConversionforItem(Element ele, String strElement) {

		double receivedActualQty = 0.00;
		double damagedActualQty = 0.00;
		double totalReceivedQty = 0.00;
		double shortageQty = 0.00;
		double overageQty = 0.00;
		double orderedQty = 0.00;

		// Get Received Quantity, received uom and its quantity

		double receivedQty = YRCXmlUtils.getDoubleAttribute(ele, "ReceivedQty");
		String receivedUOM = YRCXmlUtils.getAttribute(ele, "ReceivedUOM");

		// Factor for the entered UOM, found by matching UnitOfMeasure in the line's own
		// ItemUOMList.
		Element itemUOM1Quantity = (Element) YRCXPathUtils.evaluate(ele, "./ItemUOMList/ItemUOM[@UnitOfMeasure='" + receivedUOM + "']", XPathConstants.NODE);
		double receivedUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM1Quantity, "Quantity");

		// Get Received Base Quantity, received Base uom and its quantity
		double receivedBaseQty = YRCXmlUtils.getDoubleAttribute(ele, "ReceivedBaseQty");
		String receivedBaseUOM = YRCXmlUtils.getAttribute(ele, "ReceivedBaseUOM");

		Element itemUOM2Quantity = (Element) YRCXPathUtils.evaluate(ele, "./ItemUOMList/ItemUOM[@UnitOfMeasure='" + receivedBaseUOM + "']", XPathConstants.NODE);
		double receivedBaseUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM2Quantity, "Quantity");

		// Get Damaged Quantity, damaged uom and its quantity
		double damagedQty = YRCXmlUtils.getDoubleAttribute(ele, "DamagedQty");
		String damagedUOM = YRCXmlUtils.getAttribute(ele, "DamagedUOM");

		Element itemUOM3Quantity = (Element) YRCXPathUtils.evaluate(ele, "./ItemUOMList/ItemUOM[@UnitOfMeasure='" + damagedUOM + "']", XPathConstants.NODE);
		double damagedUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM3Quantity, "Quantity");

		// Get Damaged Base Quantity, damaged Base uom and its quantity
		double damagedBaseQty = YRCXmlUtils.getDoubleAttribute(ele, "DamagedBaseQty");
		String damagedBaseUOM = YRCXmlUtils.getAttribute(ele, "DamagedBaseUOM");

		Element itemUOM4Quantity = (Element) YRCXPathUtils.evaluate(ele, "./ItemUOMList/ItemUOM[@UnitOfMeasure='" + damagedBaseUOM + "']", XPathConstants.NODE);
		double damagedBaseUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM4Quantity, "Quantity");

		// Example: 2 received in a UOM of Quantity 12 plus 3 in a base UOM of Quantity 1 gives 27;
		// 1 damaged in the UOM of 12 gives 12; so the total received is 39.
		receivedActualQty = (receivedQty * receivedUOMQty) + (receivedBaseQty * receivedBaseUOMQty);
		damagedActualQty = (damagedQty * damagedUOMQty) + (damagedBaseQty * damagedBaseUOMQty);
		totalReceivedQty = receivedActualQty + damagedActualQty;

		if (!strElement.equalsIgnoreCase("UnexpectedShipmentLines")) {
			// The ordered quantity is scaled by its UOM's factor too, so it is compared in the
			// same unit as the received total.
			String orderedUOM = YRCXmlUtils.getAttribute(ele, "UnitOfMeasure");
			Element orderedUOMElement = (Element) YRCXPathUtils.evaluate(ele, "./ItemUOMList/ItemUOM[@UnitOfMeasure='" + orderedUOM + "']", XPathConstants.NODE);
			orderedQty = YRCXmlUtils.getDoubleAttribute(ele, "Quantity") * YRCXmlUtils.getDoubleAttribute(orderedUOMElement, "Quantity");

			// Continuing the example, an order of 3 in the UOM of 12 gives 36; 39 is not below 36,
			// so shortage stays 0 and overage is 3. Equal totals fall into the else branch and
			// give an overage of 0, so at most one of the two is ever non-zero.
			if (orderedQty > totalReceivedQty) {
				shortageQty = orderedQty - totalReceivedQty;
			} else
				overageQty = totalReceivedQty - orderedQty;

		}
		// The converted totals are kept in separate attributes, so the entered ReceivedQty and
		// DamagedQty stay as typed and running this again converts the same entries.
		YRCXmlUtils.setAttribute(ele, "ConvertedReceivedQty", receivedActualQty);
		YRCXmlUtils.setAttribute(ele, "ConvertedDamagedQty", damagedActualQty);
		YRCXmlUtils.setAttribute(ele, "ShortageQty", shortageQty);
		YRCXmlUtils.setAttribute(ele, "OverageQty", overageQty);

	}

	/**
	 * Builds the receipt document and, when any line has a discrepancy, a second document, then
	 * sends both in one multi-API call.
	 */
	public void callReceiveOrder() {

		// receiveOrder_Input runs the quantity conversion first, and the discrepancy input reads
		// the ShortageQty, OverageQty and ConvertedDamagedQty it writes, so this call must come before
		// createInputForDiscrepancy.
		Document doc = receiveOrder_Input();
		Element receiptElem = doc.getDocumentElement();

		Element receiptDiscrepancyElem = createInputForDiscrepancy().getDocumentElement();

		NodeList nlReceiptDiscrepancyLine = receiptDiscrepancyElem.getElementsByTagName("ReceivingDiscrepancy");

		String[] commandNames;
		Document[] inputDocs;

		// The array length follows the discrepancy count: 2 when at least one ReceivingDiscrepancy
		// exists, otherwise 1, so no empty slot is sent.
		if (0 != (nlReceiptDiscrepancyLine.getLength())) {
			commandNames = new String[2];
			inputDocs = new Document[2];
		} else {
			commandNames = new String[1];
			inputDocs = new Document[1];

		}

		Element receiptLinesElem = YRCXmlUtils.getChildElement(receiptElem, "ReceiptLines");

		NodeList nlReceiptLine = receiptLinesElem.getElementsByTagName("ReceiptLine");

		inputDocs[0] = doc;

		// With no ReceiptLine at all, for example when every converted received quantity is 0, the
		// receipt is only started, not received; in both cases the completion then closes a
		// receipt.
		if (0 != nlReceiptLine.getLength()) {
			commandNames[0] = "ReceiveOrder_RecOrdWithShipment";
		}

		else {
			commandNames[0] = "StartReceipt_RecOrdWithShipment";
		}

		if (0 != nlReceiptDiscrepancyLine.getLength()) {
			commandNames[1] = "RecordDiscrepancy_RecOrdWithShipment";
			// A fresh discrepancy document is built here from the same model state as the one
			// counted above.
			inputDocs[1] = createInputForDiscrepancy();
		}

		callMultiAPIForRecord(commandNames, inputDocs);

	}

	/**
	 * Runs the named APIs with their inputs in matching order; the two arrays must have the same
	 * length.
	 */
	public void callMultiAPIForRecord(String[] strAPInames, Document[] inDoc) {

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(strAPInames);
		ctx.setFormId(formId);
		ctx.setInputXmls(inDoc);
		callApi(ctx);

	}

	public void callCloseReceipt(Document inDoc) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("CloseReceipt_RecOrdWithShipment");
		ctx.setFormId(formId);
		ctx.setInputXml(inDoc);
		callApi(ctx);
	}

	/**
	 * Chain of completions: the UOM lookup fills a table row; ReceiveOrder, StartReceipt or
	 * RecordDiscrepancy leads to CloseReceipt; CloseReceipt sets the success message and shows the
	 * next page. A negative status runs none of these steps.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		if (ctx.getInvokeAPIStatus() < 0) {
			if (ctx.getApiName().equals("ReceiveOrder_RecOrdWithShipment")) {
			}

			if (ctx.getApiName().equals("StartReceipt_RecOrdWithShipment")) {
			}

			if (ctx.getApiName().equals("RecordDiscrepancy_RecOrdWithShipment")) {
			}

			if (ctx.getApiName().equals("CloseReceipt_RecOrdWithShipment")) {
			}

		} else if (ctx.getApiName().equals("GetItemUOMList_RecOrdWithShipment")) {

			Element outXml = ctx.getOutputXml().getDocumentElement();
			Element elem = (Element) ctx.getUserData("ItemList");

			// A lookup answer without an ItemUOM child leaves both the model and the row
			// unchanged.
			if (YRCXmlUtils.getChildElement(outXml, "ItemUOM") != null) {
				setModel("UnexpectedItemDetails", outXml);

				updateTableElement(elem);
			}
		} else if (ctx.getApiName().equals("ReceiveOrder_RecOrdWithShipment")) {

			// Stored statically because the RecordDiscrepancy branch reads element 0 later to
			// close the same receipt.
			outReceiveOrderXml = ctx.getOutputXmls();
			callCloseReceipt(createInputForReceiptClose(outReceiveOrderXml[0].getDocumentElement()));
		}

		else if (ctx.getApiName().equals("StartReceipt_RecOrdWithShipment")) {

			outReceiveOrderXml = ctx.getOutputXmls();
			callCloseReceipt(createInputForReceiptClose(outReceiveOrderXml[0].getDocumentElement()));

		}

		else if (ctx.getApiName().equals("RecordDiscrepancy_RecOrdWithShipment")) {

			// Uses the output saved by an earlier ReceiveOrder or StartReceipt completion.
			callCloseReceipt(createInputForReceiptClose(outReceiveOrderXml[0].getDocumentElement()));
		}

		else if (ctx.getApiName().equals("CloseReceipt_RecOrdWithShipment")) {
			((SOPRecordOrderReceiptWizardBehavior) getWizBehavior()).setStatusMessageKey("Receipt recorded successfully.");
			getWizBehavior().showNextPage();
		}

	}

	/**
	 * The close input carries only the DocumentType and ReceiptHeaderKey taken from the root of
	 * the receive output.
	 */
	private Document createInputForReceiptClose(Element outReceiveOrderXml) {

		Document inputDoc = YRCXmlUtils.createFromString("<Receipt></Receipt>");
		appendInputForReceiptClose(inputDoc.getDocumentElement(), outReceiveOrderXml);

		return inputDoc;
	}

	private void appendInputForReceiptClose(Element documentElement, Element outReceiveOrderXml) {

		YRCXmlUtils.setAttribute(documentElement, "DocumentType", YRCXmlUtils.getAttribute(outReceiveOrderXml, "DocumentType"));

		YRCXmlUtils.setAttribute(documentElement, "ReceiptHeaderKey", YRCXmlUtils.getAttribute(outReceiveOrderXml, "ReceiptHeaderKey"));
	}

	private Document createInputForDiscrepancy() {

		Document inputDoc = YRCXmlUtils.createFromString("<ReceivingDiscrepancies></ReceivingDiscrepancies>");
		appendInputForDiscrepancy(inputDoc.getDocumentElement());

		return inputDoc;
	}

	/**
	 * Collects discrepancies from the stock, chained and unexpected lines, in that order, under
	 * one ReceivingDiscrepancies root.
	 */
	private void appendInputForDiscrepancy(Element documentElement) {

		Element shipmentDetailsElem = getModel("ShipmentDetailsForOrder");
		Element stockOrderShipmentLinesElem = YRCXmlUtils.getChildElement(shipmentDetailsElem, "StockOrderShipmentLines");
		setDiscrepancyModelInput(stockOrderShipmentLinesElem, documentElement, "StockOrderShipmentLines");

		Element chainedOrderShipmentLinesElem = YRCXmlUtils.getChildElement(shipmentDetailsElem, "ChainedOrderShipmentLines");
		setDiscrepancyModelInput(chainedOrderShipmentLinesElem, documentElement, "ChainedOrderShipmentLines");

		Element unexpectedOrderShipmentLinesElem = YRCXmlUtils.getChildElement(shipmentDetailsElem, "UnexpectedShipmentLines");
		setDiscrepancyModelInput(unexpectedOrderShipmentLinesElem, documentElement, "UnexpectedShipmentLines");

	}

	/**
	 * For each line under orderElement, adds a ReceivingDiscrepancy for each non-zero amount among
	 * converted damage, shortage and overage, typed DAMAGE, SHORT and OVER. The three attributes
	 * are parsed with new Double, so quantityUOMConversionforItem must have written them first.
	 * Because shortage and overage are never both non-zero, one line yields at most two records.
	 */
	public void setDiscrepancyModelInput(Element orderElement, Element inDoc, String str) {

		Iterator iterCheck = YRCXmlUtils.getChildren(orderElement);
		while (iterCheck.hasNext()) {
			Element elemShipmentLine = (Element) iterCheck.next();
			String damagedQty = YRCXmlUtils.getAttribute(elemShipmentLine, "ConvertedDamagedQty");
			String shortageQty = YRCXmlUtils.getAttribute(elemShipmentLine, "ShortageQty");
			String overageQty = YRCXmlUtils.getAttribute(elemShipmentLine, "OverageQty");

			Double damagedDoubleQty = new Double(damagedQty);
			Double shortageDoubleQty = new Double(shortageQty);
			Double overageDoubleQty = new Double(overageQty);

			// The value is unboxed and compared as a number, so a written value of 0.0 counts as
			// zero.
			if (damagedDoubleQty != 0.00) {
				Element eleReceivingDiscrepancy = YRCXmlUtils.createChild(inDoc, "ReceivingDiscrepancy");
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "ShipmentKey", shipmentKey);

				// Order lines are referenced by their keys. Unexpected lines have no keys, so an
				// Order child is built instead from the header order number, or from the line's
				// own OrderNo when that is void, plus the document type and enterprise code that
				// initPage saved.
				if (!str.equalsIgnoreCase("UnexpectedShipmentLines")) {
					YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "OrderHeaderKey", YRCXmlUtils.getAttribute(elemShipmentLine, "OrderHeaderKey"));
					YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "OrderLineKey", YRCXmlUtils.getAttribute(elemShipmentLine, "OrderLineKey"));

				}

				else {
					Element eleDiscrepancyOrder = YRCXmlUtils.createChild(eleReceivingDiscrepancy, "Order");

					if (!YRCPlatformUI.isVoid(OrderNo)) {
						YRCXmlUtils.setAttribute(eleDiscrepancyOrder, "OrderNo", OrderNo);
					} else {
						YRCXmlUtils.setAttribute(eleDiscrepancyOrder, "OrderNo", YRCXmlUtils.getAttribute(elemShipmentLine, "OrderNo"));
					}
					YRCXmlUtils.setAttribute(eleDiscrepancyOrder, "DocumentType", documentType);
					YRCXmlUtils.setAttribute(eleDiscrepancyOrder, "EnterpriseCode", enterpriseCode);

				}

				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "DiscrQty", YRCXmlUtils.getAttribute(elemShipmentLine, "ConvertedDamagedQty"));
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "DiscrType", "DAMAGE");

				Element eleShipment = YRCXmlUtils.createChild(eleReceivingDiscrepancy, "Shipment");
				// ShipNode is read from the page composite for every record.
				YRCXmlUtils.setAttribute(eleShipment, "ShipNode", parent.getShipNode());
				Element eleReceivingDiscrepancyDtls = YRCXmlUtils.createChild(eleReceivingDiscrepancy, "ReceivingDiscrepancyDtls");
				Element eleReceivingDiscrepancyDtl = YRCXmlUtils.createChild(eleReceivingDiscrepancyDtls, "ReceivingDiscrepancyDtl");

				YRCXmlUtils.setAttribute(eleReceivingDiscrepancyDtl, "ReasonQty", YRCXmlUtils.getAttribute(elemShipmentLine, "ConvertedDamagedQty"));
				// The damage reason is receivingCommonCode[0].
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancyDtl, "DiscrReasonCode", receivingCommonCode[0]);
			}

			if (shortageDoubleQty != 0.00) {
				Element eleReceivingDiscrepancy = YRCXmlUtils.createChild(inDoc, "ReceivingDiscrepancy");
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "ShipmentKey", shipmentKey);

				if (!str.equalsIgnoreCase("UnexpectedShipmentLines")) {
					YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "OrderHeaderKey", YRCXmlUtils.getAttribute(elemShipmentLine, "OrderHeaderKey"));
					YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "OrderLineKey", YRCXmlUtils.getAttribute(elemShipmentLine, "OrderLineKey"));

				}

				else {
					Element eleDiscrepancyOrder = YRCXmlUtils.createChild(eleReceivingDiscrepancy, "Order");
					if (!YRCPlatformUI.isVoid(OrderNo)) {
						YRCXmlUtils.setAttribute(eleDiscrepancyOrder, "OrderNo", OrderNo);
					} else {
						YRCXmlUtils.setAttribute(eleDiscrepancyOrder, "OrderNo", YRCXmlUtils.getAttribute(elemShipmentLine, "OrderNo"));
					}
					YRCXmlUtils.setAttribute(eleDiscrepancyOrder, "DocumentType", documentType);
					YRCXmlUtils.setAttribute(eleDiscrepancyOrder, "EnterpriseCode", enterpriseCode);

				}

				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "DiscrQty", YRCXmlUtils.getAttribute(elemShipmentLine, "ShortageQty"));
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "DiscrType", "SHORT");

				Element eleShipment = YRCXmlUtils.createChild(eleReceivingDiscrepancy, "Shipment");

				YRCXmlUtils.setAttribute(eleShipment, "ShipNode", parent.getShipNode());
				Element eleReceivingDiscrepancyDtls = YRCXmlUtils.createChild(eleReceivingDiscrepancy, "ReceivingDiscrepancyDtls");
				Element eleReceivingDiscrepancyDtl = YRCXmlUtils.createChild(eleReceivingDiscrepancyDtls, "ReceivingDiscrepancyDtl");

				YRCXmlUtils.setAttribute(eleReceivingDiscrepancyDtl, "ReasonQty", YRCXmlUtils.getAttribute(elemShipmentLine, "ShortageQty"));
				// The shortage reason comes from index 2, not 1.
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancyDtl, "DiscrReasonCode", receivingCommonCode[2]);

			}

			if (overageDoubleQty != 0.00) {
				Element eleReceivingDiscrepancy = YRCXmlUtils.createChild(inDoc, "ReceivingDiscrepancy");
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "ShipmentKey", shipmentKey);

				if (!str.equalsIgnoreCase("UnexpectedShipmentLines")) {
					YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "OrderHeaderKey", YRCXmlUtils.getAttribute(elemShipmentLine, "OrderHeaderKey"));
					YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "OrderLineKey", YRCXmlUtils.getAttribute(elemShipmentLine, "OrderLineKey"));

				}

				else {
					Element eleDiscrepancyOrder = YRCXmlUtils.createChild(eleReceivingDiscrepancy, "Order");
					if (!YRCPlatformUI.isVoid(OrderNo)) {
						YRCXmlUtils.setAttribute(eleDiscrepancyOrder, "OrderNo", OrderNo);
					} else {
						YRCXmlUtils.setAttribute(eleDiscrepancyOrder, "OrderNo", YRCXmlUtils.getAttribute(elemShipmentLine, "OrderNo"));
					}
					YRCXmlUtils.setAttribute(eleDiscrepancyOrder, "DocumentType", documentType);
					YRCXmlUtils.setAttribute(eleDiscrepancyOrder, "EnterpriseCode", enterpriseCode);

				}

				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "DiscrQty", YRCXmlUtils.getAttribute(elemShipmentLine, "OverageQty"));
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "DiscrType", "OVER");

				Element eleShipment = YRCXmlUtils.createChild(eleReceivingDiscrepancy, "Shipment");
				YRCXmlUtils.setAttribute(eleShipment, "ShipNode", parent.getShipNode());
				Element eleReceivingDiscrepancyDtls = YRCXmlUtils.createChild(eleReceivingDiscrepancy, "ReceivingDiscrepancyDtls");
				Element eleReceivingDiscrepancyDtl = YRCXmlUtils.createChild(eleReceivingDiscrepancyDtls, "ReceivingDiscrepancyDtl");

				YRCXmlUtils.setAttribute(eleReceivingDiscrepancyDtl, "ReasonQty", YRCXmlUtils.getAttribute(elemShipmentLine, "OverageQty"));
				// The overage reason comes from index 1.
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancyDtl, "DiscrReasonCode", receivingCommonCode[1]);

			}

		}
	}

	/**
	 * Adds one ReceiptLine for an order line whose converted received quantity is non-zero; lines
	 * at 0 are left out. Quantity is the converted total, and UnitOfMeasure comes from the Item of
	 * the first ItemUOM in the line's list, not from the UOM the user picked.
	 */
	public void setOrderReceiving(Element outElem, Element ele) {

		String receivedQty = YRCXmlUtils.getAttribute(ele, "ConvertedReceivedQty");
		Element eleItemUOMList = YRCXmlUtils.getChildElement(ele, "ItemUOMList");
		Element eleItemUOM = YRCXmlUtils.getChildElement(eleItemUOMList, "ItemUOM");
		Element eleUOM = YRCXmlUtils.getChildElement(eleItemUOM, "Item");
		
		// Parsed with new Double, so quantityUOMConversionforItem must set ConvertedReceivedQty
		// before this runs.
		Double receivedDoubleQty = new Double(receivedQty);
		if (receivedDoubleQty != 0.00) {
			Element eleOrder = YRCXmlUtils.createChild(outElem, "ReceiptLine");

			YRCXmlUtils.setAttribute(eleOrder, "ItemID", YRCXmlUtils.getAttribute(ele, "ItemID"));
			YRCXmlUtils.setAttribute(eleOrder, "OrderLineKey", YRCXmlUtils.getAttribute(ele, "OrderLineKey"));
			YRCXmlUtils.setAttribute(eleOrder, "OrderNo", YRCXmlUtils.getAttribute(ele, "OrderNo"));
			
			YRCXmlUtils.setAttribute(eleOrder, "Quantity", YRCXmlUtils.getAttribute(ele, "ConvertedReceivedQty"));
			
			YRCXmlUtils.setAttribute(eleOrder, "ShipmentLineKey", YRCXmlUtils.getAttribute(ele, "ShipmentLineKey"));
			
			YRCXmlUtils.setAttribute(eleOrder, "UnitOfMeasure", YRCXmlUtils.getAttribute(eleUOM, "UnitOfMeasure"));
			
		}

	}

	/**
	 * Counterpart of setOrderReceiving for unexpected lines, which carry no OrderLineKey or
	 * ShipmentLineKey.
	 */
	public void setUnexpectedReceiving(Element outElem, Element ele) {

		String receivedQty = YRCXmlUtils.getAttribute(ele, "ConvertedReceivedQty");
		Double receivedDoubleQty = new Double(receivedQty);
		if (receivedDoubleQty != 0.00) {
			Element eleOrder = YRCXmlUtils.createChild(outElem, "ReceiptLine");

			YRCXmlUtils.setAttribute(eleOrder, "ItemID", YRCXmlUtils.getAttribute(ele, "ItemID"));
			// The header order number wins; the line's own OrderNo is used only when the header
			// value is void.
			if (!YRCPlatformUI.isVoid(OrderNo)) {
				YRCXmlUtils.setAttribute(eleOrder, "OrderNo", OrderNo);
			} else {
				YRCXmlUtils.setAttribute(eleOrder, "OrderNo", YRCXmlUtils.getAttribute(ele, "OrderNo"));
			}
			
			YRCXmlUtils.setAttribute(eleOrder, "Quantity", YRCXmlUtils.getAttribute(ele, "ConvertedReceivedQty"));
			
			// BaseUOM is written on the row by updateTableElement after the item lookup returns.
			YRCXmlUtils.setAttribute(eleOrder, "UnitOfMeasure", YRCXmlUtils.getAttribute(ele, "BaseUOM"));
			

		}

	}

	/**
	 * Fills the row that was handed to callMultiApi from the lookup output stored as
	 * UnexpectedItemDetails: the description from PrimaryInformation and the base UOM from the
	 * first ItemUOM's Item. The table is refreshed before the ReceivedQty cell is opened for
	 * editing.
	 */
	public void updateTableElement(Element ele) {

		Element itemUOMListElem = getModel("UnexpectedItemDetails");
		Element eleItemUOM = YRCXmlUtils.getChildElement(itemUOMListElem, "ItemUOM");
		Element eleItem = YRCXmlUtils.getChildElement(eleItemUOM, "Item");
		Element elePrimaryInfo = YRCXmlUtils.getChildElement(eleItem, "PrimaryInformation");
		YRCXmlUtils.setAttribute(ele, "Description", YRCXmlUtils.getAttribute(elePrimaryInfo, "ShortDescription"));
		YRCXmlUtils.setAttribute(ele, "BaseUOM", YRCXmlUtils.getAttribute(eleItem, "UnitOfMeasure"));
		refreshTable("tblUnexpected");

		parent.myCellModifier1.editCell(ele, "@ReceivedQty");

	}

	/**
	 * Counts the unexpected lines before removing e; e must be a direct child of
	 * UnexpectedShipmentLines, as removeChild requires.
	 */
	public void deleteSelectedItem(Element e) {

		int j = 0;
		Element eShipmentDetails = getModel("ShipmentDetailsForOrder");
		Element unexpectedElement = YRCXmlUtils.getChildElement(eShipmentDetails, "UnexpectedShipmentLines");

		Iterator itrFst = YRCXmlUtils.getChildren(unexpectedElement);

		while (itrFst.hasNext()) {
			j++;
			itrFst.next();
		}

		unexpectedElement.removeChild(e);

		// j is the count before removal, so 1 means the group is now empty; a new empty
		// ShipmentLine is added so the group keeps one row, like the one getFirstRow creates.
		if (j == 1) {
			Element eDetails = getModel("ShipmentDetailsForOrder");
			Element unexpectedDetailElement = YRCXmlUtils.getChildElement(eDetails, "UnexpectedShipmentLines");
			YRCXmlUtils.createChild(unexpectedDetailElement, "ShipmentLine");
			setModel("ShipmentDetailsForOrder", eDetails);
		}

		else {
			setModel("ShipmentDetailsForOrder", eShipmentDetails);
		}

	}

	/**
	 * Clears the UnexpectedItemDetails model by setting it to null and redraws the unexpected
	 * table.
	 */
	public void setItemUOMModel() {
		Element newele = getModel("UnexpectedItemDetails");
		newele = null;
		setModel("UnexpectedItemDetails", newele);
		refreshTable("tblUnexpected");
	}

	/**
	 * Compares valueOrderNo, ignoring case, with the OrderNo of each line under ShipmentLines. A
	 * match resets ivalid to 0 and a mismatch raises it by one, and true is returned when the
	 * count ends at 0, which includes the case of no lines.
	 */
	public boolean validateOrderNo(String valueOrderNo) {
		int ivalid = 0;

		Element tblModelElement = getModel("ShipmentDetailsForOrder");
		Element ele1 = YRCXmlUtils.getChildElement(tblModelElement, "ShipmentLines");

		Iterator iterCheck = YRCXmlUtils.getChildren(ele1);
		while (iterCheck.hasNext()) {
			Element elemShipmentLine = (Element) iterCheck.next();

			String orderShipmentNo = YRCXmlUtils.getAttribute(elemShipmentLine, "OrderNo");

			if (valueOrderNo.equalsIgnoreCase(orderShipmentNo)) {
				ivalid = 0;
			} else
				ivalid++;
		}

		if (ivalid != 0)
			return false;

		return true;
	}

	/**
	 * For each stock line, fills the entry fields as if the shipped quantity arrived in full:
	 * ReceivedQty takes Quantity in the ordered UOM, the base UOM is UOM1 of the two smallest
	 * UOMs, and the base and damaged quantities are blanked.
	 */
	public void prefillStockReceivedQty() {

		Element ele = getModel("ShipmentDetailsForOrder");
		Element stockOrderLinesElem = YRCXmlUtils.getChildElement(ele, "StockOrderShipmentLines");
		Iterator iterCheck = YRCXmlUtils.getChildren(stockOrderLinesElem);

		String orderedUOM = null;

		while (iterCheck.hasNext()) {
			Element elemShipmentLine = (Element) iterCheck.next();
			
			// The ordered UOM comes from OrderLine/Item when the line has an OrderLine, otherwise
			// from the line's own UnitOfMeasure.
			Element eleOrder = YRCXmlUtils.getChildElement(elemShipmentLine, "OrderLine");
			if (eleOrder != null) {
				Element eleItem = YRCXmlUtils.getChildElement(eleOrder, "Item");
				orderedUOM = YRCXmlUtils.getAttribute(eleItem, "UnitOfMeasure");
			}

			else {
				orderedUOM = YRCXmlUtils.getAttribute(elemShipmentLine, "UnitOfMeasure");

			}
			Element eleItemUOMList = YRCXmlUtils.getChildElement(elemShipmentLine, "ItemUOMList");

			// With ReceivedBaseQty blanked, only ReceivedQty is converted later; Quantity 5 in a
			// UOM of factor 12 gives a converted received quantity of 60.
			elemShipmentLine.setAttribute("ReceivedBaseQty", "");
			elemShipmentLine.setAttribute("ReceivedQty", YRCXmlUtils.getAttribute(elemShipmentLine, "Quantity"));

			 // UOM1 of the result becomes ReceivedBaseUOM; the other entry is not used here.
			 Hashtable smallTwoUOMS = SOPGetSmallestUOM.getSmallestTwoUOMS(eleItemUOMList);

			YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedBaseUOM", (String) smallTwoUOMS.get("UOM1"));
			elemShipmentLine.setAttribute("ReceivedUOM", orderedUOM);

			YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedQty", "");
			YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedBaseQty", "");
		}

		setModel("ShipmentDetailsForOrder", ele);
	}

	/**
	 * Blanks all four entry quantities on every stock line and keeps the chosen UOMs.
	 */
	public void removeStockReceivedQty() {
		Element ele = getModel("ShipmentDetailsForOrder");
		Element stockOrderLinesElem = YRCXmlUtils.getChildElement(ele, "StockOrderShipmentLines");
		Iterator iterCheck = YRCXmlUtils.getChildren(stockOrderLinesElem);

		while (iterCheck.hasNext()) {
			Element elemShipmentLine = (Element) iterCheck.next();
			YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedQty", "");
			YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedBaseQty", "");
			YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedQty", "");
			YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedBaseQty", "");
		}

		setModel("ShipmentDetailsForOrder", ele);
	}

	/**
	 * Applies the same prefill as prefillStockReceivedQty to the chained-order lines.
	 */
	public void prefillChaniedReceivedQty() {
		Element ele = getModel("ShipmentDetailsForOrder");
		Element stockOrderLinesElem = YRCXmlUtils.getChildElement(ele, "ChainedOrderShipmentLines");
		Iterator iterCheck = YRCXmlUtils.getChildren(stockOrderLinesElem);

		String orderedUOM = null;
	
		while (iterCheck.hasNext()) {
			Element elemShipmentLine = (Element) iterCheck.next();
			
			Element eleOrder = YRCXmlUtils.getChildElement(elemShipmentLine, "OrderLine");
			if (eleOrder != null) {
				Element eleItem = YRCXmlUtils.getChildElement(eleOrder, "Item");
				orderedUOM = YRCXmlUtils.getAttribute(eleItem, "UnitOfMeasure");
			}
			else {
				orderedUOM = YRCXmlUtils.getAttribute(elemShipmentLine, "UnitOfMeasure");
				
			}

			YRCXmlUtils.getAttribute(elemShipmentLine, "ReceivedUOM");

			Element eleItemUOMList = YRCXmlUtils.getChildElement(elemShipmentLine, "ItemUOMList");
			
			
			Hashtable smallTwoUOMS = SOPGetSmallestUOM.getSmallestTwoUOMS(eleItemUOMList);

			YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedBaseUOM", (String) smallTwoUOMS.get("UOM1"));
			elemShipmentLine.setAttribute("ReceivedUOM", orderedUOM);

			
			YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedBaseQty", "");
			YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedQty", YRCXmlUtils.getAttribute(elemShipmentLine, "Quantity"));
			YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedQty", "");
			YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedBaseQty", "");

		}
		

		setModel("ShipmentDetailsForOrder", ele);

	}

	/**
	 * Applies the same clearing as removeStockReceivedQty to the chained-order lines.
	 */
	public void removeChaniedReceivedQty() {
		Element ele = getModel("ShipmentDetailsForOrder");
		Element stockOrderLinesElem = YRCXmlUtils.getChildElement(ele, "ChainedOrderShipmentLines");
		Iterator iterCheck = YRCXmlUtils.getChildren(stockOrderLinesElem);

		while (iterCheck.hasNext()) {
			Element elemShipmentLine = (Element) iterCheck.next();
			YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedQty", "");
			YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedBaseQty", "");
			YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedQty", "");
			YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedBaseQty", "");
		}

		setModel("ShipmentDetailsForOrder", ele);

	}

	public void pageAboutToBeShown() {
		initPageStatus();

	}

	/**
	 * Moves a pending StatusMessage from each model to the wizard's status line and then blanks
	 * it, so each message is shown once. When both models are present, the shipment message is set
	 * last and is the one left showing.
	 */
	private void initPageStatus() {
		String str = "";

		Element eleOrder = getModel("OrderDetailsForOrderWithoutShipment");
		Element eleShipment = getModel("ShipmentDetailsForOrder");

		if (!YRCPlatformUI.isVoid(eleOrder)) {
			str = eleOrder.getAttribute("StatusMessage");
			((SOPRecordOrderReceiptWizardBehavior) getWizBehavior()).setStatusMessageKey(str);
			eleOrder.setAttribute("StatusMessage", "");
		}

		if (!YRCPlatformUI.isVoid(eleShipment)) {
			str = eleShipment.getAttribute("StatusMessage");
			((SOPRecordOrderReceiptWizardBehavior) getWizBehavior()).setStatusMessageKey(str);
			eleShipment.setAttribute("StatusMessage", "");
		}

	}

	/**
	 * Publishes the ItemUOMList child of the given element as its own model, ItemUOMList.
	 */
	public void setModelForCombo(Element element) {

		Element eleItemUOM = YRCXmlUtils.getChildElement(element, "ItemUOMList");
		setModel("ItemUOMList", eleItemUOM);

	}

}
