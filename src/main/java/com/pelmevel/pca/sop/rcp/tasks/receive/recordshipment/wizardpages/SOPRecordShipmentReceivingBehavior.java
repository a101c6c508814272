/*
 * Drives a receiving wizard page where a user records the quantities received on a shipment, split
 * into chained-order, stock-order and unexpected lines, and then posts the receipt. initPage
 * normalises the shipment model and sorts its lines into chained and stock groups. It also seeds
 * an empty unexpected-order model and asks a rule API whether orders are held on the system; that
 * answer later decides whether typed order numbers and items are checked. Row edits call
 * validateOrderNo and validateItemID, and their API replies in handleApiCompletion fill the row
 * and move the edit cursor. callReceiveOrder converts every line's quantities into one unit,
 * builds receipt and discrepancy inputs from the shared model and sends them in one multi-API
 * call, whose success handlers chain to CloseReceipt and then to the next wizard page. Shipment
 * header values and the receive output are kept in static fields, so every instance of the class
 * shares them.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizards.SOPRecordShipmentReceiptWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPGetSmallestUOM;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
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
 * <b>Updates Discrepancy for the received Items</b> <br>
 */
public class SOPRecordShipmentReceivingBehavior extends YRCWizardPageBehavior {

	/**
	 * Form id passed in by the constructor; the API contexts built in this class use Wizard_ID as
	 * their form id instead.
	 */
	private String formId;
	/**
	 * Output documents of the last ReceiveOrder or StartReceipt call. The RecordDiscrepancy
	 * success handler reads element 0 to get the ReceiptHeaderKey for CloseReceipt, so one of
	 * those two calls must have completed before it.
	 */
	private static Document[] outReceiveOrderXml = null;
	/**
	 * Reason codes read once when the class loads. setDiscrepancyModelInput uses index 0 for
	 * damage, 1 for overage and 2 for shortage, so the list needs at least three entries.
	 */
	private static String[] receivingCommonCode = SOPApplicationContext
			.getInstance().getReceivingCommonCodeList();
	/**
	 * Shipment-level order number set in initPage. When not empty, it overrides the row's own
	 * OrderNo on unexpected receipt lines and on their discrepancy entries.
	 */
	private static String OrderNo = null;
	/**
	 * Shipment header values copied in initPage and reused when building the discrepancy, rule and
	 * order lookup inputs. Because they are static, the last initPage run sets them for all
	 * instances.
	 */
	private static String shipmentKey = null;
	private static String documentType = null;
	private static String enterpriseCode = null;
	/**
	 * Sent as CallingOrganizationCode when asking for an item's UOM list.
	 */
	private String currOrganizationCode = SOPApplicationContext.getInstance()
			.getEnterpriseCode();
	/**
	 * The page composite, cast in the constructor; its cell modifier is used to mark cell errors
	 * and move the edit cursor.
	 */
	SOPRecordShipmentReceiving parent = null;
	/**
	 * False until a GetRuleDetails reply carries RuleSetValue Y. While false, order numbers are
	 * not looked up and items are not checked against a fetched order.
	 */
	private boolean ordersStoredLocally;
	/**
	 * Row last passed to validateItemID or validateOrderNo. API completion handlers use it to
	 * place errors and focus, so a later validation changes the row that a still pending reply
	 * acts on.
	 */
	private Element curRow;
	/**
	 * Form id set on every API context built in this class.
	 */
	private static String Wizard_ID = "com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizards.SOPRecordShipmentReceiptWizard";
	/**
	 * Model name holding the order fetched by GetOrderDetails, or an empty Order element until an
	 * order is fetched.
	 */
	private static final String NAMESPACE_UnexpectedOrderDetails = "UnexpectedOrderDetails";

	/**
	 * @param parent
	 *            parent composite
	 * @param formId
	 */
	public SOPRecordShipmentReceivingBehavior(Composite parent, String formId) {
		super(parent);
		this.formId = formId;
		// The cast throws ClassCastException if the composite passed in is not a
		// SOPRecordShipmentReceiving.
		this.parent = (SOPRecordShipmentReceiving) parent;
	}

	@Override
	public void pageAboutToBeShown() {
		// The status is handed to the wizard before the page is shown, so a message left by the
		// previous page appears with this page.
		setStatusUpdateMessage();
		super.pageAboutToBeShown();
	}
	
	/**
	 * Passes a StatusMessage left on the ShipmentDetails model by the previous page to the wizard
	 * behavior for display.
	 */
	private void setStatusUpdateMessage() {
		// checking the kind of message coming from parent page and displaying accordingly.
		Element elemShipmentDetails = getModel("ShipmentDetails");
		if (!YRCPlatformUI.isVoid(elemShipmentDetails)) {
			String strStatusMessage = YRCXmlUtils.getAttribute(elemShipmentDetails, "StatusMessage");
			if (!YRCPlatformUI.isVoid(strStatusMessage)) {
				((SOPRecordShipmentReceiptWizardBehavior) getWizBehavior()).setStatusMessageKey(strStatusMessage);
				/*
				 * Make the attribute "StatusMessage" as empty in the model elem,
				 * since just an intermediate property.
				 */
				elemShipmentDetails.setAttribute("StatusMessage", "");
			}
		}
		// The model is set back even when nothing changed, so the page binds to the element with
		// the blanked attribute.
		setModel("ShipmentDetails", elemShipmentDetails);
	}

	@Override
	public void initPage() {
		// Empty ReceivedUOM and DamagedUOM values are first replaced by their base UOMs, so each
		// line starts with a unit selected.
		Element tblModelElement = modifyModelForSingleUOM(getModel("ShipmentDetailsForNonTagControlledItems"));
		// These header values are kept in static fields for the discrepancy, rule and order lookup
		// inputs built later.
		shipmentKey = YRCXmlUtils.getAttribute(tblModelElement, "ShipmentKey");
		documentType = YRCXmlUtils.getAttribute(tblModelElement, "DocumentType");
		enterpriseCode = YRCXmlUtils.getAttribute(tblModelElement, "EnterpriseCode");
		OrderNo = YRCXmlUtils.getAttribute(tblModelElement, "OrderNo");
		Element eleShipmentLines = YRCXmlUtils.getChildElement(tblModelElement, "ShipmentLines");
		
		//creating child elements for the model
		Element eleChainedChild = YRCXmlUtils.createChild(tblModelElement, "ChainedOrderShipmentLines");
		Element eleStockChild = YRCXmlUtils.createChild(tblModelElement, "StockOrderShipmentLines");
		Iterator iterCheck = YRCXmlUtils.getChildren(eleShipmentLines);
		
		while (iterCheck.hasNext()) {
			Element elemShipmentLine = (Element) iterCheck.next();
			String chainedOrderKey = YRCXmlUtils.getAttribute(elemShipmentLine, "ChainedFromOrderHeaderKey");
			if (!YRCPlatformUI.isVoid(chainedOrderKey)) {
				YRCXmlUtils.importElement(eleChainedChild, elemShipmentLine);
			} else {
				YRCXmlUtils.importElement(eleStockChild, elemShipmentLine);
			}
		}
		// The model is set again after adding the groups, so the tables bound to it see the new
		// children.
		setModel("ShipmentDetailsForNonTagControlledItems", tblModelElement);

		// Counting the grouped lines decides which table composites to hide; both are hidden when
		// the shipment has no lines.
		NodeList nlChainedOrder = (NodeList) YRCXPathUtils.evaluate(tblModelElement, "./ChainedOrderShipmentLines/ShipmentLine", XPathConstants.NODESET);
		NodeList nlStockOrder = (NodeList) YRCXPathUtils.evaluate(tblModelElement, "./StockOrderShipmentLines/ShipmentLine", XPathConstants.NODESET);

		// to hide the grid when there are no data
		if (0 == nlChainedOrder.getLength()) {
			parent.setCompositeChainedOrderHide();
		}
		if (0 == nlStockOrder.getLength()) {
			parent.setCompositeStockOrderHide();
		}
		// empty model for the unexpected order details
		setUnExpectedItemDetailsModel();
		// This call must come after the static header values above are set, because the rule input
		// reads enterpriseCode and documentType.
		callGetRuleDetailsApi();

	}

