package com.pelmevel.pca.bridge;

import com.pelmevel.interop.client.ClientPropertiesNotFoundException;
import com.pelmevel.interop.client.YIFClientProperties;
import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientCreationException;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.pca.ycd.business.Availability;
import com.pelmevel.pca.ycd.business.OrderLineAvailability;
import com.pelmevel.pca.ycd.business.ShipNodeAvailability;
import com.pelmevel.pca.ycd.business.YCDGetAlternateStoreAvailable;
import com.pelmevel.pca.ycd.business.YCDGetCompleteOrderDetails;
import com.pelmevel.shared.dbclasses.YFS_Order_Line_RelationshipBase;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Organization;
import com.pelmevel.shared.ycp.YCPFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.date.YDate;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Bridge helpers for order cancel and stop-delivery quantities, alternate store availability
 * output, pricing template flags and change order relationship cleanup.
 */
public class YCDFoundationBridge {


	/**
	* Returns the quantity of the given order status that can still be cancelled or stopped.
	* The status quantity (or the transactional status quantity) counts when the status allows
	* a cancel, when it allows a stop delivery request below status 3700.01, or when the line is
	* at the local ship node or cancellable by rule and its status is below 3700.
	*/
    public double getAvailableQtyForCancelAndStopDelivery(
            YFSContext ctx,
            YFCElement orderStatusElement,
            YFCElement orderLineElement,
            String localShipNode,
            String iruleCancelPickupLines,
            String iruleCancelDeliveryLines,
            boolean transactional,
            YFS_Order_Header _oOrder)
    {
        double dQty = 0.0;
        String status = orderStatusElement.getAttribute("Status");

        // The three branches are tried in turn, and only the first one whose rule matches adds
        // quantity. A status that allows CANCEL is never tested against the stop delivery or
        // local-node rules, even when those rules would reject it.
        if (isModificationValidForStatus(
                ctx,
                "CANCEL", // statusModificationType
                "ORDER_LINE", // modificationLevel
                _oOrder.getEnterprise_Code(), // enterpriseCode
                _oOrder.getDocument_Type(), // documentType
                "ORDER_FULFILLMENT", // baseProcessType
                status, // status
                false, // isOverrideMode,
                _oOrder))
        {
            // In transactional mode the quantity comes from the OrderStatusTranQuantity child
            // instead of the status element itself. That child must be present, because its
            // absence is not checked before it is read.
            if (transactional == true) {
                dQty +=
                        orderStatusElement
                                .getChildElement("OrderStatusTranQuantity")
                                .getDoubleAttribute("StatusQty");
            } else {
                dQty += orderStatusElement.getDoubleAttribute("StatusQty");
            }
        } else if (isModificationValidForStatus(
                ctx,
                "CHANGE_STOP_DELIVERY_REQUEST", // statusModificationType
                "ORDER_LINE", // modificationLevel
                _oOrder.getEnterprise_Code(), // enterpriseCode
                _oOrder.getDocument_Type(), // documentType
                "ORDER_FULFILLMENT", // baseProcessType
                status, // status
                false, // isOverrideMode,
                _oOrder))
        {
            // The status codes are compared as strings, so the order is lexical rather than
            // numeric. Only statuses that sort before 3700.01 count here, which means 3700 itself
            // is still counted for a stop delivery request.
            if (orderStatusElement.getAttribute("Status").compareTo("3700.01")
                    < 0) {
                if (transactional == true) {
                    dQty +=
                            orderStatusElement
                                    .getChildElement("OrderStatusTranQuantity")
                                    .getDoubleAttribute("StatusQty");
                } else {
                    dQty += orderStatusElement.getDoubleAttribute("StatusQty");
                }
            }
        } else if ((!YFCCommon.isVoid(localShipNode)
                && YFCCommon.equals(
                orderStatusElement.getAttribute("ShipNode"), localShipNode))
                || isCancellable(
                orderLineElement,
                "PICK",
                iruleCancelPickupLines,
                "CANCEL")
                || isCancellable(
                orderLineElement,
                "DEL",
                iruleCancelDeliveryLines,
                "CANCEL"))
        {
            // Again a string comparison: a line at the local node or cancellable by rule counts
            // only while its status sorts before 3700, so 3700 and anything after it add nothing.
            if (orderStatusElement
                    .getAttribute("Status")
                    .compareTo("3700") < 0)
            {
                if (transactional == true) {
                    dQty +=
                            orderStatusElement
                                    .getChildElement("OrderStatusTranQuantity")
                                    .getDoubleAttribute("StatusQty");
                } else {
                    dQty += orderStatusElement.getDoubleAttribute("StatusQty");
                }
            }
        }
        // This is 0.0 when no branch matched, or when the matching branch's status bound excluded
        // the line.
        return dQty;
    }


