/*
 * Turns the lines of a fulfillment summary into reservation requests and submits them with a
 * changeOrder call, paired with unScheduleOrder when a scheduled line's ship node has changed.
 * execute clears the per-run state and filters the lines through canCreateReservations. For each
 * line it then builds a list of ReservationInfo entries, from the sourcing control or from the
 * promise assignments, and keeps it in reservationListMap under its OrderLineKey.
 * createReservationsAndSetFTCDates uses that list to rewrite the line's OrderLineReservations and
 * first promise date. Bundle components from a separate model are processed after their parents
 * and appended to the order. After the call, the reserved quantities in the output are compared
 * with reservationListMap, a CSR message goes to the current wizard page, and a route string is
 * returned; handleCompletion publishes the lines that failed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.rules;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages.YCDChangeReturnMethodWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages.YCDCreateExchangeFullfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryFulfillmentSummary;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Wizard rule whose execute result is a route: "true", "false", "changeFulfillmentOptions" or
 * "closeEditor", or null when only unScheduleOrder is called. It reads its input from the
 * namespace model map, changes those elements in place, and calls the order APIs through the
 * inherited callApi.
 */
public class YCDCreateReservationRule extends YRCWizardRule2 {

    /**
     * Taken from the summary's EnterpriseCode and passed to getReservationsRequired, which decides
     * whether any reservation lines are written and whether quantities are checked after the call.
     */
    private String sEnterpriseCode = "";
    /**
     * OrderLineKey mapped to a List of ReservationInfo. Only non-empty lists are stored. Both
     * createReservationsAndSetFTCDates and changeOrderSuccessful read it, so it must be filled for
     * a line before that line is processed.
     */
    private HashMap reservationListMap = new HashMap();
    /**
     * Set when any line changes to pickup, shipping or delivery. Once the call is made, the route
     * becomes "changeFulfillmentOptions" and a blank CSR message is shown.
     */
    private boolean goToChangeFulfillmentOptions = false;
    /**
     * Set when a line has no ship or availability date but has unavailable quantity; the route
     * then becomes "false" so the summary page stays open.
     */
    private boolean goToFulfillmentSummary;
    /**
     * Set by either removal case in canCreateReservations. It is checked for every remaining line,
     * so one such line stops new reservation lines for the whole order.
     */
    private boolean doNotCreateReservations;
    /**
     * Message key shown when the reserved quantities in the changeOrder output differ from the
     * planned ones.
     */
    private String CSR_Message_Reservation_Failed = "YCD_CSR_FULFILLMENT_SUMMARY_RESERVATION_FAILED";
    /**
     * Message key shown when every planned quantity is matched in the changeOrder output.
     */
    private String CSR_Message_Reservation_Succeeded = "YCD_CSR_FULFILLMENT_SUMMARY_RESERVATION_SUCCEEDED";
    /**
     * Text handed to the current page by setCSRMessage; it holds either a message key or a
     * resolved blank message.
     */
    private String csrMessage;

    /**
     * Becomes true once any OrderLineReservation is written. While it stays false, the Reset
     * attributes are stripped before the call and no success or failure message is set.
     */
    private boolean isReservationNecessary = false;
    /**
     * Built by changeOrderSuccessful with one OrderLine per mismatched line. It stays null when no
     * quantity check ran, and then handleCompletion publishes nothing.
     */
    private Element reservationFailed_OrderElement = null;

    /**
     * Set when a BundleComponetModel is present; together with bundleParentList it gates the
     * second pass over component lines.
     */
    private boolean isBundleComponentPresent;
    /**
     * Keys of bundle parents fulfilled together. Their own entries are skipped in the quantity
     * check, and failures of their components are reported under the parent key.
     */
    private ArrayList bundleParentList = new ArrayList();

    /**
     * Kept so that handleChangeOrder can update the ActionModel entry when the order comes back
     * with no lines.
     */
    private HashMap namespaceModelMap;

    /**
     * Keys of scheduled lines whose ship node differs from the source model; each becomes an
     * OrderLine in the UnScheduleOrder input.
     */
    private ArrayList orderLinesKeyList = new ArrayList();

    /**
     * One planned reservation: the node, the ship date as text, the quantity to reserve, the
     * quantity already reserved, and an optional item ID. An empty item ID means the item is taken
     * from the line's PromiseLine or Item element when the reservation line is written.
     */
    public class ReservationInfo {
        public String sShipNode, sShipDate, sQuantity, sReservedQty;
        public String  itemID;

        public ReservationInfo(String sShipNode, String sShipDate, String sQuantity, String sReservedQty, String itemID) {
            this.sShipNode = sShipNode;
            this.sShipDate = sShipDate;
            this.sQuantity = sQuantity;
            this.sReservedQty = sReservedQty;
            this.itemID = itemID;
        }

        /**
         * Parses the stored date for comparisons. A void date gives DATE_INVALID and an
         * unparseable one gives null. The text form, not this value, is what goes into the XML.
         */
        public Timestamp getShipDate() {
            if (YRCPlatformUI.isVoid(sShipDate)) {
                return YRCDateTimeUtils.DATE_INVALID;
            } else {
                try {
                    return YRCDateTimeUtils.getTimestamp(sShipDate, true);
                } catch (Exception e) {
                    return null;
                }
            }
        }

        public String getSShipDate() {
            return sShipDate;
        }

        public void setSShipDate(String shipDate) {
            sShipDate = shipDate;
        }
    }