	/**
	 * @param eShipmentModel
	 * @return Element
	 */
	private Element modifyModelForSingleUOM(Element eShipmentModel) {
		// Works in place and returns the same element. A line with ReceivedUOM empty and
		// ReceivedBaseUOM EACH ends with ReceivedUOM EACH; a line with no ReceivedUOM attribute at
		// all is left unchanged.
		Element elemShipment = eShipmentModel;
		Element elemShipLines = YRCXmlUtils.getChildElement(elemShipment, "ShipmentLines");
		Iterator itr = YRCXmlUtils.getChildren(elemShipLines);
		while (itr.hasNext()) {
			Element elemShipLine = (Element) itr.next();
			if (YRCXmlUtils.hasAttribute(elemShipLine, "ReceivedUOM") && YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemShipLine, "ReceivedUOM"))) {
				elemShipLine.setAttribute("ReceivedUOM", YRCXmlUtils.getAttribute(elemShipLine, "ReceivedBaseUOM"));
			}
			if (YRCXmlUtils.hasAttribute(elemShipLine, "DamagedUOM") && YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemShipLine, "DamagedUOM"))) {
				elemShipLine.setAttribute("DamagedUOM", YRCXmlUtils.getAttribute(elemShipLine, "DamagedBaseUOM"));
			}
		}
		return elemShipment;
	}

	private void setUnExpectedItemDetailsModel() {
		// Starts the unexpected order model as a bare Order element, so the item search in
		// validateItemID finds no items until GetOrderDetails returns an order.
		Element eleModel = YRCXmlUtils.createFromString("<Order/>").getDocumentElement();
		setModel(NAMESPACE_UnexpectedOrderDetails, eleModel);
	}

	/**
	 * Adds an UnexpectedShipmentLines group holding one empty ShipmentLine, which gives the
	 * unexpected table a row to type into.
	 */
	public void getFirstRow() {
		Element tblModelElement = getModel("ShipmentDetailsForNonTagControlledItems");
		Element eleUnexpectedChild = YRCXmlUtils.createChild(tblModelElement, "UnexpectedShipmentLines");
		YRCXmlUtils.createChild(eleUnexpectedChild, "ShipmentLine");
		setModel("ShipmentDetailsForNonTagControlledItems", tblModelElement);
	}

	/**
	 * @param strItemID
	 * @return
	 */
	private Document getItemUomList_Input(String strItemID) {
		// Builds the item UOM list request for one item, scoped to the organization in
		// currOrganizationCode.
		Document inputDoc = YRCXmlUtils.createFromString("<Item/>");
		inputDoc.getDocumentElement().setAttribute("ItemID", strItemID);
		inputDoc.getDocumentElement().setAttribute("CallingOrganizationCode", currOrganizationCode);
		return inputDoc;
	}

	public void callMultiApi(String value, Element ele) {
		// The row element travels as user data under ItemList, so the completion handler can fill
		// that same row with the item's description, base UOM and UOM list.
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetItemUOMListRecordShipmentReceiving");
		ctx.setFormId(Wizard_ID);
		ctx.setInputXml(getItemUomList_Input(value));
		ctx.setUserData("ItemList", ele);
		callApi(ctx);
	}

	/**
	 * This method validates the value in an item field of a cell
	 * 
	 * @param itemID
	 * @param currentRow
	 */
	public YRCValidationResponse validateItemID(String itemID, Element currentRow) {
		// Remembered so that the GetItemUOMListRecordShipmentReceiving reply moves focus within
		// this row.
		curRow = currentRow;

		/*
		 * If orders are stored locally, the item must be on the fetched order
		 * before its UOM list is requested; otherwise the UOM list is
		 * requested directly.
		 */

		if (YRCPlatformUI.isVoid(currentRow.getAttribute("OrderNo"))) {
			// An item is not checked on a row without an order number; the response carries code 3
			// and the message key Order_Not_Present.
			return new YRCValidationResponse(3, "Order_Not_Present");
		}
		
		if (ordersStoredLocally) {
			Element eleOrderDetails = getModel(NAMESPACE_UnexpectedOrderDetails);
			// Searches anywhere in the fetched order for an Item with this ItemID. While the model
			// is still the initial empty Order element, nothing is found.
			NodeList nlOrder = (NodeList) YRCXPathUtils.evaluate(eleOrderDetails, "//Item[@ItemID='" + itemID + "']", XPathConstants.NODESET);
			if (nlOrder.getLength() == 0) {
				// When the item is absent, the cursor moves to ReceivedQty and code 3 with
				// No_Item_In_Order is returned; no UOM lookup is made.
				parent.myCellModifier1.editCell(curRow, "@ReceivedQty");
				return new YRCValidationResponse(3, "No_Item_In_Order");
			} else {
				callMultiApi(itemID, currentRow);
				// The UOM list is requested and a code 1 response with an empty message is
				// returned right away; the row is filled when the reply reaches
				// handleApiCompletion.
				return new YRCValidationResponse(1, "");
			}
		} else {
			callMultiApi(itemID, currentRow);
			return new YRCValidationResponse(1, "");
			
		}
	}

	/**
	 * @return
	 */
	public Document receiveOrder_Input() {
		// The Receipt skeleton is stored as ReceiveOrderInput before formReceiveOrderInput runs,
		// because that method reads the model back by name to fill it.
		Document inputDoc = YRCXmlUtils
				.createFromString("<Receipt><Shipment/><Instructions><Instruction/></Instructions><ReceiptLines></ReceiptLines></Receipt>");
		setModel("ReceiveOrderInput", inputDoc.getDocumentElement());
		formReceiveOrderInput();
		return inputDoc;
	}

	/*
	 * This method forms the model for receive order
	 */
	private void formReceiveOrderInput() {
		// Requires initPage to have created the chained and stock groups; the unexpected group
		// exists only after getFirstRow. This pass also writes ShortageQty and OverageQty on each
		// line, which the discrepancy input built afterwards reads.
		Element shipmentDetailsElem = getModel("ShipmentDetailsForNonTagControlledItems");
		Element receiptElem = getModel("ReceiveOrderInput");
		// Header attributes come from the shipment model, and the receiving dock comes from the
		// application context.
		YRCXmlUtils.setAttribute(receiptElem, "DocumentType", YRCXmlUtils.getAttribute(shipmentDetailsElem, "DocumentType"));
		YRCXmlUtils.setAttribute(receiptElem, "ReceivingNode", YRCXmlUtils.getAttribute(shipmentDetailsElem, "ReceivingNode"));
		YRCXmlUtils.setAttribute(receiptElem, "ShipmentKey", YRCXmlUtils.getAttribute(shipmentDetailsElem, "ShipmentKey"));
		YRCXmlUtils.setAttribute(receiptElem, "ReceivingDock", SOPApplicationContext.getInstance().getReceivingDockLoc());

		Element receiptLinesElem = YRCXmlUtils.getChildElement(receiptElem, "ReceiptLines");
		Element eleChainedChild = YRCXmlUtils.getChildElement(shipmentDetailsElem, "ChainedOrderShipmentLines");
		Iterator iterChainedCheck = YRCXmlUtils.getChildren(eleChainedChild);
		while (iterChainedCheck.hasNext()) {
			Element elemChainedShipmentLine = (Element) iterChainedCheck.next();
			// Conversion must come before setOrderReceiving, which copies the converted
			// ReceivedQty into the ReceiptLine.
			quantityUOMConversionforItem(elemChainedShipmentLine,"ChainedOrderShipmentLines");
			setOrderReceiving(receiptLinesElem, elemChainedShipmentLine);
		}
		Element eleStockChild = YRCXmlUtils.getChildElement(shipmentDetailsElem, "StockOrderShipmentLines");
		Iterator iterStockCheck = YRCXmlUtils.getChildren(eleStockChild);
		while (iterStockCheck.hasNext()) {
			Element elemStockShipmentLine = (Element) iterStockCheck.next();
			quantityUOMConversionforItem(elemStockShipmentLine,"StockOrderShipmentLines");
			setOrderReceiving(receiptLinesElem, elemStockShipmentLine);
		}
		// Unexpected lines go through setUnexpectedReceiving because they carry no order line
		// keys.
		Element eleUnexpectedChild = YRCXmlUtils.getChildElement(shipmentDetailsElem, "UnexpectedShipmentLines");
		Iterator iterUnexpectedCheck = YRCXmlUtils.getChildren(eleUnexpectedChild);
		while (iterUnexpectedCheck.hasNext()) {
			Element elemUnexpectedShipmentLine = (Element) iterUnexpectedCheck.next();
			quantityUOMConversionforItem(elemUnexpectedShipmentLine,"UnexpectedShipmentLines");
			setUnexpectedReceiving(receiptLinesElem, elemUnexpectedShipmentLine);
		}
	}

	/**
	 * This method checks for the shortage,overage and damaged quantity of the
	 * item received in ordered UOM
	 * @param ele 
	 * @param strElement
	 */
	private void quantityUOMConversionforItem(Element ele,String strElement) {

		// Converts a line's quantities into a common unit using each UOM's Quantity factor from
		// the line's ItemUOMList, then derives shortage or overage against the ordered amount.
		// Example: 2 received in a UOM with factor 12, plus 3 in a base UOM with factor 1, gives
		// 27. Adding 1 damaged at factor 1 makes a total of 28. An order of 3 at factor 12 is 36,
		// so ShortageQty is 8 and OverageQty is 0.
		double receivedActualQty = 0.0;
		double damagedActualQty = 0.0;
		double totalReceivedQty = 0.0;
		double shortageQty = 0.0;
		double overageQty = 0.0;
		double orderedQty=0.0;

		/*
		 * Getting the receivedQty attribute of the element and converting into
		 * its ordered UOM and calculating receivedQty
		 */
		double receivedQty = YRCXmlUtils.getDoubleAttribute(ele, "ReceivedQty");
		String receivedUOM = YRCXmlUtils.getAttribute(ele, "ReceivedUOM");
		Element receivedUOMElement = (Element) YRCXPathUtils.evaluate(ele, "./ItemUOMList/ItemUOM[@UnitOfMeasure='" + receivedUOM + "']",
				XPathConstants.NODE);
		// Each UOM name stored on the line is matched to an ItemUOM entry, whose Quantity
		// attribute is the factor applied to that part of the amount.
		double receivedUOMQty = YRCXmlUtils.getDoubleAttribute(receivedUOMElement, "Quantity");

		double receivedBaseQty = YRCXmlUtils.getDoubleAttribute(ele, "ReceivedBaseQty");
		String receivedBaseUOM = YRCXmlUtils.getAttribute(ele, "ReceivedBaseUOM");
		Element receivedBaseUOMElement = (Element) YRCXPathUtils.evaluate(ele, "./ItemUOMList/ItemUOM[@UnitOfMeasure='" + receivedBaseUOM + "']",
				XPathConstants.NODE);
		double receivedBaseUOMQty = YRCXmlUtils.getDoubleAttribute(receivedBaseUOMElement, "Quantity");

		double damagedQty = YRCXmlUtils.getDoubleAttribute(ele, "DamagedQty");
		String damagedUOM = YRCXmlUtils.getAttribute(ele, "DamagedUOM");
		Element damagedUOMElement = (Element) YRCXPathUtils.evaluate(ele, "./ItemUOMList/ItemUOM[@UnitOfMeasure='" + damagedUOM + "']",
				XPathConstants.NODE);
		double damagedUOMQty = YRCXmlUtils.getDoubleAttribute(damagedUOMElement, "Quantity");

		double damagedBaseQty = YRCXmlUtils.getDoubleAttribute(ele, "DamagedBaseQty");
		String damagedBaseUOM = YRCXmlUtils.getAttribute(ele, "DamagedBaseUOM");
		Element damagedBaseUOMElement = (Element) YRCXPathUtils.evaluate(ele, "./ItemUOMList/ItemUOM[@UnitOfMeasure='" + damagedBaseUOM + "']",
				XPathConstants.NODE);
		double damagedBaseUOMQty = YRCXmlUtils.getDoubleAttribute(damagedBaseUOMElement, "Quantity");

		// Received and damaged amounts are each the sum of the part entered in the chosen UOM and
		// the part entered in the base UOM.
		receivedActualQty = receivedQty * receivedUOMQty + receivedBaseQty * receivedBaseUOMQty;

		damagedActualQty = damagedQty * damagedUOMQty + damagedBaseQty * damagedBaseUOMQty;

		// Damaged units count toward the total compared with the order, so they do not also appear
		// as shortage. Unexpected lines have no ordered quantity, so their shortage and overage
		// stay 0 and only damage can give them a discrepancy.
		totalReceivedQty = receivedActualQty + damagedActualQty;
		/*
		 * Comparing the total (ReceivedQty + DamagedQty) with the ordered
		 * quantity
		 */
		if(!strElement.equalsIgnoreCase("UnexpectedShipmentLines")){
			// The ordered quantity is scaled by its UOM's factor too, so it is compared in the
			// same unit as the received total.
			String orderedUOM = YRCXmlUtils.getAttribute(ele, "UnitOfMeasure");
			Element orderedUOMElement = (Element) YRCXPathUtils.evaluate(ele, "./ItemUOMList/ItemUOM[@UnitOfMeasure='" + orderedUOM + "']",
					XPathConstants.NODE);
			// Example: Quantity 3 with an ordered UOM factor of 12 gives an orderedQty of 36.
			orderedQty = YRCXmlUtils.getDoubleAttribute(ele, "Quantity") * YRCXmlUtils.getDoubleAttribute(orderedUOMElement, "Quantity");
			
			// At most one of shortage and overage becomes non-zero; when the totals are equal, the
			// else branch subtracts equal values and both stay 0.
			if (orderedQty > totalReceivedQty) {
			 shortageQty = orderedQty - totalReceivedQty;
			}
			else {
				overageQty = totalReceivedQty - orderedQty;
			}
		}
		/*
		 * set the calculated quantity in ordered UOM to the element with
		 * receivedQty,shortage quantity, overage quantity and
		 * damagedQty(converted value)
		 */
		YRCXmlUtils.setAttribute(ele, "ReceivedQty", receivedActualQty);
		// ReceivedQty and DamagedQty are overwritten in the model with the converted totals, so
		// from here on they are in the common unit rather than the UOM the user picked.
		// ShortageQty and OverageQty are the attributes the discrepancy builder reads.
		YRCXmlUtils.setAttribute(ele, "DamagedQty", damagedActualQty);
		YRCXmlUtils.setAttribute(ele, "ShortageQty", shortageQty);
		YRCXmlUtils.setAttribute(ele, "OverageQty", overageQty);

	}

	/**
	 * This method calls multiapi for ReceiveOrder and RecordDiscrepancy
	 */
	public void callReceiveOrder() {
		// Building the receipt input also converts every line's quantities in the model, and the
		// discrepancy input built next relies on that.
		Document doc = receiveOrder_Input();
		Element receiptElem = doc.getDocumentElement();
		// This first discrepancy document is built only to count ReceivingDiscrepancy entries and
		// size the arrays; a second one is built below for sending.
		Element receiptDiscrepancyElem = createInputForDiscrepancy()
				.getDocumentElement();
		NodeList nlReceiptDiscrepancyLine = receiptDiscrepancyElem
				.getElementsByTagName("ReceivingDiscrepancy");
		String[] commandNames;
		Document[] inputDocs;
		/*
		 * A second call for RecordDiscrepancy is only needed when there are
		 * discrepancies.
		 */
		if (0 != nlReceiptDiscrepancyLine.getLength()) {
			commandNames = new String[2];
			inputDocs = new Document[2];
		} else {
			commandNames = new String[1];
			inputDocs = new Document[1];
		}
		Element receiptLinesElem = YRCXmlUtils.getChildElement(receiptElem,
				"ReceiptLines");
		NodeList nlReceiptLine = receiptLinesElem
				.getElementsByTagName("ReceiptLine");
		inputDocs[0] = doc;
		// When no ReceiptLine was produced, because the shipment has no lines or every line
		// received 0, StartReceipt is sent instead of ReceiveOrder with the same Receipt document.
		if (0 != nlReceiptLine.getLength()) {
			commandNames[0] = "ReceiveOrder";
		} else {
			commandNames[0] = "StartReceipt";
		}

		// RecordDiscrepancy is placed after the receipt call. Its success handler closes the
		// receipt using outReceiveOrderXml, which only the ReceiveOrder and StartReceipt handlers
		// set.
		if (0 != nlReceiptDiscrepancyLine.getLength()) {
			commandNames[1] = "RecordDiscrepancy";
			inputDocs[1] = createInputForDiscrepancy();
		}

		callMultiAPIForRecord(commandNames, inputDocs);
	}

	/**
	 * @param strAPInames
	 * @param inDoc
	 *            This method calls the Multi API for ReceiveOrder and
	 *            RecordDiscrepany.
	 */
	public void callMultiAPIForRecord(String[] strAPInames, Document[] inDoc) {
		// callReceiveOrder builds the name and document arrays with matching lengths and
		// positions, so name i goes with document i.
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(strAPInames);
		ctx.setFormId(Wizard_ID);
		ctx.setInputXmls(inDoc);
		callApi(ctx);

	}

	/**
	 * @param inDoc
	 *            This method is used to close the receipt
	 */
	public void callCloseReceipt(Document inDoc) {
		// The input needs DocumentType and ReceiptHeaderKey, as built by
		// createInputForReceiptClose from a receive output; success of this call moves the wizard
		// to the next page.
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("CloseReceipt");
		ctx.setFormId(Wizard_ID);
		ctx.setInputXml(inDoc);
		callApi(ctx);
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// When ReceiveOrder or StartReceipt fails, the outputs are still stored, but no receipt
		// close follows. Only a failed GetOrderDetails changes the screen, because that call was
		// made with error display turned off.
		if (ctx.getInvokeAPIStatus() < 0) {
			// if API call fails

			if (ctx.getApiName().equals("ReceiveOrder")) {
				outReceiveOrderXml = ctx.getOutputXmls();
			}
			if (ctx.getApiName().equals("StartReceipt")) {
				outReceiveOrderXml = ctx.getOutputXmls();
			}

			if (ctx.getApiName().equals("RecordDiscrepancy")) {

			}
			if (ctx.getApiName().equals("CloseReceipt")) {

			}
			if (ctx.getApiName().equals("GetItemUOMListRecordShipmentReceiving")) {

			}
			if (ctx.getApiName().equalsIgnoreCase("GetOrderDetails")) {
				// This error mark on the row is the user's only sign that the typed order number
				// was not found.
				parent.myCellModifier1.addToError(curRow, "@OrderNo", "Invalid_OrderNo");
				parent.myCellModifier1.editCell(curRow, "@ItemID");
			}

		} else {
			/*
			 * The rule tells whether orders are available on the system. If
			 * yes ordersStoredLocally is set to true
			 */
			if (ctx.getApiName().equalsIgnoreCase("GetRuleDetails")) {

				// Any value other than Y, compared without case, leaves the flag unchanged, so it
				// stays false by default.
				String strRuleSetValue = ctx.getOutputXml()
						.getDocumentElement()
						.getAttribute("RuleSetValue");

				if ("Y".equalsIgnoreCase(strRuleSetValue)) {
					ordersStoredLocally = true;
				}
			}

			/*
			 * To set the available Order Details. Setting the OrderDetail
			 * model, Setting the edit cursor position.
			 */
			else if (ctx.getApiName().equalsIgnoreCase("GetOrderDetails")) {
				// The fetched order replaces the unexpected order model and becomes the list that
				// validateItemID checks items against.
				Element eleFetchedOrder = ctx.getOutputXml()
						.getDocumentElement();
				setModel(NAMESPACE_UnexpectedOrderDetails, eleFetchedOrder);
				parent.myCellModifier1.editCell(curRow, "@ItemID");

			} else if (ctx.getApiName().equals(
					"GetItemUOMListRecordShipmentReceiving")) {

				Element outXml = ctx.getOutputXml().getDocumentElement();
				Element elem = (Element) ctx.getUserData("ItemList");

				// A reply without any ItemUOM child is treated as an unknown item and leaves the
				// row unchanged.
				if (YRCXmlUtils.getChildElement(outXml, "ItemUOM") != null) {
					// item found
					setModel("UnexpectedItemDetails", outXml);
					updateTableElement(elem);
					parent.myCellModifier1.editCell(curRow, "@ReceivedQty");
				}
			}

			else if (ctx.getApiName().equals("ReceiveOrder")) {

				// Element 0 of the outputs holds the receipt header whose keys close the receipt.
				outReceiveOrderXml = ctx.getOutputXmls();
				callCloseReceipt(createInputForReceiptClose(outReceiveOrderXml[0]
						.getDocumentElement()));

			}
			else if (ctx.getApiName().equals("StartReceipt")) {

				outReceiveOrderXml = ctx.getOutputXmls();
				callCloseReceipt(createInputForReceiptClose(outReceiveOrderXml[0]
						.getDocumentElement()));

			}
			else if (ctx.getApiName().equals("RecordDiscrepancy")) {
				/*
				 * Close Receipt
				 */

				callCloseReceipt(createInputForReceiptClose(outReceiveOrderXml[0]
						.getDocumentElement()));

			}

			else if (ctx.getApiName().equals("CloseReceipt")) {
				/*
				 * Receipt closed, going to the next page.
				 */

				((SOPRecordShipmentReceiptWizardBehavior) getWizBehavior()).setStatusMessageKey("Receipt recorded successfully.");
				// The status key is set before moving on, so the next page can show it.
				getWizBehavior().showNextPage();
			}

		}
	}

	/**
	 * @param outReceiveOrderXml
	 * @return Document xml
	 */
	private Document createInputForReceiptClose(Element outReceiveOrderXml) {
		Document inputDoc = YRCXmlUtils.createFromString("<Receipt></Receipt>");
		appendInputForReceiptClose(inputDoc.getDocumentElement(),
				outReceiveOrderXml);
		return inputDoc;
	}

	/**
	 * @param documentElement
	 * @param outReceiveOrderXml
	 */
	private void appendInputForReceiptClose(Element documentElement,
			Element outReceiveOrderXml) {
		// Only DocumentType and ReceiptHeaderKey from the receive output are carried into the
		// CloseReceipt input.
		YRCXmlUtils.setAttribute(documentElement, "DocumentType", YRCXmlUtils
				.getAttribute(outReceiveOrderXml, "DocumentType"));
		YRCXmlUtils.setAttribute(documentElement, "ReceiptHeaderKey",
				YRCXmlUtils.getAttribute(outReceiveOrderXml, "ReceiptHeaderKey"));
	}

	/**
	 * @return Document xml
	 */
	private Document createInputForDiscrepancy() {
		// Each call rebuilds the discrepancy list from the current model; it reads ShortageQty and
		// OverageQty, which exist only after quantityUOMConversionforItem has run on the lines.
		Document inputDoc = YRCXmlUtils.createFromString("<ReceivingDiscrepancies></ReceivingDiscrepancies>");
		appendInputForDiscrepancy(inputDoc.getDocumentElement());
		return inputDoc;
	}

	/**
	 * @param documentElement
	 */
	private void appendInputForDiscrepancy(Element documentElement) {
		Element shipmentDetailsElem = getModel("ShipmentDetailsForNonTagControlledItems");
		/*   Discrepancy for the stock order lines */
		Element stockOrderShipmentLinesElem = YRCXmlUtils.getChildElement(shipmentDetailsElem, "StockOrderShipmentLines");
		// Groups are handled stock first, then chained, then unexpected, so the discrepancy
		// entries appear in that order.
		setDiscrepancyModelInput(stockOrderShipmentLinesElem, documentElement, "StockOrderShipmentLines");
		
		/*   Discrepancy for the chained order lines */
		Element chainedOrderShipmentLinesElem = YRCXmlUtils.getChildElement(shipmentDetailsElem, "ChainedOrderShipmentLines");
		setDiscrepancyModelInput(chainedOrderShipmentLinesElem, documentElement, "ChainedOrderShipmentLines");

		/*   Discrepancy for the unexpected order lines */
		Element unexpectedOrderShipmentLinesElem = YRCXmlUtils.getChildElement(shipmentDetailsElem, "UnexpectedShipmentLines");
		setDiscrepancyModelInput(unexpectedOrderShipmentLinesElem, documentElement, "UnexpectedShipmentLines");
	}

	/**
	 * @param outElem
	 * @param ele
	 *            set output element for ReceiveOrder API
	 */
	public void setOrderReceiving(Element outElem, Element ele) {
		// Parsed with new Double, so ReceivedQty must be numeric; formReceiveOrderInput makes it
		// so by converting the line first. Lines with 0 are left out of the receipt.
		String receivedQty = YRCXmlUtils.getAttribute(ele, "ReceivedQty");
		Element eleItemUOMList = YRCXmlUtils.getChildElement(ele, "ItemUOMList");
		// The receipt line's UnitOfMeasure comes from the Item under the first ItemUOM in the
		// line's list, not from the UOM the user picked.
		Element eleItemUOM = YRCXmlUtils.getChildElement(eleItemUOMList, "ItemUOM");
		Element eleUOM = YRCXmlUtils.getChildElement(eleItemUOM, "Item");
		Double receivedDoubleQty = new Double(receivedQty);
		if (receivedDoubleQty.doubleValue() != 0.0) {
			Element eleOrder = YRCXmlUtils.createChild(outElem, "ReceiptLine");
			YRCXmlUtils.setAttribute(eleOrder, "ItemID", YRCXmlUtils.getAttribute(ele, "ItemID"));
			YRCXmlUtils.setAttribute(eleOrder, "OrderLineKey", YRCXmlUtils.getAttribute(ele, "OrderLineKey"));
			YRCXmlUtils.setAttribute(eleOrder, "OrderNo", YRCXmlUtils.getAttribute(ele, "OrderNo"));
			YRCXmlUtils.setAttribute(eleOrder, "Quantity", YRCXmlUtils.getAttribute(ele, "ReceivedQty"));
			YRCXmlUtils.setAttribute(eleOrder, "ShipmentLineKey", YRCXmlUtils.getAttribute(ele, "ShipmentLineKey"));
			YRCXmlUtils.setAttribute(eleOrder, "UnitOfMeasure", YRCXmlUtils.getAttribute(eleUOM, "UnitOfMeasure"));
		}
	}

	/**
	 * @param outElem
	 * @param ele
	 */
	public void setUnexpectedReceiving(Element outElem, Element ele) {
		// Unexpected lines carry no order line or shipment line keys; only the item, order number,
		// quantity and the BaseUOM set by updateTableElement go into the receipt line.
		String receivedQty = YRCXmlUtils.getAttribute(ele, "ReceivedQty");
		Double receivedDoubleQty = new Double(receivedQty);
		if (receivedDoubleQty.doubleValue() != 0.0) {
			Element eleOrder = YRCXmlUtils.createChild(outElem, "ReceiptLine");
			YRCXmlUtils.setAttribute(eleOrder, "ItemID", YRCXmlUtils.getAttribute(ele, "ItemID"));

			// The shipment-level OrderNo takes priority; the row's own OrderNo is used only when
			// the shipment has none.
			if (!YRCPlatformUI.isVoid(OrderNo)) {

				YRCXmlUtils.setAttribute(eleOrder, "OrderNo", OrderNo);

			} else {

				YRCXmlUtils.setAttribute(eleOrder, "OrderNo", YRCXmlUtils.getAttribute(ele, "OrderNo"));
			}
			YRCXmlUtils.setAttribute(eleOrder, "Quantity", YRCXmlUtils.getAttribute(ele, "ReceivedQty"));

			YRCXmlUtils.setAttribute(eleOrder, "UnitOfMeasure", YRCXmlUtils.getAttribute(ele, "BaseUOM"));
		}
	}

	/**
	 * @param orderElement
	 * @param discrepancyParentElement
	 * @param strElement
	 */
	public void setDiscrepancyModelInput(Element orderElement, Element discrepancyParentElement, String strElement) {
		// Each shipment line can add up to three ReceivingDiscrepancy entries, one per non-zero
		// damaged, shortage or overage quantity. Shortage and overage never both occur for one
		// line, because quantityUOMConversionforItem sets at most one of them.
		Iterator iterCheck = YRCXmlUtils.getChildren(orderElement);
		while (iterCheck.hasNext()) {

			Element elemShipmentLine = (Element) iterCheck.next();
			String damagedQty = YRCXmlUtils.getAttribute(elemShipmentLine, "DamagedQty");
			String shortageQty = YRCXmlUtils.getAttribute(elemShipmentLine, "ShortageQty");
			String overageQty = YRCXmlUtils.getAttribute(elemShipmentLine, "OverageQty");
			// All three attributes must hold numbers; the conversion step writes them on every
			// line it processes.
			Double damagedDoubleQty = new Double(damagedQty);
			Double shortageDoubleQty = new Double(shortageQty);
			Double overageDoubleQty = new Double(overageQty);
			if (damagedDoubleQty.doubleValue() != 0.0) {
				/* Set root element */
				Element eleReceivingDiscrepancy = YRCXmlUtils.createChild(discrepancyParentElement, "ReceivingDiscrepancy");
				// Entries for ordered lines point at the order by OrderHeaderKey and OrderLineKey.
				// Unexpected lines instead get a nested Order element identified by order number,
				// document type and enterprise.
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "ShipmentKey", shipmentKey);
				if (!strElement.equalsIgnoreCase("UnexpectedShipmentLines")) {
					YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "OrderHeaderKey", YRCXmlUtils.getAttribute(elemShipmentLine, "OrderHeaderKey"));
					YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "OrderLineKey", YRCXmlUtils.getAttribute(elemShipmentLine, "OrderLineKey"));
				} else {
					Element eleDiscrepancyOrder = YRCXmlUtils.createChild(
							eleReceivingDiscrepancy, "Order");
					if (!YRCPlatformUI.isVoid(OrderNo)) {

						YRCXmlUtils
								.setAttribute(eleDiscrepancyOrder, "OrderNo",
										OrderNo);

					} else {
						YRCXmlUtils.setAttribute(eleDiscrepancyOrder,
								"OrderNo", YRCXmlUtils.getAttribute(
										elemShipmentLine, "OrderNo"));
					}

					YRCXmlUtils.setAttribute(eleDiscrepancyOrder,
							"DocumentType", documentType);
					YRCXmlUtils.setAttribute(eleDiscrepancyOrder,
							"EnterpriseCode", enterpriseCode);

				}

				// DiscrQty and ReasonQty both take the same converted quantity.
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "DiscrQty",
						YRCXmlUtils.getAttribute(elemShipmentLine, "DamagedQty"));

				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "DiscrType",
						"DAMAGE");

				Element eleShipment = YRCXmlUtils.createChild(
						eleReceivingDiscrepancy, "Shipment");

				// The ship node is read from the page class, not from the shipment model.
				YRCXmlUtils.setAttribute(eleShipment, "ShipNode",  SOPRecordShipmentReceiving.getShipNode());

				Element eleReceivingDiscrepancyDtls = YRCXmlUtils
						.createChild(eleReceivingDiscrepancy,
								"ReceivingDiscrepancyDtls");
				Element eleReceivingDiscrepancyDtl = YRCXmlUtils.createChild(
						eleReceivingDiscrepancyDtls, "ReceivingDiscrepancyDtl");

				YRCXmlUtils.setAttribute(eleReceivingDiscrepancyDtl,
						"ReasonQty", YRCXmlUtils.getAttribute(elemShipmentLine,
								"DamagedQty"));

				// Damage uses reason code 0 of receivingCommonCode.
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancyDtl,
						"DiscrReasonCode", receivingCommonCode[0]);
			}
			if (shortageDoubleQty.doubleValue() != 0.0) {
				/* Set root element */
				Element eleReceivingDiscrepancy = YRCXmlUtils.createChild(
						discrepancyParentElement, "ReceivingDiscrepancy");
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "ShipmentKey",
						shipmentKey);
				if (!strElement.equalsIgnoreCase("UnexpectedShipmentLines")) {

					YRCXmlUtils.setAttribute(eleReceivingDiscrepancy,
							"OrderHeaderKey", YRCXmlUtils.getAttribute(
									elemShipmentLine, "OrderHeaderKey"));
					YRCXmlUtils.setAttribute(eleReceivingDiscrepancy,
							"OrderLineKey", YRCXmlUtils.getAttribute(
									elemShipmentLine, "OrderLineKey"));
				}
				/********** for unexpected lines in shortage **************/
				else {

					Element eleDiscrepancyOrder = YRCXmlUtils.createChild(
							eleReceivingDiscrepancy, "Order");
					if (!YRCPlatformUI.isVoid(OrderNo)) {

						YRCXmlUtils
								.setAttribute(eleDiscrepancyOrder, "OrderNo",
										OrderNo);

					} else {
						YRCXmlUtils.setAttribute(eleDiscrepancyOrder,
								"OrderNo", YRCXmlUtils.getAttribute(
										elemShipmentLine, "OrderNo"));
					}
					YRCXmlUtils.setAttribute(eleDiscrepancyOrder,
							"DocumentType", documentType);
					YRCXmlUtils.setAttribute(eleDiscrepancyOrder,
							"EnterpriseCode", enterpriseCode);

				}

				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "DiscrQty",
						YRCXmlUtils.getAttribute(elemShipmentLine, "ShortageQty"));

				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "DiscrType",
						"SHORT");

				Element eleShipment = YRCXmlUtils.createChild(
						eleReceivingDiscrepancy, "Shipment");

				YRCXmlUtils.setAttribute(eleShipment, "ShipNode", SOPRecordShipmentReceiving.getShipNode());

				Element eleReceivingDiscrepancyDtls = YRCXmlUtils
						.createChild(eleReceivingDiscrepancy,
								"ReceivingDiscrepancyDtls");
				Element eleReceivingDiscrepancyDtl = YRCXmlUtils.createChild(
						eleReceivingDiscrepancyDtls, "ReceivingDiscrepancyDtl");

				YRCXmlUtils.setAttribute(eleReceivingDiscrepancyDtl,
						"ReasonQty", YRCXmlUtils.getAttribute(elemShipmentLine,
								"ShortageQty"));

				// Shortage uses reason code 2 of receivingCommonCode.
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancyDtl,
						"DiscrReasonCode", receivingCommonCode[2]);
			}

			/* for overage */
			if (overageDoubleQty.doubleValue() != 0.0) {
				/* Set root element */
				Element eleReceivingDiscrepancy = YRCXmlUtils.createChild(discrepancyParentElement, "ReceivingDiscrepancy");
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "ShipmentKey", shipmentKey);

				if (!strElement.equalsIgnoreCase("UnexpectedShipmentLines")) {

					YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "OrderHeaderKey", YRCXmlUtils.getAttribute(elemShipmentLine, "OrderHeaderKey"));
					YRCXmlUtils.setAttribute(eleReceivingDiscrepancy, "OrderLineKey", YRCXmlUtils.getAttribute(elemShipmentLine, "OrderLineKey"));
				}

				/********** for unexpected lines in overage **************/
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

				YRCXmlUtils.setAttribute(eleShipment, "ShipNode", SOPRecordShipmentReceiving.getShipNode());

				Element eleReceivingDiscrepancyDtls = YRCXmlUtils.createChild(eleReceivingDiscrepancy, "ReceivingDiscrepancyDtls");
				Element eleReceivingDiscrepancyDtl = YRCXmlUtils.createChild(eleReceivingDiscrepancyDtls, "ReceivingDiscrepancyDtl");

				YRCXmlUtils.setAttribute(eleReceivingDiscrepancyDtl, "ReasonQty", YRCXmlUtils.getAttribute(elemShipmentLine, "OverageQty"));
				// Overage uses reason code 1 of receivingCommonCode.
				YRCXmlUtils.setAttribute(eleReceivingDiscrepancyDtl, "DiscrReasonCode", receivingCommonCode[1]);
			}
		}
	}

	public void updateTableElement(Element ele) {
		// Reads the item reply stored under UnexpectedItemDetails by handleApiCompletion. The
		// description comes from the first ItemUOM's Item/PrimaryInformation, and the base UOM
		// comes from that Item.
		Element itemUOMListElem = getModel("UnexpectedItemDetails");
		Element eleItemUOM = YRCXmlUtils.getChildElement(itemUOMListElem, "ItemUOM");
		Element eleItem = YRCXmlUtils.getChildElement(eleItemUOM, "Item");
		Element elePrimaryInfo = YRCXmlUtils.getChildElement(eleItem, "PrimaryInformation");
		YRCXmlUtils.setAttribute(ele, "Description", YRCXmlUtils.getAttribute(elePrimaryInfo, "ShortDescription"));
		YRCXmlUtils.setAttribute(ele, "BaseUOM", YRCXmlUtils.getAttribute(eleItem, "UnitOfMeasure"));
		Element eleOldUOMList = YRCXmlUtils.getChildElement(ele, "ItemUOMList");
		// Any earlier UOM list is removed first, so a re-entered item ID leaves the row with only
		// the new list.
		if (eleOldUOMList != null) {
			ele.removeChild(eleOldUOMList);
		}
		YRCXmlUtils.importElement(ele, itemUOMListElem);

		// New Valid Item Id
		refreshTable("tblUnexpected");
		// apply focus on ReceivedQty Field next
		parent.myCellModifier1.editCell(ele, "@ReceivedQty");
	}

	/**
	 * Removes a row from the unexpected lines; an empty row is added when the
	 * last one is removed.
	 * @param eleToDelete 
	 */
	public void deleteSelectedItem(Element eleToDelete) {
		// Lines are counted before removal. When the removed row was the only one, an empty
		// ShipmentLine is added, so the unexpected table keeps a row to edit.
		int lineCount = 0;
		Element eShipmentDetails = getModel("ShipmentDetailsForNonTagControlledItems");
		Element unexpectedElement = YRCXmlUtils.getChildElement(eShipmentDetails, "UnexpectedShipmentLines");
		Iterator itrFst = YRCXmlUtils.getChildren(unexpectedElement);
		while (itrFst.hasNext()) {
			lineCount++;
			itrFst.next();
		}			
		// eleToDelete must be a direct child of UnexpectedShipmentLines, or the DOM throws a
		// NOT_FOUND_ERR DOMException.
		unexpectedElement.removeChild(eleToDelete);
		if (lineCount == 1) {
			Element eDetails = getModel("ShipmentDetailsForNonTagControlledItems");
			Element unexpectedDetailElement = YRCXmlUtils.getChildElement(eDetails, "UnexpectedShipmentLines");
			YRCXmlUtils.createChild(unexpectedDetailElement, "ShipmentLine");
			setModel("ShipmentDetailsForNonTagControlledItems", eDetails);
		} else {
			setModel("ShipmentDetailsForNonTagControlledItems", eShipmentDetails);
		}
	}

	public void setItemUOMModel() {
		// Clears the unexpected item details model
		Element unexpectedItemDetails = getModel("UnexpectedItemDetails");
		// Setting the model to null clears the UOM details used by the unexpected table before the
		// table is refreshed.
		unexpectedItemDetails = null;
		setModel("UnexpectedItemDetails", unexpectedItemDetails);
		refreshTable("tblUnexpected");
	}

	public void validateOrderNo(String valueOrderNo, Element currentRow) {

		curRow = currentRow;

		// When orders are not stored on the system, nothing is looked up and the typed order
		// number is kept as entered.
		if (ordersStoredLocally) {
			Element eleInput = YRCXmlUtils.createFromString("<Order/>")
					.getDocumentElement();
			eleInput.setAttribute("EnterpriseCode", enterpriseCode);
			eleInput.setAttribute("OrderNo", valueOrderNo);	

			callGetOrderDetailsApi(eleInput);
		} 

	}

	/**
	 * @param inputEle
	 */
	private void callGetOrderDetailsApi(Element inputEle) {

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetOrderDetails");
		ctx.setFormId(Wizard_ID);
		// Error display is off, so a failure reaches handleApiCompletion, which marks the OrderNo
		// cell instead.
		ctx.setShowError(false);
		// The owner document of the built element is sent as the API input.
		ctx.setInputXml(inputEle.getOwnerDocument());
				

		callApi(ctx);
	}

	public void prefillStockReceivedQty() {
		/************* for stock order lines *************************************/
		
		Element ele = getModel("ShipmentDetailsForNonTagControlledItems");
		// Prefills each stock line as received in full. ReceivedQty takes the shipped Quantity,
		// and ReceivedUOM takes the ordered UOM from OrderLine/Item when present, or else from the
		// line. ReceivedBaseUOM takes the UOM1 entry from SOPGetSmallestUOM, and the base and
		// damaged quantities are blanked.
		Element stockOrderLinesElem = YRCXmlUtils.getChildElement(ele, "StockOrderShipmentLines");
		Iterator iterCheck = YRCXmlUtils.getChildren(stockOrderLinesElem);
		String orderedUOM = null;
		while (iterCheck.hasNext()) {			
			Element elemShipmentLine = (Element) iterCheck.next();			
			Element eleOrder = YRCXmlUtils.getChildElement(elemShipmentLine, "OrderLine");
			if (eleOrder != null) {
				Element eleItem = YRCXmlUtils.getChildElement(eleOrder, "Item");
				orderedUOM = YRCXmlUtils.getAttribute(eleItem,
						"UnitOfMeasure");
			} else {
				/* UOM from the shipment line */
				orderedUOM = YRCXmlUtils.getAttribute(elemShipmentLine,
						"UnitOfMeasure");
			}
			/* set orderedQty value to receivedQty and receivedUOM */
			YRCXmlUtils.getAttribute(elemShipmentLine, "ReceivedUOM");
					
			Element eleItemUOMList = YRCXmlUtils.getChildElement(
					elemShipmentLine, "ItemUOMList");
			Hashtable smallTwoUOMS = SOPGetSmallestUOM
					.getSmallestTwoUOMS(eleItemUOMList);

			elemShipmentLine.setAttribute("ReceivedQty", YRCXmlUtils
					.getAttribute(elemShipmentLine, "Quantity"));
			// ReceivedBaseQty is blanked because the conversion adds the base part to the main
			// part, so a leftover value would be added on top of the full shipped quantity.
			elemShipmentLine.setAttribute("ReceivedBaseQty", "");
			YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedBaseUOM",
					(String) smallTwoUOMS.get("UOM1"));
			elemShipmentLine.setAttribute("ReceivedUOM", orderedUOM);
			YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedQty", "");
			YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedBaseQty", "");
		}
		/* reset values of model to stock order */
		setModel("ShipmentDetailsForNonTagControlledItems", ele);
	}

	public void removeStockReceivedQty() {
		/************* for stock order lines *************************************/
		Element ele = getModel("ShipmentDetailsForNonTagControlledItems");
		// Clears the quantities entered or prefilled on stock lines while keeping their UOM
		// choices.
		Element stockOrderLinesElem = YRCXmlUtils.getChildElement(ele,  "StockOrderShipmentLines");
		Iterator iterCheck = YRCXmlUtils.getChildren(stockOrderLinesElem);
		while (iterCheck.hasNext()) {
			/* set empty values for received Qty */
			Element elemShipmentLine = (Element) iterCheck.next();			
			YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedQty", "");
			YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedBaseQty", "");
			YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedQty", "");
			YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedBaseQty", "");
		}
		/* reset values of model to stock order */
		setModel("ShipmentDetailsForNonTagControlledItems", ele);
	}

	public void prefillChaniedReceivedQty() {
		/************* for chained receipts **********************/
			Element ele = getModel("ShipmentDetailsForNonTagControlledItems");
			Element stockOrderLinesElem = YRCXmlUtils.getChildElement(ele, "ChainedOrderShipmentLines");
			// Same prefill as prefillStockReceivedQty, applied to the ChainedOrderShipmentLines
			// group.
			Iterator iterCheck = YRCXmlUtils.getChildren(stockOrderLinesElem);
			String orderedUOM = null;
			while (iterCheck.hasNext()) {
				Element elemShipmentLine = (Element) iterCheck.next();
				Element eleOrder = YRCXmlUtils.getChildElement(elemShipmentLine,
						"OrderLine");
				if (eleOrder != null) {
					Element eleItem = YRCXmlUtils.getChildElement(eleOrder, "Item");
					orderedUOM = YRCXmlUtils.getAttribute(eleItem,
							"UnitOfMeasure");
				} else {
					/* UOM from the shipment line */
					orderedUOM = YRCXmlUtils.getAttribute(elemShipmentLine,
							"UnitOfMeasure");
				}
				/* set orderedQty value to receivedQty and receivedUOM */
				YRCXmlUtils.getAttribute(elemShipmentLine, "ReceivedUOM");
				Element eleItemUOMList = YRCXmlUtils.getChildElement(elemShipmentLine,
						"ItemUOMList");
				Hashtable smallTwoUOMS = SOPGetSmallestUOM
						.getSmallestTwoUOMS(eleItemUOMList);
				elemShipmentLine.setAttribute("ReceivedQty", YRCXmlUtils
						.getAttribute(elemShipmentLine, "Quantity"));
				elemShipmentLine.setAttribute("ReceivedBaseQty", "");
				YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedBaseUOM",
						(String) smallTwoUOMS.get("UOM1"));
				elemShipmentLine.setAttribute("ReceivedUOM", orderedUOM);
				YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedQty", "");
				YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedBaseQty", "");
			}
			/* reset values of model to chained order */
			setModel("ShipmentDetailsForNonTagControlledItems", ele);
	}

	public void removeChaniedReceivedQty() {
		/************* for chained receipts **********************/
			Element ele = getModel("ShipmentDetailsForNonTagControlledItems");
			// Same clearing as removeStockReceivedQty, applied to the ChainedOrderShipmentLines
			// group.
			Element stockOrderLinesElem = YRCXmlUtils.getChildElement(ele, "ChainedOrderShipmentLines");
			Iterator iterCheck = YRCXmlUtils.getChildren(stockOrderLinesElem);
			while (iterCheck.hasNext()) {
					// set empty values for received Qty
				Element elemShipmentLine = (Element) iterCheck.next();
				YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedQty", "");
				YRCXmlUtils.setAttribute(elemShipmentLine, "ReceivedBaseQty", "");
				YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedQty", "");
				YRCXmlUtils.setAttribute(elemShipmentLine, "DamagedBaseQty", "");
			}
			// reset values of model to chained order
			setModel("ShipmentDetailsForNonTagControlledItems", ele);
	}

	/**
	 * To set model of the ComboBoxes in sharedModel for use in
	 * SOPComboBoxEditor
	 * 
	 * @param element
	 */
	public void setModelForCombo(Element element) {
		// Publishes the row's ItemUOMList under the ItemUOMList model name for the combo box
		// editor.
		Element eleItemUOM = YRCXmlUtils.getChildElement(element, "ItemUOMList");
		setModel("ItemUOMList", eleItemUOM);
	}

	public void callGetRuleDetailsApi() {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetRuleDetails");
		ctx.setFormId(Wizard_ID);
		// The reply sets ordersStoredLocally in handleApiCompletion.
		ctx.setInputXml(InputForRuleDetails());
		callApi(ctx);
	}

	/**
	 * @return Document
	 */
	private Document InputForRuleDetails() {
		Element eleInput = YRCXmlUtils.createFromString("<Rules/>")
				.getDocumentElement();
		eleInput.setAttribute("CallingOrganizationCode", enterpriseCode);
		eleInput.setAttribute("DocumentType", documentType);
		// The rule queried is ORDER_AVAILABLE_ON_SYSTEM, for the shipment's enterprise and
		// document type.
		eleInput.setAttribute("RuleSetFieldName", "ORDER_AVAILABLE_ON_SYSTEM");
		return eleInput.getOwnerDocument();
	}

	public boolean validateReceivedQty() {
		Element elem = getModel("ShipmentDetailsForNonTagControlledItems");
		String strStatusMessage = YRCPlatformUI
				.getString("SOP_Received_Qty_Validation");

		Element elemChainedOrder = YRCXmlUtils.getChildElement(elem,
				"ChainedOrderShipmentLines");
		Element elemStockOrder = YRCXmlUtils.getChildElement(elem,
				"StockOrderShipmentLines");
		boolean stockOrder = false;

		// Returns true at the first chained line, then the first stock line, that has both a
		// ShipmentKey and a ReceivedQty. Only when no line qualifies are the error shown and false
		// returned.
		if (elemChainedOrder.hasChildNodes()) {
			Iterator itrChainedOrder = YRCXmlUtils.getChildren(elemChainedOrder,
					"ShipmentLine").iterator();
			int countChainedOrder = 0;
			while (itrChainedOrder.hasNext()) {
				countChainedOrder++;
				Element eleStock = (Element) itrChainedOrder.next();
				String chainedShipmentKey = YRCXmlUtils.getAttribute(eleStock, "ShipmentKey");
				String chainedReceiveQty = YRCXmlUtils.getAttribute(eleStock,
						"ReceivedQty");
				if (!YRCPlatformUI.isVoid(chainedShipmentKey)
						&& !YRCPlatformUI.isVoid(chainedReceiveQty)) {
					return true;
				}
			}

			stockOrder = false;

		}

		if (elemStockOrder.hasChildNodes()) {
			Iterator itrStockOrder = YRCXmlUtils.getChildren(elemStockOrder,
					"ShipmentLine").iterator();
			int countStockOrder = 0;

			while (itrStockOrder.hasNext()) {
				countStockOrder++;
				Element eleStock = (Element) itrStockOrder.next();
				String stockShipmentKey = YRCXmlUtils.getAttribute(eleStock,
						"ShipmentKey");
				String stockReceiveQty = YRCXmlUtils.getAttribute(eleStock,
						"ReceivedQty");
				if (!YRCPlatformUI.isVoid(stockShipmentKey)
						&& !YRCPlatformUI.isVoid(stockReceiveQty)) {
					return true;
				}

			}

			// stockOrder ends true whenever the stock group has any child nodes, and it tells the
			// page which table's column 0 to focus.
			stockOrder = true;
		}
		// The error is shown in a dialog and also passed to the wizard as its status message.
		YRCPlatformUI.showError("ERROR", strStatusMessage);
		((SOPRecordShipmentReceiptWizardBehavior) getWizBehavior()).setStatusMessageKey(strStatusMessage);
		parent.setclmFocus(0, stockOrder);
		return false;
	}
	
	
	/**
	 * Returns translated unit-of-measure for the primary element 
	 * @param element
	 * @return
	 */
	protected String getUomDescription(Element element) {
		// Translates the element's UnitOfMeasure code through SOPDomUtils for display.
		String uomValue = element.getAttribute("UnitOfMeasure");
		return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);
	}
}