    /**
   * Returns the customer master organization of the calling organization,
   * or null when no calling organization code is given.
  */
    public String getCustomerMasterOrg(YFSContext oEnv, String sCallingOrgCode) {
        // When a calling organization code is given, the organization is looked up and its
        // customer master org code is returned as it stands.
        if (!YFCCommon.isVoid(sCallingOrgCode)) {
            YFS_Organization oOrg = YCPFactory.getInstance().getOrganization(oEnv, sCallingOrgCode);
            return oOrg.getCustomer_Master_Org_Code();
        } else
            return null;
    }

    /**
     * Returns true only when the line's DeliveryMethod equals the given method, the rule value is
     * exactly "Y" and the modification type is "CANCEL". Any other type, including null or empty,
     * gives false.
     */
    public boolean isCancellable(
            YFCElement orderLineElement,
            String sDeliveryMethod,
            String iruleCancelLines,
            String statusModificationType)
    {
        return YFCCommon.equals(
                orderLineElement.getAttribute("DeliveryMethod"),
                sDeliveryMethod)
                && YFCCommon.equals(iruleCancelLines, "Y")
                && !YFCCommon.isVoid(statusModificationType)
                && YFCCommon.equals(statusModificationType, "CANCEL");
    }


	/*
	 * This method takes a YCDGetAlternateStoreAvailable object and API environment as parameter.
	 * It calls getFulfillmentOptionsForLines to retrieve alternate node availability information
	 * and builds the AlternateStores output from it.
	 */
    public YFCDocument createFulfillmentOptionsOutput(YCDGetAlternateStoreAvailable ycdGetAlternateStoreAvailable,
                                                    YFSEnvironment inEnv, YFCElement eInput, YFCElement eNodeListOutput, YFCDocument template)
    {
        YFCElement FulfillmentOptionsOutput = ycdGetAlternateStoreAvailable
                .getFulfillmentOptionsForLines(inEnv, eInput, eNodeListOutput);
        // create output
        YFCDocument dOutput = YFCDocument.createDocument("AlternateStores");
        YFCElement eAlternateStores = dOutput.getDocumentElement();
        YFCElement eOrderLines;
        // The node list passed in is copied into the output first. The NodeList loop further down
        // reads the ShipNode attributes from this imported copy.
        eAlternateStores.importNode(eNodeListOutput);

        HashMap<String, OrderLineAvailability> lines = new HashMap<String, OrderLineAvailability>();
        HashMap<String, ShipNodeAvailability> shipNodeLines = new HashMap<String, ShipNodeAvailability>();

        // get PromiseLines
        YFCElement ePromiseLines = FulfillmentOptionsOutput.getChildElement("PromiseLines");
        // for each line
        for (YFCElement ePromiseLine : ePromiseLines.getChildren()) {
            // create OrderLineAvailability object and put in HashMap
            OrderLineAvailability oOrderLine = new OrderLineAvailability(ePromiseLine);
            lines.put(ePromiseLine.getAttribute("LineId"), oOrderLine);

            // Options is fetched with create set to true, so a promise line that has no Options
            // element simply yields no availabilities instead of failing.
            for (YFCElement eOption : ePromiseLine.getChildElement("Options", true).getChildren()) {
                // The earliest ship date is the latest ShipDate across the option's assignments.
                // For example, assignments shipping on the 3rd and the 5th give the 5th. It stays
                // null when the option has any unavailable quantity.
                YDate greatestDate = null;
                // if it has no unavailable qty
                if (eOption.getBooleanAttribute("HasAnyUnavailableQty") == false) {
                    YFCElement eAssignments = eOption.getChildElement("Assignments", true);
                    for (YFCElement eAssignment : eAssignments.getChildren()) {
                        YDate dShipDate = eAssignment.getYDateAttribute("ShipDate");
                        // The first assignment seeds greatestDate. After that, a date replaces it
                        // only when it is strictly later.
                        if (YFCCommon.isVoid(greatestDate) || dShipDate.after(greatestDate)) {
                            greatestDate = dShipDate;
                        }
                    }
                }
                // The ship node is found by treating the option's OptionNo as an index into
                // nodeList. Available quantity is fixed at 0.00 here, and the option can fulfill
                // only when HasAnyUnavailableQty is false.
                Availability temp = new Availability(
                        (String) ycdGetAlternateStoreAvailable.nodeList.get(eOption.getIntAttribute("OptionNo")), // ShipNode
                        greatestDate, // EarliestShipDate
                        0.00, // AvailableQty
                        oOrderLine.getUnitOfMeasure(), // UnitOfMeasure
                        !(eOption.getBooleanAttribute("HasAnyUnavailableQty")), // AvailableToFullFill
                        false);
                oOrderLine.addAvailability(temp.getShipNode(), temp);
                // Bundle parent lines are recorded against their order line but left out of the
                // per-node totals. When the attribute is missing it defaults to false, so the line
                // is counted.
                if (ePromiseLine.getBooleanAttribute(
                        "IsBundleParent", false) != true) {
                    // Each ship node keeps a single ShipNodeAvailability, which collects the
                    // availabilities from every non-bundle-parent line shipping from that node.
                    if (shipNodeLines.containsKey(temp.getShipNode())) {
                        shipNodeLines.get(temp.getShipNode()).addAvailability(temp);
                    } else {
                        ShipNodeAvailability sNodeAvailable = new ShipNodeAvailability(temp.getShipNode());
                        sNodeAvailable.addAvailability(temp);
                        shipNodeLines.put(temp.getShipNode(), sNodeAvailable);
                    }
                }
            }
        }
        // create Order line in output
        if (!YFCCommon.isVoid(
                template.getDocumentElement()
                        .getChildElement("OrderLines")))
        {
            boolean hasAvailableNode = !YFCCommon
                    .isVoid(ycdGetAlternateStoreAvailable.getAvailabilityNodeTemplate(template));
            eOrderLines = eAlternateStores.createChild("OrderLines");
            // The lines come out in HashMap key order, not in promise line order.
            for (String sLineId : lines.keySet()) {
                lines.get(sLineId).createOrderLine(ycdGetAlternateStoreAvailable, eOrderLines, hasAvailableNode);
            }
        }
        // update node list
        if (!YFCCommon.isVoid(ycdGetAlternateStoreAvailable.getNodeAvailability(template))) {
            // Only nodes that appear in the imported NodeList are updated. A node with no
            // collected availability keeps its element as it was.
            for (YFCElement eNode : eAlternateStores.getChildElement("NodeList", true)
                    .getChildren()) {
                ShipNodeAvailability sNodeAvail = shipNodeLines
                        .get(eNode.getAttribute("ShipNode"));
                if (!YFCCommon.isVoid(sNodeAvail)) {
                    sNodeAvail.createAvailability(eNode);
                }
            }
        }
        return dOutput;
    }


