package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * If any shortage occurs for scan mode then the shortage resolution is shown,
 *  else calls ChangeShipment, ChangeShipmentStatus and, for multi location or
 *  limited location layouts, MoveLocationInventory.
 *  
 */
public class SOPShowShortageResolutionForScanModeRule implements
		IYRCWizardRule, IYRCApiCallbackhandler {

	private String formId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard";
	private HashMap namespaceModelMap = new HashMap();

	/**
	 * execute always overwrites this with "true", so "false" is seen only before the first run.
	 */
	private String strReturn = "false"; // default FAILURE

	private boolean shortageFlag = false;

	/**
	 * Nothing in this class reads or writes this field.
	 */
	public int isPickedQtyGtOrdered = 0;

	List arrayShipmentLine = new ArrayList();

	/**
	 * Resolves the shortage and sets the status message.
	 * 
	 * @return "ShowResolution" if a shortage exists, otherwise the result of
	 *         the API call
	 */
	public String execute(HashMap namespaceModelMap) {

		// The list and the return value are reset on each run so that a previous run does not
		// carry over.
		arrayShipmentLine = new ArrayList();
		strReturn = "true";
		this.namespaceModelMap = namespaceModelMap;

		resolveShortage();

		setStatusMessage();

		// The result is "ShowResolution" on shortage and "Success" or "Failure" after the API
		// call. It stays "true" only if the call reports a non-negative status for an API name
		// other than ChangeShipment.
		return strReturn;

	}

	/**
	 * 
	 * Sets the status message based on the API call returns.
	 */
	private void setStatusMessage() {

		Element elemShipmentDetails = (Element) namespaceModelMap
				.get("ShipmentDetails");
		// "SuccessForOrder" is never assigned in this class, so only "Success" gives the success
		// message. "ShowResolution" and "true" both give the failure message.
		if ("Success".equals(strReturn) || "SuccessForOrder".equals(strReturn)) {
			elemShipmentDetails.setAttribute("Success",
					"Success");
			elemShipmentDetails.setAttribute("StatusMessage",
					"SOP_Record_Backroom_Successful");
		} else {
			elemShipmentDetails.setAttribute("Success",
					"Failure");
			elemShipmentDetails.setAttribute("StatusMessage",
					"SOP_Record_Backroom_UnSuccessful");
		}

	}

	/**
	 * Computes the backroom picked quantity (BackroomPickedQuantity +
	 * PickedQuantity1) of each shipment line. If it is less than the ordered
	 * Quantity of any line, a shortage is recognized and "ShowResolution" is
	 * returned; otherwise createMultiAPIinput() is called to create the input
	 * for the APIs.
	 */
	public void resolveShortage() {
		Element shipmentDetailsElem = (Element) namespaceModelMap
				.get("ShipmentDetails");
		Element eleChildShipmentLines = YRCXmlUtils.getChildElement(
				shipmentDetailsElem, "ShipmentLines");
		NodeList shipmentLineNodes = eleChildShipmentLines
				.getElementsByTagName("ShipmentLine");

		for (int i = 0; i < shipmentLineNodes.getLength(); i++) {
			Element shipmentLine = (Element) shipmentLineNodes.item(i);
			// Every line is updated, with no early exit, so each short line gets its own
			// ShortageQuantity, even though the answer depends only on whether any line is short.
			updateBackroomQuantity(shipmentLine);
		}

		// check for shortage flag
		if (shortageFlag) {
			// The flag is cleared here because it is an instance field and would otherwise force a
			// resolution on the next run.
			shortageFlag = false;
			strReturn = "ShowResolution";
		} else {
			createMultiAPIinput();

		}
	}

	/**
	 * It calculates the shortage if found stores it.
	 * 
	 * @param shipmentLine
	 */
	private void updateBackroomQuantity(Element shipmentLine) {
		double shortageQty = 0.0D;
		double pickedActualQty = 0.0D;
		double orderedQty = 0.0D;
		 
		double pickedQty = YRCXmlUtils.getDoubleAttribute(
				shipmentLine, "BackroomPickedQuantity");
		double pickQty = YRCXmlUtils.getDoubleAttribute(shipmentLine,
				"PickedQuantity1");
		// The total is the earlier backroom quantity plus the newly scanned quantity. For example,
		// 2 + 3 = 5 against Quantity 6 gives ShortageQuantity 1.
		pickedActualQty = pickedQty
				+ pickQty;

		orderedQty = YRCXmlUtils.getDoubleAttribute(shipmentLine,
				"Quantity");

		// A line picked above the ordered quantity counts as no shortage.
		if (orderedQty > pickedActualQty) {
			shortageQty = orderedQty - pickedActualQty;
			shortageFlag = true;
			YRCXmlUtils.setAttribute(shipmentLine,
					"ShortageQuantity", shortageQty);
			YRCXmlUtils.setAttribute(shipmentLine,
					"Checked", "N");
		}

		// This is written for every line, short or not. createInputForChangeShipment later sends
		// it as BackroomPickedQuantity.
		YRCXmlUtils.setAttribute(shipmentLine,
				"BackroomPickedQty", pickedActualQty);

	}

	/**
	 * call the multi API
	 *   call the ChangeShipment to pick the required shipment with the modified quantity
	 *   call the ChangeShipmentStatus to mention that the back-room
	 *   pick scanning has been done
	 *   call the MoveLocationInventory to move the items from the
	 *   backroom to frontroom .
	 */
	private void createMultiAPIinput() {
		int counterToCallMoveLocInvenAPI = 0;
		int j = 0;
		Element shipmentDetailsElem = (Element) namespaceModelMap
				.get("ShipmentDetails");

		// select the shipment lines that have a picked quantity

		NodeList nlShipmentLine = (NodeList) YRCXPathUtils
				.evaluate(
						shipmentDetailsElem,
						"./ShipmentLines/ShipmentLine[@PickedQuantity1 != '0.0' and @PickedQuantity1 != '0' and @PickedQuantity1 != '0.00']",
						XPathConstants.NODESET);

		// condition to decide on number of APIs to call
		if (SOPApplicationContext
				.getInstance()
				.getStoreLayoutType()
				.equalsIgnoreCase("MULTI_LOC")
				|| SOPApplicationContext
						.getInstance()
						.getStoreLayoutType()
						.equalsIgnoreCase(
								"LIMITED_LOC")) {
			// One MoveLocationInventory is sent per picked line only for MULTI_LOC or LIMITED_LOC
			// layouts, compared without regard to case. For example, 3 picked lines give 5 calls.
			counterToCallMoveLocInvenAPI = nlShipmentLine.getLength();
		}

		// Slots 0 and 1 are always ChangeShipment and ChangeShipmentStatus, and the moves start at
		// slot 2.
		String[] commandNames = new String[counterToCallMoveLocInvenAPI + 2];
		Document[] inputDocs = new Document[counterToCallMoveLocInvenAPI + 2];

		// set input doc and command name for ChangeShipment
		commandNames[0] = "ChangeShipment";
		inputDocs[0] = createInputForChangeShipment();

		// set input doc for ChangeShipmentStatus
		commandNames[1] = "ChangeShipmentStatus";
		inputDocs[1] = createInputForChangeShipmentStatus();

		// set input doc for MoveLocationInventory in case of multiple
		// location or limited location
		if (SOPApplicationContext
				.getInstance()
				.getStoreLayoutType()
				.equalsIgnoreCase("MULTI_LOC")
				|| SOPApplicationContext
						.getInstance()
						.getStoreLayoutType()
						.equalsIgnoreCase(
								"LIMITED_LOC")) {

			for (int i = 0; i < nlShipmentLine.getLength(); i++) {
				Element shipmentElem = (Element) nlShipmentLine.item(i);
				commandNames[j + 2] = "MoveLocationInventory";
				inputDocs[j + 2] = createInputForMoveLocInventory(shipmentElem);
				j++;

			}

		}

		callMultiAPIForRecord(commandNames, inputDocs);
	}

	/**
	 * Calls all the APIs in one multi API call.
	 * 
	 * @param strAPInames
	 * @param inDoc
	 */
	public void callMultiAPIForRecord(String[] strAPInames, Document[] inDoc) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(strAPInames);
		ctx.setFormId(formId);
		ctx.setInputXmls(inDoc);
		YRCPlatformUI.callApi(ctx, this);

		// APICallback
		doAPICompletion(ctx);
	}

	/**
	 * Based on success or failure in API call strReturn is changed accordingly
	 * 
	 * @param ctx
	 */
	private void doAPICompletion(YRCApiContext ctx) {

		if (ctx.getInvokeAPIStatus() < 0) {
			strReturn = "Failure";

		} else if (ctx.getApiName().equals(
				"ChangeShipment")) {
			strReturn = "Success";

		}
	}

	/**
	 * create input for ChangeShipment
	 * 
	 * <Shipment ShipmentKey=""> <ShipmentLines Replace="">
	 * <ShipmentLine ShipmentLineKey="" BackroomPickedQuantity="" />
	 * 
	 * 
	 * @return
	 */
	private Document createInputForChangeShipment() {

		Document doc = YRCXmlUtils.createDocument("Shipment");

		Element eleInShipmentLines = YRCXmlUtils.createChild(doc
				.getDocumentElement(), "ShipmentLines");
		// "Replace" is set to an empty value on ShipmentLines.
		YRCXmlUtils.setAttribute(eleInShipmentLines, "Replace", "");

		Element shipmentDetailsElem = (Element) namespaceModelMap
				.get("ShipmentDetails");

		YRCXmlUtils.setAttribute(doc.getDocumentElement(), "ShipmentKey",
				YRCXmlUtils.getAttribute(shipmentDetailsElem, "ShipmentKey"));

		Element shipmentLinesElem = YRCXmlUtils.getChildElement(
				shipmentDetailsElem, "ShipmentLines");
		NodeList shipmentLineNodes = shipmentLinesElem
				.getElementsByTagName("ShipmentLine");

		// Iterates the shipmentLine and sets the backroom picked quantity
		// of each line.

		for (int i = 0; i < shipmentLineNodes.getLength(); i++) {
			Element shipmentLine = (Element) shipmentLineNodes.item(i);

			Element eleInShipmentLine = YRCXmlUtils.createChild(
					eleInShipmentLines, "ShipmentLine");

			YRCXmlUtils.setAttribute(eleInShipmentLine, "ShipmentLineKey",
					YRCXmlUtils.getAttribute(shipmentLine, "ShipmentLineKey"));
			YRCXmlUtils
					.setAttribute(eleInShipmentLine, "BackroomPickedQuantity",
							YRCXmlUtils.getAttribute(shipmentLine,
									"BackroomPickedQty"));

		}
		return doc;
	}

	/**
	 * input for ChangeShipmentStatus
	 * 
	 * 
	 * <Shipment ShipmentKey="" TransactionId="SOP_BACKROOM_PICK.0006" />
	 * 
	 * @return
	 */
	private Document createInputForChangeShipmentStatus() {

		Document doc = YRCXmlUtils.createDocument("Shipment");

		Element shipmentDetailsElem = (Element) namespaceModelMap
				.get("ShipmentDetails");
		YRCXmlUtils.setAttribute(doc.getDocumentElement(), "ShipmentKey",
				YRCXmlUtils.getAttribute(shipmentDetailsElem, "ShipmentKey"));

		// setting here the TransactionId attribute as per the doc type of the
		// shipment.
		if (YRCXmlUtils.getAttribute(shipmentDetailsElem, "DocumentType")
				.equalsIgnoreCase("0006")) {
			YRCXmlUtils.setAttribute(doc.getDocumentElement(), "TransactionId",
					"SOP_BACKROOM_PICK.0006");
		} else {
			YRCXmlUtils.setAttribute(doc.getDocumentElement(), "TransactionId",
					"SOP_BACKROOM_PICK");
		}

		return doc;
	}

	/**
	 * input for MoveLocationInventory, moving the picked quantity of the
	 * shipment line from the back location to the front location
	 * 
	 * @param eleInShipmentLine
	 * @return
	 */
	private Document createInputForMoveLocInventory(Element eleInShipmentLine) {
		Document doc = YRCXmlUtils
				.createDocument("MoveLocationInventory");
		YRCXmlUtils.setAttribute(doc.getDocumentElement(), "EnterpriseCode",
				SOPApplicationContext.getInstance().getEnterpriseCode());
		YRCXmlUtils.setAttribute(doc.getDocumentElement(), "Node",
				SOPApplicationContext.getInstance().getStoreNo());

		Element eleSource = YRCXmlUtils.createChild(doc.getDocumentElement(),
				"Source");
		YRCXmlUtils.setAttribute(eleSource, "LocationId",
						SOPApplicationContext
								.getInstance().getBackLocation());

		Element eleInventory = YRCXmlUtils.createChild(eleSource, "Inventory");
		// The quantity moved is only this scan's PickedQuantity1, not the running backroom total.
		YRCXmlUtils
				.setAttribute(eleInventory, "Quantity", YRCXmlUtils
						.getAttribute(eleInShipmentLine,
								"PickedQuantity1"));

		Element eleInventoryItem = YRCXmlUtils.createChild(eleInventory,
				"InventoryItem");
		YRCXmlUtils.setAttribute(eleInventoryItem, "ItemID", YRCXmlUtils
				.getAttribute(eleInShipmentLine, "ItemID"));
		YRCXmlUtils.setAttribute(eleInventoryItem, "ProductClass",
				YRCXmlUtils.getAttribute(eleInShipmentLine, "ProductClass"));
		YRCXmlUtils.setAttribute(eleInventoryItem, "UnitOfMeasure",
				YRCXmlUtils.getAttribute(eleInShipmentLine, "UnitOfMeasure"));

		Element eleDestination = YRCXmlUtils.createChild(doc
				.getDocumentElement(), "Destination");
		YRCXmlUtils.setAttribute(eleDestination, "LocationId",
						SOPApplicationContext
								.getInstance().getFrontLocation());

		return doc;
	}

	public void handleApiCompletion(YRCApiContext ctx) {
	}

}
