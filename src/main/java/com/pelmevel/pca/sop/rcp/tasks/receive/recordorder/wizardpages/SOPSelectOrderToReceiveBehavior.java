/*
 * Drives the wizard page where the user picks an order to receive, by chaining server API calls
 * and routing on their results. An order line status check leads to a shipment list lookup. With
 * no shipments, a discrepancy check leads to order details. With shipments, the count decides
 * whether to load the single shipment's details or show a shipment choice. Lines with an ItemID
 * get a batched UOM lookup whose outputs are merged back into the stored model. The page then
 * advances with showShipmentSelectionPage set to "true", "false" or "NoShipments". The static
 * strNoofShipments flag, set in validateShipment, tells the UOM result handler which model to
 * update.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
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
 * Every callApi here goes through the framework, which passes the result to handleApiCompletion,
 * so each step of the flow starts in that method.
 */
public class SOPSelectOrderToReceiveBehavior extends YRCWizardPageBehavior {

	/**
	 * Every API context built here is tagged with this fixed wizard form id; the constructor's
	 * form_id argument does not change it.
	 */
	private String formId;

	/**
	 * Static, so one value is shared by all instances; it is set just before each showNextPage
	 * call below.
	 */
	public static String showShipmentSelectionPage = "";

	/**
	 * True after validateShipment finds a Shipment child, false when it finds none. The UOM
	 * completion branch reads it later to pick which model to enrich.
	 */
	private static boolean strNoofShipments = true;

	private SOPSelectOrderToReceive parent = null;

	public SOPSelectOrderToReceiveBehavior(Composite ownerForm, String form_id) {
            super(ownerForm);
            formId = "com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards.SOPRecordOrderReceiptWizard";
            // The cast requires the owner form to be a SOPSelectOrderToReceive; its selectedElem
            // and orderHeaderKey fields feed later calls.
            this.parent = (SOPSelectOrderToReceive) ownerForm;
    }

	@Override
	public void initPage() {
	    Element tblModelElement;
		tblModelElement = getModel("OrderListForOrder");
		setModel("OrderListForOrder",tblModelElement);
		parent.setTableFocus();
	}

