/*
 * Works out, for the shipment element stored under "ShipmentDetails", what happens to a backroom
 * pick. Each line's quantities, picked in two units of measure, become one total. Lines that share
 * a ShipmentLineKey are merged after sorting, and each merged total is compared with the ordered
 * quantity. The result is a shortage-resolution request, a failure, or a multi-API call that
 * records the pick. execute drives resolveShortage and then setStatusMessage, and the fields
 * strReturn, shortageFlag, isPickedQtyGtOrdered and arrayShipmentLine carry state between these
 * steps. The outcome string is both execute's return value and the basis for the Success and
 * StatusMessage attributes written back onto the shipment element.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.utils.SOPRecordBackroomComparator;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPShowShortageResolutionForSelectModeRule implements
		IYRCWizardRule, IYRCApiCallbackhandler {

	/**
	 * Passed to every YRCApiContext built here, so the API calls are tied to this wizard form.
	 */
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard";

	private HashMap namespaceModelMap = new HashMap();
	/**
	 * Outcome handed back by execute; the shown code sets it to "ShowResolution", "Failure" or
	 * "Success".
	 */
	private String strReturn = "false";
	private boolean shortageFlag = false;
	/**
	 * Set to 1 when any merged line's picked total exceeds its ordered quantity, and reset to 0 at
	 * the start of each resolveShortage run.
	 */
	public int isPickedQtyGtOrdered = 0;

	/**
	 * Holds the sorted and merged ShipmentLine elements themselves, not copies, so attributes set
	 * on them also change the model document; createInputForChangeShipment reads this list.
	 */
	List arrayShipmentLine = new ArrayList();

	public SOPShowShortageResolutionForSelectModeRule() {

	}

	public String execute(HashMap namespaceModelMap) {
		// A fresh list on each run keeps lines from an earlier run out of this run's
		// ChangeShipment input.
		arrayShipmentLine = new ArrayList();
		this.namespaceModelMap = namespaceModelMap;
		resolveShortage();
		setStatusMessage();
		return strReturn;
	} 

	/**
	 * Only "Success" and "SuccessForOrder" count as success, so a "ShowResolution" outcome also
	 * marks the shipment as Failure with the unsuccessful message.
	 */
	private void setStatusMessage() {
		Element elemShipmentDetails = (Element) namespaceModelMap
				.get("ShipmentDetails");

		if ("Success".equals(strReturn) || "SuccessForOrder".equals(strReturn)) {
			elemShipmentDetails.setAttribute("Success",
					"Success");
			elemShipmentDetails
					.setAttribute("StatusMessage",
							"SOP_Record_Backroom_Successful");

		} else {
			elemShipmentDetails.setAttribute("Success",
					"Failure");
			elemShipmentDetails
					.setAttribute("StatusMessage",
							"SOP_Record_Backroom_UnSuccessful");
		}

	}

	public void resolveShortage() {
		isPickedQtyGtOrdered = 0;
		shortageFlag = false;
		Element shipmentDetailsElem = (Element) namespaceModelMap
				.get("ShipmentDetails");
		Element eleChildShipmentLines = YRCXmlUtils.getChildElement(
				shipmentDetailsElem, "ShipmentLines");
		Iterator iterCheck = YRCXmlUtils.getChildren(eleChildShipmentLines);

		while (iterCheck.hasNext()) {
			Element elemShipmentLine = (Element) iterCheck.next();
			// Conversion runs first, so the merge and the shortage check below work on the single
			// combined PickedQuantity.
			quantityUOMConversionforItem(elemShipmentLine);
		}

		// move the elements to the list and sort it

		NodeList nl1 = eleChildShipmentLines
				.getElementsByTagName("ShipmentLine");

		// getElementsByTagName matches ShipmentLine elements at any depth under ShipmentLines, not
		// only direct children.
		for (int i = 0; i < nl1.getLength(); i++) {
			Element e1 = (Element) nl1.item(i);
			arrayShipmentLine.add(e1);
		}

		SOPRecordBackroomComparator oComparator = new SOPRecordBackroomComparator();

		// The merge that follows combines only neighbouring entries with equal ShipmentLineKey, so
		// lines the sort does not place together stay separate.
		Collections.sort(arrayShipmentLine, oComparator);

		updateArrayShipmentLineWithNetPickedQty();

		// update each line's picked quantity with the actual picked quantity
		// plus the backroom picked quantity
		for (int i = 0; i < arrayShipmentLine.size(); i++) {
			Element eleShipmentLine = (Element) arrayShipmentLine.get(i);
			updateBackroomQuantity(eleShipmentLine);
		}

		// Over-picking takes priority: if any line was over-picked, the error is shown even when
		// other lines are short.
		if (isPickedQtyGtOrdered == 0) {
			if (shortageFlag) {
				shortageFlag = false;
				// Emptying the list means a later run cannot send these lines to ChangeShipment.
				arrayShipmentLine = new ArrayList();
				strReturn = "ShowResolution";
			} else {
				createMultiAPIinput();
			}
		} else {
			arrayShipmentLine = new ArrayList();
			YRCPlatformUI.showError("ERROR", "SOP_OBE_Entered_Qty_Greater_Msg");
			strReturn = "Failure";
		}
	}

	/**
	 * Update the element's BackroomQty with actual PickedQty +BackroomQty
	 * 
	 * @param el1
	 */
	private void updateBackroomQuantity(Element el1) {

		// Retrieving the backroom picked quantity and the ordered quantity.

		double shortageQty = 0, pickedActualQty = 0, orderedQty = 0;

		// Getting the BackroomPickedQty, PickedQty and Quantity
		// PickedActualQty= BackroomPickedQty + PickedQty

		double pickedQty = YRCXmlUtils.getDoubleAttribute(el1,
				"BackroomPickedQuantity");
		double pickQty = YRCXmlUtils.getDoubleAttribute(el1, "PickedQuantity");

		// Example: BackroomPickedQuantity 3 and PickedQuantity 5 give 8; with Quantity 10 the
		// shortage is 2 and the line is marked Checked N, while Quantity 7 would set
		// isPickedQtyGtOrdered.
		pickedActualQty = pickedQty + pickQty;

		orderedQty = YRCXmlUtils.getDoubleAttribute(el1, "Quantity");

		/*
		 * Setting the shortage quantity if the ordered quantity is greater
		 * than the actual picked quantity.
		 */
		if (orderedQty > pickedActualQty) {
			shortageQty = orderedQty - pickedActualQty;
			shortageFlag = true;
			YRCXmlUtils
					.setAttribute(el1, "ShortageQuantity", shortageQty);

			// mark the line as not yet checked for shortage resolution
			YRCXmlUtils.setAttribute(el1, "Checked", "N");
		} else if (orderedQty != pickedActualQty) {
			// PickedQuantity is greater than the ordered quantity
			isPickedQtyGtOrdered = 1;
		}

		// Written for every line, short or not; createInputForChangeShipment copies this value as
		// the line's BackroomPickedQuantity.
		YRCXmlUtils.setAttribute(el1, "BackroomPickedQty",
				 pickedActualQty);
	}

	/**
	 * Merges consecutive lines with the same ShipmentLineKey, summing their
	 * PickedQuantity into the first one.
	 */
	private void updateArrayShipmentLineWithNetPickedQty() {

		// Example: keys A, A, B with PickedQuantity 2, 3 and 4 leave two entries, A with 5 and B
		// with 4; only PickedQuantity is summed, and NetPickQuantity and the other attributes keep
		// the first element's values.
		Element currentElem = null;
		Element PrevElem = null;
		String currentKey = "";
		String previousKey = "";
		double dPrevQty = 0;

		for (int i = 0; i < arrayShipmentLine.size(); i++) {
			currentElem = (Element) arrayShipmentLine.get(i);
			currentKey = YRCXmlUtils.getAttribute(currentElem,
					"ShipmentLineKey");
			if (PrevElem != null) {
				previousKey = YRCXmlUtils.getAttribute(PrevElem,
						"ShipmentLineKey");
			}

			if (YRCPlatformUI.equals(currentKey, previousKey)) {

				double dQty = YRCXmlUtils.getDoubleAttribute(currentElem,
						"PickedQuantity");
				dPrevQty = YRCXmlUtils.getDoubleAttribute(PrevElem,
						"PickedQuantity");
				dQty = dQty + dPrevQty;
				YRCXmlUtils.setAttribute(PrevElem, "PickedQuantity",
						dQty);
				// Stepping i back after the removal keeps the next entry from being skipped, and
				// PrevElem stays put, so runs of three or more equal keys all add into the first
				// one.
				arrayShipmentLine.remove(i);
				i--;
			} else {
				PrevElem = currentElem;
			}
		}
	}

	/**
	 * Builds and sends the record call: ChangeShipment, then ChangeShipmentStatus, then any
	 * MoveLocationInventory calls, all sent as one multi-API request.
	 */
	private void createMultiAPIinput() {
		// invoke the MoveLocationInventory API on basis of NetPickQuantity

		int counterToCallMoveLocInvenAPI = 0;
		int j = 0;
		Element shipmentDetailsElem = (Element) namespaceModelMap
				.get("ShipmentDetails");

		// xpath for list of all ShipmentLine elements having a non-zero
		// NetPickQuantity
		NodeList nlShipmentLine = (NodeList) YRCXPathUtils.evaluate(
				shipmentDetailsElem,
				"./ShipmentLines/ShipmentLine[@NetPickQuantity != '0.0' "
						+ "and @NetPickQuantity != '0' and @NetPickQuantity != '0.00']",
				XPathConstants.NODESET);

		// calculating the number of MoveLocationInventory APIs needed to be
		// called as per the LayoutType
		if (SOPApplicationContext.getInstance().getStoreLayoutType()
				.equalsIgnoreCase("MULTI_LOC")
				|| SOPApplicationContext.getInstance().getStoreLayoutType()
						.equalsIgnoreCase("LIMITED_LOC")) {
			/*
			 * if Store Type is MULTI_LOC or LIMITED_LOC then one
			 * MoveLocationInventory API is called per ShipmentLine with a
			 * non-zero NetPickQuantity.
			 */
			counterToCallMoveLocInvenAPI = nlShipmentLine.getLength();

		} else {
			/*
			 * for any other Store Type no MoveLocationInventory API needs
			 * to be invoked.
			 */
			counterToCallMoveLocInvenAPI = 0;
		}
		// Two fixed slots plus one per inventory move; for example, a MULTI_LOC store with three
		// lines having non-zero NetPickQuantity gives five entries.
		String[] commandNames = new String[2 + counterToCallMoveLocInvenAPI];
		Document[] inputDocs = new Document[2 + counterToCallMoveLocInvenAPI];

		commandNames[0] = "ChangeShipment";
		inputDocs[0] = createInputForChangeShipment();

		commandNames[1] = "ChangeShipmentStatus";
		inputDocs[1] = createInputForChangeShipmentStatus();

		Element shipmentElem;
		// This layout test must match the one used to size the arrays, or the
		// MoveLocationInventory slots would be left null or overrun.
		if (SOPApplicationContext.getInstance().getStoreLayoutType()
				.equalsIgnoreCase("MULTI_LOC")
				|| SOPApplicationContext.getInstance().getStoreLayoutType()
						.equalsIgnoreCase("LIMITED_LOC")) {

			// number of MoveLocationInventory APIs needed to be called = number
			// of ShipmentLine elements, as only shipmentLines with a non-zero
			// NetPickQuantity are included.
			for (int i = 0; i < nlShipmentLine.getLength(); i++) {
				shipmentElem = (Element) nlShipmentLine.item(i);
				commandNames[j + 2] = "MoveLocationInventory";

				// The XPath test compares NetPickQuantity as text against "0", "0.0" and "0.00",
				// so a zero written any other way still produces a move.
				inputDocs[j + 2] = createInputForMoveLocInventory(shipmentElem);
				j++;

			}
		}

		callMultiAPIForRecord(commandNames, inputDocs);
	}

	/**
	 * Reads the outcome from ctx as soon as callApi returns; the handleApiCompletion callback does
	 * nothing.
	 */
	public void callMultiAPIForRecord(String[] strAPInames, Document[] inDoc) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(strAPInames);
		ctx.setFormId(formId);
		ctx.setInputXmls(inDoc);
		YRCPlatformUI.callApi(ctx, this);
		doAPICompletion(ctx);
	}

	private void doAPICompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() < 0) {
			strReturn = "Failure";
		} else {
			// When the status is not negative, strReturn changes only if getApiName reports
			// ChangeShipment; otherwise it keeps its previous value.
			if (ctx.getApiName().equals("ChangeShipment")) {
				strReturn = "Success";
			}
		}
	}

	/**
	 * Each ShipmentLine in the input carries only its key and the combined backroom quantity that
	 * updateBackroomQuantity worked out.
	 */
	private Document createInputForChangeShipment() {
		Document doc;
		doc = YRCXmlUtils.createDocument("Shipment");
		Element eleInShipmentLines = YRCXmlUtils.createChild(doc
				.getDocumentElement(), "ShipmentLines");
		YRCXmlUtils.setAttribute(eleInShipmentLines, "Replace", "");
		Element shipmentDetailsElem = (Element) namespaceModelMap
				.get("ShipmentDetails");

		// Getting the shipment key from the ShipmentDetails element.

		YRCXmlUtils.setAttribute(doc.getDocumentElement(), "ShipmentKey",
				YRCXmlUtils.getAttribute(shipmentDetailsElem,
						"ShipmentKey"));
		
		Element e1 = null;

		for (int i = 0; i < arrayShipmentLine.size(); i++) {
			e1 = (Element) arrayShipmentLine.get(i);

			Element eleInShipmentLine = YRCXmlUtils.createChild(
					eleInShipmentLines, "ShipmentLine");

			YRCXmlUtils.setAttribute(eleInShipmentLine, "ShipmentLineKey",
					YRCXmlUtils.getAttribute(e1, "ShipmentLineKey"));

			YRCXmlUtils.setAttribute(eleInShipmentLine,
					"BackroomPickedQuantity", YRCXmlUtils.getAttribute(e1,
							"BackroomPickedQty"));
		}
		return doc;
	}

	/**
	 * DocumentType "0006" chooses the transaction id with the ".0006" suffix; any other value
	 * chooses the plain one.
	 */
	private Document createInputForChangeShipmentStatus() {
		Document doc;
		doc = YRCXmlUtils.createDocument("Shipment");
		Element shipmentDetailsElem = (Element) namespaceModelMap
				.get("ShipmentDetails");
		YRCXmlUtils.setAttribute(doc.getDocumentElement(), "ShipmentKey",
				YRCXmlUtils.getAttribute(shipmentDetailsElem,
						"ShipmentKey"));
		/*
		 * Set the TransactionId depending on the DocumentType field of the
		 * element.
		 */

		if (YRCXmlUtils.getAttribute(shipmentDetailsElem, "DocumentType")
				.equalsIgnoreCase("0006"))
			YRCXmlUtils.setAttribute(doc.getDocumentElement(), "TransactionId",
					"SOP_BACKROOM_PICK.0006");
		else
			YRCXmlUtils.setAttribute(doc.getDocumentElement(), "TransactionId",
					"SOP_BACKROOM_PICK");

		return doc;
	}

	/**
	 * Moves the line's NetPickQuantity of the item from a source location to the store's front
	 * location. MULTI_LOC stores take the source from the line's PickedLocation, and every other
	 * layout takes it from the configured back location.
	 */
	private Document createInputForMoveLocInventory(Element eleInShipmentLine) {
		Document doc;
		doc = YRCXmlUtils.createDocument("MoveLocationInventory");
		YRCXmlUtils.setAttribute(doc.getDocumentElement(), "EnterpriseCode",
				SOPApplicationContext.getInstance().getEnterpriseCode());
		YRCXmlUtils.setAttribute(doc.getDocumentElement(), "Node",
				SOPApplicationContext.getInstance().getStoreNo());

		Element eleSource = YRCXmlUtils.createChild(doc.getDocumentElement(),
				"Source");
		if (SOPApplicationContext.getInstance().getStoreLayoutType()
				.equalsIgnoreCase("MULTI_LOC")) {
			YRCXmlUtils.setAttribute(eleSource, "LocationId", YRCXmlUtils
					.getAttribute(eleInShipmentLine, "PickedLocation"));
		} else {
			YRCXmlUtils.setAttribute(eleSource, "LocationId",
					SOPApplicationContext.getInstance().getBackLocation());
		}
		Element eleInventory = YRCXmlUtils.createChild(eleSource, "Inventory");
		YRCXmlUtils.setAttribute(eleInventory, "Quantity", YRCXmlUtils
				.getAttribute(eleInShipmentLine, "NetPickQuantity"));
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
				SOPApplicationContext.getInstance().getFrontLocation());
		return doc;
	}

	public void handleApiCompletion(YRCApiContext ctx) {

	}

	/**
	 * Looks up, in the line's ItemUOMList, the conversion Quantity for each of the two picked
	 * units and adds the two products together.
	 */
	private void quantityUOMConversionforItem(Element ele) {
		double pickQty = YRCXmlUtils.getDoubleAttribute(ele, "PickedQuantity2");
		String strPickedUOM = YRCXmlUtils.getAttribute(ele, "PickedUOM2");
		Element itemUOM1Quantity = (Element) YRCXPathUtils.evaluate(ele,
				"./ItemUOMList/ItemUOM[@UnitOfMeasure='" + strPickedUOM + "']",
				XPathConstants.NODE);
		double pickUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM1Quantity,
				"Quantity");

		double pickBaseQty = YRCXmlUtils
				.getDoubleAttribute(ele, "PickedQuantity1");
		String strPickedBaseUOM = YRCXmlUtils.getAttribute(ele, "PickedUOM1");
		Element itemUOM2Quantity = (Element) YRCXPathUtils.evaluate(ele,
				"./ItemUOMList/ItemUOM[@UnitOfMeasure='" + strPickedBaseUOM
						+ "']", XPathConstants.NODE);
		double pickBaseUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM2Quantity,
				"Quantity");

		// Example: 2 in a unit whose ItemUOM Quantity is 12, plus 3 in a unit whose Quantity is 1,
		// gives 2*12 + 3*1 = 27.
		double convertedQuantity = pickQty * pickUOMQty + pickBaseQty
				* pickBaseUOMQty;
		YRCXmlUtils.setAttribute(ele, "PickedQuantity",
				convertedQuantity);
		// NetPickQuantity starts equal to PickedQuantity; the later merge changes only
		// PickedQuantity, so NetPickQuantity stays per source line and drives the inventory moves.
		YRCXmlUtils.setAttribute(ele, "NetPickQuantity",
				convertedQuantity);
	}
}
