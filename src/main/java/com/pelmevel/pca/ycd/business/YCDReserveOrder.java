/*
 * Reserves inventory on an existing order by sending reservation lines through changeOrder and,
 * when one is present, by applying a nested WorkOrder through modifyWorkOrder. reserveOrder checks
 * the root and the identifiers, can have the bridge compute the reservation input and prune it,
 * and then records each line's requested total in quantityMap before processReservations makes the
 * API calls. validateOutDoc compares the returned lines against quantityMap and throws one
 * exception that lists every line whose reserved total changed. Because quantityMap is an instance
 * field that is filled before the call and read after it, both steps must run in that order on the
 * same instance.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.omp.business.order.YFSSuperOrderManager;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.utils.YCDUtils;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.HashMap;
import java.util.Iterator;

public class YCDReserveOrder {
	/**
	 * Maps OrderLineKey to the positive reservation total requested for that line; entries are
	 * added on each call and never cleared, so a reused instance keeps keys from earlier calls.
	 */
	private HashMap quantityMap = new HashMap();

	public YCDReserveOrder() {

	}

	/**
	 * Returns the changeOrder output, or the computed input itself when ComputeReservations is set
	 * and no order line survives pruning. For example, a request with only OrderNo set passes the
	 * identifier check, since YCD00010 is thrown only when all four identifiers are void.
	 */
	public YFCDocument reserveOrder(YFSEnvironment env, YFCDocument inXML) {
		YFCElement inElem = inXML.getDocumentElement();
		// The shallow copy keeps just the root attributes, so the caller's identifiers survive
		// even if inXML is replaced by the bridge output below.
		YFCElement origElem = (YFCElement)inElem.cloneNode(false);
		if (!YFCCommon.equals(inXML.getDocumentElement().getNodeName(), "Order")) {
			YFCException e = new YFCException("YCD00004");
			e.setAttribute("API", "reserveOrder");
			e.setAttribute("Expected", "Order");
			e.setAttribute("Received", inXML.getDocumentElement().getNodeName());
			throw e;
		}
		if (YFCCommon.isVoid(inElem.getAttribute("OrderHeaderKey"))
				&& YFCCommon
						.isVoid(inElem.getAttribute("OrderNo"))
				&& YFCCommon.isVoid(inElem.getAttribute("EnterpriseCode"))
				&& YFCCommon.isVoid(inElem.getAttribute("DocumentType"))) {
			YFCException e = new YFCException("YCD00010");
			e.setAttribute("EnterpriseCode", inXML.getDocumentElement()
					.getAttribute("EnterpriseCode"));
			e.setAttribute("OrderNo", inXML.getDocumentElement().getAttribute(
					"OrderNo"));
			e.setAttribute("DocumentType", inXML.getDocumentElement()
					.getAttribute("DocumentType"));
			e.setAttribute("OrderHeaderKey", inXML.getDocumentElement()
					.getAttribute("OrderHeaderKey"));
			throw e;
		}
		boolean computeReservationInfo = inXML.getDocumentElement()
				.getBooleanAttribute("ComputeReservations");
		if (computeReservationInfo) {
			// The bridge builds the reservation input from the order; from here on inXML refers to
			// the document that owns that result, not the caller's document.
			YFCElement output = YCDFoundationBridge.getInstance()
					.getInputForReservations(env, inXML);
			inXML = output.getOwnerDocument();
			removeUnwantedElements(env, inXML.getDocumentElement());
			boolean areLinesPresentForReservation = checkIfLinesArePresentForReservations(inXML
					.getDocumentElement());
			if (!areLinesPresentForReservation) {
				return inXML;
			}

		}
		// Must run on the final input after pruning, so the recorded totals match what is sent to
		// changeOrder.
		getOrderLineQuantity(inXML);
		setOrderAttributes(inXML.getDocumentElement(), origElem);
		return processReservations(env, inXML);
	}

	/**
	 * Copies only non-void OrderNo, DocumentType and EnterpriseCode values from the saved root
	 * onto the outgoing root; a void value leaves whatever the bridge produced.
	 */
	private void setOrderAttributes(YFCElement inXML, YFCElement origElem) {
		String orderNo = origElem.getAttribute("OrderNo");
		if (!YFCCommon.isVoid(orderNo)) {
			inXML.setAttribute("OrderNo", orderNo);
		}
		String documentType = origElem.getAttribute("DocumentType");
		if (!YFCCommon.isVoid(documentType)) {
			inXML.setAttribute("DocumentType", documentType);
		}
		String entCode = origElem.getAttribute("EnterpriseCode");
		if (!YFCCommon.isVoid(entCode)) {
			inXML.setAttribute("EnterpriseCode", entCode);
		}

	}

	/**
	 * True when OrderLines has at least one child element; only the first child is inspected.
	 */
	private boolean checkIfLinesArePresentForReservations(YFCElement orderElem) {
		YFCElement orderLinesElem = orderElem.getChildElement("OrderLines",
				true);
		YFCElement orderLine = orderLinesElem.getFirstChildElement();
		if (YFCCommon.isVoid(orderLine)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Works in place on the given root; a line with no DeliveryMethod takes the value stored on
	 * the order line with the same OrderLineKey, read with the WAIT argument.
	 */
	private void removeUnwantedElements(YFSEnvironment env, YFCElement inXML) {
		YFSContext ctx = (YFSContext) env;
		YFCElement orderLinesElem = inXML.getChildElement("OrderLines");
		// drop CARRY lines unless their reservations are reset; clean up the others
		for (Iterator it = orderLinesElem.getChildren(); it.hasNext();) {
			YFCElement orderLineElem = (YFCElement) it.next();
			String deliveryMethod = orderLineElem.getAttribute("DeliveryMethod");
			if (YFCCommon.isVoid(deliveryMethod)) {
				// look up the delivery method of the stored order line
				YFS_Order_Line oLine = YFSSuperOrderManager.getOrderLine(ctx,
						null, null, null, orderLineElem
								.getAttribute("OrderLineKey"), "WAIT");
				deliveryMethod = oLine.getDelivery_Method();

			}
			if (YFCCommon.equals(deliveryMethod, "CARRY")) {
				// before removing this line check if reservation reset element
				// is specified in this line
				YFCElement orderLinesReservationsElem = orderLineElem
						.getChildElement("OrderLineReservations");
				if (orderLinesReservationsElem != null
						&& orderLinesReservationsElem.hasAttribute("Reset")
						&& orderLinesReservationsElem
								.getBooleanAttribute("Reset")) {
					// reset is specified.
					// Hence remove all child OrderLineReservation elements
					for (Iterator itr = orderLinesReservationsElem.getChildren(); itr.hasNext();) {
						YFCElement orderLineReservationElem = (YFCElement) itr.next();
						orderLinesReservationsElem.removeChild(orderLineReservationElem);
					}
				} else {
					orderLinesElem.removeChild(orderLineElem);
				}
			} else {
				// finally we would like to remove the attribute DeliveryMethod
				// too
				orderLineElem.removeAttribute("DeliveryMethod");
				YFCElement orderLineReservations = orderLineElem.getChildElement("OrderLineReservations");
				for ( Iterator reservationItr = orderLineReservations.getChildren(); reservationItr.hasNext(); ) {
					YFCElement orderLineReservation = (YFCElement) reservationItr.next();
					// A reservation whose attributes are all blank ends up with none and is
					// dropped, so it is not sent as an empty element.
					YCDUtils.removeBlankAttributes(orderLineReservation);
					if ( orderLineReservation.getAttributes().size() == 0) {
						orderLineReservations.removeChild(orderLineReservation);
					}
				}
			}
		}
	}

	/**
	 * This method gets the Order Line quantities from the document and stores
	 * in the instance variable Map.
	 */
	private void getOrderLineQuantity(YFCDocument inputDoc) {
		YFCElement inputRoot = inputDoc.getDocumentElement();

		YFCElement orderLinesElem = inputRoot.getChildElement("OrderLines");
		if(orderLinesElem!=null) {
			Iterator orderLineItr = orderLinesElem.getChildren();
			while (orderLineItr.hasNext()){
				YFCElement orderLineElem = (YFCElement)orderLineItr.next();
				// A repeated OrderLineKey overwrites the earlier entry, so the map keeps the last
				// line's total.
				String key = orderLineElem.getAttribute("OrderLineKey");
				Double value = getTotalReserveQuant(orderLineElem);
				quantityMap.put(key, value);
			}
		}
	}

	/**
	 * This method returns Quantity totaled across all the reservation elements
	 * mentioned in the Order Line XML.
	 */
	private Double getTotalReserveQuant(YFCElement orderLineElem) {
		// Sums only positive Quantity values, so zero or negative entries and reservations without
		// a Quantity add nothing; for Quantity 5, -2 and 3 the total is 8.0. Returns 0.0 when the
		// line has no OrderLineReservations element.
		double quantity = 0;
		YFCElement orderLineReservationsElem = orderLineElem
				.getChildElement("OrderLineReservations");
		if(!YFCObject.isVoid(orderLineReservationsElem)){
			Iterator reservationItr = orderLineReservationsElem.getChildren();
			while (reservationItr.hasNext()) {
				YFCElement reservationElem = (YFCElement) reservationItr.next();
				if (!YFCCommon.isVoid(reservationElem)
						&& !YFCCommon.isVoid(reservationElem
								.getAttribute("Quantity"))) {
					double quant = Double.parseDouble(reservationElem.
							getAttribute("Quantity"));
					if (quant > 0)
						quantity += quant;
				}
			}
		}

		return new Double(quantity);
	}

	/**
	 * Runs changeOrder on the order part of the input and checks its result, then applies any
	 * WorkOrder on its own.
	 */
	private YFCDocument processReservations(YFSEnvironment env, YFCDocument inXML) {
		YFCDocument outDoc = null;
		YFCDocument reserveOrderTemplate = null;
		YFCDocument orderDoc = null;
		YFSContext ctx = (YFSContext) env;
		// Looks up the header with the WAIT argument; a missing header raises YFS10003, which
		// carries whatever identifiers the input had.
		YFS_Order_Header orderHeader = YCDFoundationBridge.getInstance().getOrderHeader(ctx,
				inXML.getDocumentElement(), "WAIT");
		if (YFCObject.isNull(orderHeader)) {
			YFCException e = new YFCException("YFS10003");
			e.setAttribute("EnterpriseCode", inXML.getDocumentElement()
					.getAttribute("EnterpriseCode"));
			e.setAttribute("OrderNo", inXML.getDocumentElement().getAttribute(
					"OrderNo"));
			e.setAttribute("DocumentType", inXML.getDocumentElement()
					.getAttribute("DocumentType"));
			e.setAttribute("OrderHeaderKey", inXML.getDocumentElement()
					.getAttribute("OrderHeaderKey"));
			throw e;
		}
		java.util.HashMap bufParams = new java.util.HashMap();
		bufParams.put("EnterpriseCode", orderHeader.getEnterprise_Key());
		bufParams.put("DocumentType", orderHeader.getDocument_Type());
		// The output template is chosen by the stored order's enterprise key and document type,
		// not by the input attributes.
		reserveOrderTemplate = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "reserveOrder",
				orderHeader.getEnterprise_Key(), orderHeader.getDocument_Type());
		YFCElement rootElem = inXML.getDocumentElement();
		
		YFCElement workOrderElement = rootElem.getChildElement(
				"WorkOrder");
		if (workOrderElement != null) {
			// apply reservation to those lines that are NOT part of WorkOrder
			orderDoc = YFCDocument.createDocument();
			// Deep-copies the root into a new document and strips WorkOrder from the copy, so
			// changeOrder never sees it while the original element stays available for
			// modifyWorkOrder.
			orderDoc.appendChild(orderDoc.importNode(rootElem, true));
			YFCElement workOrderElement1 = orderDoc.
			getDocumentElement().getChildElement("WorkOrder");
			orderDoc.getDocumentElement().removeChild(workOrderElement1);
		} else {
			orderDoc = inXML;
		}

		outDoc = processOrder(ctx, orderDoc, reserveOrderTemplate);
		// Validation runs before the work order step, so a reservation shortfall on the order
		// lines throws and modifyWorkOrder is never called.
		validateOutDoc(outDoc);
		
		if (workOrderElement != null) {
			// apply reservation to WorkOrder
			// modifyWorkOrder
			YFCDocument modifyWorkOrderDoc = YFCDocument.createDocument();
			// The WorkOrder subtree becomes the root of its own document, which is the input given
			// to modifyWorkOrder.
			modifyWorkOrderDoc.appendChild(
					(modifyWorkOrderDoc.importNode(workOrderElement, true)));
			processWorkOrder(ctx, modifyWorkOrderDoc, reserveOrderTemplate);
		}
		// The caller receives the changeOrder output; the modifyWorkOrder result is not returned.
		return outDoc;
	}

	private YFCDocument processOrder(YFSContext ctx, YFCDocument inXML,
			YFCDocument template){
		return YCDFoundationBridge.getInstance().changeOrder(ctx, inXML, template);
	}
	
	private YFCDocument processWorkOrder(YFSContext ctx, YFCDocument inXML, 
			YFCDocument template) {
		return YCDFoundationBridge.getInstance().
			modifyWorkOrder(ctx, inXML, null);
	}
	
	/**
	 * Validate the API Output to check if the reservations are all successful.
	 */
	private void validateOutDoc(YFCDocument outXML){
		// Output lines whose key was not recorded are removed from the returned document. For
		// recorded lines, the returned total is compared with the requested one, and each mismatch
		// adds OrderLineKeyN and UnavailableQuantN, with N counting from 1. For example, requested
		// 10 and returned 7 gives UnavailableQuant1 = 3.0; a second line short by 2 adds
		// UnavailableQuant2 = 2.0, and a single YCD00012 exception carrying both is thrown after
		// the loop.
		boolean isSuccess = true;
		YFCException exception = null;
		int i =1;
		YFCElement orderLinesElem = outXML.getDocumentElement().getChildElement("OrderLines");
		if( orderLinesElem != null ){
			Iterator orderLineItr = orderLinesElem.getChildren();
			while( orderLineItr.hasNext()){
				YFCElement orderLineElem = (YFCElement)orderLineItr.next();
				String key = orderLineElem.getAttribute("OrderLineKey");
				if(quantityMap.containsKey(key)){
					Double newValue =  getTotalReserveQuant(orderLineElem);
					Double oldValue = (Double)quantityMap.get(key);
					if(!YFCCommon.equals(newValue, oldValue)){
						double unavailableQuant = oldValue - newValue;
						if(!isSuccess){
							i++;
							exception.setAttribute("OrderLineKey" + i, key);
							exception.setAttribute("UnavailableQuant" + i, unavailableQuant + "");								
						}else{
							exception = new YFCException("YCD00012");
							exception.setAttribute("OrderLineKey" + i, key);
							exception.setAttribute("UnavailableQuant" + i, unavailableQuant + "");
							isSuccess = false;
						}
					}
				}else{
					orderLinesElem.removeChild(orderLineElem);
				}
			}
		}
		if(!isSuccess){
			throw exception;
		}
	}
}