    /**
     * Main flow. Each order line is filtered, turned into a reservation list, and rewritten with
     * reservations and a promise date before the order is sent. Lines are processed in document
     * order, so parent bundle lines must come before their components.
     */
    public String execute(HashMap namespaceModelMap) {
        // Per-run results are cleared so that a second run on the same rule object does not reuse
        // the previous run's flags, lists or failure model.
        sEnterpriseCode = "";
        reservationListMap = new HashMap();
        goToChangeFulfillmentOptions = false;
        goToFulfillmentSummary = false;
        doNotCreateReservations = false;
        isReservationNecessary = false;
        csrMessage = "";
        reservationFailed_OrderElement = null;
        this.namespaceModelMap = namespaceModelMap;
        List reserveList;

        // Parent data for component lines. Components use their parent's ReqShipDate in the second
        // pass, and a parent's Action decides whether its components are dropped.
        HashMap parentReqShipDateMap = new HashMap();
        HashMap parentActionMap = new HashMap();

        // Going back leaves the models untouched and sends the wizard to the fulfillment options
        // step.
        if (isPreviousButtonSelected()) {
            return "changeFulfillmentOptions";
        }

        Element inputElem = (Element) namespaceModelMap.get("FulfillmentSummaryModel");
        Element elemSourceModel = (Element) namespaceModelMap.get("SourceModel");

        // With no summary model there is nothing to reserve, so the wizard simply moves on.
        if (YRCPlatformUI.isVoid(inputElem)) {
            return "true";
        }

        Element componentInputElem = (Element) namespaceModelMap.get("BundleComponetModel");
        if (!YRCPlatformUI.isVoid(componentInputElem)) {
            isBundleComponentPresent = true;
        }

        sEnterpriseCode = inputElem.getAttribute("EnterpriseCode");
        // Must run before the loop. It removes lines that change fulfillment method or lack dates,
        // and sets the flags that the reservation step checks for every other line.
        canCreateReservations(inputElem);

        Element orderLinesElement = YRCXmlUtils.getChildElement(inputElem, "OrderLines");
        for (Iterator orderLineIterator = YRCXmlUtils.getChildren(orderLinesElement); orderLineIterator.hasNext();) {
            Element orderLineElement = (Element) orderLineIterator.next();
            reserveList = new ArrayList();
            String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
            String sReqShipDate = orderLineElement.getAttribute("ReqShipDate");
            String maxLineStatus = orderLineElement.getAttribute("MaxLineStatus");

            // Every bundle parent's Action is recorded. Only parents shipped or delivered together
            // are marked as requiring reservations and added to bundleParentList.
            if (YCDBundleUtil.isBundleParent(orderLineElement)) {
                if (YCDBundleUtil.isBundleParentWithShipTogether(orderLineElement)
                        || YCDBundleUtil.isBundleParentWithDeliverTogether(orderLineElement)) {
                    bundleParentList.add(orderLineKey);
                    parentReqShipDateMap.put(orderLineKey, sReqShipDate);
                    orderLineElement.setAttribute("ReservationMandatory", "Y");
                }
                parentActionMap.put(orderLineKey, orderLineElement.getAttribute("Action"));
            }

            if (YCDBundleUtil.isBundleComponent(orderLineElement)) {
                // Components of cancelled/removed parents, or of parents not fulfilled together, are dropped
                String parentOrderLineKey = YCDBundleUtil.getBundleParentLineKey(orderLineElement);
                Element elemBundleParentLine = YRCXmlUtils.getChildElement(orderLineElement,
                        "BundleParentLine", true);
                String sAction = (String) parentActionMap.get(parentOrderLineKey);

                // Example: a component whose parent has Action CANCEL, or whose BundleParentLine
                // has a BundleFulfillmentMode other than "00", is removed from the order before
                // any reservation work.
                if (YRCPlatformUI.equals(sAction, "CANCEL")
                        || YRCPlatformUI.equals(sAction, "REMOVE") || !YRCPlatformUI.equals("00",
                        elemBundleParentLine.getAttribute("BundleFulfillmentMode"))) {
                    orderLinesElement.removeChild(orderLineElement);
                    continue;
                }
            }

            String sAction = orderLineElement.getAttribute("Action");

            // Cancelled or removed lines stay in the order but get no reservations and no promise
            // date.
            if (YRCPlatformUI.equals(sAction, "CANCEL") || YRCPlatformUI.equals(sAction, "REMOVE")) {
                continue;
            }

            Element orderLineSourcingControls = YRCXmlUtils.getChildElement(orderLineElement,
                    "OrderLineSourcingControls");
            Element orderLineSourcingControl = YRCXmlUtils.getChildElement(orderLineSourcingControls,
                    "OrderLineSourcingCntrl");

            // The status is compared as text. "1100" and "1500" pass, but "1500.10" does not,
            // because a longer string with the same prefix sorts after "1500". Lines past this
            // status keep their existing reservations untouched.
            if (maxLineStatus.compareTo("1500") <= 0) {
                // With infinite inventory there is no promise assignment, so a single entry is
                // built from the sourcing control's node for the whole ordered quantity.
                if (!(YRCPlatformUI.isVoid(orderLineSourcingControl)) &&
                        YRCPlatformUI.equals(orderLineSourcingControl.getAttribute("InventoryCheckCode"),
                                "INFINV")) {
                    ReservationInfo mReservationInfo = handleSourcingControls(orderLineElement,
                            orderLineSourcingControl);
                    reserveList.add(mReservationInfo);
                } else {
                    Element promiseLineElement = YRCXmlUtils.getChildElement(orderLineElement,
                            "PromiseLine");
                    Element assignmentsElement = YRCXmlUtils.getChildElement(promiseLineElement,
                            "Assignments");
                    // Otherwise one entry is built per assignment, procurement and substitute; an
                    // empty list comes back when an assignment lacks a node or uses unplanned
                    // inventory.
                    reserveList = handleAssignmentsElement(assignmentsElement, sReqShipDate);
                }

                // An empty list is not stored. createReservationsAndSetFTCDates then finds no
                // entry for this key and treats it as an empty list.
                if (!YRCPlatformUI.isVoid(reserveList)) {
                    reservationListMap.put(orderLineKey, reserveList);
                }
                // reset decides the mode. When true, the existing reservations are replaced with
                // the full planned quantities; when false, only each entry's outstanding quantity
                // is added.
                boolean bReset = reset(reserveList, orderLineElement);
                createReservationsAndSetFTCDates(bReset, orderLineElement);

            }
        }

        // Component lines are handled only when a component model was supplied and at least one
        // parent fulfilled together was seen in the main pass.
        if (isBundleComponentPresent && !bundleParentList.isEmpty()) {
            Element componentOrderLinesElement = YRCXmlUtils.getChildElement(componentInputElem, "OrderLines");
            for (Iterator componentOrderLineIterator = YRCXmlUtils.getChildren(componentOrderLinesElement); componentOrderLineIterator.hasNext();) {
                Element orderLineElement = (Element) componentOrderLineIterator.next();
                reserveList = new ArrayList();
                String orderLineKey = orderLineElement.getAttribute("OrderLineKey");

                String parentOrderLineKey = YCDBundleUtil.getBundleParentLineKey(orderLineElement);
                String sAction = (String) parentActionMap.get(parentOrderLineKey);
                if (YRCPlatformUI.equals(sAction, "CANCEL")
                        || YRCPlatformUI.equals(sAction, "REMOVE")) {
                    continue;
                }

                // A component uses its parent's requested ship date, so its reservations line up
                // with the parent's. The value is null when the parent was not recorded, and then
                // the assignment dates are used.
                String sReqShipDate = (String) parentReqShipDateMap.get(parentOrderLineKey);
                if (YRCPlatformUI.equals(sAction, "CANCEL")
                        || YRCPlatformUI.equals(sAction, "REMOVE")) {
                    continue;
                }
                Element orderLineSourcingControls = YRCXmlUtils.getChildElement(orderLineElement,
                        "OrderLineSourcingControls");
                Element orderLineSourcingControl = YRCXmlUtils.getChildElement(orderLineSourcingControls,
                        "OrderLineSourcingCntrl");
                if (!YRCPlatformUI.isVoid(orderLineSourcingControl) &&
                        YRCPlatformUI.equals(orderLineSourcingControl.getAttribute("InventoryCheckCode"),
                                "INFINV")) {
                    ReservationInfo mReservationInfo = handleSourcingControls(orderLineElement,
                            orderLineSourcingControl);
                    reserveList.add(mReservationInfo);
                } else {
                    Element promiseLineElement = YRCXmlUtils.getChildElement(orderLineElement,
                            "PromiseLine");
                    Element assignmentsElement = YRCXmlUtils.getChildElement(promiseLineElement,
                            "Assignments");
                    reserveList = handleAssignmentsElement(assignmentsElement, sReqShipDate);
                }
                if (!YRCPlatformUI.isVoid(reserveList)) {
                    reservationListMap.put(orderLineKey, reserveList);
                }
                boolean bReset = reset(reserveList, orderLineElement);
                createReservationsAndSetFTCDates(bReset, orderLineElement);
                // The processed component is copied into the main OrderLines, so it is sent with
                // changeOrder and found again in the output when quantities are compared.
                YRCXmlUtils.importElement(orderLinesElement, orderLineElement);
            }
        }

        // A copy is sent so that inputElem keeps the processed lines for the unschedule check and
        // the later quantity comparison; getChangeOrderInput shapes the copy against the source
        // model.
        Element elemTarget = YRCXmlUtils.getCopy(inputElem, true);
        elemTarget = YCDFulfillmentSummaryUtils.getChangeOrderInput(elemSourceModel, elemTarget);

        // This check also fills orderLinesKeyList, which callMultiApi reads. It must therefore run
        // before the API choice below.
        boolean isUnscheduleOrderCallRequired = determineIfUnscheduleApiCallRequired(inputElem, elemSourceModel);

        if (isUnscheduleOrderCallRequired) {
            return callMultiApi(elemTarget);
        } else {
            return callChangeOrder(elemTarget);
        }
    }