    /**
     * Adds empty ComputedPrice and LineOverallTotals attributes to the template so that the values
     * read by the pricing processing get fetched. Every key named here must be present in the map,
     * or unboxing will throw. The map built by getPricingAttributeMapFromOrderLineTemplate always
     * sets every key except DisplayLineTotalWithoutTaxes.
     */
    public static void updateOrderLineTemplateWithPricingAttributes(
            YFCElement tmpOrderLine, HashMap<String, Boolean> hasAttributes) {
        if (hasAttributes.get("bDisplayUnitPrice").booleanValue()
                || hasAttributes.get("DisplayUnitPrice").booleanValue()) {
            YFCElement eComputedPrice = tmpOrderLine.getChildElement("ComputedPrice", true);
            eComputedPrice.setAttribute("UnitPrice", "");
        }
        if (hasAttributes.get("DisplayExtendedPrice").booleanValue()) {
            YFCElement eComputedPrice = tmpOrderLine.getChildElement("ComputedPrice", true);
            eComputedPrice.setAttribute("ExtendedPrice", "");
        }

        if (hasAttributes.get("DisplayLineTotal").booleanValue()) {
            YFCElement eComputedPrice = tmpOrderLine.getChildElement("ComputedPrice", true);
            eComputedPrice.setAttribute("LineTotal", "");
        }
        // This key is looked up but never put by getPricingAttributeMapFromOrderLineTemplate, so
        // any map built there must have it added before this call.
        if (hasAttributes.get("DisplayLineTotalWithoutTaxes").booleanValue()) {
            YFCElement eComputedPrice = tmpOrderLine.getChildElement("ComputedPrice", true);
            eComputedPrice.setAttribute("LineTotalWithoutTax", "");
        }
        if (hasAttributes.get("LineAdjustments").booleanValue()) {
            YFCElement eLineOverallTotals = tmpOrderLine.getChildElement("LineOverallTotals", true);
            eLineOverallTotals.setAttribute("Charges", "");
            eLineOverallTotals.setAttribute("Discount", "");
        }
        // Charges is requested either directly or as part of line adjustments. The same applies to
        // Discount below.
        if (hasAttributes.get("DisplayCharge").booleanValue()
                || hasAttributes.get("DisplayLineAdjustments").booleanValue())
        {
            YFCElement eComputedPrice = tmpOrderLine.getChildElement("ComputedPrice", true);
            eComputedPrice.setAttribute("Charges", "");
        }

        if (hasAttributes.get("DisplayDiscount").booleanValue()
                || hasAttributes.get("DisplayLineAdjustments").booleanValue())
        {
            YFCElement eComputedPrice = tmpOrderLine.getChildElement("ComputedPrice", true);
            eComputedPrice.setAttribute("Discount", "");
        }
    }


