/*
 * Applies a fulfillment change to an existing order. modifyFulfillmentOptions loads the order,
 * indexes the input lines and rewrites them against the stored lines: it clears fields, cancels
 * child lines, rebuilds reservations, replaces GIFT instructions and copies FTC dates. When the
 * order's highest non-cancel status lies in 1500–3350, it first cancels chained source lines,
 * deletes shipment lines, and unschedules then re-reserves each line whose ship-to, node, date,
 * carrier or delivery method changes. Lines leaving DEL, removing a DEL line or changing ship-to
 * have their work orders deleted and product-service associations removed in the same multiApi
 * call as changeOrder; otherwise changeOrder runs alone. Helpers read fields set at the start of
 * that entry method, so it must run first.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.omp.business.order.YFSSuperOrderManager;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.business.common.YCDWorkOrderUtils;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.dbi.YFS_Instruction_Detail;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Order_Line_Relationship;
import com.pelmevel.shared.dbi.YFS_Order_Prod_Ser_Assoc;
import com.pelmevel.shared.dbi.YFS_Order_Release_Status;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNode;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds per-call state in fields. The order, its key and the two line collections are filled by
 * modifyFulfillmentOptions and then read by the helpers.
 */
public class YCDModifyFulfillmentOptions {
	/**
	 * Shared logger whose timers bracket the entry method and most of its steps.
	 */
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YCDModifyFulfillmentOptions.class);
	/**
	 * Set by casting the environment at the start of modifyFulfillmentOptions; helpers pass it to
	 * each order, line and API call.
	 */
	private YFSContext oEnv = null;
	private YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();
	private YFCDocument outDoc;
	/**
	 * Order loaded from the input root; input lines are matched to stored lines through it by key,
	 * prime line and sub line.
	 */
	private YFS_Order_Header oOrder;
	/**
	 * Key of that order, copied into the unscheduleOrder, reserveOrder, chained-cancel and
	 * line-list inputs.
	 */
	private String orderHeaderKey;

	/**
	 * Input OrderLine elements by OrderLineKey, filled once before the input is rewritten; a later
	 * element with the same key replaces an earlier one. The cancel helpers look here so they mark
	 * an element already in the input instead of appending a second one for the same line.
	 */
	private HashMap<String, YFCElement> mapOrderLines = new HashMap<String, YFCElement>();

	/**
	 * Chooses REMOVE over CANCEL when child lines are dropped.
	 */
	private boolean isDraftOrder;
	/**
	 * A list despite its name: keys of lines whose work orders are deleted, kept without
	 * duplicates by a contains check before each add. A non-empty list switches the final call
	 * from changeOrder to multiApi.
	 */
	private List<String> delOrderLineKeysMap = new ArrayList<String>();
	private YCDWorkOrderUtils workOrderUtils = YCDWorkOrderUtils.getInstance();

	/**
	 * Entry point of the modifyFulfillmentOptions implementation
	 * 
	 * @param inEnv
	 *            context to be used for current API
	 * @param inDoc
	 *            input XML
	 * @return XML returned by this API
	 */
	public YFCDocument modifyFulfillmentOptions(YFSEnvironment inEnv,
			YFCDocument inDoc) {
		// Steps run in a fixed order. The line map must exist before massageInputXML iterates it.
		// The input is rewritten before the unschedule check and the bridge massage read it. The
		// delete list is built last, so it also sees lines the rewrite appended. The input
		// document is changed in place throughout, so its root is what changeOrder finally
		// receives.
		cat.beginTimer("YCDModifyFulfillmentOptions.modifyFulfillmentOptions");
		oEnv = (YFSContext) inEnv;

		YFCElement elemAPIInput = inDoc.getDocumentElement();
		oOrder = YCDFoundationBridge.findOrder(oEnv, elemAPIInput);
		isDraftOrder = oOrder.isDraftOrder();
		// Highest non-cancel status of the whole order, cut at its first '.', so "3350.10" becomes
		// "3350". An order whose statuses are all cancel statuses yields "".
		String maxStatus = getMaxStatus(oOrder.getStatusCollection());
		orderHeaderKey = oOrder.getOrder_Header_Key();

		// Built from the input as sent, before any helper appends lines.
		prepareOrderLinesMap(elemAPIInput);

		massageInputXML(elemAPIInput);
		/*
		 * Lines are unscheduled only when there is a change in
		 * CarrierServiceCode, ShipToKey, ShipNode, ReqShipDate or
		 * DeliveryMethod
		 */
		if (YFCCommon.compareStrings(maxStatus, "1500") >= 0
				&& YFCCommon.compareStrings(maxStatus, "3350") <= 0) {

			// Statuses are compared as strings, which orders these four-digit codes by value.
			// Trimming the sub-status in getMaxStatus keeps a value such as "3350.10" inside the
			// inclusive 1500–3350 range. Each line is checked again on its own status before
			// anything is undone.
			unscheduleOrderIfNeeded(elemAPIInput);
		}

		bridge.massageChangeOrderInput(oEnv, oOrder, elemAPIInput);

		// Runs after the rewrite, so lines appended by the cancel and FTC helpers are checked too.
		populateDelOrderLinesMap(elemAPIInput);

		// Output template chosen by the order's enterprise and document type, used for changeOrder
		// on both paths.
		YFCDocument templateModifyFulfillmentOptions =

		YCDFoundationBridge.getInstance().getAPITemplate(oEnv,
				"modifyFulfillmentOptions", oOrder.getEnterprise_Code(),
				oOrder.getDocument_Type());

		// A changed ship-to, a stored DEL line moving to another method, or a removed DEL line
		// puts work-order deletion into the same call as changeOrder.
		if (delOrderLineKeysMap.size() > 0) {
			/*
			 * The work orders of the affected lines are collected from the
			 * current state of the order lines and deleted in the same
			 * multiApi call that runs changeOrder.
			 */

			/*
			 * get order line list having work orders
			 */
			YFCDocument orderLineList = workOrderUtils
					.getOrderLineListForProcessing(orderHeaderKey,
							delOrderLineKeysMap, oEnv);
			/*
			 * get multi API input for deleting work orders
			 */
			ArrayList<YFCElement> inputList = workOrderUtils
					.getInputForDeletingWorkOrders(orderLineList, oEnv);

			// Must run before the input root is copied into the changeOrder API element below, or
			// the REMOVE associations would not be part of that copy.
			addProdServiceAssocToChangeOrderInput(oOrder, inDoc);

			/*
			 * Nest the changeOrder in this XML
			 */
			YFCElement inputForChangeOrder = getAPIInputForChangeOrder(
					inDoc.getDocumentElement(),
					templateModifyFulfillmentOptions.getDocumentElement());

			// get input for MultiAPI services
			YFCDocument inputElem = getInputForMultiApi(inputList,
					inputForChangeOrder);

			// Within this single call, work-order deletions come before changeOrder, because
			// getInputForMultiApi adds them first.
			YFCDocument apiOutput = bridge.multiApi(oEnv, inputElem);

			// Extract changeOrder output from apiOutput and return
			outDoc = getChangeOrderOutput(apiOutput);
		} else {
			// no work orders to delete, changeOrder is invoked directly
			outDoc = bridge.changeOrder(oEnv, inDoc.getDocumentElement(),
					templateModifyFulfillmentOptions);
		}

		cat.endTimer("YCDModifyFulfillmentOptions.modifyFulfillmentOptions");
		return outDoc;
	}

	/*
	 * Returns the changeOrder output XML, or the whole multiApi output if
	 * changeOrder is not found in it
	 */
	private YFCDocument getChangeOrderOutput(YFCDocument apiOutput) {

		// Only the Order element under changeOrder's Output is merged into a fresh Order document,
		// so the caller gets the same shape as from a direct changeOrder call.
		YFCDocument retDoc = YFCDocument.createDocument("Order");
		YFCElement retElem = retDoc.getDocumentElement();

		YFCElement outputElem = apiOutput.getDocumentElement();
		// Children are ordered by their Name attribute before the scan, and the first changeOrder
		// entry found is used.
		sortLines(outputElem, "Name", true, false);

		YFCIterable<YFCElement> itr = outputElem.getChildren();
		while (itr.hasNext()) {
			YFCElement currentElem = itr.next();
			if (currentElem.getAttribute("Name").equals("changeOrder")) {
				YFCElement output = currentElem.getChildElement("Output");
				YFCElement orderElem = output.getChildElement("Order");
				YCDXMLUtils.mergeElements(retElem, orderElem);
				return retDoc;
			}
		}

		// Without a changeOrder entry, the full multiApi response is returned.
		return apiOutput;
	}

	/**
	 * Sorts the children of listElem on one attribute, ascending or descending, compared as text
	 * or as numbers.
	 */
	private void sortLines(YFCElement listElem, String key, boolean ascending,
			boolean numericSort) {
		listElem.sortChildren(new String[] { key }, ascending, numericSort);
	}

	/**
	 * Wraps a copy of the changeOrder input and its output template in an API element named
	 * changeOrder, the form each multiApi entry takes.
	 */
	private YFCElement getAPIInputForChangeOrder(YFCElement changeOrderInput,
			YFCElement templateModifyFulfillmentOptions) {
		YFCElement apiElem = YFCDocument.createDocument("API")
				.getDocumentElement();
		apiElem.setAttribute("Name", "changeOrder");

		apiElem.createChild("Input").importNode(changeOrderInput);
		apiElem.createChild("Template").importNode(
				templateModifyFulfillmentOptions);

		return apiElem;
	}

	/**
	 * Puts the work-order deletion entries first and the changeOrder entry last under a MultiApi
	 * root, and returns its document.
	 */
	private YFCDocument getInputForMultiApi(ArrayList<YFCElement> inputList,
			YFCElement changeOrderElem) {

		YFCElement multiApiElem = YFCDocument.createDocument("MultiApi")
				.getDocumentElement();

		for (YFCElement inputElem : inputList) {
			multiApiElem.importNode(inputElem);
		}

		multiApiElem.importNode(changeOrderElem);

		return multiApiElem.getOwnerDocument();
	}

	/**
	 * Adds one REMOVE ProductServiceAssoc, naming both the product line and the service line, for
	 * each association of the order whose product line is in the delete list. The
	 * ProductServiceAssocs element is created even when no association matches. The oOrder
	 * parameter hides the field of the same name.
	 */
	private void addProdServiceAssocToChangeOrderInput(
			YFS_Order_Header oOrder, YFCDocument inDoc) {

		YFCElement inputElem = inDoc.getDocumentElement();

		YFCElement prodServiceAssocs = inputElem
				.createChild("ProductServiceAssocs");

		List<YFS_Order_Prod_Ser_Assoc> prodServAssocList = oOrder
				.getProductServiceAssocList();

		for (YFS_Order_Prod_Ser_Assoc currentObj : prodServAssocList) {

			String prodLineKey = currentObj.getProduct_Line_Key();
			// Matched on the product side only; an association whose service line alone is listed
			// is not added.
			if (delOrderLineKeysMap.contains(prodLineKey)) {

				YFCElement prodServiceAssoc = prodServiceAssocs
						.createChild("ProductServiceAssoc");
				prodServiceAssoc.setAttribute("Action", "REMOVE");
				prodServiceAssoc.createChild("ProductLine").setAttribute(
						"OrderLineKey",
						currentObj.getProduct_Line_Key());
				prodServiceAssoc.createChild("ServiceLine").setAttribute(
						"OrderLineKey",
						currentObj.getService_Line_Key());
			}
		}
	}

	/**
	 * Marks a line for work-order deletion when its ship-to changes, its stored method moves from
	 * DEL to another, or the input removes a DEL line. For example, a stored DEL line sent with
	 * DeliveryMethod SHP is listed. A bundle parent in that case contributes its component keys
	 * instead of its own. Input lines that match no stored line are skipped.
	 */
	private void populateDelOrderLinesMap(YFCElement elemAPIInput) {

		YFCElement orderLines = elemAPIInput.getChildElement("OrderLines");
		// No OrderLines element means there is nothing to delete.
		if (YFCCommon.isVoid(orderLines)) {
			return;
		}
		YFCIterable<YFCElement> itr = orderLines.getChildren();
		while (itr.hasNext()) {
			YFCElement elemOrderLine = itr.next();

			String orderLineKey = elemOrderLine.getAttribute("OrderLineKey");
			long primeLine = elemOrderLine.getLongAttribute("PrimeLineNo");
			long subLine = elemOrderLine.getLongAttribute("SubLineNo");
			YFS_Order_Line oOrderLine = oOrder.getOrderLine(oEnv,
					orderLineKey, primeLine, subLine);

			boolean isShipToChaged = false;
			boolean isDelMethodChanged = false;
			boolean isDelLineDeleted = false;

			if (!YFCCommon.isVoid(oOrderLine)
					&& !YFCCommon.isVoid(elemOrderLine)) {
				isShipToChaged = validateShipToInfo(elemOrderLine, oOrderLine);
				isDelMethodChanged = validateDeliveryMethod(elemOrderLine,
						oOrderLine);

				isDelLineDeleted = validateDeletionOfDelLine(elemOrderLine);
			}

			if (!YFCCommon.isVoid(oOrderLine)
					&& (isShipToChaged || isDelMethodChanged
							|| isDelLineDeleted)) {

				/*
				 * For a bundle parent, its component lines are collected
				 * instead of the parent line
				 */
				if (oOrderLine.isBundleParent()) {
					List<YFS_Order_Line> olList = oOrderLine
							.getBundleComponentLineList();
					Iterator<YFS_Order_Line> it = olList.iterator();
					while (it.hasNext()) {
						YFS_Order_Line currentLineObj = it.next();
						String lineKey = currentLineObj.getOrder_Line_Key();
						if (!delOrderLineKeysMap.contains(lineKey)) {
							delOrderLineKeysMap.add(lineKey);
						}
					}
				} else {
					if (!delOrderLineKeysMap.contains(orderLineKey)) {
						delOrderLineKeysMap.add(orderLineKey);
					}
				}
			}
		}

	}

	/**
	 * Reads only the input: returns true when the line sends DeliveryMethod DEL together with
	 * Action REMOVE, so a removal that omits the method returns false.
	 */
	private boolean validateDeletionOfDelLine(YFCElement elemOrderLine) {
		String deliveryMethod = elemOrderLine.getAttribute("DeliveryMethod");
		String action = elemOrderLine.getAttribute("Action");
		if (YFCCommon.equals(deliveryMethod, "DEL")
				&& YFCCommon.equals(action, "REMOVE"))
			return true;
		return false;
	}

	/**
	 * Examples: stored DEL, sent PICK gives true; stored DEL, sent DEL gives false; stored SHP,
	 * sent DEL gives false.
	 */
	private boolean validateDeliveryMethod(YFCElement elemOrderLine,
			YFS_Order_Line oOrderLine) {
		String oldDelMethod = "";
		oldDelMethod = oOrderLine.getDelivery_Method();

		String newDelMethod = "";
		newDelMethod = elemOrderLine.getAttribute("DeliveryMethod");

		// This is true only when a "DEL" line moves to another method. A line moving into "DEL",
		// or one that passes no method, returns false.
		if (YFCCommon.equals(oldDelMethod, "DEL") && !YFCCommon.isVoid(newDelMethod)
				&& !YFCCommon.equals(oldDelMethod, newDelMethod))
			return true;
		return false;

	}

	/**
	 * Undoes planning for changed lines before changeOrder runs, in three stages fed by
	 * determineActionBasedOnStatus. First, chained source lines are cancelled through changeOrder.
	 * Next, the shipment lines of lines at status 3350 are deleted through changeShipment. Last,
	 * the listed lines are unscheduled and then sent to reserveOrder. A non-cancellable chained
	 * line throws inside the loop, before any of these calls.
	 */
	private void unscheduleOrderIfNeeded(YFCElement elemAPIInput) {
		cat.beginTimer("YCDModifyFulfillmentOptions.unscheduleOrderIfNeeded");
		// Keys to unschedule, keys whose shipment lines are deleted, and a map from chained source
		// key to the quantity to cancel.
		List unscheduleOrderList = new ArrayList();
		List shipmentList = new ArrayList();
		Map chainedOrderMap = new HashMap();
		// Created when absent, so an input without OrderLines simply yields no work.
		YFCElement orderLinesElem = elemAPIInput.getChildElement("OrderLines",
				true);
		Iterator orderlinesIt = orderLinesElem.getChildren();
		while (orderlinesIt.hasNext()) {
			YFCElement orderLineElem = (YFCElement) orderlinesIt.next();
			if (YFCCommon.isVoid(orderLineElem)) {
				continue;
			}
			String orderLineKey = orderLineElem.getAttribute("OrderLineKey");
			if (YFCCommon.isVoid(orderLineKey)) {
				// Lines without a key are not checked.
				continue;
			}
			// Looked up by key alone within this order.
			YFS_Order_Line oLineObj = YFSSuperOrderManager.getOrderLine(oEnv,
					orderHeaderKey, null, null, orderLineKey, null);
			if (YFCCommon.isVoid(oLineObj)) {
				continue;
			}
			// A bundle parent is judged through each of its components, and each component is
			// compared with the parent's input element.
			if (oLineObj.isBundleParent()) {
				List<YFS_Order_Line> olList = oLineObj
						.getBundleComponentLineList();
				Iterator<YFS_Order_Line> it = olList.iterator();
				while (it.hasNext()) {
					YFS_Order_Line currentLineObj = it.next();
					determineActionBasedOnStatus(unscheduleOrderList,
							shipmentList, chainedOrderMap, orderLineElem,
							currentLineObj);
				}
			} else {
				determineActionBasedOnStatus(unscheduleOrderList,
						shipmentList, chainedOrderMap, orderLineElem,
						oLineObj);
			}
		}

		// The cancel document is always built but is sent only when some chained source line was
		// recorded.
		YFCDocument chainedOrderDoc = YFCDocument.createDocument("Order");
		YFCElement chainedOrderElem = chainedOrderDoc.getDocumentElement();
		chainedOrderElem.setAttribute("OrderHeaderKey", orderHeaderKey);
		YFCElement chainedOrderLinesElem = chainedOrderElem.getChildElement(
				"OrderLines", true);
		Set s = chainedOrderMap.entrySet();
		if (!YFCCommon.isVoid(s) && s.size() > 0) {

			Iterator it = chainedOrderMap.entrySet().iterator();

			while (it.hasNext()) {
				Map.Entry obj = (Map.Entry) it.next();
				YFCElement chainedOrderLineElem = chainedOrderLinesElem
						.createChild("OrderLine");
				chainedOrderLineElem.setAttribute("OrderLineKey",
						(String) obj.getKey());
				// The whole ordered quantity of the chained source line is cancelled, written as
				// the text of that number.
				chainedOrderLineElem.setAttribute("QuantityToCancel",
						String.valueOf(obj.getValue()));
				chainedOrderLineElem.setAttribute("Action", "CANCEL");
			}
			YFCDocument templateChangeOrderDoc = YFCDocument
					.createDocument("Order");
			YFCElement templateChangeOrder = templateChangeOrderDoc
					.getDocumentElement();
			templateChangeOrder.setAttribute("OrderHeaderKey", "");
			// The template limits the output to OrderHeaderKey, and the output is not read.
			bridge.changeOrder(oEnv, chainedOrderElem, templateChangeOrderDoc);
		}

		if (shipmentList.size() > 0) {
			ArrayList<YFCElement> changeshipmentInput = getInputForChangeShipment(shipmentList);
			invokeChangeShipment(changeshipmentInput);
		}

		if (unscheduleOrderList.size() > 0) {
			YFCDocument unscheduleOrderInput = getInputForUnscheduleOrder(unscheduleOrderList);

			// The same keys are then passed to reserveOrder, under an Order with
			// ComputeReservations=Y.
			invokeUnscheduleOrder(unscheduleOrderInput);
			YFCDocument reserveOrderInput = getInputForReserveOrder(unscheduleOrderList);
			invokeReserveOrder(reserveOrderInput);

		}
		cat.endTimer("YCDModifyFulfillmentOptions.unscheduleOrderIfNeeded");
	}

	/**
	 * Uses the line's own statuses, or its status collection when it has none. It acts only when
	 * their trimmed maximum is within 1500–3350 and isUnscheduleRequired reports a change. The
	 * chained check runs before the lists are filled, so its exception leaves them untouched for
	 * this line.
	 */
	private void determineActionBasedOnStatus(List unscheduleOrderList,
			List shipmentList, Map chainedOrderMap, YFCElement orderLineElem,
			YFS_Order_Line oLineObj) {
		cat.beginTimer("YCDModifyFulfillmentOptions.determineActionBasedOnStatus");
		List<YFS_Order_Release_Status> status = oLineObj.getLineStatus();
		if (YFCCommon.isVoid(status)) {
			status = oLineObj.getStatusCollection();
		}
		String maxStatus = getMaxStatus(status);
		if (YFCCommon.compareStrings(maxStatus, "1500") >= 0
				&& YFCCommon.compareStrings(maxStatus, "3350") <= 0) {
			boolean unScheduleRequired = isUnscheduleRequired(oLineObj, orderLineElem);
			if (unScheduleRequired) {
				canCancelChainedOrderLines(
						oLineObj, chainedOrderMap);
				populateStatusLists(unscheduleOrderList,
						shipmentList, maxStatus, oLineObj);
			}
		}
		cat.endTimer("YCDModifyFulfillmentOptions.determineActionBasedOnStatus");
	}

	/**
	 * Returns nothing despite its name. When the line is chained from another,
	 * checkChainedOrderLines inspects a minimal XML of the line; a true
	 * HasNonCancellableChainedLines on it raises YCD00059, naming the API and the line. Otherwise
	 * the source line's ordered quantity is stored under its key, so two lines chained from the
	 * same source record it once.
	 */
	private void canCancelChainedOrderLines(YFS_Order_Line lineObj, Map chainedOrderMap) {
		cat.beginTimer("YCDModifyFulfillmentOptions.canCancelChainedOrderLines");
		String chainedFromLineKey = lineObj
				.getChained_From_Order_Line_Key();
		if (YFCCommon.isVoid(chainedFromLineKey)) {
			return;
		}
		YFCDocument doc = YFCDocument.createDocument("OrderLine");
		YFCElement elemTemplate = YFCDocument.createDocument("OrderLine")
				.getDocumentElement();
		elemTemplate.setAttribute("OrderLineKey", "");
		YFCElement orderLineElem = lineObj.getXML(doc, elemTemplate);
		YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();
		bridge.checkChainedOrderLines(oEnv, lineObj, orderLineElem);
		if (orderLineElem.getBooleanAttribute("HasNonCancellableChainedLines")) {
			YFCException e = new YFCException("YCD00059");
			e.setAttribute("API", "modifyFulfillmentOptions");
			e.setAttribute("OrderLineKey", lineObj.getOrder_Line_Key());
			throw e;
		}
		// The source line is looked up within this same order.
		YFS_Order_Line chainedOlineObj = YFSSuperOrderManager.getOrderLine(oEnv, orderHeaderKey, null, null, chainedFromLineKey, null);
		chainedOrderMap.put(chainedFromLineKey, chainedOlineObj.getOrdered_Qty());
		cat.endTimer("YCDModifyFulfillmentOptions.canCancelChainedOrderLines");
	}

	private void invokeReserveOrder(YFCDocument reserveOrderInput) {
		cat.beginTimer("YCDModifyFulfillmentOptions.invokeReserveOrder");
		bridge.reserveOrder(oEnv, reserveOrderInput,
				getTemplateForReserveOrder());
		cat.endTimer("YCDModifyFulfillmentOptions.invokeReserveOrder");
	}

	/**
	 * Minimal reserveOrder template that returns only the order key.
	 */
	private YFCDocument getTemplateForReserveOrder() {
		YFCDocument orderDoc = YFCDocument.createDocument("Order");
		orderDoc.getDocumentElement().setAttribute("OrderHeaderKey", "");
		return orderDoc;
	}

	/**
	 * Lists the keys that were unscheduled, one OrderLine each, under an Order carrying
	 * ComputeReservations=Y and the order key.
	 */
	private YFCDocument getInputForReserveOrder(List unscheduleOrderList) {
		YFCDocument orderDoc = YFCDocument.createDocument("Order");
		YFCElement orderElem = orderDoc.getDocumentElement();
		orderElem.setAttribute("ComputeReservations", "Y");
		orderElem.setAttribute("OrderHeaderKey", orderHeaderKey);
		YFCElement orderLinesElem = orderElem.getChildElement("OrderLines",
				true);
		Iterator iterator = unscheduleOrderList.iterator();
		while (iterator.hasNext()) {
			String orderLineKey = (String) iterator.next();
			YFCElement orderLineElem = orderLinesElem.createChild("OrderLine");
			orderLineElem.setAttribute("OrderLineKey", orderLineKey);
		}
		return orderDoc;
	}

	/**
	 * Sends every changeShipment entry in one multiApi call; the response is not read.
	 */
	private void invokeChangeShipment(ArrayList<YFCElement> changeshipmentInput) {
		cat.beginTimer("YCDModifyFulfillmentOptions.invokeChangeShipment");
		YFCElement multiApiElem = YFCDocument.createDocument("MultiApi")
				.getDocumentElement();
		for (YFCElement inputElem : changeshipmentInput) {
			multiApiElem.importNode(inputElem);
		}
		YCDFoundationBridge.getInstance().multiApi(oEnv,
				multiApiElem.getOwnerDocument());
		cat.endTimer("YCDModifyFulfillmentOptions.invokeChangeShipment");
	}

	private void invokeUnscheduleOrder(YFCDocument unscheduleOrderInput) {
		cat.beginTimer("YCDModifyFulfillmentOptions.invokeUnscheduleOrder");
		bridge.unscheduleOrder(oEnv, unscheduleOrderInput.getOwnerDocument());
		cat.endTimer("YCDModifyFulfillmentOptions.invokeUnscheduleOrder");
	}

	/**
	 * Builds one changeShipment entry per shipment line of each listed order line. An order line
	 * on two shipment lines gives two entries, each naming its own shipment.
	 */
	private ArrayList<YFCElement> getInputForChangeShipment(List shipmentList) {
		ArrayList<YFCElement> arrayListShipments = new ArrayList<YFCElement>();
		cat.beginTimer("YCDModifyFulfillmentOptions.getInputForChangeShipment");
		int size = shipmentList.size();
		for (int i = 0; i < size; i++) {
			String orderLineKey = (String) shipmentList.get(i);
			YFS_Order_Line oLineObj = YFSSuperOrderManager.getOrderLine(oEnv,
					orderHeaderKey, null, null, orderLineKey, null);
			Collection<YFS_Shipment_Line> shipmentLineList = YCDFoundationBridge
					.getInstance().getShipmentLinesForOrderLines(oEnv,
							oLineObj);
			for (YFS_Shipment_Line shipment_Line : shipmentLineList) {
				String shipmentLineKey = shipment_Line.getShipment_Line_Key();
				String shipmentKey = shipment_Line.getShipment_Key();
				YFCElement apiElem = formInputForChangeShipmentAPI(
						shipmentLineKey, shipmentKey, orderLineKey);
				arrayListShipments.add(apiElem);
			}
		}
		cat.endTimer("YCDModifyFulfillmentOptions.getInputForChangeShipment");
		return arrayListShipments;
	}

	/**
	 * Deletes a single shipment line and sets CancelShipmentOnZeroTotalQuantity=Y on its shipment,
	 * for a shipment whose total quantity reaches zero.
	 */
	private YFCElement formInputForChangeShipmentAPI(String shipmentLineKey,
			String shipmentKey, String orderLineKey) {
		YFCElement apiElem = YFCDocument.createDocument("API")
				.getDocumentElement();
		apiElem.setAttribute("Name", "changeShipment");
		YFCElement inputElem = apiElem.createChild("Input");
		YFCElement shipmentElem = inputElem.createChild("Shipment");
		YFCElement shipmentLines = shipmentElem.createChild("ShipmentLines");
		YFCElement shipmentLineElem = shipmentLines
				.createChild("ShipmentLine");
		shipmentLineElem.setAttribute("ShipmentLineKey", shipmentLineKey);
		shipmentLineElem.setAttribute("OrderLineKey", orderLineKey);
		shipmentLineElem.setAttribute("Action", "Delete");

		shipmentElem.setAttribute("ShipmentKey", shipmentKey);
		shipmentElem.setAttribute("CancelShipmentOnZeroTotalQuantity", "Y");
		return apiElem;
	}

	/**
	 * Root UnScheduleOrder with one OrderLine per key, in list order.
	 */
	private YFCDocument getInputForUnscheduleOrder(
			List unscheduleOrderList) {
		YFCDocument orderDoc = YFCDocument.createDocument("UnScheduleOrder");
		YFCElement orderElem = orderDoc.getDocumentElement();
		orderElem.setAttribute("OrderHeaderKey", orderHeaderKey);
		YFCElement orderLines = orderElem.getChildElement("OrderLines", true);
		int size = unscheduleOrderList.size();
		for (int i = 0; i < size; i++) {
			String orderLineKey = (String) unscheduleOrderList.get(i);
			YFCElement orderLineElem = orderLines.createChild("OrderLine");
			orderLineElem.setAttribute("OrderLineKey", orderLineKey);
		}
		return orderDoc;
	}

	/**
	 * Checks ship-to first, then ship node, requested ship date, carrier service and delivery
	 * method, and returns at the first difference. An empty node, carrier or method in the input
	 * counts as unchanged, but the date is compared even when the input omits it. Both dates lose
	 * their time part first, so only a change of day counts.
	 */
	private boolean isUnscheduleRequired(YFS_Order_Line lineObj,
			YFCElement orderLineElem) {

		cat.beginTimer("YCDModifyFulfillmentOptions.isUnscheduleRequired");
		String shipNode = orderLineElem.getAttribute("ShipNode");
		String reqShipDate = orderLineElem.getAttribute("ReqShipDate");

		if (!YFCCommon.isVoid(reqShipDate)) {
			/*
			 * Dates are compared without their time part
			 */
			reqShipDate = getDateWithoutTime(reqShipDate);
		}
		String carrierServiceCode = orderLineElem.getAttribute("CarrierServiceCode");
		String deliveryMethod = orderLineElem.getAttribute("DeliveryMethod");

		String shipNodeToCompare = lineObj.getShipnode_Key();
		String reqShipDateToCompare = "";
		if (!YFCCommon.isVoid(lineObj.getReq_Ship_Date())) {
			reqShipDateToCompare = lineObj.getReq_Ship_Date().getString();
			reqShipDateToCompare = getDateWithoutTime(reqShipDateToCompare);
		}
		String carrierServiceCodeToCompare = lineObj.getCarrier_Service_Code();
		String deliveryMethodToCompare = lineObj.getDelivery_Method();

		boolean isShipToChaged = validateShipToInfo(orderLineElem, lineObj);
		if (isShipToChaged) {
			return isShipToChaged;
		}
		if (!YFCCommon.isVoid(shipNode)
				&& !YFCCommon.equals(shipNode, shipNodeToCompare)) {
			return true;
		}
		if (!YFCCommon.equals(reqShipDate, reqShipDateToCompare)) {
			return true;
		}
		if (!YFCCommon.isVoid(carrierServiceCode)
				&& !YFCCommon.equals(carrierServiceCode,
						carrierServiceCodeToCompare)) {
			return true;
		}
		if (!YFCCommon.isVoid(deliveryMethod)
				&& !YFCCommon.equals(deliveryMethod, deliveryMethodToCompare)) {
			return true;
		}
		cat.endTimer("YCDModifyFulfillmentOptions.isUnscheduleRequired");
		return false;
	}

	/**
	 * Uses ShipToKey, or, when that is empty, the PersonInfoKey of PersonInfoShipTo. A
	 * PersonInfoShipTo without a key counts as a new address and returns true. Passing neither
	 * returns false, and a key that differs from the stored one returns true.
	 */
	private boolean validateShipToInfo(YFCElement orderLineElem,
			YFS_Order_Line lineObj) {
		cat.beginTimer("YCDModifyFulfillmentOptions.validateShipToInfo");
		String shipToKey = orderLineElem.getAttribute("ShipToKey");
		String shipToKeyToCompare = lineObj.getShip_To_Key();

		if (YFCCommon.isVoid(shipToKey)) {
			YFCElement personInfoShipTo = orderLineElem
					.getChildElement("PersonInfoShipTo");

			if (!YFCCommon.isVoid(personInfoShipTo)) {
				shipToKey = personInfoShipTo.getAttribute("PersonInfoKey");
				if (YFCCommon.isVoid(shipToKey)) {
					return true;
				}
			}
		}
		if (!YFCCommon.isVoid(shipToKey)
				&& !YFCCommon.equals(shipToKey, shipToKeyToCompare)) {
			return true;
		}
		cat.endTimer("YCDModifyFulfillmentOptions.validateShipToInfo");
		return false;
	}

	/**
	 * Example: statuses "1100", "3200.100", "1100" and "9000" reduce to the distinct sorted list
	 * "1100", "3200.100", "9000". The cancel status is then dropped and the last entry is cut at
	 * '.', giving "3200". An empty list gives "".
	 */
	private String getMaxStatus(List<YFS_Order_Release_Status> status) {
		List<String> statusList = new ArrayList<String>();
		for (YFS_Order_Release_Status statusObj : status) {
			String strStatus = statusObj.getStatus();
			if (!statusList.contains(strStatus)) {
				statusList.add(strStatus);
			}

		}
		Collections.sort(statusList);
		removeCancelStatus(statusList);
		return getMaxStatusString(statusList);

	}

	/**
	 * Because the list is sorted, this strips its tail. The index is not advanced after a removal,
	 * because the next entry shifts into that place.
	 */
	private void removeCancelStatus(List<String> statusList) {
		int i = 0;
		while (i < statusList.size()) {
			String statusString = statusList.get(i);
			if (YFCCommon.compareStrings(statusString, "9000") >= 0) {
				statusList.remove(i);
				continue;
			}
			i++;
		}

	}

	/**
	 * Takes the last entry, the highest, of the sorted list.
	 */
	private String getMaxStatusString(List<String> statusList) {
		String maxStatus = "";
		if (!YFCCommon.isVoid(statusList) && statusList.size() != 0) {
			maxStatus = getMaxStatusString(statusList.get(statusList.size() - 1));
		}
		return maxStatus;
	}

	/**
	 * Adds the line to the unschedule list, or its components when it is a bundle parent. It adds
	 * the line itself to the shipment list when its trimmed status is exactly 3350. The range test
	 * repeats the caller's.
	 */
	private void populateStatusLists(List unscheduleOrderList,
			List shipmentList, String maxStatus, YFS_Order_Line lineObj) {
		cat.beginTimer("YCDModifyFulfillmentOptions.populateStatusLists");
		String orderLineKey = lineObj.getOrder_Line_Key();
		if (YFCCommon.compareStrings(maxStatus, "1500") >= 0
				&& YFCCommon.compareStrings(maxStatus, "3350") <= 0) {

			boolean isBundleParent = lineObj.isBundleParent();
			if (isBundleParent) {
				lineObj.getBundle_Fulfillment_Mode();
				/*
				 * For a bundle parent, its component lines are unscheduled
				 */
				List componentList = lineObj.getBundleComponentLineList();
				Iterator<YFS_Order_Line> it = componentList.iterator();
				while (it.hasNext()) {
					YFS_Order_Line elem = it.next();
					String oLineKey = elem.getOrder_Line_Key();
					if (!unscheduleOrderList.contains(oLineKey)) {
						unscheduleOrderList.add(oLineKey);
					}
				}
			} else {
				if (!unscheduleOrderList.contains(orderLineKey)) {
					unscheduleOrderList.add(orderLineKey);
				}
			}
		}

		if (YFCCommon.equals(maxStatus, "3350")) {
			if (!shipmentList.contains(orderLineKey)) {
				shipmentList.add(orderLineKey);
			}
		}
		cat.endTimer("YCDModifyFulfillmentOptions.populateStatusLists");
	}

	/**
	 * Cuts the status at its first '.', so "1500.200" becomes "1500"; empty input comes back as it
	 * was.
	 */
	private String getMaxStatusString(String status) {
		if (!YFCCommon.isVoid(status)) {
			int index = status.indexOf(".");
			if (index != -1) {
				status = status.substring(0, index);
			}
		}
		return status;
	}

	/**
	 * Fetches the setDatesOnOrder template without an enterprise or document type.
	 */
	protected YFCDocument getTemplateForSetOrderDates() {

		return YCDFoundationBridge.getInstance()
				.getAPITemplate(oEnv,
						"setDatesOnOrder",
						null, null);

	}

	/**
	 * Keeps the text before the first 'T', so a date-time value keeps only its date part; a value
	 * without 'T' is returned whole.
	 */
	protected String getDateWithoutTime(String datestr) {
		String strs[] = datestr.split("T");
		return strs[0];
	}

	private void prepareOrderLinesMap(YFCElement elemAPIInput) {

		cat.beginTimer("YCDModifyFulfillmentOptions.prepareOrderLinesMap");

		YFCElement elemOrderLines = elemAPIInput.getChildElement("OrderLines");
		if (!YFCCommon.isVoid(elemOrderLines)) {
			// Only OrderLine children are indexed.
			for (YFCIterable<YFCElement> it = elemOrderLines
					.getChildren("OrderLine"); it.hasNext();) {
				YFCElement elemOrderLine = it.next();
				mapOrderLines.put(elemOrderLine.getAttribute("OrderLineKey"),
						elemOrderLine);
			}
		}
		cat.endTimer("YCDModifyFulfillmentOptions.prepareOrderLinesMap");
	}

	/**
	 * Works through the map's values, so lines are handled in hash order rather than input order,
	 * and a line unknown to the order is left as sent. Elements that the helpers append are not in
	 * the map, so they are not rewritten themselves. When the input has no OrderLines, the map is
	 * empty and the missing element is never used.
	 */
	private void massageInputXML(YFCElement elemAPIInput) {

		cat.beginTimer("YCDModifyFulfillmentOptions.massageInputXML");

		YFCElement elemOrderLines = elemAPIInput.getChildElement("OrderLines");
		for (Iterator<YFCElement> it = mapOrderLines.values().iterator(); it
				.hasNext();) {
			YFCElement elemOrderLine = it.next();

			String orderLineKey = elemOrderLine.getAttribute("OrderLineKey");
			long primeLine = elemOrderLine.getLongAttribute("PrimeLineNo");
			long subLine = elemOrderLine.getLongAttribute("SubLineNo");
			YFS_Order_Line oOrderLine = oOrder.getOrderLine(oEnv,
					orderLineKey, primeLine, subLine);

			if (!YFCCommon.isVoid(oOrderLine)) {
				massageOrderLineXML(elemOrderLine, oOrderLine, elemOrderLines);
			}
		}
		cat.endTimer("YCDModifyFulfillmentOptions.massageInputXML");
	}

	/**
	 * When the input has a GIFT instruction, a GIFT instruction marked as
	 * REMOVE is dropped from the input and every existing GIFT instruction of
	 * the order line is added to the input with Action="REMOVE".
	 * 
	 * @param elemOrderLine
	 * @param oOrderLine
	 */
	private void massageInstructionTextforOrderLine(YFCElement elemOrderLine,
			YFS_Order_Line oOrderLine) {

		cat.beginTimer("YCDModifyFulfillmentOptions.massageInstructionTextforOrderLine");
		if (!YFCCommon.isVoid(elemOrderLine)) {

			YFCElement instructionsElem = elemOrderLine
					.getChildElement("Instructions");
			if (!YFCCommon.isVoid(instructionsElem)) {

				YFCIterable<YFCElement> it = instructionsElem
						.getChildren("Instruction");
				while (it.hasNext()) {

					YFCElement elemInstruction = it.next();

					String instructionType = elemInstruction
							.getAttribute("InstructionType");

					// Runs once for each GIFT instruction in the input, matched ignoring case.
					// Each time it appends a REMOVE for every stored GIFT instruction of the line.
					if (!YFCCommon.isVoid(instructionType)
							&& YFCCommon.equals(instructionType, "GIFT", false)) {
						if (YFCCommon.equals(
								elemInstruction.getAttribute("Action"),
								"REMOVE", false)) {
							instructionsElem.removeChild(elemInstruction);
						}
						/*
						 * Get all the extant Instructions of the order line,
						 * and add only the GIFT types as instructions to be
						 * removed
						 */
						List orderLineInstructions = oOrderLine
								.getInstructions(oEnv, true);
						if (!orderLineInstructions.isEmpty()) {
							for (Iterator i = orderLineInstructions.iterator(); i
									.hasNext();) {
								YFS_Instruction_Detail cobj = (YFS_Instruction_Detail) i
										.next();

								String currInstructionType = cobj
										.getInstruction_Type();
								if (!YFCCommon.isVoid(currInstructionType)
										&& YFCCommon.equals(
												currInstructionType, "GIFT",
												false)) {
									String instructionDetailKey = cobj
											.getInstruction_Detail_Key();
									YFCElement newInstructionElem = instructionsElem
											.createChild("Instruction");
									newInstructionElem.setAttribute(
											"InstructionDetailKey",
											instructionDetailKey);
									newInstructionElem
											.setAttribute("Action", "REMOVE");
								}
							}
						}
					}
				}
				// Drops any InstructionDetailKey set on the Instructions element itself.
				instructionsElem.removeAttribute("InstructionDetailKey");
			}

		}
		cat.endTimer("YCDModifyFulfillmentOptions.massageInstructionTextforOrderLine");
	}

	/**
	 * Fields that depend on the delivery method are cleared when the method changes, but only if
	 * the input does not pass them. A stored PICK line sent as SHP gets ReqShipDate, MarkForKey
	 * and ShipNode set empty and its committed dates cleared. A stored SHP line sent as DEL gets
	 * ReqShipDate and CarrierServiceCode set empty, keeps ShipToKey, and has its committed dates
	 * cleared.
	 */
	private void massageOrderLineXML(YFCElement elemOrderLine,
			YFS_Order_Line oOrderLine, YFCElement elemOrderLines) {

		cat.beginTimer("YCDModifyFulfillmentOptions.massageOrderLineXML");

		// Handle Delivery Method Change
		if (!YFCCommon.isVoid(elemOrderLine.getAttribute("DeliveryMethod"))) {

			String oldDelMethod = oOrderLine.getDelivery_Method();
			String newDelMethod = elemOrderLine.getAttribute("DeliveryMethod");

			if (!YFCCommon.equals(newDelMethod, oldDelMethod)) {
				// New del method is not same as old del method

				if (!elemOrderLine.hasAttribute("ReqShipDate")) {
					elemOrderLine.setAttribute("ReqShipDate", "");
				}

				if (YFCCommon.equals(newDelMethod, "PICK")
						|| YFCCommon.equals(newDelMethod, "DEL")
						|| YFCCommon.equals(newDelMethod, "CARRY")) {

					if (!elemOrderLine.hasAttribute("ShipToKey")
							&& !YFCCommon.equals(newDelMethod, "DEL")) {
						elemOrderLine.setAttribute("ShipToKey", "");
					}
					if (!elemOrderLine.hasAttribute("CarrierServiceCode")) {
						elemOrderLine.setAttribute("CarrierServiceCode", "");
					}
				}

				// ShipNode and MarkForKey are cleared only when leaving
				// PICK or CARRY
				if (YFCCommon.equals(oldDelMethod, "PICK")
						|| YFCCommon.equals(oldDelMethod, "CARRY")) {

					if (YFCCommon.equals(oldDelMethod, "PICK")
							&& !elemOrderLine.hasAttribute("MarkForKey")) {
						elemOrderLine.setAttribute("MarkForKey", "");
					}

					if (!elemOrderLine.hasAttribute("ShipNode")) {
						elemOrderLine.setAttribute("ShipNode", "");
					}

				}

			}

			// When SHP is the stored or the new method, committed delivery dates are cleared if
			// the method changes or a different carrier service is sent.
			if (YFCCommon.equals(oldDelMethod, "SHP")
					|| YFCCommon.equals(newDelMethod, "SHP")) {
				// if delmeth is SHP, then clear ComDtes only if there is
				// a change in Delmeth or new CarrierServiceCode

				String newCarrierServiceCode = elemOrderLine
						.getAttribute("CarrierServiceCode");
				if (!YFCCommon.equals(newDelMethod, oldDelMethod)
						|| (!YFCCommon.isVoid(newCarrierServiceCode) && !YFCCommon
								.equals(newCarrierServiceCode,
										oOrderLine.getCarrierServiceCode()))) {
					clearCommittedDates(elemOrderLine);
				}
			}
		} else {
			// DeliveryMethod is not passed in the input
			String newCarrierServiceCode = elemOrderLine
					.getAttribute("CarrierServiceCode");
			// Same rule when no method is sent: a stored SHP line sent a new carrier service loses
			// its committed dates.
			if (YFCCommon.equals(oOrderLine.getDelivery_Method(), "SHP")
					&& !YFCCommon.isVoid(newCarrierServiceCode)
					&& !YFCCommon.equals(newCarrierServiceCode,
							oOrderLine.getCarrierServiceCode())) {
				// Also if it is SHP, then clear ComDtes if a NewCaSrCd passed
				// and different from extant
				clearCommittedDates(elemOrderLine);
			}
		}

		// These steps run for every matched line, after the delivery-method handling.
		cancelShpIndependentBundleComponents(elemOrderLine, oOrderLine,
				elemOrderLines);

		cancelRelatedLines(elemOrderLine, oOrderLine, elemOrderLines);

		resetReservationOnQtyDecrease(elemOrderLine, oOrderLine);

		massageInstructionTextforOrderLine(elemOrderLine, oOrderLine);
		
		applyFTCDateOnBundleComponentForShipTogether(elemOrderLine, oOrderLine, elemOrderLines);
		cat.endTimer("YCDModifyFulfillmentOptions.massageOrderLineXML");
	}

	/**
	 * Acts only for a bundle parent with fulfillment mode "01" whose input sets
	 * CancelComponentLines. Each component is marked for cancel or removal, reusing its input
	 * element when present and otherwise appending a new OrderLine.
	 */
	private void cancelShpIndependentBundleComponents(YFCElement elemOrderLine,
			YFS_Order_Line oLine, YFCElement elemOrderLines) {

		boolean isBundleParent = oLine.isBundleParent();
		String bFulfillmentMode = oLine.getBundle_Fulfillment_Mode();
		if (isBundleParent
				&& elemOrderLine.getBooleanAttribute("CancelComponentLines")
				&& YFCCommon.equals("01", bFulfillmentMode)) {
			List componentList = oLine.getBundleComponentLineList();
			Iterator<YFS_Order_Line> it = componentList.iterator();
			while (it.hasNext()) {
				YFS_Order_Line elem = it.next();
				String oLineKey = elem.getOrder_Line_Key();
				YFCElement elemChildLine = null;
				if (!mapOrderLines.containsKey(oLineKey)) {
					elemChildLine = elemOrderLines.createChild("OrderLine");
					elemChildLine.setAttribute("OrderLineKey", oLineKey);
				} else {
					elemChildLine = mapOrderLines.get(oLineKey);
				}
				modifyChildLineInput(elemChildLine);
			}
		}
	}

	/**
	 * When the input sets CancelRelatedLines, each child line in the stored line's relationships
	 * is marked for cancel or removal, reusing its input element when present.
	 */
	private void cancelRelatedLines(YFCElement elemOrderLine,
			YFS_Order_Line oLine, YFCElement elemOrderLines) {

		if (elemOrderLine.getBooleanAttribute("CancelRelatedLines")) {
			List<YFS_Order_Line_Relationship> childLineRelationshipList = oLine
					.getChildOrderLineRelationshipList();
			for (YFS_Order_Line_Relationship lineRelation : childLineRelationshipList) {
				String childLineKey = lineRelation.getChildLine()
						.getOrder_Line_Key();
				YFCElement elemChildLine = null;
				if (!mapOrderLines.containsKey(childLineKey)) {
					elemChildLine = elemOrderLines.createChild("OrderLine");
					elemChildLine.setAttribute("OrderLineKey", childLineKey);
				} else {
					elemChildLine = mapOrderLines.get(childLineKey);
				}
				modifyChildLineInput(elemChildLine);
			}
		}

	}

	/**
	 * Draft orders get REMOVE, others CANCEL; any Action already on the element is overwritten.
	 */
	private void modifyChildLineInput(YFCElement elemOrderLine) {

		if (isDraftOrder) {
			elemOrderLine.setAttribute("Action", "REMOVE");
		} else {
			elemOrderLine.setAttribute("Action", "CANCEL");
		}
	}

	/**
	 * On a quantity decrease, passed either as OrderedQty or as
	 * OrderLineTranQuantity/OrderedQty, the existing reservations of the order
	 * line are reset and passed again, up to the new quantity, in order of
	 * their requested reservation date.
	 */
	private void resetReservationOnQtyDecrease(YFCElement elemOrderLine,
			YFS_Order_Line oOrderLine) {

		// Example: stored quantity 10, input OrderedQty 6, stored reservations of 4, 3 and 5 in
		// date order. The first reservation is passed whole, leaving 2. The second is trimmed to 2
		// and the loop stops. The input then carries reservations of 4 and 2 with Reset=Y, and the
		// third is not passed.
		double orderedQty = oOrderLine.getOrdered_Qty();
		double newQty = 0.00;
		double orderedXMLqty = 0.00;
		double tranQty = 0.00;

		if (elemOrderLine.hasAttribute("OrderedQty")) {
			orderedXMLqty = elemOrderLine.getDoubleAttribute("OrderedQty");
		}

		if (!YFCCommon.isVoid(elemOrderLine
				.getChildElement("OrderLineTranQuantity"))
				&& elemOrderLine.getChildElement("OrderLineTranQuantity")
						.hasAttribute("OrderedQty")) {
			tranQty = elemOrderLine.getChildElement("OrderLineTranQuantity")
					.getDoubleAttribute("OrderedQty");
		}

		// A non-zero OrderLineTranQuantity that differs from the stored quantity takes precedence;
		// otherwise OrderedQty is used. When neither is sent, orderedXMLqty stays 0 and newQty
		// ends at 0, which the check below treats as no change.
		if (tranQty != 0.00 && tranQty != orderedQty) { // this check to ensure
														// that some Qty passed
														// via tran qty
			newQty = tranQty;
		} else if (orderedXMLqty != orderedQty) { // & it is different from
													// extant qty
			newQty = orderedXMLqty;
		}

		/*
		 * If cancelling or removing, the existing reservations are left alone
		 */
		String action = elemOrderLine.getAttribute("Action");
		if (!YFCCommon.equals(action, "REMOVE")
				&& !YFCCommon.equals(action, "CANCEL")) {
			// Only a decrease to a positive quantity resets reservations; a new quantity of 0 is
			// left alone.
			if (newQty != 0.00 && newQty < orderedQty) {
				// Reset input reservation tags
				YFCElement elemInputReservations = elemOrderLine
						.getChildElement("OrderLineReservations");
				// If OrderLineReservations not present in elemOrderLine (or)
				// not Reset already
				if (YFCCommon.isVoid(elemInputReservations)
						|| YFCCommon.isVoid(elemInputReservations
								.getAttribute("Reset"))) {
					// Skipped when the input already carries a Reset value, so reservations the
					// caller passed are kept.
					YFCDocument docOrderLine = YFCDocument
							.createDocument("OrderLine");
					YFCElement templateOrderLine = YFCDocument
							.createDocument("OrderLine").getDocumentElement();
					templateOrderLine.setAttribute("OrderLineKey", "");
					YFCElement elemOrderLineReservations = templateOrderLine
							.createChild("OrderLineReservations");
					YFCElement elemOrderLineReservation = elemOrderLineReservations
							.createChild("OrderLineReservation");
					elemOrderLineReservation.setAttribute("ItemID", "");
					elemOrderLineReservation.setAttribute("Node", "");
					elemOrderLineReservation.setAttribute("Quantity", "");
					elemOrderLineReservation.setAttribute(
							"RequestedReservationDate", "");
					elemOrderLineReservation.setAttribute("UnitOfMeasure", "");
					// Reads the stored reservations through a template that limits the line XML to
					// the reservation fields.
					YFCElement elemOrderLineWithResv = oOrderLine.getXML(
							docOrderLine, templateOrderLine);

					// extant reservation info of oOrderLine
					YFCElement elemReservations = elemOrderLineWithResv
							.getChildElement("OrderLineReservations");
					// A line with no stored reservations gets no Reset flag.
					if (!YFCCommon.isVoid(elemReservations)
							&& elemReservations
									.getElementsByTagName("OrderLineReservation")
									.getLength() > 0) {
						// Reservation exists (oOrderLine)
						elemInputReservations = elemOrderLine
								.getChildElement("OrderLineReservations", true);
						// set the Reset flag that triggers ResetReservation
						// inside changeOrder
						elemInputReservations.setAttribute("Reset", "Y");
						// Earliest requested reservation date first, compared as text.
						elemReservations.sortChildren(new String[] { "RequestedReservationDate" }, true, false);
						for (YFCIterable<YFCElement> it = elemReservations
								.getChildren("OrderLineReservation"); it
								.hasNext();) {
							YFCElement elemReservation = (YFCElement) it.next();
							// Each stored reservation is copied into the input, and only the
							// copy's quantity is trimmed.
							YFCNode node = elemInputReservations
									.importNode(elemReservation);
							YFCElement elemInputReservation = (YFCElement) elemInputReservations
									.appendChild(node);
							// A reservation that fits in the remaining quantity is passed whole
							// and subtracted. If the remaining quantity never drops to 0, every
							// reservation is passed unchanged.
							if (elemReservation.getDoubleAttribute("Quantity") <= newQty) {
								newQty -= elemReservation
										.getDoubleAttribute("Quantity");
							} else {
								// reduce the last reservation to the
								// remaining quantity
								elemInputReservation.setDoubleAttribute(
										"Quantity", newQty);
								// The remaining quantity is used up, which ends the loop.
								newQty -= newQty;
							}
							if (newQty == 0.00) {
								break;
							}
						}
					}

				}

			}
		}

	}
	
	/**
	 * For a bundle parent marked in the input with IsBundleParent=Y and BundleFulfillmentMode
	 * "01", copies the parent's YCD_FTC_FIRST_PROMISE_DATE actual date onto each component that
	 * getCompleteOrderLineList returns. These flags come from the input, not the stored line. Such
	 * a line must carry ItemDetails/PrimaryInformation, which is read without a void check. Each
	 * component gets a newly appended OrderLine, even when the input already has one for it.
	 */
	private void applyFTCDateOnBundleComponentForShipTogether(
			YFCElement elemOrderLine, YFS_Order_Line oOrderLine, YFCElement elemOrderLines) {
		
		cat.beginTimer("YCDModifyFulfillmentOptions.applyFTCDateOnBundleComponentForShipTogether");
		

		if (!YFCCommon.isVoid(elemOrderLine)) {
			String isBundleParent = elemOrderLine
					.getAttribute("IsBundleParent");
			if (isBundleParent != null
					&& isBundleParent.equalsIgnoreCase("Y")) {
				YFCElement itemDetailsElem = elemOrderLine
						.getChildElement("ItemDetails");
				YFCElement itemDetailsPrimaryInformation = itemDetailsElem
						.getChildElement("PrimaryInformation");
				String bundlefulfillmentMode = itemDetailsPrimaryInformation
						.getAttribute("BundleFulfillmentMode");
				if (bundlefulfillmentMode != null
						&& bundlefulfillmentMode.equalsIgnoreCase("01")) {
					YFCElement ftcOrderDateElem = getOrderDateFTCForBundleParent(elemOrderLine);
					// Without an FTC date on the parent, nothing is added.
					if (ftcOrderDateElem != null) {
						/*
						 * Get lines of the order where the bundle parent is the
						 * parent
						 */
						YFCDocument getCompleteOrderLineListDoc = YFCDocument
								.createDocument("OrderLine");
						YFCElement getCompleteOrderLineListElem = getCompleteOrderLineListDoc
								.getDocumentElement();
						YFCDocument getCompleteOrderLineListOutDoc = YFCDocument
								.createDocument("OrderLineList");
						YFCElement getCompleteOrderLineListOutElem = getCompleteOrderLineListOutDoc
								.getDocumentElement();
						YFCElement getCompleteOrderLineListOutOrderLineElem = getCompleteOrderLineListOutElem
								.createChild("OrderLine");
						getCompleteOrderLineListOutOrderLineElem
								.setAttribute("OrderLineKey", "");
						getCompleteOrderLineListOutOrderLineElem.setAttribute(
								"IsBundleParent", "");

						getCompleteOrderLineListElem.setAttribute(
								"OrderHeaderKey", orderHeaderKey);
						// Filters the list to lines whose bundle parent is this line.
						getCompleteOrderLineListElem.setAttribute(
								"BundleParentOrderLineKey",
								elemOrderLine.getAttribute("OrderLineKey"));

						YCDFoundationBridge bridge = YCDFoundationBridge
								.getInstance();
						// The output template asks only for OrderLineKey and IsBundleParent.
						YFCDocument getCompleteOrderLineListOutputDoc = bridge
								.invokeAPI(
										oEnv,
										"getCompleteOrderLineList",
										getCompleteOrderLineListElem
												.getOwnerDocument(),
										getCompleteOrderLineListOutElem
												.getOwnerDocument());

						/*
						 * For each component line, set the FTC date of the
						 * bundle parent
						 */
						for (YFCIterable<YFCElement> it = getCompleteOrderLineListOutputDoc
								.getDocumentElement().getChildren("OrderLine"); it
								.hasNext();) {
							YFCElement elemComponentOrderLine = (YFCElement) it
									.next();

							String compOrderLineKey = elemComponentOrderLine
									.getAttribute("OrderLineKey");
							/* create the input XML for change order */
							YFCElement newOrderLine = elemOrderLines
									.createChild("OrderLine");
							newOrderLine.setAttribute("OrderLineKey",
									compOrderLineKey);
							YFCElement newOrderLineOrderDatesElem = newOrderLine
									.createChild("OrderDates");
							YFCElement elemOrderDate = newOrderLineOrderDatesElem
									.createChild("OrderDate");
							elemOrderDate.setAttribute("DateTypeId",
									"YCD_FTC_FIRST_PROMISE_DATE");
							elemOrderDate.setAttribute("ActualDate",
									ftcOrderDateElem.getAttribute("ActualDate"));

						}

					}
				}
			}
		}
		cat.endTimer("YCDModifyFulfillmentOptions.applyFTCDateOnBundleComponentForShipTogether");
	}

	/**
	 * Get Order Date Elem with DateTypeId="YCD_FTC_FIRST_PROMISE_DATE"
	 * 
	 * @param elemOrderLine
	 * @return the order date element, or null if not present
	 */
	private YFCElement getOrderDateFTCForBundleParent(YFCElement elemOrderLine) {
		// The DateTypeId match ignores case, and the first match wins.
		YFCElement elemOrderDates = elemOrderLine
				.getChildElement("OrderDates");
		if (YFCCommon.isVoid(elemOrderDates)) {
			return null;
		}
		for (YFCIterable<YFCElement> it = elemOrderDates
				.getChildren("OrderDate"); it.hasNext();) {
			YFCElement elemOrderDate = (YFCElement) it.next();
			String dateType = elemOrderDate.getAttribute("DateTypeId");
			if (dateType.equalsIgnoreCase("YCD_FTC_FIRST_PROMISE_DATE")) {
				return elemOrderDate;
			}
		}
		return null;
	}

	/**
	 * Adds empty committed MAX_DELIVERY and MIN_DELIVERY dates unless the input already names
	 * either type, so dates the caller sends are kept.
	 */
	private void clearCommittedDates(YFCElement elemOrderLine) {
		if (canClearCommittedDates(elemOrderLine)) {
			YFCElement elemOrderDates = elemOrderLine.getChildElement(
					"OrderDates", true);
			YFCElement elemOrderDate = elemOrderDates
					.createChild("OrderDate");
			elemOrderDate.setAttribute("DateTypeId", "MAX_DELIVERY");
			elemOrderDate.setAttribute("CommittedDate", "");

			elemOrderDate = elemOrderDates.createChild("OrderDate");
			elemOrderDate.setAttribute("DateTypeId", "MIN_DELIVERY");
			elemOrderDate.setAttribute("CommittedDate", "");
		}
	}

	/**
	 * A single existing MAX_DELIVERY or MIN_DELIVERY OrderDate is enough to return false, which
	 * leaves both types as sent.
	 */
	private boolean canClearCommittedDates(YFCElement elemOrderLine) {
		YFCElement elemOrderDates = elemOrderLine
				.getChildElement("OrderDates");
		if (YFCCommon.isVoid(elemOrderDates)) {
			return true;
		}
		for (YFCIterable<YFCElement> it = elemOrderDates
				.getChildren("OrderDate"); it.hasNext();) {
			YFCElement elemOrderDate = (YFCElement) it.next();
			String dateType = elemOrderDate.getAttribute("DateTypeId");
			if (YFCCommon.equals(dateType, "MAX_DELIVERY")
					|| YFCCommon.equals(dateType, "MIN_DELIVERY")) {
				return false;
			}
		}
		return true;
	}
}