    /**
     * Sends unScheduleOrder for the collected line keys, together with changeOrder when the target
     * still has order lines. Only the combined path returns a route.
     */
    private String callMultiApi(Element elemTarget) {

    	// The UnScheduleOrder input carries the order's header key and one OrderLine element for
    	// each key in orderLinesKeyList.
    	Element unScheduleOrderElem = YRCXmlUtils.createDocument("UnScheduleOrder").getDocumentElement();
    	String orderHeaderKey = elemTarget.getAttribute("OrderHeaderKey");
		unScheduleOrderElem.setAttribute("OrderHeaderKey", orderHeaderKey);

		Element orderLinesElem = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();

		int length = this.orderLinesKeyList.size();

		for (int i = 0; i < length; i++) {
			Element orderLineElem = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
			String orderLineKey = (String) this.orderLinesKeyList.get(i);
			orderLineElem.setAttribute("OrderLineKey", orderLineKey);
			YRCXmlUtils.importElement(orderLinesElem, orderLineElem);
		}
		YRCXmlUtils.importElement(unScheduleOrderElem, orderLinesElem);

		// Without any new reservation line, a Reset flag left on OrderLineReservations is removed
		// so that changeOrder does not act on it.
		if ( !this.isReservationNecessary ) {
			removeOrderLineReservationsResets(elemTarget);
		}

		// Both APIs go in one context with changeOrder first; handleChangeOrder later looks up the
		// changeOrder output by API name. With no lines left, only the unschedule call runs and
		// null is returned.
		if(hasAnyOrderLineElements(elemTarget)){
			YRCApiContext context = new YRCApiContext();
			context.setApiNames(new String[] {"changeOrder", "unScheduleOrder"});
			context.setInputXmls(new Document[] {elemTarget.getOwnerDocument(), unScheduleOrderElem.getOwnerDocument()});
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen");
			callApi(context);
			return handleChangeOrder(context, elemTarget);
		} else {
			YRCApiContext context = new YRCApiContext();
	        context.setApiName("unScheduleOrder");
	        context.setInputXml(unScheduleOrderElem.getOwnerDocument());
	        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen");
	        callApi(context);
			return null;
		}
	}

    // Scheduled lines whose ship node changed must be unscheduled before the change is applied
    private boolean determineIfUnscheduleApiCallRequired(Element inputElem, Element elemSourceModel) {
        boolean apiCallRequired = false;

        Element orderLines = (Element) YRCXmlUtils.getChildElement(inputElem, "OrderLines");
        Element orderLinesToCompare = (Element) YRCXmlUtils.getChildElement(elemSourceModel, "OrderLines");

        for (Iterator it = YRCXmlUtils.getChildren(orderLines); it.hasNext(); ) {
            Element orderLine = (Element) it.next();
            String shipNode = orderLine.getAttribute("ShipNode");
            String orderLineKey = orderLine.getAttribute("OrderLineKey");
            for (Iterator it1 = YRCXmlUtils.getChildren(orderLinesToCompare); it1.hasNext(); ) {
                Element orderLineToCompare = (Element) it1.next();
                String orderLineKeyToCompare = orderLineToCompare.getAttribute("OrderLineKey");
                if (YRCPlatformUI.equals(orderLineKey, orderLineKeyToCompare)) {
                    String minLineStatus = orderLine.getAttribute("MinLineStatus");
                    String maxLineStatus = orderLine.getAttribute("MaxLineStatus");
                    // Only lines already scheduled but not far along are checked, again by text
                    // comparison. For example, MinLineStatus "1500" with MaxLineStatus "3100"
                    // qualifies, while a MaxLineStatus of "3200" does not. Each source line
                    // compared counts against the source's ShipNode.
                    if (minLineStatus.compareTo("1500") >= 0 && maxLineStatus.compareTo("3200") < 0) {
                        String shipNodeToCompare = orderLineToCompare.getAttribute("ShipNode");
                        if (!YRCPlatformUI.equals(shipNode, shipNodeToCompare)) {
                            this.orderLinesKeyList.add(orderLineKeyToCompare);
                            apiCallRequired = true;
                        }
                    }
                }
            }
        }

        return apiCallRequired;
    }