    /**
     * Builds a flag for each pricing attribute, where a flag is true only when the template names
     * that attribute. Most flags come from LineOverallTotals, the unit price flags from
     * LinePriceInfo, and the bundle flag from whether the BundleOrderLineChargesAndAwards element
     * is present.
     */
    public static HashMap<String, Boolean> getPricingAttributeMapFromOrderLineTemplate(
            YFCElement eTmplOrderLine) {
        HashMap<String, Boolean> temp = new HashMap<String, Boolean>();
        // Each flag is true only where the template asks for the attribute.
        YFCElement eTmplLinePriceInfo = eTmplOrderLine.getChildElement("LinePriceInfo");
        if (eTmplLinePriceInfo != null
                && eTmplLinePriceInfo.hasAttribute("UnitPrice")) {
            temp.put("unitPriceChangesRequired", new Boolean(true));
        } else {
            temp.put("unitPriceChangesRequired", new Boolean(false));
        }
        // DisplayUnitPrice on LinePriceInfo also turns on unitPriceChangesRequired, even when
        // UnitPrice itself is absent.
        if (eTmplLinePriceInfo != null
                && eTmplLinePriceInfo.hasAttribute("DisplayUnitPrice")) {
            temp.put("unitPriceChangesRequired", new Boolean(true));
            temp.put("bDisplayUnitPrice", new Boolean(true));
        } else {
            temp.put("bDisplayUnitPrice", new Boolean(false));
        }
        YFCElement eTmpLineOverallTotals = eTmplOrderLine.getChildElement("LineOverallTotals");
        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("DisplayLineTotal")) {
            temp.put("DisplayLineTotal", new Boolean(true));
        } else {
            temp.put("DisplayLineTotal", new Boolean(false));
        }

        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("DisplayExtendedPrice")) {
            temp.put("DisplayExtendedPrice", new Boolean(true));
        } else {
            temp.put("DisplayExtendedPrice", new Boolean(false));
        }
        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("DisplayUnitPrice")) {
            temp.put("DisplayUnitPrice", new Boolean(true));
        } else {
            temp.put("DisplayUnitPrice", new Boolean(false));
        }
        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("DisplayCharge")) {
            temp.put("DisplayCharge", new Boolean(true));
        } else {
            temp.put("DisplayCharge", new Boolean(false));
        }
        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("DisplayDiscount")) {
            temp.put("DisplayDiscount", new Boolean(true));
        } else {
            temp.put("DisplayDiscount", new Boolean(false));
        }
        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("KitUnitPrice")) {
            temp.put("KitUnitPrice", new Boolean(true));
        } else {
            temp.put("KitUnitPrice", new Boolean(false));
        }
        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("LineAdjustments")) {
            temp.put("LineAdjustments", new Boolean(true));
        } else {
            temp.put("LineAdjustments", new Boolean(false));
        }
        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("DisplayLineAdjustments")) {
            temp.put("DisplayLineAdjustments", new Boolean(true));
        } else {
            temp.put("DisplayLineAdjustments", new Boolean(false));
        }
        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("LineTotalWithoutTaxes")) {
            temp.put("LineTotalWithoutTaxes", new Boolean(true));
        } else {
            temp.put("LineTotalWithoutTaxes", new Boolean(false));
        }
        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("DisplayLineTotalWithoutTaxes")) {
            temp.put("DisplayLineTotalWithoutTaxes", new Boolean(true));
        } else {
            temp.put("DisplayLineTotalWithoutTaxes", new Boolean(false));
        }
        if (eTmpLineOverallTotals != null
                && eTmpLineOverallTotals.hasAttribute("ComponentShipped")) {
            temp.put("ComponentShipped", new Boolean(true));
        } else {
            temp.put("ComponentShipped", new Boolean(false));
        }

        YFCElement eBundleOrderLineChargesAndAwards = eTmplOrderLine.getChildElement("BundleOrderLineChargesAndAwards");
        if (!YFCCommon.isVoid(eBundleOrderLineChargesAndAwards)) {
            temp.put("bBundleOrderLineChargesAndAwards", new Boolean(true));
        } else {
            temp.put("bBundleOrderLineChargesAndAwards", new Boolean(false));
        }

        return temp;
    }

    /**
     * Fills in the output line for each flag that is set. It relies on every key from
     * getPricingAttributeMapFromOrderLineTemplate being present.
     */
    public static void processLinePricing(
            YFSContext oEnv,
            YFS_Order_Line oLine,
            YFCElement eOutOrderLine,
            HashMap<String, Boolean> hasAttributes,
            YFCElement eTmplOrderLine,
            boolean bDisplayTransactionPrice) {
        // The bundle line price info is processed only for bundle parent lines, and only when the
        // template asks for a unit price.
        if (hasAttributes.get("unitPriceChangesRequired").booleanValue()
                && oLine.isBundleParent()) {
            YCDGetCompleteOrderDetails.processBundleLinePriceInfo(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("bDisplayUnitPrice").booleanValue()) {
            YCDGetCompleteOrderDetails.processDisplayUnitPrice(
                    oEnv, eOutOrderLine, oLine, bDisplayTransactionPrice);
        }
        if (hasAttributes.get("DisplayUnitPrice").booleanValue()) {
            YCDGetCompleteOrderDetails.processBundleUnitPricelInfo(
                    oEnv, oLine, eOutOrderLine, bDisplayTransactionPrice);
        }
        if (hasAttributes.get("DisplayLineTotal").booleanValue()) {
            YCDGetCompleteOrderDetails.processBundleLineTotalInfo(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("DisplayExtendedPrice").booleanValue()) {
            YCDGetCompleteOrderDetails.processBundleExtendedPriceInfo(oLine, eOutOrderLine);
        }

        if (hasAttributes.get("DisplayCharge").booleanValue()) {
            YCDGetCompleteOrderDetails.processBundleChargeInfo(oLine, eOutOrderLine);
        }

        if (hasAttributes.get("DisplayDiscount").booleanValue()) {
            YCDGetCompleteOrderDetails.processBundleDiscountInfo(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("KitUnitPrice").booleanValue()) {
            YCDGetCompleteOrderDetails.processKitUnitPrice(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("LineAdjustments").booleanValue()) {
            YCDGetCompleteOrderDetails.processLineAdjustments(eOutOrderLine);
        }
        if (hasAttributes.get("DisplayLineAdjustments").booleanValue()) {
            YCDGetCompleteOrderDetails.processDisplayLineAdjustments(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("LineTotalWithoutTaxes").booleanValue()) {
            YCDGetCompleteOrderDetails.processLineTotalWithoutTaxes(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("DisplayLineTotalWithoutTaxes").booleanValue()) {
            YCDGetCompleteOrderDetails.processDisplayLineTotalWithoutTaxes(oLine, eOutOrderLine);
        }
        if (hasAttributes.get("ComponentShipped").booleanValue()) {
            YFS_Order_Header oOrder = oLine.getOrder();
            if (YCDGetCompleteOrderDetails.getComponentShippedAttribute(oOrder, oLine)) {
                eOutOrderLine.setAttribute("ComponentShipped", "Y");
            } else {
                eOutOrderLine.setAttribute("ComponentShipped", "N");
            }
        }
        // The template's own BundleOrderLineChargesAndAwards element is passed on, so the
        // processing uses that part of the template.
        if (hasAttributes.get("bBundleOrderLineChargesAndAwards").booleanValue()) {
            YCDGetCompleteOrderDetails.processBundleOrderLineChargesAndAwards(
                    oLine, eOutOrderLine, eTmplOrderLine.getChildElement("BundleOrderLineChargesAndAwards"));
        }
    }

    /**
     * Builds a PROMISINGSERVER API client, authenticated with the integration user id and password
     * read from the client properties. If the properties cannot be found, the error is rethrown as
     * an unchecked YFCException.
     */
    private YIFApi getPromisingAPI(YFSContext env)
            throws YIFClientCreationException, YFSUserExitException {
        Map<String, String> omap = new HashMap<String, String>();
        try {
            omap.put("yif.httpapi.userid", YIFClientProperties.getInstance()
                    .getYIFProperty("prms.integration.app.userid"));
            omap.put("yif.httpapi.password", YIFClientProperties.getInstance()
                    .getYIFProperty("prms.integration.app.password"));
        } catch (ClientPropertiesNotFoundException e) {
            throw new YFCException(e);
        }
        return YIFClientFactory.getInstance().getApi("PROMISINGSERVER", omap);
    }

  /**
   * For each changed line that is cancelled, or whose OrderedQty is explicitly zero, adds Delete
   * operations for all of that line's parent and child relationships to the change order input.
   */
  public void massageChangeOrderInput(YFSContext env, YFS_Order_Header oOrder,
                                      YFCElement eOrderInput) {

    YFS_Order_Line oLine = null;
    YFCElement eOrderLines = eOrderInput.getChildElement("OrderLines", true);
    Set<String> orderLineRelationKeySet = new HashSet<String>();

    for (YFCElement eOrderLine : eOrderLines.getChildren()) {
      oLine = oOrder.getOrderLine(env, eOrderLine.getAttribute("OrderLineKey"),
          eOrderLine.getIntAttribute("PrimeLineNo"),
          eOrderLine.getIntAttribute("SubLineNo"));

      // Input lines that do not resolve to an existing order line are skipped.
      if (!YFCCommon.isVoid(oLine)) {

        String action = eOrderLine.getAttribute("Action");
        String orderedQty = eOrderLine.getAttribute("OrderedQty");

        // only cancelled lines or lines whose ordered quantity drops to zero lose their relationships
        if (!YFCCommon.equals(action, "CANCEL")
            && (YFCCommon.isVoid(orderedQty) || !YFCCommon.equals(
            eOrderLine.getDoubleAttribute("OrderedQty", 0.0), 0.0))) {
          continue;
        }

        List parentLineRelationshipList = oLine.getParentOrderLineRelationshipList();
        List childLineRelationshipList = oLine.getChildOrderLineRelationshipList();

        if (parentLineRelationshipList.isEmpty() && childLineRelationshipList.isEmpty()) {
          continue;
        }

        // A new OrderLineRelationships element is created for every qualifying line. This means
        // the input can end up with several such elements.
        YFCElement relationShipsElem = eOrderInput.createChild("OrderLineRelationships");

        // The shared key set runs across all lines, so a relationship between two cancelled lines
        // is deleted only once.
        addLineRelationsToInput(relationShipsElem, parentLineRelationshipList,
            orderLineRelationKeySet);
        addLineRelationsToInput(relationShipsElem, childLineRelationshipList,
            orderLineRelationKeySet);
      }
    }
  }

  /**
   * Appends a Delete entry for each relationship whose key has not been seen yet, carrying its
   * type and the parent and child line keys.
   */
  private void addLineRelationsToInput(YFCElement relationShipsElem, List lineRelationshipList, Set<String> orderLineRelationKeySet) {

    if (lineRelationshipList.isEmpty()) {
      return;
    }

        for (Object object : lineRelationshipList) {
            YFS_Order_Line_RelationshipBase lineRelation = (YFS_Order_Line_RelationshipBase) object;

            if (orderLineRelationKeySet.contains(lineRelation.getOrder_Line_Relationship_Key())) {
                continue;
            }

            String relationshipType = lineRelation.getRelationship_Type();
            String childLineKey = lineRelation.getChild_Order_Line_Key();
            String parentLineKey = lineRelation.getParent_Order_Line_Key();

            YFCElement relationShipElem = relationShipsElem.createChild("OrderLineRelationship");
            relationShipElem.setAttribute("Operation", "Delete");
            relationShipElem.setAttribute("RelationshipType", relationshipType);

            YFCElement parentLine = relationShipElem.createChild("ParentLine");
            parentLine.setAttribute("OrderLineKey", parentLineKey);

            YFCElement childLine = relationShipElem.createChild("ChildLine");
            childLine.setAttribute("OrderLineKey", childLineKey);

            // The key is recorded only after its entry has been written, so any later occurrence
            // of the same relationship is skipped.
            orderLineRelationKeySet.add(lineRelation.getOrder_Line_Relationship_Key());

        }

    }
}
