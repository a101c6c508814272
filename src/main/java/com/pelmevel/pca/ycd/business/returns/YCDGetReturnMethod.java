/*
 * Works out how each line of an existing order, and the order as a whole, can be returned, and
 * builds the getReturnMethod output from that. getReturnMethod checks the input and loads the
 * order header. It then fetches full order details using a template merged from the configured
 * templates, and asks findInventory for a return node for each line. The promise lines it gets
 * back are keyed by order line key, and each order line is given return flags and an optional
 * ShipNode and DeliveryMethod. A header return method is then added, a configured user exit may
 * rewrite the document, and anything the getReturnMethod template does not request is removed.
 */
package com.pelmevel.pca.ycd.business.returns;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.business.YCDGetCompleteOrderDetails;
import com.pelmevel.pca.ycd.japi.ue.YCDGetReturnMethodUE;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Ship_Node;
import com.pelmevel.shared.ycp.YCPFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.HashMap;

/**
 * Keeps no per-call state, so each call to getReturnMethod builds its own documents from start to
 * finish.
 */
public class YCDGetReturnMethod {

	/**
	 * Used here only to time the user exit and to log its failure.
	 */
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetReturnMethod.class.getName());

	/**
	 * Written to IsCustomerKeepAllowed on every line, but only when the getReturnMethod template's
	 * OrderLine element names that attribute.
	 */
	private static final String IS_CUSTOMER_KEEP_ALLOWED_DEFAULT_VALUE = "Y";

	/**
	 * The order of steps matters: line flags are set before the header step, which reads them. The
	 * user exit sees the full document, and pruning to the template runs last.
	 */
	public YFCDocument getReturnMethod(YFSEnvironment env, YFCDocument inXML) {
		// Only an Order root is accepted; any other root fails with YCD00004, which reports the
		// expected and received element names.
		if (!YFCCommon.equals(inXML.getDocumentElement().getNodeName(), "Order")) {
			YFCException e = new YFCException("YCD00004");
			e.setAttribute("API", "getReturnMethod");
			e.setAttribute("Expected", "Order");
			e.setAttribute("Received", inXML.getDocumentElement().getNodeName());
			throw e;
		}
		YFSContext ctx = (YFSContext) env ;
		// This template shapes the order details request and the final pruning, so the call cannot
		// go on without it.
		YFCDocument apiGetReturnMethodTemplate = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "getReturnMethod", null, null);
		if(apiGetReturnMethodTemplate == null){
			YFCException e = new YFCException("YCP0052");
			e.setAttribute("API", "getReturnMethod");
			e.setAttribute("Expected", "Order");
			throw e;
		}
		
		YFCElement root = inXML.getDocumentElement();
		String sOrderHeaderKey = root.getAttribute("OrderHeaderKey"), sOrderNo = root.getAttribute("OrderNo"), sEnterpriseCode = root
				.getAttribute("EnterpriseCode"), sDocumentType = root.getAttribute("DocumentType");
		// Defaults to false when the attribute is absent, and is passed negated as the last
		// argument of the header lookup.
		boolean bIgnorePendingChanges = root.getBooleanAttribute("IgnorePendingChanges", false);

		YFS_Order_Header oOrderHeader = YCDFoundationBridge.getInstance().getOrderHeader(ctx, sOrderHeaderKey, sEnterpriseCode, sOrderNo, sDocumentType,
				"WAIT", !bIgnorePendingChanges);

		// If no header matches the given key, number, enterprise and document type, the call fails
		// with YFS10003 carrying all four input values.
		if (YFCCommon.isVoid(oOrderHeader)) {
			YFCException ex = new YFCException("YFS10003");
			ex.setAttribute("OrderHeaderKey", root.getAttribute("OrderHeaderKey"));
			ex.setAttribute("EnterpriseCode", root.getAttribute("EnterpriseCode"));
			ex.setAttribute("OrderNo", root.getAttribute("OrderNo"));
			ex.setAttribute("DocumentType", root.getAttribute("DocumentType"));
			throw ex;
		}
		
		YFCDocument apiTemplate = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "getOrderDetails_ReturnMethod", null, null);
		YFCDocument getCompleteOrderDetailsTemplate = getTemplateForGetCompleteOrderDetails(apiGetReturnMethodTemplate, apiTemplate);
		YCDGetCompleteOrderDetails completeOrderDetails = new YCDGetCompleteOrderDetails();
		// The merged template is set on the environment just before getCompleteOrderDetails. The
		// later steps read attributes that are present only because this template asks for them,
		// such as DraftOrderFlag, Item and ServiceAssociations.
		env.setApiTemplate("getCompleteOrderDetails", getCompleteOrderDetailsTemplate.getDocument());
		YFCDocument eOrder = completeOrderDetails.getCompleteOrderDetails(env, inXML);
		
		YFCDocument fiInDoc = createInputForFindInventory(eOrder);
		
		apiTemplate = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "findInventory_ReturnMethod", null, null);
		// The findInventory_ReturnMethod template limits what findInventory returns.
		// getPromiseLineListMap then reads SuggestedOption, Option and PromiseLine/Assignment from
		// that result.
		YFCDocument fiOutDoc = YCDFoundationBridge.getInstance().findInventory(env, fiInDoc, apiTemplate.getDocument());

		// Keyed by order line key, so the per-line step can find the promise result for each line
		// directly.
		HashMap promiseLineList = getPromiseLineListMap(fiOutDoc);

		YFCDocument outDoc = createGetReturnMethodOutputForOrderLines(ctx, eOrder, promiseLineList, apiGetReturnMethodTemplate.getDocumentElement());

		outDoc = createGetReturnMethodOutputForHeader(outDoc, apiGetReturnMethodTemplate.getDocumentElement());
		
		outDoc = callgetReturnMethodUE(env, outDoc, sEnterpriseCode, sDocumentType);
		
		//Strip everything from the output that the getReturnMethod template does not ask for.
		YCDXMLUtils.removeExtraEntities(outDoc.getDocumentElement(), apiGetReturnMethodTemplate.getDocumentElement());

		return outDoc;
	}

	/**
	 * Merges the getReturnMethod and getOrderDetails_ReturnMethod templates
	 *   and adds the attributes this class relies on:
	 *   	DraftOrderFlag, DerivedFromOrderHeaderKey, DerivedFromOrderLineKey, IsBundleParent,
	 *   	BundleParentLine OrderLineKey,
	 *   	Item (ItemID, UnitOfMeasure, ProductClass),
	 *   	ItemDetails (ItemID, UnitOfMeasure, ProductClass, ItemGroupCode, PrimaryInformation),
	 *   	ServiceAssociations
	 *   
	 * @param apiGetReturnMethodTemplate
	 * @param apiTemplate
	 * @return
	 */
	private YFCDocument getTemplateForGetCompleteOrderDetails(
			YFCDocument apiGetReturnMethodTemplate, YFCDocument apiTemplate) {
		// The getReturnMethod template is merged in first and the getOrderDetails_ReturnMethod
		// template second, both into a new Order root.
		YFCElement getReturnMethodTemplateElement = apiGetReturnMethodTemplate.getDocumentElement();
		YFCDocument getCompleteOrderDetailsTemplate = YFCDocument.createDocument("Order");
		YFCElement orderElement = getCompleteOrderDetailsTemplate.getDocumentElement();
		YCDXMLUtils.mergeElements(orderElement, getReturnMethodTemplateElement);
		YCDXMLUtils.mergeElements(orderElement, apiTemplate.getDocumentElement());
		// With the true flag, the child is fetched or created, so each required level exists even
		// when neither template has it.
		YFCElement orderLinesElement = orderElement.getChildElement("OrderLines", true);

		// Attributes are added with empty values so the template requests them. DraftOrderFlag
		// drives the lookup of the source line for draft orders.
		orderElement.setAttribute("DraftOrderFlag", "");

		YFCElement orderLineElement = orderLinesElement.getChildElement("OrderLine", true);

		orderLineElement.setAttribute("DerivedFromOrderHeaderKey", "");
		orderLineElement.setAttribute("DerivedFromOrderLineKey", "");
		orderLineElement.setAttribute("IsBundleParent", "");

		// The parent's OrderLineKey decides whether a line is sent to findInventory as a bundle
		// component, with KitQty, or as a plain line, with RequiredQty.
		YFCElement bundleParentLineElement = orderLineElement.getChildElement("BundleParentLine", true);

		bundleParentLineElement.setAttribute("OrderLineKey", "");

		YFCElement itemElement = orderLineElement.getChildElement("Item", true);

		itemElement.setAttribute("ItemID", "");
		itemElement.setAttribute("UnitOfMeasure", "");
		itemElement.setAttribute("ProductClass", "");

		YFCElement itemDetailsElement = orderLineElement.getChildElement("ItemDetails", true);

		itemDetailsElement.setAttribute("ItemID", "");
		itemDetailsElement.setAttribute("UnitOfMeasure", "");
		itemDetailsElement.setAttribute("ProductClass", "");
		itemDetailsElement.setAttribute("ItemGroupCode", "");

		YFCElement primaryInformationElement = itemDetailsElement.getChildElement("PrimaryInformation", true);
		
		// Of these flags, only IsDeliveryAllowed and IsPickupAllowed are read later, when the
		// per-line return flags are set.
		primaryInformationElement.setAttribute("CreditWOReceipt", "");
		primaryInformationElement.setAttribute("IsShippingAllowed", "");
		primaryInformationElement.setAttribute("IsPickupAllowed", "");
		primaryInformationElement.setAttribute("IsDeliveryAllowed", "");
		
		// The existence of a ServiceLine under the line is what forces a line to be returned by
		// delivery.
		YFCElement serviceAssociationsElement = orderLineElement.getChildElement("ServiceAssociations", true);
		YFCElement serviceAssociationElement = serviceAssociationsElement.getChildElement("ServiceAssociation", true);
		YFCElement serviceLineElement = serviceAssociationElement.getChildElement("ServiceLine", true);
		serviceLineElement.setAttribute("OrderLineKey", "");
		
		return getCompleteOrderDetailsTemplate;
	}

	/**
	 * Adds a header level return method that all order lines support.
	 * @param outDoc
	 * @param element 
	 * @return
	 */
	private YFCDocument createGetReturnMethodOutputForHeader(YFCDocument outDoc, YFCElement element) {

		// Each flag starts true and can only turn false. A flag stays true only if every line
		// supports that method. With no order lines, all three stay true and the header gets DEL.
		boolean allSupportPickup = true, allSupportShipping = true, allSupportReturnToStore = true;
		String previousNode = "";
		YFCElement nodeElement = null;

		YFCElement orderElement = outDoc.getDocumentElement();
		YFCNodeList orderLineNodeList = orderElement.getElementsByTagName("OrderLine");

		for (int i = 0; i < orderLineNodeList.getLength(); i++) {
			YFCElement orderLineElement = (YFCElement) orderLineNodeList.item(i);
			
			// Once no method can still apply to every line, the remaining lines need not be
			// checked.
			if(!allSupportPickup && !allSupportShipping && !allSupportReturnToStore)
				break;
			
			if(allSupportPickup && !YFCCommon.equals(orderLineElement.getAttribute("IsSchedulePickupAllowed"),"Y") )
				allSupportPickup = false;
			
			// Shipping needs every line to have a return node, and every ShipNode element seen to
			// name the same node. For example, lines at N1, N1 and N2 turn the flag false on the
			// third line. The first node found is never compared, because previousNode is still
			// empty.
			if(allSupportShipping) {
				if(!YFCCommon.equals(orderLineElement.getAttribute("IsReturnNodeFound"), "Y")) {
					allSupportShipping = false;
				} else {
					nodeElement = orderLineElement.getChildElement("ShipNode");
					if(nodeElement != null) {
						String shipNode = nodeElement.getAttribute("ShipNode");
						if(!YFCCommon.isVoid(previousNode) && !YFCCommon.equals(previousNode, shipNode)) {
							allSupportShipping = false;
						}
						previousNode = shipNode;
					}
				}
			}
			
			if(allSupportReturnToStore && !YFCCommon.equals(orderLineElement.getAttribute("IsReturnToStoreAllowed"), "Y"))
				allSupportReturnToStore = false;
		}
		
		// Checked in priority order: IsSchedulePickupAllowed maps to DEL, a common return node to
		// SHP, and IsReturnToStoreAllowed to PICK. At most one HeaderReturnMethod is added.
		if(allSupportPickup) {
			YFCElement headerReturnMethodElement = orderElement.createChild("HeaderReturnMethod");
			headerReturnMethodElement.setAttribute("DeliveryMethod", "DEL");
		}
		else if(allSupportShipping) {
			// nodeElement holds the last ShipNode element visited. If shipping holds but no line
			// had one, no header method is added, and PICK is not tried either.
			if(nodeElement != null) {
				YFCElement headerReturnMethodElement = orderElement.createChild("HeaderReturnMethod");
				headerReturnMethodElement.setAttribute("DeliveryMethod", "SHP");
				// The ShipNode element is deep-copied so the header holds its own node element
				// alongside the line's.
				YFCElement headerNodeElement = (YFCElement) nodeElement.cloneNode(true);
				headerReturnMethodElement.importNode(headerNodeElement);
			}
		}
		else if(allSupportReturnToStore) {
			YFCElement headerReturnMethodElement = orderElement.createChild("HeaderReturnMethod");
			headerReturnMethodElement.setAttribute("DeliveryMethod", "PICK");
		}
		
		return outDoc;
	}

	private YFCDocument callgetReturnMethodUE(YFSEnvironment env, YFCDocument outDoc, String enterpriseCode, String documentType) {
		// The user exit is looked up by enterprise and document type. When none is configured,
		// outDoc is returned unchanged.
		YCDGetReturnMethodUE ue = (YCDGetReturnMethodUE) YCDFoundationBridge.getInstance().getUserExit((YFSContext) env,
				"ycd.ue.getReturnMethod.class", enterpriseCode, documentType);
		// important to check ue for null before operating on it
		if (!YFCObject.isNull(ue)) {
			try {
				cat.beginTimer("getReturnMethodUE");
				// Assumes the user exit implementation extends YCPUEDefaultImpl, so that its
				// default error code can be set to YCD00041.
				YCPUEDefaultImpl proxy = (YCPUEDefaultImpl) ue;
				proxy.setDefaultErrorCode("YCD00041");
				outDoc = YFCDocument.getDocumentFor(ue.getReturnMethodUE(env, outDoc.getDocument()));
			} catch (YFSUserExitException e) {
				cat.error("YFSUserExitException caught in verifyAddress API, throwing YFCException to stop any transactions: " + e);
				// The checked exception is rethrown as a YFCException. The timer is closed in
				// finally on both paths.
				throw new YFCException(e);
			} finally {
				cat.endTimer("getReturnMethodUE");
			}
		}
		return outDoc;
	}

	/**
	 * 
	 * Sets the return method attributes on each order line.
	 * @param ctx
	 * @param orderDetailsDocument
	 * @param promiseLineList
	 * @param template 
	 */
	private YFCDocument createGetReturnMethodOutputForOrderLines(YFSContext ctx, YFCDocument orderDetailsDocument, HashMap promiseLineList, YFCElement template) {
		// Taken from the getReturnMethod template's OrderLine, this shapes the ShipNode XML added
		// to each line. It is null when the template has no such element.
		YFCElement nodeTemplateElement = null;
		
		YFCElement tempOrderLines = template.getChildElement("OrderLines");
		if(tempOrderLines != null) {
			YFCElement tempOrderLine = tempOrderLines.getChildElement("OrderLine");
			if(tempOrderLine != null) {
				nodeTemplateElement = tempOrderLine.getChildElement("ShipNode");
			}
		}
		
		YFCElement orderElement = orderDetailsDocument.getDocumentElement();
		String draftOrderFlag = orderElement.getAttribute("DraftOrderFlag");

		YFCElement orderLinesElement = orderElement.getChildElement("OrderLines", true);

		// Lines are updated in place on the order details document, and that same document is
		// returned as the output.
		for (YFCIterable<YFCElement> orderLineItr = orderLinesElement.getChildren(); orderLineItr.hasNext();) {
			boolean isDeliveryMethodSet = false;
			YFCElement orderLineElement = orderLineItr.next();

			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
			// A line with no promise result, or with an empty ShipNode on its first Assignment,
			// gets IsReturnNodeFound N.
			Object obj = promiseLineList.get(orderLineKey);
			if (!YFCCommon.isVoid(obj)) {

				YFCElement promiseLineElement = (YFCElement) obj;

				YFCNodeList assignmentNodeList = promiseLineElement.getElementsByTagName("Assignment");
				// Only the first Assignment of the promise line is used.
				YFCElement assignmentElement = (YFCElement) assignmentNodeList.item(0);

				String shipNode = assignmentElement.getAttribute("ShipNode");
				if (!YFCCommon.isVoid(shipNode)) {

					orderLineElement.setAttribute("IsReturnNodeFound", "Y");

					// The ship node record is rendered in the details document and imported under
					// the line. This is the ShipNode element the header step compares.
					YFS_Ship_Node shipNodeAddressObj = YCPFactory.getInstance().getShipNode(ctx, shipNode);

					YFCElement shipNodeAddress = shipNodeAddressObj.getXML(orderDetailsDocument, nodeTemplateElement);

					orderLineElement.importNode(shipNodeAddress);
				} else {
					orderLineElement.setAttribute("IsReturnNodeFound", "N");
				}
			} else {
				orderLineElement.setAttribute("IsReturnNodeFound", "N");
			}

			// Note the mapping: IsDeliveryAllowed sets IsSchedulePickupAllowed, and
			// IsPickupAllowed sets IsReturnToStoreAllowed. Any value other than Y gives N.
			YFCElement itemDetailsElement = orderLineElement.getChildElement("ItemDetails", true);
			
			YFCElement primaryInfoElement = itemDetailsElement.getChildElement("PrimaryInformation", true);
			if(!YFCCommon.isVoid(primaryInfoElement)){
				String isDeliveryAllowed = primaryInfoElement.getAttribute("IsDeliveryAllowed");
				if(YFCCommon.equals(isDeliveryAllowed, "Y")){
					orderLineElement.setAttribute("IsSchedulePickupAllowed", "Y");		
				}
				else{
					orderLineElement.setAttribute("IsSchedulePickupAllowed", "N");
				}
				
				String isPickupAllowed = primaryInfoElement.getAttribute("IsPickupAllowed");
				if(YFCCommon.equals(isPickupAllowed, "Y")){
					orderLineElement.setAttribute("IsReturnToStoreAllowed", "Y");		
				}
				else{
					orderLineElement.setAttribute("IsReturnToStoreAllowed", "N");
				}
				
			}else{
				orderLineElement.setAttribute("IsSchedulePickupAllowed", "N");
				orderLineElement.setAttribute("IsReturnToStoreAllowed", "N");
			}
			
			// Lines with an associated service line are always returned by delivery
			YFCElement serviceAssociationsElement = orderLineElement.getChildElement("ServiceAssociations");
			if (!YFCCommon.isVoid(serviceAssociationsElement)) {
				YFCElement serviceAssociationElement = serviceAssociationsElement.getChildElement("ServiceAssociation");
				if (!YFCCommon.isVoid(serviceAssociationElement)) {
					YFCElement serviceLineElemenet = serviceAssociationElement.getChildElement("ServiceLine");
					if (!YFCCommon.isVoid(serviceLineElemenet)) {
						// This overrides the flags set above, and it also stops the draft order
						// lookup below from replacing DeliveryMethod.
						isDeliveryMethodSet = true;
						orderLineElement.setAttribute("DeliveryMethod", "DEL");
						orderLineElement.setAttribute("IsSchedulePickupAllowed", "Y");
						orderLineElement.setAttribute("IsReturnNodeFound", "N");
						orderLineElement.setAttribute("IsReturnToStoreAllowed", "N");
					}
				}
			}

			// Set to N for every line, whatever return method applies.
			orderLineElement.setAttribute("IsReceiptExpected", "N");

			// For a draft order, DeliveryMethod is copied from the source line named by
			// DerivedFromOrderHeaderKey and DerivedFromOrderLineKey. If any key or record is
			// missing, DeliveryMethod is left as it was.
			if (!isDeliveryMethodSet && YFCCommon.equals(draftOrderFlag, "Y")) {
				String derivedFromOrderHeaderKey = orderLineElement.getAttribute("DerivedFromOrderHeaderKey");
				if (!YFCCommon.isVoid(derivedFromOrderHeaderKey)) {
					YFS_Order_Header oOrder = YCDFoundationBridge.getInstance().getOrderHeader(ctx, derivedFromOrderHeaderKey, null, null,
							null, null, false);
					if (!YFCCommon.isVoid(oOrder)) {
						String derivedFromOrderLineKey = orderLineElement.getAttribute("DerivedFromOrderLineKey");
						if (!YFCCommon.isVoid(derivedFromOrderLineKey)) {
							YFS_Order_Line oOrderLine = oOrder.getOrderLine(ctx, derivedFromOrderLineKey, 0L, 0L);
							if (!YFCCommon.isVoid(oOrderLine)) {
								orderLineElement.setAttribute("DeliveryMethod", oOrderLine.getDelivery_Method());
							}
						}
					}
				}
			}
			if(tempOrderLines != null) {
				YFCElement tempOrderLine = tempOrderLines.getChildElement("OrderLine");
				if(tempOrderLine != null && tempOrderLine.hasAttribute("IsCustomerKeepAllowed")) {
					orderLineElement.setAttribute("IsCustomerKeepAllowed", IS_CUSTOMER_KEEP_ALLOWED_DEFAULT_VALUE);
				}
			}
		}

		return orderDetailsDocument;
	}

	/**
	 * Builds one PromiseLine per order line, with LineId set to OrderLineKey so that results can
	 * be mapped back by getPromiseLineListMap.
	 */
	private YFCDocument createInputForFindInventory(YFCDocument order) {
		YFCDocument outDoc = YFCDocument.createDocument("Promise");

		YFCElement orderElement = order.getDocumentElement();
		YFCElement orderShipTo = orderElement.getChildElement("PersonInfoShipTo");

		YFCElement promiseElement = outDoc.getDocumentElement();

		// Asks for a return method rather than an inventory check, limited to one record, for the
		// order's seller organization.
		promiseElement.setAttribute("CheckInventory", "N");
		promiseElement.setAttribute("DetermineReturnMethod", "Y");
		promiseElement.setAttribute("FulfillmentType", "RETURN_FULFILLMENT");
		promiseElement.setAttribute("OrganizationCode", orderElement.getAttribute("SellerOrganizationCode"));
		promiseElement.setAttribute("MaximumRecords", "1");
		promiseElement.setAttribute("OptimizationType", "02");

		YFCElement promiseShipTo = promiseElement.createChild("ShipToAddress");
		// The order-level ship-to address is copied as the default destination for all promise
		// lines.
		promiseShipTo.setAttributes(orderShipTo.getAttributes());

		YFCElement promiseLinesElement = promiseElement.createChild("PromiseLines");

		YFCElement orderLinesElement = orderElement.getChildElement("OrderLines", true);

		for (YFCIterable<YFCElement> orderLineItr = orderLinesElement.getChildren(); orderLineItr.hasNext();) {
			YFCElement orderLineElement = orderLineItr.next();
			YFCElement itemElement = orderLineElement.getChildElement("Item");
			YFCElement orderLineShipTo = orderLineElement.getChildElement("PersonInfoShipTo");

			YFCElement promiseLineElement = promiseLinesElement.createChild("PromiseLine");
			promiseLineElement.setAttribute("ItemID", itemElement.getAttribute("ItemID"));
			promiseLineElement.setAttribute("LineId", orderLineElement.getAttribute("OrderLineKey"));

			// A line with a bundle parent key carries it as BundleParentLineId, and is later given
			// KitQty 1 instead of RequiredQty 1.
			if (!YFCCommon.isVoid(orderLineElement.getChildElement("BundleParentLine"))
					&& !YFCCommon.isVoid(orderLineElement.getChildElement("BundleParentLine").getAttribute("OrderLineKey"))) {
				promiseLineElement.setAttribute("BundleParentLineId", orderLineElement.getChildElement("BundleParentLine")
						.getAttribute("OrderLineKey"));
			}

			if (orderLineElement.getBooleanAttribute("IsBundleParent", false)) {
				promiseLineElement.setAttribute("BundleFulfillmentMode", "01");
			}

			promiseLineElement.setAttribute("ProductClass", itemElement.getAttribute("ProductClass"));
			promiseLineElement.setAttribute("UnitOfMeasure", itemElement.getAttribute("UnitOfMeasure"));

			if (!YFCCommon.isVoid(orderLineElement.getChildElement("BundleParentLine"))
					&& !YFCCommon.isVoid(orderLineElement.getChildElement("BundleParentLine").getAttribute("OrderLineKey"))) {
				promiseLineElement.setAttribute("KitQty", "1");
			} else {
				promiseLineElement.setAttribute("RequiredQty", "1");
			}

			// A line-level ship-to address is added only when the order line has its own.
			if (orderLineShipTo != null) {
				YFCElement promiseLineShipTo = promiseLineElement.createChild("ShipToAddress");
				promiseLineShipTo.setAttributes(orderLineShipTo.getAttributes());
			}

		}

		return outDoc;
	}

	/**
	 * Maps each promise line of the suggested option by its LineId (the order line key).
	 */
	private HashMap getPromiseLineListMap(YFCDocument fiOutDoc) {

		// Keys are LineId values, which are the order line keys sent by
		// createInputForFindInventory.
		HashMap promiseLineList = new HashMap();

		YFCElement promiseElement = fiOutDoc.getDocumentElement();

		// Only the suggested option is read. Any other options in the findInventory result are
		// ignored.
		YFCElement suggestedOptionElement = promiseElement.getChildElement("SuggestedOption");
		YFCElement optionElement = suggestedOptionElement.getChildElement("Option");

		// With no Option element, the map stays empty and every line ends up with
		// IsReturnNodeFound N.
		if (optionElement != null) {
			YFCNodeList promiseLineNodeList = optionElement.getElementsByTagName("PromiseLine");
			for (int i = 0; i < promiseLineNodeList.getLength(); i++) {
				YFCElement promiseLineElement = (YFCElement) promiseLineNodeList.item(i);
				String orderLineKey = promiseLineElement.getAttribute("LineId");
				// If two promise lines share a LineId, the later one replaces the earlier one in
				// the map.
				promiseLineList.put(orderLineKey, promiseLineElement);
			}
		}
		return promiseLineList;
	}
}