    /**
     * Returns false as soon as an assignment has an empty ShipNode, and true when all of them have
     * one or when there are no assignments.
     */
    private boolean checkIfAssignmentHasShipNode(Element assignmentsElement) {
        Iterator itr = (Iterator) YRCXmlUtils.getChildren(assignmentsElement);
        Element assignmentElement = null;
        while (itr.hasNext()) {
            assignmentElement = (Element) itr.next();
            String shipNode = assignmentElement.getAttribute("ShipNode");
            if (YRCPlatformUI.isVoid(shipNode)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the infinite-inventory entry. ReqShipDate is used when present, otherwise
     * ProductShipDate. The reserved quantity is "0", so in the top-up mode the whole OrderedQty
     * counts as outstanding.
     */
    private ReservationInfo handleSourcingControls(Element orderLineElement, Element orderLineSourcingControl) {
        String node = orderLineSourcingControl.getAttribute("Node");
        String Quantity = orderLineElement.getAttribute("OrderedQty");
        String shipdate = null;

        if (!YRCPlatformUI.isVoid(orderLineElement.getAttribute("ReqShipDate"))) {
            shipdate = orderLineElement.getAttribute("ReqShipDate");
        } else {
            shipdate = orderLineElement.getAttribute("ProductShipDate");
        }

        return new ReservationInfo(node, shipdate, Quantity, "0", YRCXmlUtils.getAttribute(orderLineElement, "ItemID"));
    }

    /**
     * Removes the OrderLineReservations child from each OrderLine under the given element's
     * OrderLines child; an element without an OrderLines child is left as it is.
     */
    private void removeReservationsElement(Element orderElement) {
        Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
        if (!(YRCPlatformUI.isVoid(orderLinesElement))) {
            for (Iterator orderLineList = YRCXmlUtils.getChildren(orderLinesElement); orderLineList.hasNext();) {
                Element orderLineElement = (Element) orderLineList.next();
                Element orderLineReservationsElement = YRCXmlUtils.getChildElement(orderLineElement,
                        "OrderLineReservations");
                if (!(YRCPlatformUI.isVoid(orderLineReservationsElement))) {
                    orderLineElement.removeChild(orderLineReservationsElement);
                }
            }
        }
    }

    /**
     * Prepares the lines before reservations are built. Lines that change to pickup, shipping or
     * delivery are removed and set the change-options route. Lines with neither ProductShipDate
     * nor ProductAvailDate and with HasAnyUnavailableQty "Y" are removed and keep the summary
     * open. Either case sets doNotCreateReservations. Cancelled and removed lines are left as they
     * are.
     */
    private void canCreateReservations(Element orderElement) {
        Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
        if (!(YRCPlatformUI.isVoid(orderLinesElement))) {
            for (Iterator orderLineList = YRCXmlUtils.getChildren(orderLinesElement); orderLineList.hasNext();) {
                Element orderLineElement = (Element) orderLineList.next();
                String action = orderLineElement.getAttribute("Action");
                if (YRCPlatformUI.equals(action, "CHANGE_TO_PICKUP")
                        || YRCPlatformUI.equals(action, "CHANGE_TO_SHIPPING")
                        || YRCPlatformUI.equals(action, "CHANGE_TO_DELIVERY")) {
                    goToChangeFulfillmentOptions = true;
                    doNotCreateReservations = true;
                    orderLinesElement.removeChild(orderLineElement);
                } else if (YRCPlatformUI.equals(action, "CANCEL")
                        || YRCPlatformUI.equals(action, "REMOVE")) {
                    continue;
                } else {
                    String productShipDate = orderLineElement.getAttribute("ProductShipDate");
                    if (YRCPlatformUI.isVoid(productShipDate)) {
                        productShipDate = orderLineElement.getAttribute("ProductAvailDate");
                    }
                    String hasAnyUnavailableQty = orderLineElement.getAttribute("HasAnyUnavailableQty");
                    if (YRCPlatformUI.isVoid(productShipDate) && YRCPlatformUI.equals(hasAnyUnavailableQty, "Y")) {
                        goToFulfillmentSummary = true;
                        doNotCreateReservations = true;
                        orderLinesElement.removeChild(orderLineElement);
                    }
                }
            }
        }
    }

    /**
     * Turns promise assignments into reservation entries in assignment order. The result is empty
     * when any assignment lacks a ship node. It is also empty when an assignment comes from
     * unplanned inventory, in which case any entries built from earlier assignments are dropped.
     */
    private List handleAssignmentsElement(Element assignmentsElement, String sReqShipDate) {
        List reserveList = new ArrayList();

        if (!checkIfAssignmentHasShipNode(assignmentsElement)) {
            return reserveList;
        }

        Element assignmentElement = null;
        for (Iterator assignmentIterator = YRCXmlUtils.getChildren(assignmentsElement); assignmentIterator.hasNext();) {
            assignmentElement = (Element) assignmentIterator.next();
            if (YRCPlatformUI.equals(assignmentElement.getAttribute("AvailableFromUnplannedInventory"), "Y")) {
                return new ArrayList();
            }
            String sShipDate = "";
            boolean hasProcurement = false;

            double dQuantityProcured = 0.00;

            Element procurementsElem = YRCXmlUtils.getChildElement(assignmentElement, "Procurements");
            Element procurementElem = YRCXmlUtils.getChildElement(procurementsElem, "Procurement");
            double substituteQty = YRCXmlUtils.getDoubleAttribute(assignmentElement, "SubstitutedQty");

            // A requested ship date on the line overrides the assignment's own ShipDate for every
            // entry built from this assignment.
            if (!YRCPlatformUI.isVoid(sReqShipDate)) {
                sShipDate = sReqShipDate;
            } else {
                sShipDate = assignmentElement.getAttribute("ShipDate");
            }

            // Each substitute item first gets entries for its procurements, under its own ItemID.
            // What is left of its quantity is reserved at the assignment's node. For example,
            // Quantity 5 with 2 procured gives an entry of "3.0".
            if (substituteQty > 0.00) {
                Element substituteItems = YRCXmlUtils.getChildElement(assignmentElement, "SubstituteItems");
                for (Iterator substituteItemItr = YRCXmlUtils.getChildren(substituteItems); substituteItemItr.hasNext();) {
                    Element substituteItem = (Element) substituteItemItr.next();
                    double subsProcured = 0.00;
                    Element subsProcurementsElem = YRCXmlUtils.getChildElement(substituteItem, "Procurements");
                    Element subsProcurementElem = YRCXmlUtils.getChildElement(subsProcurementsElem, "Procurement");

                    if (!YRCPlatformUI.isVoid(subsProcurementElem)) {
                        subsProcured = procurementReservations(reserveList, subsProcured, subsProcurementsElem, YRCXmlUtils.getAttribute(substituteItem, "ItemID"),
                        sShipDate);
                    }

                    if ((YRCXmlUtils.getDoubleAttribute(substituteItem, "Quantity") - subsProcured) > 0.00) {
                        if (!YRCPlatformUI.isVoid(sReqShipDate)) {
                            sShipDate = sReqShipDate;
                        } else {
                            sShipDate = assignmentElement.getAttribute("ShipDate");
                        }

                        ReservationInfo mReservationInfo = new ReservationInfo(
                                assignmentElement.getAttribute("ShipNode"),
                                sShipDate, String.valueOf(YRCXmlUtils.getDoubleAttribute(substituteItem, "Quantity") - subsProcured),
                                substituteItem.getAttribute("ReservedQty"),
                                YRCXmlUtils.getAttribute(substituteItem, "ItemID"));
                        reserveList.add(mReservationInfo);
                    }
                }
            }

            if (!(YRCPlatformUI.isVoid(procurementElem))) {
                hasProcurement = true;
            }

            // Procured quantity for the main item gets one entry per procurement node, with an
            // empty item ID. The total is kept so it can be subtracted from what the assignment's
            // node must reserve.
            if (hasProcurement == true) {
                dQuantityProcured = procurementReservations(reserveList, dQuantityProcured, procurementsElem, "", sShipDate);
            }

            // Substitutes and procurement are both subtracted from the assignment quantity. For
            // example, Quantity 10, 4 procured and 3 substituted passes the check (3 > 0) and
            // records 3.
            if ((YRCXmlUtils.getDoubleAttribute(assignmentElement, "Quantity") - dQuantityProcured - substituteQty) > 0.00) {
                if (!YRCPlatformUI.isVoid(sReqShipDate)) {
                    sShipDate = sReqShipDate;
                } else {
                    sShipDate = assignmentElement.getAttribute("ShipDate");
                }

                ReservationInfo mReservationInfo = new ReservationInfo(
                        assignmentElement.getAttribute("ShipNode"),
                        sShipDate,
                        String.valueOf(YRCXmlUtils.getDoubleAttribute(assignmentElement, "Quantity") - dQuantityProcured - substituteQty),
                        assignmentElement.getAttribute("ReservedQty"), "");
                reserveList.add(mReservationInfo);
            }
        }

        return reserveList;
    }

    /**
     * Adds one entry per Procurement, at its ProcureFromNode and with its Quantity and
     * ReservedQty, and returns the incoming total plus the sum of those quantities. For example, a
     * starting total of 0 with procurements of 2 and 1.5 returns 3.5.
     */
    private double procurementReservations(List reserveList, double dQuantityProcured, Element procurementsElem, String itemID,
            String sShipDate) {
        for (Iterator procurementIterator = YRCXmlUtils.getChildren(procurementsElem); procurementIterator.hasNext();) {
            Element procurementElement = (Element) procurementIterator.next();
            ReservationInfo mReservationInfo = new ReservationInfo(procurementElement.getAttribute("ProcureFromNode"),
                    sShipDate, procurementElement.getAttribute("Quantity"),
                    procurementElement.getAttribute("ReservedQty"), itemID);
            reserveList.add(mReservationInfo);
            dQuantityProcured = dQuantityProcured + YRCXmlUtils.getDoubleAttribute(procurementElement, "Quantity");
        }
        return dQuantityProcured;
    }

    /**
     * Replaces the line's OrderLineReservations with a fresh element and fills it from the planned
     * list, then records the latest planned ship date as the first promise date. A line with no
     * stored list is handled as an empty one.
     */
    private void createReservationsAndSetFTCDates(boolean bReset, Element orderLineElement) {

        String sOrderLineKey = orderLineElement.getAttribute("OrderLineKey");
        ArrayList reserveList = (ArrayList) reservationListMap.get(sOrderLineKey);
        if (reserveList == null) {
            reserveList = new ArrayList();
        }
        // fpd starts at the epoch and promiseDate at today's server date without time. Only an
        // entry with a later parsed ship date moves both. If none does, setFTCPromiseDates changes
        // nothing.
        Timestamp fpd = new Timestamp(0);
        String promiseDate = YRCDateTimeUtils.getServerCurrentDateString();
        promiseDate = YCDDateTimeUtils.getDateWithoutTime(promiseDate);

        Element orderLineReservationsElement = YRCXmlUtils.getChildElement(orderLineElement, "OrderLineReservations");
        orderLineElement.removeChild(orderLineReservationsElement);
        Element newOrderLineReservationsElement = YRCXmlUtils.createChild(orderLineElement,
                "OrderLineReservations");

        // Reset mode: the new element is flagged Reset="Y" and each entry reserves its full
        // quantity. The promise date is tracked for every entry, even when no reservation line is
        // written.
        if (bReset) {
            newOrderLineReservationsElement.setAttribute("Reset", "Y");
            for (int j = 0; j < reserveList.size(); j++) {
                ReservationInfo mReservationInfo = (ReservationInfo)reserveList.get(j);
                if (mReservationInfo.getShipDate().after(fpd)) {
                    fpd = mReservationInfo.getShipDate();
                    promiseDate = mReservationInfo.getSShipDate();
                }
                // A reservation line is written only when the enterprise requires reservations and
                // no line has set doNotCreateReservations.
                if (YRCPlatformUI.equals(YCDApplicationContext.getInstance().getReservationsRequired(sEnterpriseCode),"Y") && !doNotCreateReservations) {
                    createNewReservationLine(mReservationInfo.sQuantity, newOrderLineReservationsElement,
                            mReservationInfo, orderLineElement);
                    isReservationNecessary = true;
                } else {
                    removeReservationsElement(orderLineElement);
                }
            }
        } else {
            // Top-up mode: only entries with outstanding quantity count. For example, quantity
            // "5.0" with ReservedQty "2" reserves "3.0", and an entry that is fully reserved
            // changes neither the promise date nor the reservations.
            for (int j = 0; j < reserveList.size(); j++) {
                ReservationInfo mReservationInfo = (ReservationInfo)reserveList.get(j);
                if (Double.parseDouble(mReservationInfo.sQuantity)
                        - Double.parseDouble(mReservationInfo.sReservedQty) > 0.00) {
                    double dQty = Double.parseDouble(mReservationInfo.sQuantity)
                            - Double.parseDouble(mReservationInfo.sReservedQty);
                    if (mReservationInfo.getShipDate().after(fpd)) {
                        fpd = mReservationInfo.getShipDate();
                        promiseDate = mReservationInfo.getSShipDate();
                    }
                    if (YRCPlatformUI.equals(YCDApplicationContext.getInstance().getReservationsRequired(sEnterpriseCode),"Y") && !doNotCreateReservations) {
                        createNewReservationLine(String.valueOf(dQty),
                                newOrderLineReservationsElement, mReservationInfo, orderLineElement);
                        isReservationNecessary = true;

                    } else {
                        removeReservationsElement(orderLineElement);
                    }
                }
            }
        }
        setFTCPromiseDates(orderLineElement, fpd, promiseDate);
    }

    /**
     * Writes the date part of promiseDate as the YCD_FTC_FIRST_PROMISE_DATE OrderDate. An existing
     * entry of that type is updated, or a new one is created together with OrderDates if needed.
     * When fpd is still the epoch, nothing is written.
     */
    private void setFTCPromiseDates(Element orderLineElement, Timestamp fpd, String promiseDate) {
        if (!YRCPlatformUI.equals(fpd, new Timestamp(0))) {

            boolean foundFPDElem = false;

            Element oDatesElem = YRCXmlUtils.getChildElement(orderLineElement, "OrderDates");
            if (!YRCPlatformUI.isVoid(oDatesElem)) {
                Element oDate;
                for (Iterator iter = YRCXmlUtils.getChildren(oDatesElem); iter.hasNext();) {
                    oDate = (Element) iter.next();
                    if (YRCPlatformUI.equals(oDate.getAttribute("DateTypeId"),
                            "YCD_FTC_FIRST_PROMISE_DATE")) {
                        oDate.setAttribute("ActualDate", YCDDateTimeUtils.getDateWithoutTime(promiseDate));
                        foundFPDElem = true;
                        break;
                    }
                }
                if (!foundFPDElem) {
                    oDate = YRCXmlUtils.createChild(oDatesElem, "OrderDate");
                    oDate.setAttribute("DateTypeId", "YCD_FTC_FIRST_PROMISE_DATE");
                    oDate.setAttribute("ActualDate", YCDDateTimeUtils.getDateWithoutTime(promiseDate));
                } // end if !foundFPDElem
            } else {
                Element oDates = YRCXmlUtils.createChild(orderLineElement, "OrderDates");
                Element oDate = YRCXmlUtils.createChild(oDates, "OrderDate");
                oDate.setAttribute("DateTypeId", "YCD_FTC_FIRST_PROMISE_DATE");
                oDate.setAttribute("ActualDate", YCDDateTimeUtils.getDateWithoutTime(promiseDate));
            }

        } // end if not equal initial timestamp
    }

    /**
     * Adds one OrderLineReservation with node, requested date and quantity. The item comes from
     * the entry's itemID when set, otherwise from PromiseLine. Unit and product class come from
     * PromiseLine, or from the Item element when there is no promise line. Any inventory attribute
     * request on the line is copied as well.
     */
    private void createNewReservationLine(String sQty, Element newOrderLineReservationsElement,
            ReservationInfo mReservationInfo, Element orderLineElement) {
        Element promiseLineElement = YRCXmlUtils.getChildElement(orderLineElement, "PromiseLine");
        Element orderLineInvAttRequestElem = YRCXmlUtils.getChildElement(orderLineElement, "OrderLineInvAttRequest");
        Element newOrderLineReservationElement = YRCXmlUtils.createChild(newOrderLineReservationsElement,
                "OrderLineReservation");
        newOrderLineReservationElement.setAttribute("Node", mReservationInfo.sShipNode);
        newOrderLineReservationElement.setAttribute("RequestedReservationDate", mReservationInfo.sShipDate);
        newOrderLineReservationElement.setAttribute("Quantity", sQty);
        if (!YRCPlatformUI.isVoid(promiseLineElement)) {

            if(!YRCPlatformUI.isVoid(mReservationInfo.itemID)){
                newOrderLineReservationElement.setAttribute("ItemID", mReservationInfo.itemID);
            }
            else{
                newOrderLineReservationElement.setAttribute("ItemID",promiseLineElement.getAttribute("ItemID"));
            }

            newOrderLineReservationElement.setAttribute("UnitOfMeasure",
                    promiseLineElement.getAttribute("UnitOfMeasure"));
            newOrderLineReservationElement.setAttribute("ProductClass",
                    promiseLineElement.getAttribute("ProductClass"));
        } else {
            Element item = YRCXmlUtils.getChildElement(orderLineElement, "Item");
            newOrderLineReservationElement.setAttribute("ItemID", item.getAttribute("ItemID"));
            newOrderLineReservationElement.setAttribute("UnitOfMeasure", item
                    .getAttribute("UnitOfMeasure"));
            newOrderLineReservationElement.setAttribute("ProductClass", item
                    .getAttribute("ProductClass"));
        }
        if (!YRCPlatformUI.isVoid(orderLineInvAttRequestElem)) {
            setOrderLineInvAttRequestAttributes(orderLineInvAttRequestElem, newOrderLineReservationElement);
        }
    }

    /**
     * Copies batch, revision, tag and lot numbers onto the reservation, and imports the request's
     * Extn child when there is one.
     */
    private void setOrderLineInvAttRequestAttributes(Element orderLineInvAttRequestElem, Element orderLineReservationElement) {
        orderLineReservationElement.setAttribute("BatchNo", orderLineInvAttRequestElem.getAttribute("BatchNo"));
        orderLineReservationElement.setAttribute("RevisionNo", orderLineInvAttRequestElem
                .getAttribute("RevisionNo"));
        orderLineReservationElement.setAttribute("TagNumber", orderLineInvAttRequestElem
                .getAttribute("TagNumber"));
        orderLineReservationElement.setAttribute("LotNumber", orderLineInvAttRequestElem
                .getAttribute("LotNumber"));
        if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLineInvAttRequestElem, "Extn"))) {
            YRCXmlUtils.importElement(orderLineReservationElement, YRCXmlUtils
                    .getChildElement(orderLineInvAttRequestElem, "Extn"));
        }
    }

