package com.pelmevel.pca.ycd.business;

import com.pelmevel.omp.business.YFSDataFilter;
import com.pelmevel.omp.business.order.YFSSuperOrderManager;
import com.pelmevel.omp.business.order.get.YFSOrderLineList;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDCanPriceMatchBePerformedOnLinesUE;
import com.pelmevel.pca.ycd.japi.ue.YCDGetTrackingNumberURLUE;
import com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodForLinesUE;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.dbi.YFS_Assc_Relationship;
import com.pelmevel.shared.dbi.YFS_Charge_Breakup;
import com.pelmevel.shared.dbi.YFS_Line_Charges;
import com.pelmevel.shared.dbi.YFS_Order_Date;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Order_Line_Req_Tag;
import com.pelmevel.shared.dbi.YFS_Order_Release_Status;
import com.pelmevel.shared.dbi.YFS_Promotion_Award;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Container;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.dbi.YPM_Pricing_Rule;
import com.pelmevel.shared.ycm.YCMFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNode;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSSystem;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.omg.CORBA.StringHolder;
import org.w3c.dom.Document;

/**
 * This class provide the overriden definition of getCompleteOrderLineList API
 * 
 */
public class YCDGetCompleteOrderLineList extends YFSOrderLineList {

	/**
	 * Category instance.
	 */
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YCDGetCompleteOrderLineList.class);

	/**
	 * The YCDFoundationBridge instance
	 */
	private static YCDFoundationBridge bridge = YCDFoundationBridge
			.getInstance();

	private HashMap<String, List<YFCElement>> _colReturnOrderData;

	public YFSContext oEnv;

	protected static final YFCDate LOW_DATE = new YFCDate("19000101000000");

	/**
	 * Input doc.
	 */
	private YFCElement elemAPIInput = null;

	private HashMap bufParams = new HashMap();

	private HashMap<String, Boolean> attributeMap = null;

	// map of tracking url to be discovered in getTrackingNumberUrl UE
	private HashMap<String, String> discoveredTrackingLinks = null;

	private YFCElement elemOverrideUETemplate = null;

	private YFCElement elemPriceMatchUETemplate = null;

	private String documentType = null;

	private String enterpriseCode = null;

	// Key : Order Header Key, Value : Order Header
	private HashMap<String, YFS_Order_Header> orderMap = null;

	// contains list of visible association types
	private List<String> visibleAsscTypes = null;

	public YFCDocument getCompleteOrderLineList(YFSEnvironment inEnv,
			YFCDocument inDoc) throws YFCException {

		// The environment is kept on the instance; state below is reset for each call in
		// initialize.
		oEnv = (YFSContext) inEnv;

		initialize(inDoc);

		// massage order line attributes
		YFCElement root = massageOrderLineListInput(inDoc);

		// Set the filter
		root = YFSDataFilter.addFilter(oEnv, root,
				"getOrderLineList");

		// The UE templates are read before the line list is built because getOrderLineXML merges
		// them into each line template.
		elemOverrideUETemplate = bridge.getUETemplate(oEnv,
				"ycd.ue.overrideDeliveryMethodForLines.class", enterpriseCode,
				documentType).getDocumentElement();
		elemPriceMatchUETemplate = bridge.getUETemplate(oEnv,
				"ycd.ue.canPriceMatchBePerformedOnLines.class", enterpriseCode,
				documentType).getDocumentElement();

		// getOrderLineXML is called back for every line during this call.
		YFCDocument docOrderLineList = super.getDocumentLineList(oEnv,
				root.getOwnerDocument());

		// massage order attributes
		massageOrderLineList(docOrderLineList);

		return docOrderLineList;
	}

	/**
	 * This method will take a modifications element, and check from within which
	 * type of modification is being looked for, and return type of the
	 * modification asked for
	 * 
	 * @param eMods
	 * @param modificationType
	 * @return
	 */
	private boolean getModificationAllowedValue(YFCElement eMods,
			String modificationType) {
		if (!YFCCommon.isVoid(eMods)) {
			YFCIterable<YFCElement> eModificationTypeList = eMods
					.getChildren("Modification");
			for (YFCElement eModificationType : eModificationTypeList) {
				String tempmodificationtype = eModificationType
						.getAttribute("ModificationType");
				// The first Modification with a matching type decides; no match gives false.
				if (!YFCCommon.isVoid(tempmodificationtype)
						&& tempmodificationtype.equals(modificationType))
					return eModificationType
							.getBooleanAttribute("ModificationAllowed");
			}
		}
		return false;
	}

	/**
	 * Resets data structures for new API call
	 * 
	 * @param inDoc
	 */
	private void initialize(YFCDocument inDoc) {
		// set the input element
		elemAPIInput = inDoc.getDocumentElement();

		if (!YFCCommon.isVoid(elemAPIInput.getAttribute("EnterpriseCode"))) {
			enterpriseCode = elemAPIInput.getAttribute("EnterpriseCode");
		}

		if (!YFCCommon.isVoid(elemAPIInput.getAttribute("DocumentType"))) {
			documentType = elemAPIInput.getAttribute("DocumentType");
		}

		// Per-call maps are cleared, not replaced, so one instance can serve repeated calls;
		// visibleAsscTypes and the return line cache are not reset.
		if (YFCCommon.isVoid(orderMap)) {
			orderMap = new HashMap<String, YFS_Order_Header>();
		} else {
			orderMap.clear();
		}

		if (YFCCommon.isVoid(discoveredTrackingLinks)) {
			discoveredTrackingLinks = new HashMap<String, String>();
		} else {
			discoveredTrackingLinks.clear();
		}
		String displayLocalizedFieldInLocale = elemAPIInput
				.getAttribute("DisplayLocalizedFieldInLocale");
		if (!YFCCommon.isVoid(displayLocalizedFieldInLocale)) {
			oEnv.setDisplayLocalizedFieldInLocale(displayLocalizedFieldInLocale);
		}
	}

	/**
	 * Massage the input xml and handle special non-sterling attributes passed
	 * to the API previously processed by API
	 * 
	 * @param inputDoc
	 * @return : root element of the input doc
	 */
	private YFCElement massageOrderLineListInput(YFCDocument inputDoc) {

		if (!YFCCommon.isVoid(inputDoc)) {
			YFCElement eRoot = inputDoc.getDocumentElement();

			// 01 limits to lines below status 3700 and 02 to lines with shipped quantity; the flag
			// is then removed because the base API does not know it.
			if (YFCCommon.equals(eRoot.getAttribute("IncludeLinesInState"),
					"01")) {
				eRoot.setAttribute("Status", "3700");
				eRoot.setAttribute("StatusQryType", "LT");
			} else if (YFCCommon.equals(eRoot
					.getAttribute("IncludeLinesInState"), "02")) {
				eRoot.setAttribute("ShippedQuantity", "0");
				eRoot.setAttribute("ShippedQuantityQryType", "GT");
			}
			if (eRoot.hasAttribute("IncludeLinesInState")) {
				eRoot.removeAttribute("IncludeLinesInState");
			}

			return eRoot;
		} else {
			return null;
		}
	}

	/**
	 * This method takes the order line list output and makes necessary changes
	 * required, like merging user exit output, adding the order element and
	 * trimming the output to the template.
	 * 
	 * @param docOrderLineList
	 */
	private void massageOrderLineList(YFCDocument docOrderLineList) {

		cat.beginTimer("Massaging order lines");

		YFCElement template = bridge.getAPITemplate(oEnv,
				"getCompleteOrderLineList", enterpriseCode, documentType)
				.getDocumentElement();
		YFCElement templateOrderLineNode = template.getChildElement("OrderLine");
		YFCElement elemOrderLineList = docOrderLineList.getDocumentElement();

		if (requireDeliveryMethodOverrideInfo(templateOrderLineNode)) {
			cat.beginTimer("Getting override delivery method information");

			// calling the UE
			Document docOverrideUEOutput = callOverrideDeliveryMethodForLinesUE(docOrderLineList);

			// nulllcheck
			if (!YFCCommon.isVoid(docOverrideUEOutput)) {
				YFCDocument docUEOutput = YFCDocument
						.getDocumentFor(docOverrideUEOutput);
				mergeUEOutput(docUEOutput, docOrderLineList);
			}

			cat.endTimer("Getting override delivery method information");
		}

		if (!YFCCommon.isVoid(templateOrderLineNode)
				&& templateOrderLineNode.hasAttribute("PriceMatchAllowed")) {
			{
				cat.beginTimer("Call canPriceMatchBePerformedOnLinesUE");

				// calling the UE
				Document docpriceMatchUEOutput = callCanPriceMatchBePerformedUE(docOrderLineList);

				// nulllcheck
				if (!YFCCommon.isVoid(docpriceMatchUEOutput)) {
					YFCDocument docUEOutput = YFCDocument
							.getDocumentFor(docpriceMatchUEOutput);
					mergeUEOutput(docUEOutput, docOrderLineList);
				}
				cat.endTimer("Call canPriceMatchBePerformedOnLinesUE");
			}
		}

		// get the order for adding output under the order lines list. It may be
		// required in case of draft order.
		if (!YFCCommon.isVoid(template.getChildElement("Order"))) {
			cat.beginTimer("adding Order under Order Line List");
			YFCElement elemTemplateOrder = template.getChildElement("Order");
			YFS_Order_Header oHdr = null;

			// the order is only added when all the lines belong to a single
			// order
			if (orderMap.size() == 1)
				oHdr = orderMap.values().iterator().next();

			if (!YFCCommon.isVoid(oHdr)) {

				// construct order element for adding under order lines list
				// e.g.
				// <Orders><Order OrderNo=" " OrderHeaderKey=" "/></Orders>
				YFCDocument doc = YFCDocument.createDocument();
				YFCElement elemOrder = oHdr.getXML(doc, elemTemplateOrder);

				// The order is built in a separate document and imported before insertion as the
				// first child.
				YFCNode node = elemOrderLineList.getOwnerDocument().importNode(
						elemOrder, true);
				elemOrderLineList.insertBefore(node, elemOrderLineList
						.getFirstChildElement());
			}

			cat.endTimer("adding Order under Order Line List");
		}

		YCDXMLUtils.modifyOutput(docOrderLineList.getDocumentElement(),
				template);

		cat.endTimer("Massaging order lines");
	}

	/**
	 * Gets the API name for which this class is the implementation.
	 * 
	 * @return The API Name.
	 */
	protected String getApiName() {
		return "getCompleteOrderLineList";
	}

	/**
	 * Returns the output element for an order line, with the additional
	 * attributes and elements requested in the template populated.
	 * 
	 * @param oOrderLine
	 * @param oHdr
	 * @param aOrderLine
	 * @param outDoc
	 * @param templateOrderLine
	 * @return
	 */
	protected YFCElement getOrderLineXML(YFS_Order_Line oOrderLine,
			YFS_Order_Header oHdr, List<YFS_Order_Line> aOrderLine,
			YFCDocument outDoc, YFCElement templateOrderLine) {

		// enterprise code and document type of the line's order
		String enterpriseCode = oHdr.getEnterprise_Code();
		String documentType = oHdr.getDocument_Type();

		// Records every order seen; massageOrderLineList adds the Order element only when exactly
		// one order is present.
		orderMap.put(oHdr.getOrder_Header_Key(), oHdr);

		// duplicating the template for further operations
		YFCElement templateOrderLineNode = (YFCElement) templateOrderLine
				.cloneNode(true);

		// checking if pricing attributes requested in the template
		attributeMap = YCDFoundationBridge
				.getPricingAttributeMapFromOrderLineTemplate(templateOrderLineNode);

		// Add the pricing attributes to the template
		YCDFoundationBridge.updateOrderLineTemplateWithPricingAttributes(
				templateOrderLineNode, attributeMap);

		if (templateOrderLineNode.hasAttribute("ExpectedStartDate")
				|| templateOrderLineNode.hasAttribute("ExpectedEndDate")) {
			// Adds MinLineStatus to the template so the expected date checks below can read it
			// from the output.
			templateOrderLineNode.setAttribute("MinLineStatus", "");
		}

		YFCElement tempOrderLineTranQuantity = templateOrderLineNode
				.getChildElement("OrderLineTranQuantity");

		if (templateOrderLineNode.hasAttribute("ModificationQty")
				|| (!YFCCommon.isVoid(tempOrderLineTranQuantity) && 
						tempOrderLineTranQuantity.hasAttribute("ModificationQty"))) {
			// ModificationQty is summed from OrderStatus elements, so statuses with their
			// quantities and ship node are forced into the output.
			YFCElement elemOrderStatuses = templateOrderLineNode
					.getChildElement("OrderStatuses", true);
			YFCElement elemOrderStatus = elemOrderStatuses.getChildElement(
					"OrderStatus", true);

			elemOrderStatus.setAttribute("StatusQty", "");
			elemOrderStatus.setAttribute("Status", "");
			elemOrderStatus.setAttribute("ShipNode", "");

			YFCElement elemOrderStatusTranQty = elemOrderStatus
					.getChildElement("OrderStatusTranQuantity", true);

			elemOrderStatusTranQty.setAttribute("StatusQty", "");
		}

		if (requireDeliveryMethodOverrideInfo(templateOrderLineNode)
				&& !YFCCommon.isVoid(elemOverrideUETemplate)) {

			YFCElement tempOrderLine = elemOverrideUETemplate
					.getChildElement("OrderLine");

			if (!YFCCommon.isVoid(tempOrderLine)) {
				YCDXMLUtils.mergeTemplates(templateOrderLineNode, tempOrderLine);

			}

		}

		if (templateOrderLineNode.hasAttribute("PriceMatchAllowed")
				&& !YFCCommon.isVoid(elemPriceMatchUETemplate)) {

			YFCElement tempOrderLine = elemPriceMatchUETemplate
					.getChildElement("OrderLine");

			if (!YFCCommon.isVoid(tempOrderLine)) {
				YCDXMLUtils.mergeTemplates(templateOrderLineNode, tempOrderLine);

			}
		}

		YFCElement tempItemDetails = templateOrderLineNode
				.getChildElement("ItemDetails");

		if (!YFCCommon.isVoid(tempItemDetails)
				&& tempItemDetails.hasAttribute("HasVisibleAssociations")) {
			// These attributes are read back from the output by setVisibleAssociations to look up
			// associations.
			tempItemDetails.setAttribute("ItemKey", "");
			tempItemDetails.setAttribute("ItemID", "");
			tempItemDetails.setAttribute("OrganizationCode", "");
			tempItemDetails.setAttribute("UnitOfMeasure", "");
		}

		YFCElement eOutOrderLine = oOrderLine.getXML(outDoc,
				templateOrderLineNode);

		// process pricing
		YCDFoundationBridge.processLinePricing(oEnv, oOrderLine,
				eOutOrderLine, attributeMap, templateOrderLineNode, true);

		if (templateOrderLineNode.hasAttribute("HasStopDeliveryRequest")) {
			cat.beginTimer("Add HasStopDeliveryRequest");
			eOutOrderLine
					.setAttribute("HasStopDeliveryRequest",
							hasStopDeliveryRequest(oOrderLine));
			cat.endTimer("Add HasStopDeliveryRequest");
		}

		if (templateOrderLineNode.hasAttribute("IsOpenBox")) {
			cat.beginTimer("Add IsOpenBox");
			eOutOrderLine.setAttribute("IsOpenBox", hasOpenBox(oHdr, oOrderLine));
			cat.endTimer("Add IsOpenBox");
		}
		// Add return Order lines processing
		if (templateOrderLineNode.hasAttribute("HasReturnLines")
				|| !YFCCommon.isVoid(templateOrderLineNode
						.getChildElement("ReturnOrderLines"))) {
			cat.beginTimer("Add HasReturnLines / Return Lines");
			processLineReturnLines(oHdr, oOrderLine, templateOrderLineNode
					.getChildElement("ReturnOrderLines"),
					templateOrderLineNode.hasAttribute("HasReturnLines"),
					eOutOrderLine);
			cat.endTimer("Add HasReturnLines / Return Lines");
		}

		// Add HasNotes processing
		if (templateOrderLineNode.hasAttribute("HasNotes")) {
			cat.beginTimer("Add HasNotes");
			eOutOrderLine.setAttribute("HasNotes", hasNotes(oOrderLine));
			cat.endTimer("Add HasNotes");
		}

		// Add HasRelatedLines processing
		if (templateOrderLineNode.hasAttribute("HasRelatedLines")) {
			cat.beginTimer("Add HasRelatedLines");

			eOutOrderLine.setAttribute("HasRelatedLines",
					hasRelatedLines(oOrderLine));
			cat.endTimer("Add HasRelatedLines");
		}

		// Add Expected start date processing
		if (templateOrderLineNode.hasAttribute("ExpectedStartDate")) {
			cat.beginTimer("Add ExpectedStartDate");

			// MinLineStatus is compared as a string, so the date is set only when it is at or
			// below 3700; the template requests MinLineStatus for this check.
			if (!YFCCommon.isVoid(eOutOrderLine.getAttribute("MinLineStatus"))
					&& eOutOrderLine.getAttribute("MinLineStatus").compareTo(
							"3700") <= 0) {
				eOutOrderLine.setAttribute("ExpectedStartDate",
						getEarliestExpectedDate(oOrderLine, eOutOrderLine
								.getAttribute("MinLineStatus")));
			}
			cat.endTimer("Add ExpectedStartDate");
		}

		// Add Expected end date processing
		if (templateOrderLineNode.hasAttribute("ExpectedEndDate")) {
			cat.beginTimer("Add ExpectedEndDate");

			if (!YFCCommon.isVoid(eOutOrderLine.getAttribute("MinLineStatus"))
					&& eOutOrderLine.getAttribute("MinLineStatus").compareTo(
							"3700") <= 0) {
				eOutOrderLine.setAttribute("ExpectedEndDate",
						getLatestExpectedDate(oOrderLine, eOutOrderLine
								.getAttribute("MinLineStatus")));
			}
			cat.endTimer("Add ExpectedEndDate");
		}

		// If ShipmentLines is specified in the template, process the shipment
		// lines
		if (!YFCCommon.isVoid(templateOrderLineNode
				.getChildElement("ShipmentLines"))) {
			cat.beginTimer("processLineShipmentLines");
			processLineShipmentLines(oOrderLine, templateOrderLineNode
					.getChildElement("ShipmentLines"), eOutOrderLine,
					new HashSet<String>(), outDoc);
			cat.endTimer("processLineShipmentLines");
		}

		// ReturnableQty
		/* Checking whether <eOutOrderLine> element already has <ReturnableQty>
		 * attribute or not.
		 */
		if (templateOrderLineNode.hasAttribute("ReturnableQty")
				&& !eOutOrderLine.hasAttribute("ReturnableQty")) {
			// Only set when getXML has not already filled ReturnableQty.
			eOutOrderLine.setQtyAttribute("ReturnableQty", bridge
					.getReturnableQuantity(oEnv, oOrderLine));
		}

		// ReshippedQty
		if (templateOrderLineNode.hasAttribute("ReshippedQty")) {
			eOutOrderLine.setQtyAttribute("ReshippedQty", bridge
					.getSalesOrderDetails_getReshippedQuantityForLine(oOrderLine));
		}

		// DerivedFromOrderLine.ReturnableQty
		YFCElement eDerivedFromOrderLineTemplate = templateOrderLineNode
				.getChildElement("DerivedFromOrderLine");
		if (!YFCCommon.isVoid(eDerivedFromOrderLineTemplate)
				&& eDerivedFromOrderLineTemplate.hasAttribute("ReturnableQty")
				&& !YFCCommon.isVoid(oOrderLine.getDerived_From_Order_Line_Key())) {
			YFCElement eDerivedFromOrderLine = eOutOrderLine
					.getChildElement("DerivedFromOrderLine", true);
			if (!eDerivedFromOrderLine.hasAttribute("ReturnableQty")) {
				eDerivedFromOrderLine
						.setQtyAttribute("ReturnableQty", bridge
								.getReturnableQuantity(oEnv, oOrderLine
										.getDerived_From_Order_Line_Key()));
			}
		}

		// process modification for order line
		YFCElement tempModifications = templateOrderLineNode
				.getChildElement("Modifications");
		if (!YFCCommon.isVoid(tempModifications)) {
			YFCElement tempModification = tempModifications
					.getChildElement("Modification");

			if (!YFCCommon.isVoid(tempModification)) {
				cat.beginTimer("processing modifications");

				if (!YFCCommon.isVoid(elemAPIInput.getChildElement("Modifications"))) {
					YFCElement modificationsElem = getModificationsElement(
							oOrderLine, eOutOrderLine, bridge
									.getModificationsMap(elemAPIInput),
							"ORDER_LINE");
					eOutOrderLine.appendChild(modificationsElem);
				}

				cat.endTimer("processing modifications");
			}
		}

		// process can delete on UI
		if (templateOrderLineNode.hasAttribute("CanDeleteOnUI")) {
			// Draft order lines are checked for REMOVE, other lines for CANCEL.
			String modificationType = oOrderLine.getOrder().isDraftOrder() ? "REMOVE"
					: "CANCEL";
			List<String> modificationsList = new LinkedList<String>();
			modificationsList.add(modificationType);

			YFCElement modificationsElem = getModificationsElement(oOrderLine,
					eOutOrderLine, modificationsList, "ORDER_LINE");
			if (getModificationAllowedValue(modificationsElem,
					modificationType)) {
				// 01 means deletable, 00 not deletable; 02 overrides both for bundle components.
				eOutOrderLine.setAttribute("CanDeleteOnUI", "01");
			} else {
				eOutOrderLine.setAttribute("CanDeleteOnUI", "00");
			}

			// Bundle components always get 02, whatever the modification check returned.
			if (oOrderLine.isBundleComponent()) {
				eOutOrderLine.setAttribute("CanDeleteOnUI", "02");
			}

		}

		if (templateOrderLineNode.hasAttribute("ModificationAllowed")
				&& !YFCCommon.isVoid(elemAPIInput
						.getAttribute("StatusModificationType"))) {
			cat.beginTimer("processModificationAllowed");
			String sModificationType = elemAPIInput
					.getAttribute("StatusModificationType");
			boolean isValid = bridge.isModificationValidForStatusList(oEnv,
					sModificationType, "OrderLine", enterpriseCode,
					documentType, "ORDER_FULFILLMENT", YCDFoundationBridge
							.getOrderStatusList(oOrderLine.getLineStatus()),
					false, oHdr);

			eOutOrderLine.setAttribute("ModificationAllowed", String
					.valueOf(isValid));
			cat.endTimer("processModificationAllowed");

		}

		// process modification quantity for order line
		if (templateOrderLineNode
				.hasAttribute("AvailableQtyForCancelAndStopDelivery")
				|| (!YFCCommon.isVoid(tempOrderLineTranQuantity) && 
						tempOrderLineTranQuantity
								.hasAttribute("AvailableQtyForCancelAndStopDelivery"))
				|| !YFCCommon.isVoid(elemAPIInput
						.getAttribute("StatusModificationType"))) {
			cat.beginTimer("processModificationQty");
			getModificationQty(eOutOrderLine, templateOrderLineNode, oOrderLine);
			cat.endTimer("processModificationQty");
		}

		// handle line adjustments
		YFCElement tempLineAdjustments = templateOrderLineNode
				.getChildElement("LineAdjustments");
		if (!YFCCommon.isVoid(tempLineAdjustments)) {
			YFCElement tempLineAdjustment = tempLineAdjustments
					.getChildElement("LineAdjustment");
			if (!YFCCommon.isVoid(tempLineAdjustment)) {
				consolidateAdjustmentInformation(eOutOrderLine,
						tempLineAdjustment, oOrderLine, enterpriseCode,
						documentType);
			}
		}

		// handle tracking numbers & tracking URL
		YFCElement tempLineTrackingNumbers = templateOrderLineNode
				.getChildElement("TrackingInfoList");
		if (!YFCCommon.isVoid(tempLineTrackingNumbers)) {
			YFCElement tempTrackingNumber = tempLineTrackingNumbers
					.getChildElement("TrackingInfo");
			if (!YFCCommon.isVoid(tempTrackingNumber)) {
				appendOrderLineTrackingInfo(eOutOrderLine, oOrderLine,
						tempTrackingNumber, oHdr);
			}
		}

		// handle inventory availability
		YFCElement tempAvailability = templateOrderLineNode
				.getChildElement("Availability");
		if (!YFCCommon.isVoid(tempAvailability)) {
			boolean isBundleParent = oOrderLine.isBundleParent();
			String bundleFulfillmentMode = oOrderLine
					.getBundle_Fulfillment_Mode();
			// bundle parent with fulfillment mode 00 or 02
			if (isBundleParent
					&& (bundleFulfillmentMode.equals("00") || bundleFulfillmentMode
							.equals("02"))) {
				// invoke for bundle components
				getAvailabilityForComponents(oOrderLine, oHdr, enterpriseCode,
						eOutOrderLine, tempAvailability, oOrderLine
								.getBundleComponentLineList());
			} else {
				// availability for the current line
				List<YFS_Order_Line> colLines = new ArrayList<YFS_Order_Line>();
				colLines.add(oOrderLine);
				getAvailabilityForLine(oOrderLine, oHdr, enterpriseCode,
						eOutOrderLine, tempAvailability, colLines);
			}
		}

		// An ItemDetails template with no attributes also gets HasVisibleAssociations.
		if (!YFCCommon.isVoid(tempItemDetails)
				&& (tempItemDetails.hasAttribute("HasVisibleAssociations") || tempItemDetails
						.getAttributes().size() == 0)) {
			YFCElement elemItemDetails = eOutOrderLine.getChildElement(
					"ItemDetails", true);
			setVisibleAssociations(oOrderLine, elemItemDetails);
		}

		if (templateOrderLineNode.hasAttribute("HasNonCancellableChainedLines")) {
			bridge.checkChainedOrderLines(oEnv, oOrderLine, eOutOrderLine);
		}

		/*
		 * ExtendedDisplayDescription defaults to the Item ID when it is not
		 * present
		 */
		YFCElement itemDetails = eOutOrderLine.getChildElement("ItemDetails");

		// ExtendedDisplayDescription falls back to the item ID when the output lacks it.
		if (!YFCCommon.isVoid(itemDetails)) {
			YFCElement primaryInfo = itemDetails.getChildElement(
					"PrimaryInformation", true);

			if (!primaryInfo.hasAttribute("ExtendedDisplayDescription")) {
				primaryInfo.setAttribute("ExtendedDisplayDescription",
						oOrderLine.getItem_Id());
			}
		}

		// Bundle parents not in fulfillment mode 01 show the delivery method common to all
		// components, and none if they differ.
		if (templateOrderLineNode.hasAttribute("DeliveryMethod")
				&& oOrderLine.isBundleParent()
				&& !oOrderLine.getBundle_Fulfillment_Mode().equals("01")) {
			String delMethod = getCommonDeliveryMethodOfBundleComps(oOrderLine);

			if (!YFCCommon.isVoid(delMethod)) {
				eOutOrderLine.setAttribute("DeliveryMethod", delMethod);
			}
		}

		if (!YFCCommon.isVoid(tempOrderLineTranQuantity)
				&& tempOrderLineTranQuantity.hasAttribute("BackorderedQty")) {
			double backOrderTranQuantity = 0;
			List<YFS_Order_Release_Status> statusList = oOrderLine
					.getLineStatus();

			for (YFS_Order_Release_Status status : statusList) {

				// Quantities of statuses starting with 1300 are summed as BackorderedQty, read per
				// status through a small OrderStatusTranQuantity template.
				if (status.getStatus().startsWith("1300")) {
					YFCDocument doc = YFCDocument
							.createDocument("OrderStatus");
					YFCElement elemTemplateStatus = YFCDocument.createDocument(
							"OrderStatus").getDocumentElement();
					elemTemplateStatus.setAttribute("Status", "");
					YFCElement elemStatusTranQty = elemTemplateStatus
							.createChild("OrderStatusTranQuantity");
					elemStatusTranQty.setAttribute("StatusQty", "");
					YFCElement elemStatusOutput = status.getXML(doc,
							elemTemplateStatus);
					backOrderTranQuantity += elemStatusOutput
							.getChildElement("OrderStatusTranQuantity", true)
							.getDoubleAttribute("StatusQty");
				}
			}

			eOutOrderLine.getChildElement("OrderLineTranQuantity", true)
					.setDoubleAttribute("BackorderedQty", backOrderTranQuantity);

		}

		return eOutOrderLine;
	}

	private String getCommonDeliveryMethodOfBundleComps(YFS_Order_Line oOrderLine) {
		String delMethodToSetOnParent = null;

		List<YFS_Order_Line> componentList = oOrderLine
				.getBundleComponentLineList();

		for (YFS_Order_Line childLine : componentList) {

			// Keeps the first non-void method; a component with a different method returns null,
			// and void methods on later components are compared as they stand.
			if (YFCCommon.isVoid(delMethodToSetOnParent)) {
				delMethodToSetOnParent = childLine.getDelivery_Method();
			} else if (!delMethodToSetOnParent.equals(childLine
					.getDelivery_Method())) {
				// Mixed delivery methods: the parent keeps its own.
				return null;
			}

		}

		return delMethodToSetOnParent;
	}

	/**
	 * Populates the availability information of the bundle components on the
	 * bundle parent line. The availability is read from the cache for all the
	 * components at once, keyed by
	 * "<Inventory_Org_Code>|<OrderLine.Item_Id>|<OrderLine.UOM>".
	 * 
	 * @param oOrderLine
	 *            bundle parent order line object
	 * @param oHdr
	 *            order header object
	 * @param enterpriseCode
	 *            enterprise code
	 * @param eOutOrderLine
	 *            output element of the bundle parent line
	 * @param tempAvailability
	 *            Availability Element from the template
	 * @param colLines
	 *            Collection of order lines for which availability is required
	 */
	private void getAvailabilityForComponents(YFS_Order_Line oOrderLine,
			YFS_Order_Header oHdr, String enterpriseCode,
			YFCElement eOutOrderLine, YFCElement tempAvailability,
			List<YFS_Order_Line> colLines) {
		// Create AvailabilityMap for bridge call
		HashMap<String, ArrayList<YFCElement>> itemInventoryMap = new HashMap<String, ArrayList<YFCElement>>();
		String inventoryOrg = oHdr.getSellerOrganization()
				.getInventory_Organization_Code();

		YFCDocument docOrderLine = YFCDocument.createDocument("OrderLines");
		// populate the map to be used in the bridge call
		for (YFS_Order_Line oLine : colLines) {
			// create the element to easily merge the availability information
			// with the element anywhere required later.
			YFCElement elemTemplate = YFCDocument.createDocument("OrderLine")
					.getDocumentElement();
			elemTemplate.setAttribute("OrderLineKey", "");
			// Each component contributes an OrderLine element with its key; availability is
			// written into these and then rolled up to the parent.
			YFCElement eLine = oLine.getXML(docOrderLine, elemTemplate);
			docOrderLine.getDocumentElement().appendChild(eLine);
			// Cache key "<inventory org>|<item id>|<uom>"; lines with the same item and UOM share
			// a key and receive the same availability.
			String sItemAttributes = inventoryOrg + "|" + oLine.getItem_Id()
					+ "|" + oLine.getUom();
			if (itemInventoryMap.containsKey(sItemAttributes))
				itemInventoryMap.get(sItemAttributes).add(eLine);
			else {
				ArrayList<YFCElement> temp = new ArrayList<YFCElement>();
				temp.add(eLine);
				itemInventoryMap.put(sItemAttributes, temp);
			}

		}

		// populate the data in the output elements from the cache
		YCDFoundationBridge.processItemsForAvailabilityFromCache(oEnv, colLines,
				enterpriseCode, inventoryOrg, tempAvailability,
				itemInventoryMap, null, cat);

		YFCNodeList<YFCElement> nl = docOrderLine
				.getElementsByTagName("OrderLine");
		bridge.populateAvailabilityForBundleParent(eOutOrderLine, nl,
				tempAvailability);

	}

	private void getAvailabilityForLine(YFS_Order_Line oLine,
			YFS_Order_Header oHdr, String enterpriseCode,
			YFCElement eOutOrderLine, YFCElement tempAvailability,
			List<YFS_Order_Line> colLines) {
		// Create AvailabilityMap for bridge call
		HashMap<String, ArrayList<YFCElement>> itemInventoryMap = new HashMap<String, ArrayList<YFCElement>>();
		String inventoryOrg = oHdr.getSellerOrganization()
				.getInventory_Organization_Code();

		// populate the map to be used in the bridge call with the output
		// element of the line

		String sItemAttributes = inventoryOrg + "|" + oLine.getItem_Id() + "|"
				+ oLine.getUom();

		if (itemInventoryMap.containsKey(sItemAttributes))
			itemInventoryMap.get(sItemAttributes).add(eOutOrderLine);
		else {
			ArrayList<YFCElement> temp = new ArrayList<YFCElement>();
			temp.add(eOutOrderLine);
			itemInventoryMap.put(sItemAttributes, temp);
		}

		// populate the data in the output elements from the cache
		YCDFoundationBridge.processItemsForAvailabilityFromCache(oEnv, colLines,
				enterpriseCode, inventoryOrg, tempAvailability,
				itemInventoryMap, null, cat);

	}

	/**
	 * Method will take an order line object and element for that particular
	 * order line and sets appropriate visible association objects if template
	 * has them
	 * 
	 * @param oOrderLine
	 * @param outElem
	 */
	public void setVisibleAssociations(YFS_Order_Line oOrderLine,
			YFCElement outElem) {
		updateVisibleAssociationTypes(oOrderLine);
		boolean hasVisibleAssociation = false;

		// An element with no attributes gets HasVisibleAssociations false without any lookup.
		if (outElem.getAttributes().size() == 0) {
			outElem.setAttribute("HasVisibleAssociations",
					hasVisibleAssociation);
			return;
		}

		Iterator visibleAssocTypesIter = visibleAsscTypes.iterator();
		while (visibleAssocTypesIter.hasNext()) {
			String assocType = (String) visibleAssocTypesIter.next();

			List colAssociations = YCMFactory.getInstance().getItemFactory()
					.getItemAssociations(oEnv,
							outElem.getAttribute("ItemKey"),
							outElem.getAttribute("OrganizationCode"),
							outElem.getAttribute("ItemID"),
							outElem.getAttribute("UnitOfMeasure"), assocType,
							oEnv.getDBDate().getYDate(), "N", "PRIORITY");

			// Stops at the first association type with at least one association.
			if (colAssociations.size() > 0) {
				hasVisibleAssociation = true;
				break;
			}
		}

		cat.debug(outElem.getAttribute("ItemKey")
				+ " has visible associations is " + hasVisibleAssociation);
		outElem.setAttribute("HasVisibleAssociations", hasVisibleAssociation);

	}

	/**
	 * Will update the relevant visible associations based on doc type and ent
	 * code for order header. This will be used to see if a line has visible
	 * associations during getCompleteOrderLineList.
	 * 
	 * @param oOrderLine
	 */
	private void updateVisibleAssociationTypes(YFS_Order_Line oOrderLine) {
		// The types are loaded once per instance from the first line's order; later lines of other
		// enterprises or document types reuse them.
		if (YFCCommon.equals(visibleAsscTypes, null)) {
			YFS_Order_Header oHeader = oOrderLine.getOrder();
			visibleAsscTypes = new ArrayList<String>();

			List<YFS_Assc_Relationship> visibleAssociationTypes = bridge
					.getVisibleAssociationTypes(oEnv, oHeader
							.getEnterprise_Code(), oHeader.getDocument_Type());
			Iterator<YFS_Assc_Relationship> listIter = visibleAssociationTypes
					.iterator();
			while (listIter.hasNext()) {
				YFS_Assc_Relationship asscRel = listIter.next();
				String type = asscRel.getAssociation_Type();

				visibleAsscTypes.add(type);

			}

		}
	}

	/**
	 * Creates a tracking info list for the order line from the tracking
	 * numbers of its shipment containers, or of its shipments when there are
	 * no containers. Tracking URLs are fetched through the tracking number UE.
	 * 
	 * @param eOrderLine
	 * @param oOrderLine
	 * @param eTrackingInfoTemplate
	 * @param oHdr
	 */
	private void appendOrderLineTrackingInfo(YFCElement eOrderLine,
			YFS_Order_Line oOrderLine, YFCElement eTrackingInfoTemplate,
			YFS_Order_Header oHdr) {
		// The && binds before ||, so the void check guards only the TrackingNo test.
		if (!YFCCommon.isVoid(eTrackingInfoTemplate)
				&& eTrackingInfoTemplate.hasAttribute("TrackingNo")
				|| eTrackingInfoTemplate.hasAttribute("TrackingUrl")) {
			YFCElement eTrackingInfoList = eOrderLine.getChildElement(
					"TrackingInfoList", true);

			int j = 0;

			// No tracking information before this status
			if (bridge.isMaxLineStatusGreaterOrEqualTo("3350", oOrderLine)) {

				YFCElement eTrackingNumbers = null;
				YCDGetTrackingNumberURLUE ue = null;
				int i = 0;

				if (eTrackingInfoTemplate.hasAttribute("TrackingUrl")) {
					eTrackingNumbers = YFCDocument.createDocument(
							"TrackingNumbers").getDocumentElement();
					ue = (YCDGetTrackingNumberURLUE) YCDFoundationBridge
							.getInstance().getUserExit(oEnv,
									"ycd.ue.getTrackingNumberUE.class",
									oHdr.getEnterprise_Code(),
									oHdr.getDocument_Type());

				}

				Collection<YFS_Shipment_Container> colContainers = bridge
						.getOrderLineContainers(oEnv, oOrderLine);

				// Container tracking numbers are used when containers exist; otherwise the
				// shipments' tracking numbers are used.
				if (!colContainers.isEmpty()) {
					for (YFS_Shipment_Container container : colContainers) {
						if (!YFCCommon.isVoid(container.getTracking_No())) {
							j++;
							YFCElement eTrackingInfo = eTrackingInfoList
									.createChild("TrackingInfo");

							if (eTrackingInfoTemplate.hasAttribute("TrackingNo")) {
								eTrackingInfo.setAttribute("TrackingNo",
										container.getTracking_No());
							}

							if (eTrackingInfoTemplate
									.hasAttribute("TrackingUrl")) {
								// URLs found earlier in this call are reused, so a number goes to
								// the UE only once per API call.
								if (discoveredTrackingLinks
										.containsKey(container.getTracking_No())) {
									eTrackingInfo.setAttribute(
											"TrackingUrl",
											discoveredTrackingLinks
													.get(container
															.getTracking_No()));

								} else {
									// TrackingNo is set even if not requested, because the UE
									// result is matched to the info element by TrackingNo.
									eTrackingInfo.setAttribute("TrackingNo",
											container.getTracking_No());

									YFCElement trackingNumberElement = eTrackingNumbers
											.createChild("TrackingNumber");
									trackingNumberElement.setAttribute(
											"CarrierServiceCode", container
													.getCarrier_Service_Code());
									trackingNumberElement.setAttribute(
											"ScacAndService", "");
									trackingNumberElement.setAttribute("SCAC",
											container.getScac());
									trackingNumberElement.setAttribute(
											"TrackingNo", container
													.getTracking_No());
									i++;
									// RequestNo carries the tracking number so the UE response can
									// be matched back to the line.
									trackingNumberElement.setAttribute(
											"RequestNo", container
													.getTracking_No());
								}
							}

						}
					}
				} else {
					Collection<YFS_Shipment_Line> colShipmentLines = bridge
							.getShipmentLinesForOrderLines(oEnv, oOrderLine);
					if (!colShipmentLines.isEmpty()) {
						for (YFS_Shipment_Line oShipmentLine : colShipmentLines) {
							YFS_Shipment oShipment = oShipmentLine
									.getShipment();
							if (!YFCCommon.isVoid(oShipment.getTracking_No())) {
								j++;
								YFCElement eTrackingInfo = eTrackingInfoList
										.createChild("TrackingInfo");

								if (eTrackingInfoTemplate
										.hasAttribute("TrackingNo")) {
									eTrackingInfo.setAttribute("TrackingNo",
											oShipment.getTracking_No());
								}

								if (eTrackingInfoTemplate
										.hasAttribute("TrackingUrl")) {
									if (discoveredTrackingLinks
											.containsKey(oShipment
													.getTracking_No())) {
										eTrackingInfo.setAttribute(
												"TrackingUrl",
												discoveredTrackingLinks
														.get(oShipment
																.getTracking_No()));

									} else {
										eTrackingInfo.setAttribute(
												"TrackingNo", oShipment
														.getTracking_No());

										YFCElement trackingNumberElement = eTrackingNumbers
												.createChild("TrackingNumber");
										trackingNumberElement
												.setAttribute(
														"CarrierServiceCode",
														oShipment
																.getCarrier_Service_Code());
										trackingNumberElement.setAttribute(
												"ScacAndService", "");
										trackingNumberElement.setAttribute(
												"SCAC", oShipment.getScac());
										trackingNumberElement.setAttribute(
												"TrackingNo", oShipment
														.getTracking_No());
										i++;
										trackingNumberElement.setAttribute(
												"RequestNo", oShipment
														.getTracking_No());
									}
								}

							}
						}

					}
				}

				// i counts numbers sent to the UE; the UE is called only when a new number needs a
				// URL and the UE is configured.
				if (i > 0 && !YFCCommon.isVoid(ue)) {
					YFCDocument outDoc = null;
					try {
						cat.beginTimer("getTrackingNumberURLUE");
						YCPUEDefaultImpl proxy = (YCPUEDefaultImpl) ue;
						proxy.setDefaultErrorCode("YCD00028");
						outDoc = YFCDocument.getDocumentFor(ue.getTrackingNumberURL(oEnv, eTrackingNumbers.getOwnerDocument().getDocument()));

						if (!YFCCommon.isVoid(outDoc)) {
							for (YFCElement eTrackingNumber : outDoc
									.getDocumentElement().getChildren()) {
								discoveredTrackingLinks.put(eTrackingNumber
										.getAttribute("RequestNo"),
										eTrackingNumber.getAttribute("URL"));

								for (YFCElement eTrackingInfo : eTrackingInfoList
										.getChildren()) {
									// If the same number appears twice, only the first matching
									// info element gets the URL here.
									if (eTrackingInfo.getAttribute(
											"TrackingNo").equals(
											eTrackingNumber
													.getAttribute("RequestNo"))) {
										eTrackingInfo
												.setAttribute(
														"TrackingUrl",
														eTrackingNumber
																.getAttribute("URL"));
										break;
									}
								}
							}
						}

					} catch (YFSUserExitException e) {
						cat
								.error("YFSUserExitException caught in getCompleteShipmentDetails API, throwing YFCException to stop any transactions: "
										+ e);
						// A UE failure is rethrown as YFCException and fails the whole API call.
						throw new YFCException(e);
					} finally {
						cat.endTimer("getTrackingNumberURLUE");
					}
				}
			}
			// TotalNumberOfRecords counts every tracking number listed, including those with
			// cached URLs, and is 0 below status 3350.
			eTrackingInfoList.setAttribute("TotalNumberOfRecords", j);
		}
	}

	private void appendChargeToMap(HashMap<String, Double> map,
			HashMap<String, Double> chargeBreakdown, YFS_Line_Charges lineCharge) {
		for (String sName : chargeBreakdown.keySet()) {
			double chargeAmount = 0.0;
			if (lineCharge.isDiscount()) {
				// Discount amounts are made negative and other charges positive whatever sign the
				// breakdown holds, so summing across lines nets discounts against charges, e.g. a
				// 10.00 charge and a 4.00 discount under one description give 6.00.
				chargeAmount = -Math.abs(chargeBreakdown.get(sName));
			} else {
				chargeAmount = Math.abs(chargeBreakdown.get(sName));
			}

			// Amounts with the same description are summed, which is how bundle parent and
			// component charges collapse into one LineAdjustment per description.
			if (map.containsKey(sName)) {
				map.put(sName, (map.get(sName) + chargeAmount));
			} else {
				map.put(sName, chargeAmount);
			}
		}
	}

	/**
	 * This will get a map of pricing rule descriptions to award amounts for
	 * the awards of the line matching the line charge.
	 * 
	 * @param lineCharge
	 * @param oOrderLine
	 * @param sOrganizationCode
	 * @param sDocumentType
	 * @return
	 */
	private HashMap<String, Double> getLineChargeDescriptionsApplyingAwards(
			final YFS_Line_Charges lineCharge, YFS_Order_Line oOrderLine,
			String sOrganizationCode, String sDocumentType) {
		List<YFS_Promotion_Award> awards = oOrderLine.getAwardList();
		double chargeAmount = lineCharge.getChargeamount();
		HashMap<String, Double> sDescription = new HashMap<String, Double>();
		double awardAmounts = 0.0;

		for (YFS_Promotion_Award award : awards) {
			String pricingRuleDesc = null;
			if (YFCCommon.equals(award.getCharge_Category(), lineCharge
					.getCharge_Category())
					&& YFCCommon.equals(award.getCharge_Name(), lineCharge
							.getCharge_Name())) {
				// Found matching award
				if (!YFCCommon.isVoid(award.getPromotion())
						&& !YFCCommon.isVoid(award.getPromotion()
								.getPricing_Rule_Key())) {
					YPM_Pricing_Rule oPR = YCDFoundationBridge.getPricingRule(
							oEnv, award.getPromotion().getPricing_Rule_Key(),
							null, null);
					if (!YFCCommon.isVoid(oPR)) {
						pricingRuleDesc = oPR.getDescription();
						// Map keyed by description: two awards with the same description keep only
						// the last amount, while awardAmounts still counts both.
						sDescription.put(pricingRuleDesc, Math.abs(award
								.getAward_Amount()));
						awardAmounts = awardAmounts
								+ Math.abs(award.getAward_Amount());
					}
				} else if (!YFCCommon.isVoid(award.getAward_Id())) {
					YPM_Pricing_Rule oPR = YCDFoundationBridge.getPricingRule(
							oEnv, null, sOrganizationCode, award.getAward_Id());
					if (!YFCCommon.isVoid(oPR)) {
						pricingRuleDesc = oPR.getDescription();
						sDescription.put(pricingRuleDesc, Math.abs(award
								.getAward_Amount()));
						awardAmounts = awardAmounts
								+ Math.abs(award.getAward_Amount());
					}
				}

				// Falls back to the award's own description when no pricing rule description was
				// found.
				if (YFCCommon.isVoid(pricingRuleDesc)) {
					sDescription.put(award.getDescription(), Math.abs(award
							.getAward_Amount()));
					awardAmounts = awardAmounts
							+ Math.abs(award.getAward_Amount());
				}
			}
		}
		return sDescription;

	}

	/**
	 * This will get a map of pricing rule descriptions to amounts for the line
	 * charge. The part of the charge not covered by awards is added under the
	 * charge description.
	 * 
	 * @param lineCharge
	 * @param oOrderLine
	 * @param sOrganizationCode
	 * @param sDocumentType
	 * @return
	 */
	private HashMap<String, Double> getLineChargeDescriptions(
			final YFS_Line_Charges lineCharge, YFS_Order_Line oOrderLine,
			String sOrganizationCode, String sDocumentType) {
		List<YFS_Promotion_Award> awards = oOrderLine.getAwardList();
		HashMap<String, Double> sDescription = new HashMap<String, Double>();
		double temp = lineCharge.getChargeamount();

		double awardAmounts = 0.0;

		for (YFS_Promotion_Award award : awards) {
			String pricingRuleDesc = null;
			if (YFCCommon.equals(award.getCharge_Category(), lineCharge
					.getCharge_Category())
					&& YFCCommon.equals(award.getCharge_Name(), lineCharge
							.getCharge_Name())) {
				// Found matching award
				if (!YFCCommon.isVoid(award.getPromotion())
						&& !YFCCommon.isVoid(award.getPromotion()
								.getPricing_Rule_Key())) {
					YPM_Pricing_Rule oPR = YCDFoundationBridge.getPricingRule(
							oEnv, award.getPromotion().getPricing_Rule_Key(),
							null, null);
					if (!YFCCommon.isVoid(oPR)) {
						pricingRuleDesc = oPR.getDescription();
						sDescription.put(pricingRuleDesc, Math.abs(award
								.getAward_Amount()));
						awardAmounts += Math.abs(award.getAward_Amount());
					}
				} else if (!YFCCommon.isVoid(award.getAward_Id())) {
					YPM_Pricing_Rule oPR = YCDFoundationBridge.getPricingRule(
							oEnv, null, sOrganizationCode, award.getAward_Id());
					if (!YFCCommon.isVoid(oPR)) {
						pricingRuleDesc = oPR.getDescription();
						sDescription.put(pricingRuleDesc, Math.abs(award
								.getAward_Amount()));
						awardAmounts += Math.abs(award.getAward_Amount());
					}
				}

				if (YFCCommon.isVoid(pricingRuleDesc)) {
					sDescription.put(award.getDescription(), Math.abs(award
							.getAward_Amount()));
					awardAmounts += Math.abs(award.getAward_Amount());
				}
			}
		}

		// With no awards on a 0003 line, descriptions come from the derived line of each charge
		// breakup; each pass replaces the map, so only the last breakup's descriptions survive.
		if (awards.size() == 0 && sDocumentType.equals("0003")) {
			List<YFS_Charge_Breakup> chargeBreakupList = lineCharge
					.getChargeBreakupList();
			for (YFS_Charge_Breakup chargeBreakup : chargeBreakupList) {
				String derivedOrderLineKey = chargeBreakup
						.getDerived_From_Order_Line_Key();
				String derivedOrderHeaderKey = chargeBreakup
						.getDerived_From_Order_Header_Key();
				YFS_Line_Charges lineChargeForBreakup = chargeBreakup
						.getLineCharge();

				YFS_Order_Line derivedOrderLine = YFSSuperOrderManager
						.getOrderLine(oEnv, derivedOrderHeaderKey, null, null,
								derivedOrderLineKey, null);
				// The derived line is looked up by the keys on the breakup; if it is not found,
				// getOrder is called on null.
				YFS_Order_Header derivedOrder = derivedOrderLine.getOrder();

				sDescription = getLineChargeDescriptionsApplyingAwards(
						lineChargeForBreakup, derivedOrderLine,
						sOrganizationCode, derivedOrder.getDocument_Type());
			}
		}

		// For document type 0003 the charge description is added only when no award or breakup
		// description was found; for other types it is added only for the part of the charge left
		// after awards, e.g. a charge of 30.00 with awards of 22.50 adds 7.50 under the charge
		// description.
		if ((sDescription.isEmpty() && sDocumentType.equals("0003"))
				|| (!sDocumentType.equals("0003") && temp > awardAmounts)) {
			sDescription.put(YCDFoundationBridge.getChargeDescription(oEnv,
					sOrganizationCode, sDocumentType, lineCharge
							.getCharge_Category(), lineCharge.getCharge_Name()),
					Math.abs(temp - awardAmounts));
		}

		return sDescription;
	}

	/**
	 * Consolidates the adjustment information to be displayed in the XML.<br>
	 * 1. If the line is not a bundle parent, every billable charge of the line
	 * is added as a <code>LineAdjustment</code> element<br>
	 * 2. If the line is a bundle parent, the billable charges of the parent and
	 * of its components are grouped by description under one
	 * <code>LineAdjustment</code> element per description
	 * 
	 * @param eOutOrderLine
	 *            Output document element
	 * @param templateLineAdjustment
	 *            Template element for line adjustment
	 * @param oOrderLine
	 *            OrderLine object
	 * @param sOrganizationCode
	 *            Organization Code for sourcing pricing rules
	 * @param sDocumentType
	 *            Document Type for sourcing charge names
	 * 
	 */
	private void consolidateAdjustmentInformation(YFCElement eOutOrderLine,
			YFCElement templateLineAdjustment, YFS_Order_Line oOrderLine,
			String sOrganizationCode, String sDocumentType) {
		// If item is a bundle parent , then prepare adjustments for components
		// also
		if (oOrderLine.isBundleParent()) {

			// Keyed by description, so two different charges sharing a description are reported as
			// one adjustment.
			HashMap<String, Double> bundleAdjustments = new HashMap<String, Double>();

			// Lines priced for information only contribute no adjustments, for the parent as for
			// each component.
			if (!oOrderLine.isLinePriceForInformationOnly()) {
				// for bundle parents, adjustments will be grouped before
				// populating the output
				for (Object lCharge : oOrderLine.getLineChargeList()) {
					YFS_Line_Charges lineCharge = (YFS_Line_Charges) lCharge;
					if (lineCharge.isBillable()) {
						appendChargeToMap(bundleAdjustments,
								getLineChargeDescriptions(lineCharge,
										oOrderLine, sOrganizationCode,
										sDocumentType), lineCharge);
					}
				}
			}

			List<YFS_Order_Line> components = oOrderLine
					.getBundleComponentLineList();
			// add the charges of the individual component lines
			for (YFS_Order_Line componentLine : components) {
				if (!componentLine.isLinePriceForInformationOnly()) {
					for (Object lCharge : componentLine.getLineChargeList()) {
						YFS_Line_Charges lineCharge = (YFS_Line_Charges) lCharge;
						if (lineCharge.isBillable()) {
							appendChargeToMap(bundleAdjustments,
									getLineChargeDescriptions(lineCharge,
											componentLine, sOrganizationCode,
											sDocumentType), lineCharge);

						}
					}
				}
			}

			if (!bundleAdjustments.isEmpty()) {
				YFCElement eAdjustments = eOutOrderLine.getChildElement(
						"LineAdjustments", true);
				for (String sDescription : bundleAdjustments.keySet()) {
					YFCElement eAdjustment = eAdjustments
							.createChild("LineAdjustment");
					// e.g. <LineAdjustment Description=”Manager
					// Discount”/>
					if (templateLineAdjustment.hasAttribute("Description")) {
						eAdjustment.setAttribute("Description", sDescription);

					}

					// e.g. <LineAdjustment AdjustmentAmount="-22.50"/>
					if (templateLineAdjustment
							.hasAttribute("AdjustmentAmount")) {
						eAdjustment.setAttribute("AdjustmentAmount",
								bundleAdjustments.get(sDescription));

					}

				}
			}
		} else {
			for (Object lCharge : oOrderLine.getLineChargeList()) {
				YFS_Line_Charges lineCharge = (YFS_Line_Charges) lCharge;
				if (lineCharge.isBillable()) {

					// e.g. <LineAdjustment Description=”Manager
					// Discount” AdjustmentAmount=”-22.50”/>
					YFCElement eAdjustments = eOutOrderLine.getChildElement(
							"LineAdjustments", true);

					// <LineAdjustment Description=”Manager
					// Discount”/>
					if (templateLineAdjustment.hasAttribute("Description")) {
						HashMap<String, Double> adjustments = getLineChargeDescriptions(
								lineCharge, oOrderLine, sOrganizationCode,
								sDocumentType);
						for (String sName : adjustments.keySet()) {
							YFCElement eAdjustment = eAdjustments
									.createChild("LineAdjustment");
							eAdjustment.setAttribute("Description", sName);

							if (templateLineAdjustment
									.hasAttribute("AdjustmentAmount")) {
								// Amounts from the description map are always positive, so the
								// sign is applied here from the discount flag.
								if (lineCharge.isDiscount()) {
									eAdjustment
											.setDoubleAttribute(
													"AdjustmentAmount",
													-adjustments.get(sName));
								} else {
									eAdjustment
											.setDoubleAttribute(
													"AdjustmentAmount",
													adjustments.get(sName));
								}
							}

						}
					} else {

						// Without Description in the template, one adjustment per billable charge
						// is written with the raw charge amount.
						YFCElement eAdjustment = eAdjustments
								.createChild("LineAdjustment");
						if (templateLineAdjustment
								.hasAttribute("AdjustmentAmount")) {
							if (lineCharge.isDiscount()) {
								eAdjustment.setDoubleAttribute(
										"AdjustmentAmount", -lineCharge
												.getChargeamount());
							} else {
								eAdjustment.setDoubleAttribute(
										"AdjustmentAmount", lineCharge
												.getChargeamount());
							}
						}
					}

				}
			}

		}
	}

	/**
	 * Sets the modification quantities of the order line
	 * 
	 * @param eOutOrderLine
	 * @param templateOrderLineNode
	 * @param oOrderLine
	 */
	private void getModificationQty(YFCElement eOutOrderLine,
			YFCElement templateOrderLineNode, YFS_Order_Line oOrderLine) {

		YFS_Order_Header oOrder = oOrderLine.getOrder();

		String enterpriseCode = oOrder.getEnterprise_Code();
		String documentType = oOrder.getDocument_Type();

		// prepare string buffer
		bufParams.put("EnterpriseCode", enterpriseCode);
		// bufParams lives on the instance; only EnterpriseCode is set, and it is overwritten for
		// each line.
		YFCDataBuf dataBuf = new YFCDataBuf(bufParams);

		// get the system rule param for cancelling pickup line
		StringHolder ruleCancelPickupLines = new StringHolder();
		YCDFoundationBridge.getInstance().getSystemRules(oEnv,
                dataBuf, null, "YCD_CANCEL_PICKUP_LINES", ruleCancelPickupLines);
		String iruleCancelPickupLines = new String(ruleCancelPickupLines.value)
				.toString();

		// get the system rule param for cancelling delivery lines
		StringHolder ruleCancelDeliveryLines = new StringHolder();
		YCDFoundationBridge.getInstance().getSystemRules(oEnv, dataBuf, null,
                "YCD_CANCEL_DEL_LINES", ruleCancelDeliveryLines);
		String iruleCancelDeliveryLines = new String(ruleCancelDeliveryLines
				.value).toString();

		// get the set modification allowed
		String statusModificationType = elemAPIInput
				.getAttribute("StatusModificationType");

		YFCElement templateLineTranQty = templateOrderLineNode.getChildElement("OrderLineTranQuantity");
		YFCElement orderLineTranQty = null;
		if(!YFCCommon.isVoid(templateLineTranQty)){
			orderLineTranQty = eOutOrderLine.getChildElement("OrderLineTranQuantity", true);
		}

		double dModificationQty = 0;
		double dTransactionalModificationQty = 0;
		double dAvailableQtyForCancelAndStopDelivery = 0;
		double dTransactionalAvailableQtyForCancelAndStopDelivery = 0;

		boolean dModificationQtyReq = templateOrderLineNode.hasAttribute("ModificationQty");
		boolean dTransactionalModificationQtyReq = (!YFCCommon.isVoid(templateLineTranQty)
				&& templateLineTranQty.hasAttribute("ModificationQty"));
		boolean dAvailableQtyForCancelAndStopDeliveryReq = templateOrderLineNode
				.hasAttribute("AvailableQtyForCancelAndStopDelivery");
		boolean dTransactionalAvailableQtyForCancelAndStopDeliveryReq = !YFCCommon
				.isVoid(templateLineTranQty)
				&& templateLineTranQty
						.hasAttribute("AvailableQtyForCancelAndStopDelivery");

		// from pending status list
		YFCNodeList<YFCElement> orderStatusList = eOutOrderLine
				.getElementsByTagName("OrderStatus");
		for (int j = 0; j < orderStatusList.getLength(); j++) {
			YFCElement orderStatusElement = (YFCElement) orderStatusList.item(j);
			String status = orderStatusElement.getAttribute("Status");
			// statuses starting with 1400 are not considered
			if (!status.startsWith("1400")) {
				// if modification is valid for this particular status
				if (!YFCCommon
						.isVoid(statusModificationType)
						&& (YCDFoundationBridge
								.isModificationValidForStatus(oEnv,
										statusModificationType, "ORDER_LINE",
										enterpriseCode, documentType,
										"ORDER_FULFILLMENT", status, false,
										oOrder))) {
					if (dModificationQtyReq || dTransactionalModificationQtyReq) {
						dModificationQty += orderStatusElement
								.getDoubleAttribute("StatusQty");
						// The transactional modification quantity is summed whenever it is requested,
						// with or without the base ModificationQty.
						if(dTransactionalModificationQtyReq && !YFCCommon.isVoid(orderStatusElement
								.getChildElement("OrderStatusTranQuantity"))
								&& orderStatusElement
								.getChildElement("OrderStatusTranQuantity")
								.hasAttribute("StatusQty")){
							dTransactionalModificationQty += orderStatusElement
								.getChildElement("OrderStatusTranQuantity")
								.getDoubleAttribute("StatusQty");
							}

					}
				}

				if (dAvailableQtyForCancelAndStopDeliveryReq) {
					dAvailableQtyForCancelAndStopDelivery += bridge
							.getAvailableQtyForCancelAndStopDelivery(oEnv,
									orderStatusElement, eOutOrderLine, null,
									iruleCancelPickupLines,
									iruleCancelDeliveryLines, false, oOrder);
		
				}
				if(dTransactionalAvailableQtyForCancelAndStopDeliveryReq && !YFCCommon.isVoid(orderStatusElement
						.getChildElement("OrderStatusTranQuantity"))
						&& orderStatusElement
						.getChildElement("OrderStatusTranQuantity")
						.hasAttribute("StatusQty")){
					dTransactionalAvailableQtyForCancelAndStopDelivery += bridge
							.getAvailableQtyForCancelAndStopDelivery(oEnv,
									orderStatusElement, eOutOrderLine, null,
									iruleCancelPickupLines,
									iruleCancelDeliveryLines, true, oOrder);		
					}
			}
		}

		String orderLineKey = oOrderLine.getOrder_Line_Key();
		// pending quantity for the order line
		double dPendingQty = bridge.getPendindQty(oEnv, orderLineKey, oOrder);

		String displayDoubleQuantity = YFSSystem
				.getProperty("yfs.install.displaydoublequantity");

		// set modifications details
		if (dModificationQtyReq) {
			// Unless yfs.install.displaydoublequantity is Y, quantities are truncated to int, e.g.
			// 2.7 shows as 2.
			if (YFCCommon.equals(displayDoubleQuantity, "Y")) {
				eOutOrderLine.setAttribute("ModificationQty", dModificationQty);
			} else {
				eOutOrderLine.setAttribute("ModificationQty",
						(int) dModificationQty);
			}

		}


		if(dTransactionalModificationQtyReq){
			if (YFCCommon.equals(displayDoubleQuantity, "Y")) {
				// orderLineTranQty is set whenever the transactional flags are true, as both
				// require the OrderLineTranQuantity template.
				orderLineTranQty.setAttribute("ModificationQty", dTransactionalModificationQty);
			} else {
				orderLineTranQty.setAttribute("ModificationQty",
						(int) dTransactionalModificationQty);
			}

		}

		
		if (dAvailableQtyForCancelAndStopDeliveryReq) {
			if (YFCCommon.equals(displayDoubleQuantity, "Y")) {
				eOutOrderLine
						.setAttribute("AvailableQtyForCancelAndStopDelivery",
								dAvailableQtyForCancelAndStopDelivery
										- dPendingQty);
			} else {
				eOutOrderLine
						.setAttribute(
								"AvailableQtyForCancelAndStopDelivery",
								(int) (dAvailableQtyForCancelAndStopDelivery - dPendingQty));
			}

		}
		
		if(dTransactionalAvailableQtyForCancelAndStopDeliveryReq){
			if (YFCCommon.equals(displayDoubleQuantity, "Y")) {
				orderLineTranQty
						.setAttribute("AvailableQtyForCancelAndStopDelivery",
								dTransactionalAvailableQtyForCancelAndStopDelivery
										- dPendingQty);
			} else {
				orderLineTranQty
						.setAttribute(
								"AvailableQtyForCancelAndStopDelivery",
								(int) (dTransactionalAvailableQtyForCancelAndStopDelivery - dPendingQty));
			}						

		}

	}

	/**
	 * Checks if the passed in modification types are valid for the order line
	 * status and adds them under the Modifications element.
	 * 
	 * @param oOrderLine
	 * @param elem
	 * @param modificationTypes
	 * @param sModLevel
	 * @return the Modifications element
	 */
	private YFCElement getModificationsElement(YFS_Order_Line oOrderLine,
			YFCElement elem, List<String> modificationTypes, String sModLevel)

	{
		YFS_Order_Header oOrder = oOrderLine.getOrder();

		String enterpriseCode = oOrder.getEnterprise_Code();
		String documentType = oOrder.getDocument_Type();
		String modificationType = "";

		List<String> orderLineStatusList = YCDFoundationBridge
				.getOrderStatusList(oOrderLine.getLineStatus());
		Map<String, Boolean> modAllowedList = bridge.areModificationsValid(
				oEnv, modificationTypes, sModLevel, // modificationLevel
				enterpriseCode, // enterpriseCode
				documentType, // documentType
				"ORDER_FULFILLMENT", // processType
				orderLineStatusList, // statusList of this line
				false, // isAnyStatusAllowed
				oOrder);

		boolean modificationAllowed = true;
		YFCElement outModificationsElement = elem.getChildElement(
				"Modifications", true);
		for (int j = 0; j < modificationTypes.size(); j++) {
			// check for modification allowed flag
			modificationType = modificationTypes.get(j);
			// Throws if the bridge returns no entry for a requested type.
			modificationAllowed = modAllowedList
					.get(modificationType).booleanValue();

			YFCElement outModificationElement = outModificationsElement
					.createChild("Modification");
			outModificationElement.setAttribute("ModificationType",
					modificationType);
			outModificationElement.setAttribute("ModificationAllowed",
					modificationAllowed);
		}
		return outModificationsElement;
	}

	/**
	 * Checks for pending stop requests against the line. Returns true if
	 * pending stop requests are found
	 * 
	 * @param oOrderLine
	 * @return
	 */
	private boolean hasStopDeliveryRequest(YFS_Order_Line oOrderLine) {
		return (oOrderLine.getStopDeliveryRequestDetailList().size() > 0) ? true
				: false;
	}

	/**
	 * Checks if the item is tagged with open box indication for the selected
	 * inventory attributes for the order line. Picks up the required attribute
	 * from the system rule settings.
	 * 
	 * @param oHdr
	 * @param oOrderLine
	 * @return
	 */
	private boolean hasOpenBox(YFS_Order_Header oHdr, YFS_Order_Line oOrderLine) {
		boolean bHasOpenBox = false;
		YFS_Order_Line_Req_Tag requestTag = oOrderLine
				.getOrderLineInvAttRequest();
		if (!YFCCommon.isVoid(requestTag)) {
			String sOpenBoxAttr = YCDFoundationBridge.getSystemRule(oEnv,
					oHdr.getEnterprise_Code(), oHdr.getDocument_Type(),
                    "YCD_OPENBOX_TAG_ATTR");

			if (!YFCCommon.isVoid(sOpenBoxAttr)) {
				// check if the request tag has custom info
				String value = (String) requestTag
						.getAttrForXMLName(sOpenBoxAttr);
				bHasOpenBox = !YFCCommon.isVoid(value);
			}
		}

		return bHasOpenBox;
	}

	/**
	 * Checks for notes for this line
	 * 
	 * @param oOrderLine
	 * @return
	 */
	private boolean hasNotes(YFS_Order_Line oOrderLine) {
		return oOrderLine.getNoteList().size() > 0;
	}

	/**
	 * Checks for existence of related order lines
	 * 
	 * @param oOrderLine
	 * @return
	 */
	private boolean hasRelatedLines(YFS_Order_Line oOrderLine) {
		return oOrderLine.getChildOrderLineRelationshipList().size() > 0;
	}

	/**
	 * Finds out the earliest date by which line should start
	 * 
	 * @param oOrderLine
	 * @param sMinStatus
	 * @return
	 */
	private YTimestamp getEarliestExpectedDate(YFS_Order_Line oOrderLine,
			String sMinStatus) {

		// Statuses are compared as strings; lines at 9000 or above get no expected date.
		if (YFCCommon.compareStrings(sMinStatus, "9000") < 0) {
			// Delivery Method is “Pick-up”:Req ship date
			if (YFCCommon.equals(oOrderLine.getDelivery_Method(), "PICK")
					&& !YFCCommon.isVoid(oOrderLine.getReq_Ship_Date())) {
				return oOrderLine.getReq_Ship_Date();
			} else if (YFCCommon.equals(oOrderLine.getDelivery_Method(), "DEL")
					&& !YFCCommon.isVoid(oOrderLine
							.getPromised_Appt_Start_Date())) {
				// Delivery Method is “Delivery”:
				// appointment start date
				return oOrderLine.getPromised_Appt_Start_Date();
			} else if (YFCCommon.equals(oOrderLine.getDelivery_Method(), "SHP")) {
				List<YFS_Order_Date> dateCollection = oOrderLine
						.getOrderDateList();
				for (YFS_Order_Date date : dateCollection) {
					if (YFCCommon.equals(date.getDate_Type_Id(),
							"MIN_DELIVERY")
							&& !YFCCommon.isVoid(date.getCommitted_Date())
							&& !LOW_DATE.equals(date.getCommitted_Date())) {
						return date.getCommitted_Date();
					}
				}

				// If we do not have MIN_DELIVERY date, then we need to get the
				// earliest expected shipment date across the line
				// statuses...if blank means that we do not have any expected
				// shipment dates for the line
				List<YFS_Order_Release_Status> statusCollection = oOrderLine
						.getLineStatus();
				YTimestamp earliest = null;
				for (YFS_Order_Release_Status status : statusCollection) {
					// Only expected shipment dates other than LOW_DATE are considered; returns
					// null when every status has LOW_DATE.
					if (!LOW_DATE.equals(status.getExpected_Shipment_Date())
							&& (YFCCommon.isVoid(earliest) || earliest
									.after(status.getExpected_Shipment_Date()))) {
						earliest = status.getExpected_Shipment_Date();
					}
				}

				// For SHP lines without MIN_DELIVERY, this is the earliest expected shipment date
				// across statuses, or null.
				return earliest;
					}
				}
		// Reached for statuses at or above 9000, for methods other than PICK, DEL and SHP, and
		// when PICK or DEL lack their date.
		return null;
	}

	/**
	 * Finds out the latest date by which line should end
	 * 
	 * @param oOrderLine
	 * @param sMinStatus
	 * @return
	 */
	private YTimestamp getLatestExpectedDate(YFS_Order_Line oOrderLine,
			String sMinStatus) {
		if (YFCCommon.compareStrings(sMinStatus, "9000") < 0) {
			// Delivery Method is “Pick-up”:Req ship date
			if (YFCCommon.equals(oOrderLine.getDelivery_Method(), "PICK")
					&& !YFCCommon.isVoid(oOrderLine.getReq_Ship_Date())) {
				return oOrderLine.getReq_Ship_Date();
			} else if (YFCCommon.equals(oOrderLine.getDelivery_Method(), "DEL")
					&& !YFCCommon.isVoid(oOrderLine.getPromised_Appt_End_Date())) {
				// Delivery Method is “Delivery”:
				return oOrderLine.getPromised_Appt_End_Date();
			} else if (YFCCommon.equals(oOrderLine.getDelivery_Method(), "SHP")) {
				List<YFS_Order_Date> dateCollection = oOrderLine
						.getOrderDateList();
				for (YFS_Order_Date date : dateCollection) {
					if (YFCCommon.equals(date.getDate_Type_Id(),
							"MAX_DELIVERY")
							&& !YFCCommon.isVoid(date.getCommitted_Date())
							&& !LOW_DATE.equals(date.getCommitted_Date())) {
						return date.getCommitted_Date();
					}
				}

				// If we do not have MAX_DELIVERY date, then we need to get the
				// latest expected shipment date across the line
				// statuses...if blank means that we do not have any expected
				// shipment dates for the line
				List<YFS_Order_Release_Status> statusCollection = oOrderLine
						.getLineStatus();
				YTimestamp latest = null;
				for (YFS_Order_Release_Status status : statusCollection) {
					if (!LOW_DATE.equals(status.getExpected_Shipment_Date())
							&& (YFCCommon.isVoid(latest) || latest
									.before(status.getExpected_Shipment_Date()))) {
						latest = status.getExpected_Shipment_Date();
					}
				}

				// For SHP lines without MAX_DELIVERY, this is the latest expected shipment date
				// across statuses, or null.
				return latest;
					}
				}
		return null;
	}

	/**
	 * Returns the return order lines of the order, caching them per order
	 * header key.
	 * 
	 * @param _oOrder
	 * @param tempReturnLine
	 * @return
	 */
	private List<YFCElement> getReturnOrderList(YFS_Order_Header _oOrder,
			YFCElement tempReturnLine) {
		if (YFCCommon.isVoid(_colReturnOrderData)) {
			_colReturnOrderData = new HashMap<String, List<YFCElement>>();
		}

		// Return lines are cached per order header key for the lifetime of this instance; the
		// first template used for an order decides the columns for later lines.
		if (_colReturnOrderData.containsKey(_oOrder.getOrder_Header_Key())) {
			return _colReturnOrderData.get(_oOrder.getOrder_Header_Key());
		} else {
			/*
			 * Get column list to optimize the return quantity fetching
			 */

			Set<String> cols = new HashSet<String>();
			cols.addAll(tempReturnLine.getAttributes().keySet());
			List<YFS_Order_Line> oReturnLines = bridge.fillReturnOrderList(oEnv,
					_oOrder, cols);
			List<YFCElement> temp = new ArrayList<YFCElement>();

			for (YFS_Order_Line oLine : oReturnLines) {
				YFCDocument doc = YFCDocument.createDocument();
				temp.add(oLine.getXML(doc, tempReturnLine));
			}

			_colReturnOrderData
					.put(_oOrder.getOrder_Header_Key(), temp);

			return temp;
		}
	}

	/**
	 * Helper method to process OrderLine.ReturnOrderLines
	 * 
	 * @param oOrder
	 *            - the order of the line
	 * @param oLine
	 *            - the line for which the return data needs to be fetched
	 * @param eTmplReturnLines
	 *            - the ReturnOrderLines template element
	 * @param hasReturnLines
	 *            - whether HasReturnLines is to be set
	 * @param eOutOrderLine
	 *            - the order line return lines need to be inserted in
	 */
	private void processLineReturnLines(YFS_Order_Header oOrder,
			YFS_Order_Line oLine, YFCElement eTmplReturnLines,
			boolean hasReturnLines, YFCElement eOutOrderLine) {
		YFCElement tempReturnLine = null;

		if (!YFCCommon.isVoid(eTmplReturnLines)) {
			tempReturnLine = eTmplReturnLines.getChildElement("OrderLine");
		} else {
			tempReturnLine = YFCDocument.createDocument("OrderLine")
					.getDocumentElement();
		}

		// attributes needed to match the return lines to this line
		tempReturnLine.setAttribute("OrderLineKey", "");
		tempReturnLine.setAttribute("DerivedFromOrderLineKey", "");
		tempReturnLine.setAttribute("OrderedQty", "");

		// Get return details
		YFCElement eOutReturnLines = eOutOrderLine
				.createChild("ReturnOrderLines");
		List<YFCElement> returnOrderData = getReturnOrderList(oOrder,
				tempReturnLine);
		boolean found = false; // flag if we found at least one return line
		// with ordered quantity for this line
		if (returnOrderData != null) {
			for (Iterator<YFCElement> it = returnOrderData.iterator(); it
					.hasNext();) {
				YFCElement elemOrderLine = it.next();

				// add the return lines derived from this order line
				if (YFCCommon.equals(elemOrderLine
						.getAttribute("DerivedFromOrderLineKey"), oLine
						.getOrder_Line_Key())) {
					// HasReturnLines is true only if a matching return line has positive ordered
					// quantity; zero-quantity lines are still listed.
					if (elemOrderLine.getDoubleAttribute("OrderedQty", 0.0) > 0.0)
						found = true;

					YFCNode node = eOutReturnLines.getOwnerDocument()
							.importNode(elemOrderLine, true);
					eOutReturnLines.appendChild(node);

				}

			}
		}

		if (hasReturnLines)
			eOutOrderLine.setAttribute("HasReturnLines", found);
	}

	/**
	 * Helper method to process the sales order detail line ShipmentLines
	 * element
	 * 
	 * @param oLine
	 *            - the sales order line to fetch the details for
	 * @param eTmplShipmentLines
	 *            - the shipment line input template Element
	 * @param eOutOrderLine
	 *            - the output Element to add the details to
	 */
	private void processLineShipmentLines(YFS_Order_Line oLine,
			YFCElement eTmplShipmentLines, YFCElement eOutOrderLine,
			Set<String> _shipmentKeys, YFCDocument _outDoc) {
		YFCElement eOutShipmentLines = eOutOrderLine
				.createChild("ShipmentLines");

		// Get the ShipmentLine element from the template
		YFCElement eTmplShipmentLine = eTmplShipmentLines
				.getChildElement("ShipmentLine");
		if (eTmplShipmentLine != null) {
			// Get the shipment lines

			PLTQueryBuilder pltQryBuilder = new PLTQueryBuilder();
			pltQryBuilder.appendString("ORDER_LINE_KEY", "=", YCDFoundationBridge
					.getSalesOrderDetails_getOrderLineKey(oLine));

			bridge.getSalesOrderDetails_processShipmentLines(oEnv,
					pltQryBuilder, eOutShipmentLines, eTmplShipmentLine, false,
					_shipmentKeys, _outDoc);

			// Process shipments for chained Order Lines
			Collection colChainedLineKeys = bridge
					.getSalesOrderDetails_getChainedLinesUnlock(oEnv, oLine);
			if (colChainedLineKeys.size() > 0) {
				PLTQueryBuilder builder1 = new PLTQueryBuilder();
				builder1.appendStringForIN("ORDER_LINE_KEY", YCDFoundationBridge
						.getSalesOrderDetails_getWhereClauseForSet(colChainedLineKeys));
				bridge.getSalesOrderDetails_processShipmentLines(oEnv, builder1,
						eOutShipmentLines, eTmplShipmentLine, true,
						_shipmentKeys, _outDoc);
			}
		}

	}

	/**
	 * Helper method for merging UE output.
	 * 
	 * @param docUEOutput
	 * @param docOrderLineList
	 */
	private void mergeUEOutput(YFCDocument docUEOutput,
			YFCDocument docOrderLineList) {
		YFCElement elemUEOutput = docUEOutput.getDocumentElement();
		YFCElement elemOrderLineList = docOrderLineList.getDocumentElement();

		HashMap<String, YFCElement> map = new HashMap<String, YFCElement>();

		YFCIterable<YFCElement> orderlinesIterator = elemOrderLineList
				.getChildren("OrderLine");
		// Lines with the same OrderLineKey keep only the last element; UE lines with unknown keys
		// are ignored.
		for (YFCElement elemOrderLine : orderlinesIterator)
			map.put(elemOrderLine.getAttribute("OrderLineKey"), elemOrderLine);

		YFCIterable<YFCElement> orderlineListIterator = elemUEOutput
				.getChildren("OrderLine");
		for (YFCElement elemUEOrderLine : orderlineListIterator) {
			YFCElement elemOrderLine = getOrderLineFromMap(map, elemUEOrderLine
					.getAttribute("OrderLineKey"));

			if (!YFCCommon.isVoid(elemOrderLine))
				YCDXMLUtils.mergeElements(elemOrderLine, elemUEOrderLine);

		}

	}

	/**
	 * Helper method to get order line using OrderLineKey from map.
	 * 
	 * @param map
	 * @param orderLineKey
	 * @return
	 */
	private YFCElement getOrderLineFromMap(
			HashMap<String, YFCElement> map, String orderLineKey) {
		return map.get(orderLineKey);

	}

	/**
	 * Helper method to check if delivery method is required
	 * 
	 * @param templateOrderLineNode
	 * @return
	 */
	private boolean requireDeliveryMethodOverrideInfo(
			YFCElement templateOrderLineNode) {

		if (!YFCCommon.isVoid(templateOrderLineNode)) {

			YFCElement elemItemDetails = templateOrderLineNode
					.getChildElement("ItemDetails");

			if (!YFCCommon.isVoid(elemItemDetails)) {

				YFCElement elemPrimInfo = elemItemDetails
						.getChildElement("PrimaryInformation");

				if (!YFCCommon.isVoid(elemPrimInfo)) {

					// An empty PrimaryInformation template counts as requesting every attribute,
					// so the override UE is needed.
					if (elemPrimInfo.getAttributes().size() == 0
							|| elemPrimInfo
									.hasAttribute("IsDeliveryAllowed")
							|| elemPrimInfo
									.hasAttribute("IsShippingAllowed")
							|| elemPrimInfo.hasAttribute("IsPickupAllowed")) {

						return true;
					}
				}
			}

		}
		return false;
	}

	/**
	 * Helper method to call Override Delivery Method UE.
	 * 
	 * @param docOrderLineList
	 * @return
	 */
	private Document callOverrideDeliveryMethodForLinesUE(
			YFCDocument docOrderLineList) {

		// Get a instance of UE call object
		YCDOverrideDeliveryMethodForLinesUE ue = (YCDOverrideDeliveryMethodForLinesUE) YCDFoundationBridge
				.getInstance().getUserExit(oEnv,
						"ycd.ue.overrideDeliveryMethodForLines.class",
						enterpriseCode, documentType);

		YFCElement tempUEOrderLine = null;
		if (!YFCCommon.isVoid(elemOverrideUETemplate)) {
			tempUEOrderLine = elemOverrideUETemplate.getChildElement("OrderLine");
		}

		Document overrideDeliveryMethodOutput = null;

		if (!YFCCommon.isVoid(ue)) {
			try {

				YCPUEDefaultImpl proxy = (YCPUEDefaultImpl) ue;
				proxy.setDefaultErrorCode("YCD00056");

				YFCDocument doc = YFCDocument.createDocument();
				// The UE gets a copy trimmed to its own template, so changes it makes reach the
				// output only through mergeUEOutput.
				YFCNode node = doc.importNode((YFCNode) docOrderLineList
						.getDocumentElement().cloneNode(true), true);
				doc.appendChild(node);

				if (!YFCCommon.isVoid(tempUEOrderLine)) {
					YFCIterable<YFCElement> iter = doc.getDocumentElement()
							.getChildren("OrderLine");
					for (YFCElement elem : iter) {
						YCDXMLUtils.modifyOutput(elem, tempUEOrderLine);
					}
				}

				overrideDeliveryMethodOutput = ue.overrideDeliveryMethodForLines(
						oEnv, doc.getDocument());
			} catch (YFSUserExitException e) {
				cat.error(
						"YFSUserExitException in the method overrideDeliveryMethod of YCDGetCompleteItemList",
						e);

			}
		}
		return overrideDeliveryMethodOutput;

	}

	private Document callCanPriceMatchBePerformedUE(YFCDocument docOrderLineList) {
		// Get a instance of UE call object
		YCDCanPriceMatchBePerformedOnLinesUE ue = (YCDCanPriceMatchBePerformedOnLinesUE) YCDFoundationBridge
				.getInstance().getUserExit(oEnv,
						"ycd.ue.canPriceMatchBePerformedOnLines.class",
						enterpriseCode, documentType);

		YFCElement tempUEOrderLine = null;

		if (!YFCCommon.isVoid(elemPriceMatchUETemplate)) {
			tempUEOrderLine = elemPriceMatchUETemplate.getChildElement("OrderLine");
		}

		Document output = null;

		if (!YFCCommon.isVoid(ue)) {
			try {

				YCPUEDefaultImpl proxy = (YCPUEDefaultImpl) ue;

				proxy.setDefaultErrorCode("YCD00058");

				YFCDocument doc = YFCDocument.createDocument();

				YFCNode node = doc.importNode((YFCNode) docOrderLineList
						.getDocumentElement().cloneNode(true), true);
				doc.appendChild(node);

				if (!YFCCommon.isVoid(tempUEOrderLine)) {

					YFCIterable<YFCElement> iter = doc.getDocumentElement()
							.getChildren("OrderLine");
					for (YFCElement elem : iter) {
						YCDXMLUtils.modifyOutput(elem, tempUEOrderLine);

					}
				}

				output = ue.canPriceMatchBePerformedOnLines(oEnv, doc
						.getDocument());

			} catch (YFSUserExitException e) {
				cat
						.error(
								"YFSUserExitException in the method canPriceMatchBePerformedOnLines of YCDGetCompleteOrderLineList",
								e);

			}
		}

		return output;
	}

}