	/**
	 * Entry point of the flow; outXml is an order row whose OrderNo, OrderHeaderKey and
	 * DocumentType feed the status query.
	 */
	public void callGetOrderLinesStatusListAPI(Element outXml) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetOrderLineStatusList");
		ctx.setFormId(formId);
		ctx.setInputXml(getInputForGetOrderLineStatusList(outXml));
		callApi(ctx);

	}

	private Document getInputForGetOrderLineStatusList(Element outXml) {
		Element tblModelElement = outXml;
		Document inputDoc = YRCXmlUtils.createFromString("<OrderLineStatus/>");
		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "EnterpriseCode", SOPApplicationContext.getInstance()
		        .getEnterpriseCode());
		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "OrderNo", YRCXmlUtils.getAttribute(tblModelElement,
		        "OrderNo"));
		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "OrderHeaderKey", YRCXmlUtils.getAttribute(
		        tblModelElement, "OrderHeaderKey"));
		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "DocumentType", YRCXmlUtils.getAttribute(
		        tblModelElement, "DocumentType"));
		// Example: DocumentType "0005" yields TransactionId "RECEIVE_ORDER.0005"; any other value,
		// "0006" included, yields "RECEIVE_ORDER.0006".
		if (YRCXmlUtils.getAttribute(tblModelElement, "DocumentType").equals("0005")) {
			YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "TransactionId", "RECEIVE_ORDER.0005");
		} else {
			YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "TransactionId", "RECEIVE_ORDER.0006");
		}

		return inputDoc;
	}

	public void callGetOrderDetailsApi() {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetOrderDetails_OrdToReceive");
		ctx.setFormId(formId);
		ctx.setInputXml(getInputXmlForOrderDetails());
		callApi(ctx);
	}

	/**
	 * Keys come from the Order child of the OrderListForOrder model, while the discrepancy query
	 * reads parent.selectedElem instead.
	 */
	private Document getInputXmlForOrderDetails() {
		Document inputDoc = YRCXmlUtils.createFromString("<Order/>");
		Element ele = getModel("OrderListForOrder");
		Element eleOrder = YRCXmlUtils.getChildElement(ele,"Order");
		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "OrderHeaderKey", YRCXmlUtils.getAttribute(eleOrder,"OrderHeaderKey"));
		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "DocumentType", YRCXmlUtils.getAttribute(eleOrder, "DocumentType"));
		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "EnterpriseCode", YRCXmlUtils.getAttribute(eleOrder, "EnterpriseCode"));
		return inputDoc;
	}

	public void callgetShipmentListApi(String orderHeaderKey) {

		Document doc = getInputXml(orderHeaderKey);
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetShipmentList_OrdToReceive");
		ctx.setFormId(formId);
		ctx.setInputXml(doc);
		callApi(ctx);
	}

	/**
	 * The only filter is the OrderHeaderKey on a nested ShipmentLine; the Shipment root itself
	 * carries no attributes.
	 */
	private Document getInputXml(String orderHeaderKey) {
		Element newele = YRCXmlUtils.createFromString("<Shipment/>").getDocumentElement();
		Element eleShipmentLines = YRCXmlUtils.createChild(newele, "ShipmentLines");
		Element eleShipmentLine = YRCXmlUtils.createChild(eleShipmentLines, "ShipmentLine");
		YRCXmlUtils.setAttribute(eleShipmentLine, "OrderHeaderKey", orderHeaderKey);
		return newele.getOwnerDocument();
	}

	/**
	 * Both arrays must be the same length and aligned by index, since the outputs come back as one
	 * array in the same order.
	 */
	public void callGetItemUOMListApi(String[] strApiNames, Document[] docInputocs) {

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(strApiNames);
		ctx.setFormId(formId);
		ctx.setInputXmls(docInputocs);
		callApi(ctx);
	}

	public void handleApiCompletion(YRCApiContext ctx) {

		int totalNumberOfRecords = 0;
		Element outXml;
		// In this first chain, the shipment list, order details and shipment details results are
		// handled only when the call succeeded.
		if (ctx.getInvokeAPIStatus() >= 0) {
			if ((ctx.getApiName()).equals("GetShipmentList_OrdToReceive")) {
				outXml = ctx.getOutputXml().getDocumentElement();
				validateShipment(outXml);
			} else if ((ctx.getApiName()).equals("GetOrderDetails_OrdToReceive")) {

				Element ele1;
				outXml = ctx.getOutputXml().getDocumentElement();
				// Order details feed the no-shipment path: each OrderLine's Item/ItemID becomes
				// one UOM query.
				ele1 = YRCXmlUtils.getChildElement(outXml, "OrderLines");
				totalNumberOfRecords = YRCXmlUtils.getIntAttribute(ele1, "TotalNumberOfRecords");

				// The arrays are sized from TotalNumberOfRecords, not from the real child count.
				// Only the first i slots, one per line with an ItemID, are passed to the batched
				// call. More children than the count would overflow the array.
				String[] commandNames = new String[totalNumberOfRecords];
				Document[] inputDocs = new Document[totalNumberOfRecords];

				Iterator iterCheck = YRCXmlUtils.getChildren(ele1);
				int i = 0;

				while (iterCheck.hasNext()) {

					Element elemOrderLine = (Element) iterCheck.next();
					Element eleItem = YRCXmlUtils.getChildElement(elemOrderLine, "Item");
					String itemID = YRCXmlUtils.getAttribute(eleItem, "ItemID");
					String organizationCode = SOPApplicationContext.getInstance().getEnterpriseCode();

					// Lines without an ItemID are skipped, so i counts only queued queries, and
					// the UOM handler must skip those same lines to keep outputs aligned.
					if (!YRCPlatformUI.isVoid(itemID)) {

						inputDocs[i] = YRCXmlUtils.createFromString("<Item/>");
						YRCXmlUtils.setAttribute(inputDocs[i].getDocumentElement(), "ItemID", itemID);
						YRCXmlUtils.setAttribute(inputDocs[i].getDocumentElement(), "CallingOrganizationCode",
						        organizationCode);
						commandNames[i++] = "GetItemUOMList_OrdToReceive";

					}
				}
				/*
				 * To takecare of drop ships and transfers which do not have
				 * attached shipments
				 */
				setModel("OrderDetailsForOrderWithoutShipment", outXml);
				// If no line has an ItemID, an error is shown and the page stays put, though the
				// order model has already been stored.
				if (i != 0) {
					callGetItemUOMListApi(Arrays.copyOf(commandNames, i), Arrays.copyOf(inputDocs, i));
				} else {
					YRCPlatformUI.showError("ERROR", "RCV_RO2_No_Order_Line_Msg");
				}
			} else if ((ctx.getApiName()).equals("GetShipmentDetails_OrdToReceive")) {

				Element ele1;
				outXml = ctx.getOutputXml().getDocumentElement();
				ele1 = YRCXmlUtils.getChildElement(outXml, "ShipmentLines");
				totalNumberOfRecords = YRCXmlUtils.getIntAttribute(ele1, "TotalNumberOfRecords");

				String[] commandNames = new String[totalNumberOfRecords];
				Document[] inputDocs = new Document[totalNumberOfRecords];
				Iterator iterCheck = YRCXmlUtils.getChildren(ele1);

				int i = 0;
				while (iterCheck.hasNext()) {

					Element elemShipmentLine = (Element) iterCheck.next();
					// Shipment lines carry ItemID on themselves, unlike order lines, where it sits
					// on the Item child.
					String itemID = YRCXmlUtils.getAttribute(elemShipmentLine, "ItemID");
					String organizationCode = SOPApplicationContext.getInstance().getEnterpriseCode();

					if (!YRCPlatformUI.isVoid(itemID)) {

						inputDocs[i] = YRCXmlUtils.createFromString("<Item/>");
						YRCXmlUtils.setAttribute(inputDocs[i].getDocumentElement(), "ItemID", itemID);
						YRCXmlUtils.setAttribute(inputDocs[i].getDocumentElement(), "CallingOrganizationCode",
						        organizationCode);
						commandNames[i++] = "GetItemUOMList_OrdToReceive";

					}
				}
				setModel("ShipmentDetailsForOrder", outXml);
				// A shipment with no item lines skips the UOM call and advances at once with
				// "false".
				if (i != 0) {
					callGetItemUOMListApi(Arrays.copyOf(commandNames, i), Arrays.copyOf(inputDocs, i));
				} else {
					setRuleValueFalse();
				}

			}

		}

		// Runs only when the UOM call succeeded; a failed call leaves the page where it is.
		if (ctx.getInvokeAPIStatus() >= 0 && (ctx.getApiName()).equals("GetItemUOMList_OrdToReceive")) {
			Element tblModelElement = null;
			Document[] outXml1;
			// The flag left by validateShipment routes this result. Example: no shipments set it
			// false, so the outputs enrich OrderDetailsForOrderWithoutShipment.
			if (!strNoofShipments) {
				tblModelElement = getModel("OrderDetailsForOrderWithoutShipment");
				outXml1 = ctx.getOutputXmls();
				// The j-th UOM output is matched to the j-th OrderLine element that has a non-void
				// ItemID, since lines without one were not sent for a UOM lookup.
				int k = 0;
				for (int j = 0; j < outXml1.length; j++) {

					Element orderLinesElem = YRCXmlUtils.getChildElement(tblModelElement, "OrderLines");
					NodeList nl1 = orderLinesElem.getElementsByTagName("OrderLine");
					// Example: lines A (ItemID), B (none), C (ItemID) with two outputs. j=0 takes
					// A; j=1 reads B, finds it void and moves on to C.
					Element orderElem = (Element) nl1.item(k++);
					while (orderElem != null && YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(
					        YRCXmlUtils.getChildElement(orderElem, "Item"), "ItemID"))) {
						orderElem = (Element) nl1.item(k++);
					}
					// Each UOM output is copied under its matching line, then the line is stamped
					// with the UOM1 and UOM2 entries of the smallest-two table.
					YRCXmlUtils.importElement(orderElem, outXml1[j].getDocumentElement());

					Hashtable smallTwoUOMS = SOPGetSmallestUOM.getSmallestTwoUOMS(outXml1[j].getDocumentElement());
					orderElem.setAttribute("ReceivedBaseUOM", (String) smallTwoUOMS.get("UOM1"));
					orderElem.setAttribute("ReceivedUOM", (String) smallTwoUOMS.get("UOM2"));

				}

				setModel("OrderDetailsForOrderWithoutShipment", tblModelElement);
				orderWithNoShipments();
			} else {

				// Reached when strNoofShipments is true, which means exactly one receivable
				// shipment whose details were loaded.
				tblModelElement = getModel("ShipmentDetailsForOrder");
				outXml1 = ctx.getOutputXmls();
				// The same pairing as above, between the UOM outputs and the ShipmentLine
				// elements of the single shipment that have an ItemID.
				int k = 0;
				for (int j = 0; j < outXml1.length; j++) {

					Element shipmentLinesElem = YRCXmlUtils.getChildElement(tblModelElement, "ShipmentLines");
					NodeList nl1 = shipmentLinesElem.getElementsByTagName("ShipmentLine");
					Element shipmentElem = (Element) nl1.item(k++);
					while (shipmentElem != null && YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(shipmentElem, "ItemID"))) {
						shipmentElem = (Element) nl1.item(k++);
					}
					YRCXmlUtils.importElement(shipmentElem, outXml1[j].getDocumentElement());

					Hashtable smallTwoUOMS = SOPGetSmallestUOM.getSmallestTwoUOMS(outXml1[j].getDocumentElement());
					shipmentElem.setAttribute("ReceivedBaseUOM", (String) smallTwoUOMS.get("UOM1"));
					shipmentElem.setAttribute("ReceivedUOM", (String) smallTwoUOMS.get("UOM2"));

				}

				setModel("ShipmentDetailsForOrder", tblModelElement);
				// One shipment with its lines enriched: the page advances with "false", so no
				// shipment choice is shown.
				setRuleValueFalse();
			}

		} else if ((ctx.getApiName()).equals("GetOrderLineStatusList")) {
			Element outXml1;
			outXml1 = ctx.getOutputXml().getDocumentElement();
			NodeList nlOrderStatus = outXml1.getElementsByTagName("OrderStatus");
			if (nlOrderStatus.getLength() != 0) {
				callgetShipmentListApi(parent.orderHeaderKey);
			} else {

				YRCPlatformUI.showError("ERROR", "RCV_Order_Already_received_Msg");

			}

		} else if ((ctx.getApiName()).equals("GetReceivingDiscrList")) {

			outXml = ctx.getOutputXml().getDocumentElement();
			// The count is compared as a string, so any value but "0", such as "2", blocks the
			// order as already received.
			if (!YRCXmlUtils.getAttribute(outXml, "TotalNumberOfRecords").equals("0")) {
				YRCPlatformUI.showError("ERROR", "RCV_Order_Already_received_Msg");
			} else {
				callGetOrderDetailsApi();
			}

		}
	}

	/**
	 * The result of the shipment list call picks between the no-shipment path and the shipment
	 * path.
	 */
	private void validateShipment(Element outXml) {

		if (YRCXmlUtils.getChildElement(outXml, "Shipment") == null) {
			strNoofShipments = false;
			callGetReceivingDiscrepancyForOrder();

		} else {
			strNoofShipments = true;
			int noOfShipment = 0;
			// Only receivable shipments count, so a list with shipments can still yield 0 and end
			// in the error below.
			noOfShipment = SOPReceivingUtil.countNumberOfReceivableShipments(outXml);
			setModel("ShipmentListForOrder", outXml);
			checkForNumberOfShipments(noOfShipment);

		}

	}

	/**
	 * Checks whether receiving discrepancies already exist for the selected order
	 */
	private void callGetReceivingDiscrepancyForOrder() {

		Document docDiscrepancy = YRCXmlUtils.createDocument("ReceivingDiscrepancy");
		Element eleOrder = YRCXmlUtils.createChild(docDiscrepancy.getDocumentElement(), "Order");
		YRCXmlUtils
		        .setAttribute(eleOrder, "DocumentType", YRCXmlUtils.getAttribute(parent.selectedElem, "DocumentType"));
		YRCXmlUtils.setAttribute(eleOrder, "OrderNo", YRCXmlUtils.getAttribute(parent.selectedElem, "OrderNo"));
		YRCXmlUtils.setAttribute(eleOrder, "EnterpriseCode", YRCXmlUtils.getAttribute(parent.selectedElem,
		        "EnterpriseCode"));

		YRCApiContext ctx = new YRCApiContext();

		ctx.setApiName("GetReceivingDiscrList");
		ctx.setFormId(formId);
		ctx.setInputXml(docDiscrepancy);
		callApi(ctx);
	}

	/**
	 * Example: 1 loads that shipment's details, 3 sets "true" so the user picks a shipment, and 0
	 * shows an error without advancing.
	 */
	private void checkForNumberOfShipments(int noOfShipment) {

		if (noOfShipment >= 1) {
			if (noOfShipment == 1) {
				callGetShipmentDetailsApi();
			} else {
				setRuleValueTrue();
			}
		} else {
			YRCPlatformUI.showError("ERROR", "RCV_RO2_No_Shipment_Msg");
		}

	}

	private void callGetShipmentDetailsApi() {

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetShipmentDetails_OrdToReceive");
		ctx.setFormId(formId);
		ctx.setInputXml(getInputXmlForShipmentDeatilsApi());
		callApi(ctx);
	}

	/**
	 * Takes the ShipmentKey of the first Shipment child in the stored list and places it in a
	 * single-attribute Shipment document.
	 */
	private Document getInputXmlForShipmentDeatilsApi() {
		Element ele = YRCXmlUtils.getChildElement(getModel("ShipmentListForOrder"), "Shipment");
		String shipmentKey = YRCXmlUtils.getAttribute(ele, "ShipmentKey");
		return YRCXmlUtils.createFromString("<Shipment ShipmentKey='" + shipmentKey + "' />");
	}

	/**
	 * The next page reads the flag value, so it is set before showNextPage is called.
	 */
	private void setRuleValueTrue() {
		showShipmentSelectionPage = "true";
		getWizBehavior().showNextPage();
	}

	private void setRuleValueFalse() {

		showShipmentSelectionPage = "false";
		getWizBehavior().showNextPage();

	}

	/**
	 * Ends the no-shipment path once UOM data is merged into the order details model.
	 */
	public void orderWithNoShipments() {
		showShipmentSelectionPage = "NoShipments";
		getWizBehavior().showNextPage();

	}

}