    /**
     * Marks the current wizard as closable. The order entry, change delivery options and multi add
     * line wizards are supported; for any other wizard an error is shown and false is returned.
     */
    public boolean genericCloseTask() {
        Composite wizard = YRCDesktopUI.getCurrentPage();
        if (wizard instanceof YCDOrderEntryWizard) {
            ((YCDOrderEntryWizard)wizard).getWizardBehavior().canCloseEditor(true);
        }else if(wizard instanceof YCDChangeDeliveryOptionsWizard){
            ((YCDChangeDeliveryOptionsWizard)wizard).getWizardBehavior().setCloseEditor(true);
        }else if(wizard instanceof YCDMultiAddLineWizard){
            ((YCDMultiAddLineWizard)wizard).getWizardBehavior().setCloseEditor(true);
        }
        else {
            YRCPlatformUI.showError("Missing setCloseEditor Code",
            "The setCloseEditor() method must be implemented in " + wizard.getClass().getName());
            return false;
        }
        return true;
    }

    /**
     * With order lines present, changeOrder is called and its result is routed by
     * handleChangeOrder. With none left, no API is called and the route comes from
     * determineNextPage using the empty context.
     */
    private String callChangeOrder(Element inputElem) {
        YRCApiContext context = new YRCApiContext();

        if (hasAnyOrderLineElements(inputElem)) {
            if (YRCPlatformUI.isTraceEnabled()) {
                YRCPlatformUI.trace("changeOrder inputXml: " + YRCXmlUtils.getString(inputElem));
            }
            context.setApiName("changeOrder");
            context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen");

            if ( !this.isReservationNecessary ) {
                removeOrderLineReservationsResets(inputElem);
            }

            context.setInputXml(inputElem.getOwnerDocument());
            callApi(context);
            return handleChangeOrder(context, inputElem);
        } else {
            return determineNextPage(context, inputElem);
        }
    }

