package com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards.SOPRecordOrderReceiptWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPGetSmallestUOM;
import com.pelmevel.pca.sop.rcp.ui.wizards.inventory.receiving.util.SOPReceivingUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Class used to handle Record Order Receipt behavior functions
 */

public class SOPRecordOrderReceiptBehavior extends YRCWizardPageBehavior {

	private String formId;

	/**
	 * Static so the wizard can read which page comes next. The values set here are
	 * "MultipleShipments", "false", "MultipleOrders" and "NoShipments".
	 */
	public static String ruleReturnString = "";
	/**
	 * Set to "ShipmentExists" only on the paths that found a shipment to receive. It is never
	 * reset to empty here.
	 */
	public static String ifShipmentExists = "";

	public static String noOfOrders = "";
	/**
	 * True once a shipment list comes back non-empty and false when it is empty. It decides
	 * whether UOM results go into the order model or the shipment model.
	 */
	private boolean strNoofShipments = true;

	public SOPRecordOrderReceiptBehavior(Composite parent, String formId) {
		super(parent);
		// Every API call from this page is tagged with this wizard form id, whatever formId
		// argument is passed in.
		this.formId = "com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards.SOPRecordOrderReceiptWizard";
	}

	/**
	 * Passes the status message stored on the order and shipment detail models
	 * to the wizard and clears it on the models.
	 */
	@Override
	public void initPage() {

		Element eleOrder = getModel("OrderDetailsForOrderWithoutShipment");
		Element eleShipment = getModel("ShipmentDetailsForOrder");

		// The order message is set first and the shipment message after it. When both models carry
		// one, the shipment message is the one left on the wizard.
		if (!YRCPlatformUI.isVoid(eleOrder) && !YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleOrder, "OrderHeaderKey"))) {
			String orderStatusMessage = eleOrder.getAttribute("StatusMessage");
			((SOPRecordOrderReceiptWizardBehavior) getWizBehavior()).setStatusMessageKey(orderStatusMessage);
			// The message is cleared once it has been passed on, so showing the page again does
			// not repeat it.
			eleOrder.setAttribute("StatusMessage", "");
		}

		if (!YRCPlatformUI.isVoid(eleShipment) && !YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(
				eleShipment, "ShipmentKey"))) {

			String shipmentStatusMessage = eleShipment.getAttribute("StatusMessage");
			((SOPRecordOrderReceiptWizardBehavior) getWizBehavior()).setStatusMessageKey(shipmentStatusMessage);
			eleShipment.setAttribute("StatusMessage", "");
		}
	}

	/**
	 * This method is called to prepare the input to the GetShipmentList API.
	 * Prepare the yrc Api Context and set the input Xml and the Api name to it
	 * and then call Api(ctx) which communicates with the server.
	 */
	public void callGetShipmentListApi() {

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetShipmentList_RecOrdReceipt");
		ctx.setFormId(formId);
		ctx.setInputXml(getInputXml());

		callApi(ctx);
	}

	/**
	 * This method is called to prepare the input to the GetOrderList API.
	 * Prepare the yrc Api Context and set the input Xml and the Api name to it
	 * and then call Api(ctx) which communicates with the server.
	 */
	public void callGetOrderListApi() {

		setAlltheModels();
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetOrderList_RecOrdReceipt");
		ctx.setFormId(formId);
		ctx.setInputXml(getInputXmlForOrderList());

		callApi(ctx);
	}

	/**
	 * Both detail models are replaced with empty elements before a new lookup. This stops initPage
	 * from showing the previous order's status message again.
	 */
	private void setAlltheModels() {

		setModel("OrderDetailsForOrderWithoutShipment", YRCXmlUtils.createFromString(
				"<Order/>").getDocumentElement());
		setModel("ShipmentDetailsForOrder", YRCXmlUtils.createFromString(
				"<Shipment/>").getDocumentElement());
	}

	/**
	 * This method is called to prepare the input to the GetOrderDetails API.
	 * Prepare the yrc Api Context and set the input Xml and the Api name to it
	 * and then call Api(ctx) which communicates with the server.
	 */
	public void callGetOrderDetailsApi() {

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetOrderDetails_RecOrdReceipt");
		ctx.setFormId(formId);
		ctx.setInputXml(getInputXmlForOrderDetails());

		callApi(ctx);
	}

	/**
	 * This method is called to prepare the input to the GetItemUOMList API.
	 * Prepare the yrc Api Context and set the input Xmls and the Api names to it
	 * and then call Api(ctx) which communicates with the server.
	 */
	public void callGetItemUOMListApi(String[] strApiNames, Document[] docInputocs) {

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(strApiNames);
		ctx.setFormId(formId);
		ctx.setInputXmls(docInputocs);

		callApi(ctx);
	}

	/**
	 * This method is called to prepare the input to the GetShipmentDetails API.
	 * Prepare the yrc Api Context and set the input Xml and the Api name to it
	 * and then call Api(ctx) which communicates with the server.
	 */
	private void callGetShipmentDetailsApi() {

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetShipmentDetails_RecOrdReceipt");
		ctx.setFormId(formId);
		ctx.setInputXml(getInputXmlForShipmentDeatilsApi());

		callApi(ctx);
	}

	/**
	 * Prepare the input for the API from the current model.
	 * 
	 * @return the document of the Shipment target model
	 */
	private Document getInputXml() {

		Element ele = getTargetModel("Shipment");
		// Extra attributes are added by SOPReceivingUtil before the target model's document is
		// sent.
		ele = SOPReceivingUtil.setAdditionalAttribute(ele);
		return ele.getOwnerDocument();
	}

	private Document getInputXmlForOrderList() {

		Document inputDoc = YRCXmlUtils.createFromString("<Order/>");
		Element ele = getTargetModel("Shipment");
		Element eleshipmentLines = null;
		eleshipmentLines = YRCXmlUtils.getChildElement(ele, "ShipmentLines");

		// The order number comes from the first shipment line only.
		Element eleshipmentLine = YRCXmlUtils.getChildElement(eleshipmentLines, "ShipmentLine");

		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "OrderNo", YRCXmlUtils
				.getAttribute(eleshipmentLine, "OrderNo"));

		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "EnterpriseCode",
				SOPApplicationContext.getInstance().getEnterpriseCode());
		Element eleOrderLine = YRCXmlUtils.createChild(inputDoc.getDocumentElement(), "OrderLine");
		// ReceivingNode limits the order search to lines received at the current store.
		YRCXmlUtils.setAttribute(eleOrderLine, "ReceivingNode", SOPApplicationContext.getInstance()
				.getStoreNo());

		return inputDoc;
	}

	private Document getInputXmlForOrderDetails() {

		Document inputDoc = YRCXmlUtils.createFromString("<Order/>");
		Element ele = getModel("OrderListForOrder");
		Element eleOrder = null;
		eleOrder = YRCXmlUtils.getChildElement(ele, "Order");
		// This reads from the first Order in OrderListForOrder, which holds exactly one order when
		// this path is reached.
		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "OrderHeaderKey", YRCXmlUtils
				.getAttribute(eleOrder, "OrderHeaderKey"));

		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "DocumentType", YRCXmlUtils
				.getAttribute(eleOrder, "DocumentType"));
		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "EnterpriseCode", YRCXmlUtils
				.getAttribute(eleOrder, "EnterpriseCode"));

		return inputDoc;
	}

	/**
	 * This method is called when the API call successfully returns. Retrieve
	 * the output from the ctx and display appropriate messages to the user.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		int totalNumberOfRecords = 0;
		if (ctx.getInvokeAPIStatus() < 0) {
			return;
		}

		// The completions form a chain. The order list leads to line status, then the shipment
		// list, then either shipment details or the discrepancy check and order details, and
		// finally the UOM lists.
		if (ctx.getApiName().equals("GetOrderList_RecOrdReceipt")) {

			Element outXml = ctx.getOutputXml().getDocumentElement();
			validateOrderNo(outXml);
		}

		else if (ctx.getApiName().equals("GetOrderDetails_RecOrdReceipt")) {

			Element outXml = ctx.getOutputXml().getDocumentElement();
			Element linesElement = YRCXmlUtils.getChildElement(outXml, "OrderLines");
			totalNumberOfRecords = YRCXmlUtils.getIntAttribute(linesElement, "TotalNumberOfRecords");
			String[] commandNames = new String[totalNumberOfRecords];
			Document[] inputDocs = new Document[totalNumberOfRecords];
			Iterator iterCheck = YRCXmlUtils.getChildren(linesElement);
			int i = 0;
			while (iterCheck.hasNext()) {
				Element elemOrderLine = (Element) iterCheck.next();
				Element eleItem = YRCXmlUtils.getChildElement(elemOrderLine, "Item");
				String itemID = YRCXmlUtils.getAttribute(eleItem, "ItemID");
				String organizationCode = SOPApplicationContext.getInstance()
						.getEnterpriseCode();
				if (!YRCPlatformUI.isVoid(itemID)) {
					inputDocs[i] = YRCXmlUtils.createDocument("Item");
					YRCXmlUtils.setAttribute(inputDocs[i].getDocumentElement(), "ItemID", itemID);
					YRCXmlUtils.setAttribute(inputDocs[i].getDocumentElement(), "CallingOrganizationCode",
							organizationCode);
					commandNames[i++] = "GetItemUOMList_RecOrdReceipt";
				}
			}
			setModel("OrderDetailsForOrderWithoutShipment", outXml);

			// i counts only lines that have an ItemID, so only the first i slots are passed to
			// the batched call.
			if (i != 0) {
				callGetItemUOMListApi(Arrays.copyOf(commandNames, i), Arrays.copyOf(inputDocs, i));
			} else {
				// An order with no item-bearing lines stops here with an error and never advances
				// the wizard.
				YRCPlatformUI.showError("ERROR", "RCV_RO1_No_Order_Line_Msg");
			}

		}
		else if (ctx.getApiName().equals("GetShipmentList_RecOrdReceipt")) {

			Element outXml = ctx.getOutputXml().getDocumentElement();
			validateShipment(outXml);
		}

		else if (ctx.getApiName().equals("GetShipmentDetails_RecOrdReceipt")) {

			Element outXml = ctx.getOutputXml().getDocumentElement();
			Element linesElement = YRCXmlUtils.getChildElement(outXml, "ShipmentLines");
			totalNumberOfRecords = YRCXmlUtils.getIntAttribute(linesElement, "TotalNumberOfRecords");
			String[] commandNames = new String[totalNumberOfRecords];
			Document[] inputDocs = new Document[totalNumberOfRecords];
			Iterator iterCheck = YRCXmlUtils.getChildren(linesElement);
			int i = 0;
			while (iterCheck.hasNext()) {
				Element elemShipmentLine = (Element) iterCheck.next();
				String itemID = YRCXmlUtils.getAttribute(elemShipmentLine, "ItemID");
				String organizationCode = SOPApplicationContext.getInstance()
						.getEnterpriseCode();
				if (!YRCPlatformUI.isVoid(itemID)) {
					inputDocs[i] = YRCXmlUtils.createDocument("Item");
					YRCXmlUtils.setAttribute(inputDocs[i].getDocumentElement(), "ItemID", itemID);
					YRCXmlUtils.setAttribute(inputDocs[i].getDocumentElement(), "CallingOrganizationCode",
							organizationCode);
					commandNames[i++] = "GetItemUOMList_RecOrdReceipt";
				}
			}
			setModel("ShipmentDetailsForOrder", outXml);

			if (i != 0) {
				callGetItemUOMListApi(Arrays.copyOf(commandNames, i), Arrays.copyOf(inputDocs, i));
			} else {
				// With no item lines there is nothing to merge, so the wizard advances straight
				// away.
				setRuleValueFalse();
			}
		}

		// This is a plain if rather than else-if, so a UOM completion is matched here after the
		// chain above finds no match.
		if (ctx.getApiName().equals("GetItemUOMList_RecOrdReceipt")) {

			if (!strNoofShipments) {

				Element tblModelElement = getModel("OrderDetailsForOrderWithoutShipment");
				Document[] outputDocs = ctx.getOutputXmls();

				// The j-th UOM output is merged into the j-th line that has an item ID, counting
				// lines in document order.
				int k = 0;
				for (int j = 0; j < outputDocs.length; j++) {

					Element orderLinesElem = YRCXmlUtils.getChildElement(tblModelElement, "OrderLines");
					NodeList orderLineNodes = orderLinesElem.getElementsByTagName("OrderLine");
					while (YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(
							(Element) orderLineNodes.item(k), "Item"), "ItemID"))) {
						k++;
					}
					Element orderElem = (Element) orderLineNodes.item(k++);
					YRCXmlUtils.importElement(orderElem, outputDocs[j].getDocumentElement());

					Hashtable smallTwoUOMS = SOPGetSmallestUOM.getSmallestTwoUOMS(outputDocs[j]
							.getDocumentElement());

					// UOM1 fills both base UOM fields and UOM2 fills both UOM fields. Received and
					// damaged quantities therefore start with the same pair of units.
					orderElem.setAttribute("ReceivedBaseUOM", (String) smallTwoUOMS.get("UOM1"));
					orderElem.setAttribute("ReceivedUOM", (String) smallTwoUOMS.get("UOM2"));
					orderElem.setAttribute("DamagedBaseUOM", (String) smallTwoUOMS.get("UOM1"));
					orderElem.setAttribute("DamagedUOM", (String) smallTwoUOMS.get("UOM2"));
				}
				setModel("OrderDetailsForOrderWithoutShipment", tblModelElement);
				orderWithNoShipments();
			} else {

				Element tblModelElement = getModel("ShipmentDetailsForOrder");
				Document[] outputDocs = ctx.getOutputXmls();
				int k = 0;

				for (int j = 0; j < outputDocs.length; j++) {

					Element shipmentLinesElem = YRCXmlUtils.getChildElement(tblModelElement, "ShipmentLines");
					NodeList shipmentLineNodes = shipmentLinesElem.getElementsByTagName("ShipmentLine");
					while (YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute((Element) shipmentLineNodes.item(k),
							"ItemID"))) {
						k++;
					}
					Element shipmentElem = (Element) shipmentLineNodes.item(k++);
					YRCXmlUtils.importElement(shipmentElem, outputDocs[j].getDocumentElement());

					Hashtable smallTwoUOMS = SOPGetSmallestUOM.getSmallestTwoUOMS(outputDocs[j]
							.getDocumentElement());

					shipmentElem.setAttribute("ReceivedBaseUOM", (String) smallTwoUOMS.get("UOM1"));
					shipmentElem.setAttribute("ReceivedUOM", (String) smallTwoUOMS.get("UOM2"));
					shipmentElem.setAttribute("DamagedBaseUOM", (String) smallTwoUOMS.get("UOM1"));
					shipmentElem.setAttribute("DamagedUOM", (String) smallTwoUOMS.get("UOM2"));
				}
				setModel("ShipmentDetailsForOrder", tblModelElement);
				setRuleValueFalse();
			}
		}

		else if (ctx.getApiName().equals("GetOrderLineStatusList")) {
			Element outXml = ctx.getOutputXml().getDocumentElement();
			NodeList nlOrderStatus = outXml.getElementsByTagName("OrderStatus");
			// An empty status list for the receive transaction means nothing on the order is left
			// to receive.
			if (nlOrderStatus.getLength() != 0) {

				callGetShipmentListApi();

			} else {
				YRCPlatformUI.showError("ERROR", "RCV_Order_Already_received_Msg");
			}
		}

		else if (ctx.getApiName().equals("GetReceivingDiscrList")) {

			Element outXml = ctx.getOutputXml().getDocumentElement();
			// Any discrepancy record at all means the order is treated as already received. Only
			// "0" lets the flow go on to order details.
			if (!YRCXmlUtils.getAttribute(outXml, "TotalNumberOfRecords").equals("0")) {
				YRCPlatformUI.showError("ERROR", "RCV_Order_Already_received_Msg");
			} else {
				callGetOrderDetailsApi();
			}
		}
	}

	private void validateShipment(Element outXml) {

		Element noShip = YRCXmlUtils.getChildElement(outXml, "Shipment");
		// A null string means the list has no Shipment child. Receiving then takes the
		// order-without-shipment path, which first checks for receiving discrepancies.
		if (YRCXmlUtils.getString(noShip) == null) {
			strNoofShipments = false;
			callGetReceivingDiscrepancyForOrder();
		} else {
			strNoofShipments = true;
			setModel("ShipmentListForOrder", outXml);
			int noOfShipment = 0;
			noOfShipment = SOPReceivingUtil.countNumberOfReceivableShipments(outXml);
			checkForNumberOfShipments(noOfShipment);
		}
	}

	private void callGetReceivingDiscrepancyForOrder() {

		Element eleOrderList = getModel("OrderListForOrder");
		Element elemOrder = YRCXmlUtils.getChildElement(eleOrderList, "Order");

		// The discrepancy lookup is keyed by the order's number, document type and enterprise from
		// the single matched order.
		Document docDiscrepancy = YRCXmlUtils.createDocument("ReceivingDiscrepancy");
		Element eleOrder = YRCXmlUtils.createChild(docDiscrepancy.getDocumentElement(), "Order");
		YRCXmlUtils.setAttribute(eleOrder, "DocumentType", YRCXmlUtils.getAttribute(elemOrder,
				"DocumentType"));
		YRCXmlUtils.setAttribute(eleOrder, "OrderNo", YRCXmlUtils.getAttribute(elemOrder, "OrderNo"));
		YRCXmlUtils.setAttribute(eleOrder, "EnterpriseCode", YRCXmlUtils.getAttribute(elemOrder,
				"EnterpriseCode"));

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetReceivingDiscrList");
		ctx.setFormId(formId);
		ctx.setInputXml(docDiscrepancy);
		callApi(ctx);

	}

	private void validateOrderNo(Element outXml) {

		if (YRCXmlUtils.getString(YRCXmlUtils.getChildElement(outXml, "Order")) == null) {
			YRCPlatformUI.showError("ERROR", "RCV_PO_WS_Invalid_Order_Msg");
		} else {

			String noOfOrder = null;
			noOfOrder = YRCXmlUtils.getAttribute(outXml, "TotalNumberOfRecords");

			setModel("OrderListForOrder", outXml);
			// Only exactly one matching order continues to the line status check. Any other count
			// goes to the order search page.
			if (noOfOrder.equals("1")) {
				callGetOrderLinesStatusListAPI(outXml);
			} else {
				// more than one order matched; move on to the order search page
				searchOrder();
			}
		}
	}

	private void callGetOrderLinesStatusListAPI(Element outXml) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetOrderLineStatusList");
		ctx.setFormId(formId);
		ctx.setInputXml(getInputForGetOrderLineStatusList(outXml));
		callApi(ctx);

	}

	private Document getInputForGetOrderLineStatusList(Element outXml) {

		Element tblModelElement = YRCXmlUtils.getChildElement(outXml, "Order");
		Document inputDoc = YRCXmlUtils.createFromString("<OrderLineStatus/>");
		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "EnterpriseCode",
				SOPApplicationContext.getInstance().getEnterpriseCode());
		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "OrderNo", YRCXmlUtils
				.getAttribute(tblModelElement, "OrderNo"));
		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "OrderHeaderKey", YRCXmlUtils
				.getAttribute(tblModelElement, "OrderHeaderKey"));
		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "DocumentType", YRCXmlUtils
				.getAttribute(tblModelElement, "DocumentType"));

		// Any document type other than "0005" gets the "0006" receive transaction.
		if (YRCXmlUtils.getAttribute(tblModelElement, "DocumentType").equals("0005")) {
			YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "TransactionId",
					"RECEIVE_ORDER.0005");
		} else {
			YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "TransactionId",
					"RECEIVE_ORDER.0006");
		}
		return inputDoc;
	}

	private void checkForNumberOfShipments(int noOfShipment) {

		// Zero receivable shipments shows an error, exactly one loads its details, and more than
		// one hands the choice to the next page.
		if (noOfShipment >= 1) {
			if (noOfShipment == 1) {
				callGetShipmentDetailsApi();
			} else {
				setRuleValueMultipleShipments();
			}
		} else {
			YRCPlatformUI.showError("ERROR", "RCV_RO1_No_Shipment_Order_Msg");
		}
	}

	/**
	 * Prepare the input for the API from the current model.
	 * 
	 * @return a Shipment document keyed by the first listed shipment
	 */
	private Document getInputXmlForShipmentDeatilsApi() {

		// Only the first Shipment in the list is used. This method is called only when exactly one
		// shipment is receivable.
		Element ele = YRCXmlUtils.getChildElement(getModel("ShipmentListForOrder"), "Shipment");
		String shipmentKey = YRCXmlUtils.getAttribute(ele, "ShipmentKey");
		Document doc = YRCXmlUtils.createDocument("Shipment");
		YRCXmlUtils.setAttribute(doc.getDocumentElement(), "ShipmentKey", shipmentKey);

		return doc;

	}

	private void setRuleValueMultipleShipments() {
		ruleReturnString = "MultipleShipments";
		ifShipmentExists = "ShipmentExists";
		getWizBehavior().showNextPage();
	}

	private void setRuleValueFalse() {
		ruleReturnString = "false";
		ifShipmentExists = "ShipmentExists";
		getWizBehavior().showNextPage();
	}

	public void searchOrder() {
		ruleReturnString = "MultipleOrders";
		getWizBehavior().showNextPage();
	}

	public void orderWithNoShipments() {
		ruleReturnString = "NoShipments";
		getWizBehavior().showNextPage();
	}

	/**
	 * When the page is drawn, the status message is set onto the message box
	 */
	@Override
	public void pageAboutToBeShown() {
		// Runs initPage again each time the page is shown, so status messages set while the page
		// was hidden still reach the wizard.
		setStatusUpdateMessage();
		super.pageAboutToBeShown();
	}

	private void setStatusUpdateMessage() {

		initPage();
	}

	public Element getShipmentTargetModel() {
		return getTargetModel("Shipment");
	}

}