    /**
     * Chooses the route without a changeOrder call. The output is taken only if the context lists
     * changeOrder. The order of the checks is: a change of fulfillment options, then staying on
     * the summary, then "true" when reservations are not required, and last the quantity
     * comparison.
     */
    private String determineNextPage(YRCApiContext context, Element inputElem) {
        String retVal = "true";
        Element outputElem = null;
        if(!YRCPlatformUI.isVoid(context.getApiNames())){
        for(int i=0; i< context.getApiNames().length; i++){
            if(context.getApiNames()[i].equals("changeOrder"))
                outputElem = context.getOutputXml().getDocumentElement();
        }
        }
        if (goToChangeFulfillmentOptions) {
            this.csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
            setCSRMessage();
            return "changeFulfillmentOptions";
        } else if (goToFulfillmentSummary) {
            retVal = "false";
        } else {
            if ( !YRCPlatformUI.equals(YCDApplicationContext.getInstance().getReservationsRequired(sEnterpriseCode), "Y") ) {
                return "true";
            }
            if (changeOrderSuccessful(inputElem, outputElem)) {
                if (isReservationNecessary) {
                    csrMessage = CSR_Message_Reservation_Succeeded;
                    setCSRMessage();
                }
                retVal = "true";
            } else {
                if (isReservationNecessary) {
                    csrMessage = CSR_Message_Reservation_Failed;
                    setCSRMessage();
                }
                retVal = "false";
            }
        }
        return retVal;
    }

    /**
     * Routes after an API call. Failures return "false". An output with no lines either closes the
     * editor or, in return entry, clears the exchange state. Otherwise the flags and the reserved
     * quantities decide the route and the CSR message.
     */
    private String handleChangeOrder(YRCApiContext context, Element inputElem) {
         Element outputElem = null;
        String retval = "";

        // A status at or below zero means the call failed. If the error code is YFS83_0019, the
        // editor is allowed to close. The route is then "false".
        if (context.getInvokeAPIStatus() <= 0) {
            if (!context.isShowError()) {
                YCDBehaviorHelper.handleExceptions(context.getOutputXml().getDocumentElement(), context, true, null);
                Element elem = context.getOutputXml().getDocumentElement();
                Element finalElem = null;
                if (elem != null) {
                    // The Error element is found in one of two ways. Either the output's first
                    // child is itself Error, or a nested Error carries XML in
                    // ErrorRelatedMoreInfo, which is parsed from its first "<".
                    Element tempelem = YRCXmlUtils.getFirstChildElement(elem);
                    if (tempelem != null) {
                        if (YRCPlatformUI.equals(tempelem.getNodeName(), "Error")) {
                            finalElem = elem;
                        } else {
                            Element newElem = YRCXmlUtils.getChildElement(tempelem, "Error");
                            if (newElem != null) {
                                String errorXmlStr = newElem.getAttribute("ErrorRelatedMoreInfo");
                                if (!YRCPlatformUI.isVoid(errorXmlStr) && errorXmlStr.indexOf("<") > -1) {
                                    errorXmlStr = errorXmlStr.substring(errorXmlStr.indexOf("<"));
                                    Document errorDoc = YRCXmlUtils.createFromString(errorXmlStr);
                                    if (errorDoc != null) {
                                        finalElem = errorDoc.getDocumentElement();
                                    }
                                }
                            }
                        }
                    }
                }
                if (!YRCPlatformUI.isVoid(finalElem)) {
                    Element eError = YRCXmlUtils.getChildElement(finalElem, "Error");
                    if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"),
                            "YFS83_0019")) {
                        genericCloseTask();
                    }
                }
            }
            retval = "false";
            return retval;
        }

        // In a multi-API call, the output of the changeOrder step is the one used for the checks
        // below.
        for(int i=0; i< context.getApiNames().length; i++){
            if(context.getApiNames()[i].equals("changeOrder"))
                outputElem = context.getOutputXml().getDocumentElement();
        }

        // An order that comes back with no lines leaves nothing to summarize. Order entry is
        // allowed to close. Return entry clears its work order model and exchange order details
        // and then continues to the routing below. Any other wizard resets
        // MultiLineScreenTraversed on ActionModel and returns "closeEditor".
        if (!hasAnyOrderLineElements(outputElem)) {
            Composite wizard = YRCDesktopUI.getCurrentPage();
            if (wizard instanceof YCDOrderEntryWizard) {
                ((YCDOrderEntryWizard)wizard).getWizardBehavior().canCloseEditor(true);
            }
            if (wizard instanceof YCDReturnEntryWizard) {
                YCDReturnEntryWizardBehavior wizardBehavior = ((YCDReturnEntryWizard)wizard).getWizardBehavior();
                if (!YRCPlatformUI.isVoid(wizardBehavior.getWizardModel("generateWorkOrder")))
                    wizardBehavior.clearModel("generateWorkOrder");
                wizardBehavior.setExchangeOrderKey("");
                wizardBehavior.setExchangeOrderNo("");
                wizardBehavior.setAttributeOnInputXml("ExchangeOrderNo", "");
                wizardBehavior.setAttributeOnInputXml("ExchangeSellerOrgCode", "");
            } else {
                Element orderDetailsElement = (Element) namespaceModelMap.get("ActionModel");
                if (!YRCPlatformUI.isVoid(orderDetailsElement)) {
                    orderDetailsElement.setAttribute("MultiLineScreenTraversed", "N");
                    namespaceModelMap.put("ActionModel", orderDetailsElement);
                }
                retval = "closeEditor";
                return retval;
            }
        }

        // Same order of checks as determineNextPage. A change of fulfillment options wins over
        // staying on the summary, and the quantity check runs only when the enterprise requires
        // reservations.
        if (goToChangeFulfillmentOptions) {
            this.csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
            setCSRMessage();
            return "changeFulfillmentOptions";
        } else if (goToFulfillmentSummary) {
            retval = "false";
        } else if (!YRCPlatformUI.equals(YCDApplicationContext.getInstance().getReservationsRequired(sEnterpriseCode), "Y")) {
            retval = "true";
        } else if (changeOrderSuccessful(inputElem, outputElem)) {
            if (isReservationNecessary) {
                csrMessage = CSR_Message_Reservation_Succeeded;
                setCSRMessage();
            }
            retval = "true";
        } else {
            if (isReservationNecessary) {
                csrMessage = CSR_Message_Reservation_Failed;
                setCSRMessage();
            }
            retval = "false";
        }

        return retval;
    }

    /**
     * Hands csrMessage to the current fulfillment summary page on the display thread and waits for
     * it. The setter depends on the page type, and the change return method page receives the
     * message only when a reservation line was written.
     */
    private void setCSRMessage() {
        PlatformUI.getWorkbench().getDisplay().syncExec(
                new Runnable() {
                    public void run() {
                        Composite wizard = YRCDesktopUI.getCurrentPage();
                        if (wizard instanceof YRCWizard) {
                            Composite wizardPage = ((YRCWizard) wizard).getCurrentPage();
                            if (wizardPage instanceof YCDChangeDeliveryOptionsFulfillmentSummaryPage) {
                                ((YCDChangeDeliveryOptionsFulfillmentSummaryPage) wizardPage).
                                getPageBehavior().setCSRMessage(csrMessage);
                            } else if (wizardPage instanceof YCDOrderEntryFulfillmentSummaryPage) {
                                ((YCDOrderEntryFulfillmentSummaryPage) wizardPage).
                                getPageBehavior().setCSRMessage(csrMessage);
                            } else if (wizardPage instanceof YCDReturnEntryFulfillmentSummary) {
                                ((YCDReturnEntryFulfillmentSummary) wizardPage).
                                getBehavior().setCSRMessage(csrMessage);
                            } else if (wizardPage instanceof YCDChangeReturnMethodWizardPage) {
                                if (isReservationNecessary) {
                                    ((YCDChangeReturnMethodWizardPage) wizardPage).
                                    getBehavior().setCsrReservationMessage(csrMessage);
                                }
                            } else if (wizardPage instanceof YCDCreateExchangeFullfillmentSummaryPage) {
                                ((YCDCreateExchangeFullfillmentSummaryPage) wizardPage).
                                getBehavior().setCSRMessage(csrMessage);
                            }
                        }
                    }
                }
        );
    }

    /**
     * getElementsByTagName searches all descendants, so an OrderLine found at any depth counts.
     */
    private boolean hasAnyOrderLineElements(Element orderElement) {
        NodeList orderLineList = orderElement.getElementsByTagName("OrderLine");
        if (orderLineList.getLength() > 0) {
            return true;
        } else {
            return false;
        }
    }

    // Compares expected against actual reserved quantities and collects the failed lines
    private boolean changeOrderSuccessful(Element inputElem, Element outputElem) {
        // Despite its name, reservationFailed holds the success result. It starts true and turns
        // false on the first line whose reserved total in the output differs from the planned
        // total.
        boolean reservationFailed = true;
        ArrayList bundleResFailedList = new ArrayList();
        reservationFailed_OrderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
        Element reservationFailed_OrderLinesElement = YRCXmlUtils.createChild(reservationFailed_OrderElement,
                "OrderLines");

        // Parents fulfilled together are skipped, because their components carry the reservations.
        for (Iterator I = reservationListMap.keySet().iterator(); I.hasNext();) {
            String sOrderLineKey = (String)I.next();
            if (bundleParentList.contains(sOrderLineKey)) {
                continue;
            }
            ArrayList reservations = (ArrayList)reservationListMap.get(sOrderLineKey);
            double expectedReservedQty = 0.00;
            // The planned total is the sum of the entries' full quantities. For example, entries
            // "3.0" and "2.0" expect 5.0, and an output reserving 5 matches. The comparison uses
            // exact double equality.
            for (int i = 0; i < reservations.size(); i++) {
                expectedReservedQty += Double.parseDouble(((ReservationInfo)reservations.get(i)).sQuantity);
            }

            Element orderLineElem = getOrderLineElement(sOrderLineKey, outputElem);

            if (expectedReservedQty != getReservedQty(sOrderLineKey,
                    outputElem)) {
                reservationFailed = false;
                Element reservationFailed_OrderLineElement = YRCXmlUtils.createChild(
                        reservationFailed_OrderLinesElement, "OrderLine");
                // A failed component is reported under its parent's key, once per parent fulfilled
                // together; any other line is reported under its own key.
                if (YCDBundleUtil.isBundleComponent(orderLineElem)) {
                    String bundleParentOLKey = YCDBundleUtil.getBundleParentLineKey(orderLineElem);
                    if (bundleParentList.contains(bundleParentOLKey)) {
                        if (!bundleResFailedList.contains(bundleParentOLKey)) {
                            bundleResFailedList.add(bundleParentOLKey);
                            reservationFailed_OrderLineElement.setAttribute("OrderLineKey", bundleParentOLKey);
                        }
                    }
                } else {
                    reservationFailed_OrderLineElement.setAttribute("OrderLineKey", sOrderLineKey);
                }
            }
        }
        return reservationFailed;
    }

    /**
     * Returns the output OrderLine with the given key, or null when the output does not contain
     * it.
     */
    private Element getOrderLineElement(String sOrderLineKey, Element outputElem) {
        for (Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(outputElem,
                "OrderLines", true)); I.hasNext();) {
            Element eOrderLine = (Element)I.next();
            if (YRCPlatformUI.equals(eOrderLine.getAttribute("OrderLineKey"), sOrderLineKey)) {
                return eOrderLine;
            }
        }
        return null;
    }

    /**
     * Sums the positive Quantity values of the output line's reservations and ignores zero or
     * negative ones; a line missing from the output gives 0.
     */
    private double getReservedQty(String sOrderLineKey, Element outputElem) {
        Element eOrderLine = null;
        for (Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(outputElem,
                "OrderLines", true)); I.hasNext();) {
            eOrderLine = (Element)I.next();
            if (YRCPlatformUI.equals(eOrderLine.getAttribute("OrderLineKey"), sOrderLineKey)) {
                double dReservedQty = 0.00;
                double dTempReservedQty = 0.00;
                Element eOrderLineReservation = null;
                for (Iterator J = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(
                        eOrderLine, "OrderLineReservations", true)); J.hasNext();) {
                    eOrderLineReservation = (Element)J.next();
                    dTempReservedQty = YRCXmlUtils.getDoubleAttribute(eOrderLineReservation, "Quantity");
                    if (dTempReservedQty > 0.00) {
                        dReservedQty = dReservedQty + dTempReservedQty;
                    }
                }
                return dReservedQty;
            }
        }
        return 0;
    }

    // Returns true when an existing reservation no longer matches any of the planned node/date pairs
    private boolean reset(List reserveList, Element orderLineElement) {
        boolean matchFound = false;
        NodeList orderLineReservationNodeList = orderLineElement.getElementsByTagName("OrderLineReservation");
        for (int i = 0; i < orderLineReservationNodeList.getLength(); i++) {
            Element orderLineReservationElement = (Element) orderLineReservationNodeList.item(i);
            if (YRCXmlUtils.getDoubleAttribute(orderLineReservationElement, "Quantity") > 0.0) {
                String sNode = orderLineReservationElement.getAttribute("Node");
                Timestamp tDate = YRCXmlUtils.getDateTimeAttribute(orderLineReservationElement,
                        "RequestedReservationDate", true);
                ReservationInfo mReservationInfo;
                for (int j = 0; j < reserveList.size(); j++) {
                    mReservationInfo = (ReservationInfo) reserveList.get(j);
                    if (YRCPlatformUI.equals(mReservationInfo.sShipNode, sNode)
                            &&
                            YRCPlatformUI.equals(mReservationInfo.getShipDate(),
                                    tDate)) {
                        matchFound = true;
                    }
                }
                if (!matchFound) {
                    return true;
                }
            }
        }
        return matchFound;
    }

    /**
     * Only the change delivery options and order entry summary pages are asked; for any other page
     * the result is false.
     */
    private boolean isPreviousButtonSelected() {
        boolean isPreviousButtonSelected = false;
        Composite wizard = YRCDesktopUI.getCurrentPage();
        if (wizard instanceof YRCWizard) {
            Composite wizardPage = ((YRCWizard)wizard).getCurrentPage();
            if (wizardPage instanceof YCDChangeDeliveryOptionsFulfillmentSummaryPage) {
                isPreviousButtonSelected = ((YCDChangeDeliveryOptionsFulfillmentSummaryPage)wizardPage).
                getPageBehavior().isPreviousButtonSelected() ;
            }  else if (wizardPage instanceof YCDOrderEntryFulfillmentSummaryPage) {
                isPreviousButtonSelected = ((YCDOrderEntryFulfillmentSummaryPage)wizardPage).
                getPageBehavior().isPreviousButtonSelected() ;
            }
        }
        return isPreviousButtonSelected;
    }

    /**
     * Entry point for the framework; it runs the rule on the rule context's model map.
     */
    public String execute() {
        return execute(getRuleContext().getNamespaceModelMap());
    }

    /**
     * Publishes the mismatched lines from the last quantity check as ReservationFailedModel, so
     * the page can show which lines failed to reserve.
     */
    public void handleCompletion() {
        if (!YRCPlatformUI.isVoid(reservationFailed_OrderElement)) {
            setModel("ReservationFailedModel", reservationFailed_OrderElement);
        }
    }

    /**
     * Removes the Reset attribute from each line's OrderLineReservations under OrderLines; lines
     * without that element are skipped.
     */
    private void removeOrderLineReservationsResets(Element orderInputElement) {
        Element orderLines = (Element) YRCXmlUtils.getChildElement(orderInputElement, "OrderLines");

        if (!YRCPlatformUI.isVoid(orderLines)) {
            Element orderLine = null;
            Element orderLineReservations = null;
            for (Iterator itrOrderLine = YRCXmlUtils.getChildren(orderLines); itrOrderLine.hasNext();) {
                orderLine = (Element) itrOrderLine.next();

                orderLineReservations = YRCXmlUtils.getChildElement(orderLine, "OrderLineReservations");
                if (!YRCPlatformUI.isVoid(orderLineReservations)) {
                    orderLineReservations.removeAttribute("Reset");
                }
            }
        }
    }

}
