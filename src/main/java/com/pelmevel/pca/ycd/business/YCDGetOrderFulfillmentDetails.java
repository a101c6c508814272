/*
 * Builds the fulfillment view of one order. getOrderFulfillmentDetails loads the order through
 * getCompleteOrderDetails, using a template derived from the configured getOrderFulfillmentDetails
 * output template. processOrderForInputElement then asks getPossibleSchedules for dates and
 * getCarrierServiceOptionsForOrdering for carrier choices, reads four rules and runs an optional
 * delivery-method user exit. processOrder merges all of this onto each order line and then runs
 * processWorkOrders and createInteractionsAndUnavailableLines. Instance fields carry input flags,
 * rule values, exchange-order lines and work orders, and bundle-parent rows between these steps,
 * so calls on one instance must not overlap. The enriched order is renumbered, sorted and shaped
 * by YCDXMLUtils.modifyOutput before it is returned.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.ycd.YCDConstants;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.date.YDate;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.w3c.dom.Document;

public class YCDGetOrderFulfillmentDetails {

	/**
	 * Class-wide logger, used for the timer traces and for the debug dumps of every API input and
	 * output.
	 */
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetOrderFulfillmentDetails.class);

	/**
	 * Holds rule values keyed by RuleSetFieldName. storeRuleSetValue fills it in
	 * processOrderForInputElement, and createActionsElement and isOpenBoxItem read it, so it must
	 * be filled before processOrder runs. Entries from an earlier call stay until the same field
	 * name is stored again.
	 */
	Map<String, String> rulesMap = new HashMap<String, String>();

	/**
	 * Read from the input root. Only together with isApiCalledForReturnOrder does it trigger the
	 * exchange-order pass, the ExchangeOrders template section and the merge of exchange work
	 * orders into the return's work orders.
	 */
	private boolean includeWorkOrdersForExchangeInReturn;
	
	/**
	 * Read from the input root. When true, filterOnInputDeliveryMethods keeps ship-independent
	 * bundle parents, and processWorkOrders adds a product-delivery row for the bundle parent of
	 * each component line.
	 */
	private boolean includeBundleParentInWorkOrders;

	/**
	 * Set on each call from the stored order's document type. It selects the return-specific paths
	 * in processOrder, processWorkOrders and createOutputTemplateForGetSalesOrderDetails.
	 */
	private boolean isApiCalledForReturnOrder;
	
	/**
	 * Raw input value. Only "Y" lets createInputForCarrierServiceOptions raise a line's
	 * EarliestShipDate to a later ReqShipDate.
	 */
	private String considerReqShipDateForExpShipdate = null;
	
	/**
	 * OrderLineKey to enriched exchange-order line. processOrder fills it during the exchange
	 * pass, and processWorkOrders reads it in the return pass to resolve work order lines that
	 * belong to the exchange order.
	 */
	private HashMap<String, YFCElement> exchangeOrderLineKeyMap = new HashMap<String, YFCElement>();
	
	/**
	 * WorkOrderKey to processed exchange work order. The exchange pass adds entries and the return
	 * pass removes the keys it holds itself, then appends whatever remains to its own WorkOrders.
	 */
	private HashMap<String, YFCElement> exchangeWorkOrdersMap = new HashMap<String, YFCElement>();
	
	/**
	 * Bundle-parent product-delivery rows for the work order being processed, keyed by
	 * WorkOrderKey followed by the parent OrderLineKey. It is replaced with an empty map after
	 * each work order.
	 */
	private HashMap<String, YFCElement> bundleWorkOrdersMap = new HashMap<String, YFCElement>();
	
	/**
	 * Parent OrderLineKey to the row built by createBundleParent. Another work order holding a
	 * component of the same parent reuses that row instead of building a new one.
	 */
	private HashMap<String, YFCElement> bundleParentOrderLineMap = new HashMap<String, YFCElement>();

	/**
	 * Copied onto every getCompleteOrderDetails input when not void, so the exchange-order call
	 * gets it too.
	 */
	private String displayLocalizedFieldInLocale = null;
	
	/**
	 * Passed into the getPossibleSchedules input when not void.
	 */
	String ignoreMinNotificationTime = "";

	/**
	 * Entry point. Errors thrown: YFS10013 for an empty input or a root other than Order, YFS10379
	 * when no API template is configured, YFS10364 when neither OrderHeaderKey nor both OrderNo
	 * and EnterpriseCode are given, and YFS10003 when no order header is found. The returned
	 * document is the processed order passed through modifyOutput with the configured API
	 * template.
	 */
	public YFCDocument getOrderFulfillmentDetails(YFSEnvironment env, YFCDocument inXML) {

		cat.beginTimer("TIMER TRACE :: getOrderFulfillmentDetails method");
		
		considerReqShipDateForExpShipdate = null;

		if (inXML == null || inXML.getDocumentElement() == null) {
			throw new YFCException("YFS10013");
		}
		
		YFCElement inRoot = inXML.getDocumentElement();
		// Both flags are read before validation. ConsiderReqShipDateForExpShipDate is also removed
		// from the input, because inXML itself is later passed to getCompleteOrderDetails.
		// DisplayLocalizedFieldInLocale stays on it.
		considerReqShipDateForExpShipdate = inRoot.getAttribute("ConsiderReqShipDateForExpShipDate");		
		displayLocalizedFieldInLocale=inRoot.getAttribute("DisplayLocalizedFieldInLocale");
		inRoot.removeAttribute("ConsiderReqShipDateForExpShipDate");

		if (!YFCCommon.equals(inRoot.getTagName(), "Order")) {

			YFCException ex = new YFCException("YFS10013");
			ex.setAttribute("Expected Root YFCNode ", "Order");
			ex.setAttribute("Actually received YFCNode ", inRoot.getTagName());
			throw ex;
		}

		// The environment must be a YFSContext; the bridge calls below need the context form.
		YFSContext ctx = (YFSContext) env;

		// Null enterprise and document type are passed, so the same getOrderFulfillmentDetails
		// template is used for every order.
		YFCDocument apiTemplateGetOrderFulfillmentDetails = YCDFoundationBridge.getInstance().getAPITemplate(ctx,
				"getOrderFulfillmentDetails", null, null);

		if (apiTemplateGetOrderFulfillmentDetails == null
				|| apiTemplateGetOrderFulfillmentDetails.getDocumentElement() == null) {

			throw new YFCException("YFS10379", "getOrderFulfillmentDetails");
		}

		YFCDocument outDoc = null;
		String orderHeaderKey = inRoot.getAttribute("OrderHeaderKey");
		String enterpriseCode = inRoot.getAttribute("EnterpriseCode");
		String orderNo = inRoot.getAttribute("OrderNo");
		String documentType = inRoot.getAttribute("DocumentType");
		// A missing IgnoreServiceAvailability counts as false; when true, the Promise input gets
		// IgnoreServices="Y".
		boolean ignoreServices = inRoot.getBooleanAttribute("IgnoreServiceAvailability",false);

		ignoreMinNotificationTime = inRoot.getAttribute("IgnoreMinNotificationTime");
		
		// The lookup needs either OrderHeaderKey or the pair OrderNo plus EnterpriseCode.
		// DocumentType is not required here and only appears in the error attributes.
		if (YFCCommon.isVoid(orderHeaderKey)) {

			if (YFCCommon.isVoid(orderNo) || YFCCommon.isVoid(enterpriseCode)) {

				YFCException ex = new YFCException("YFS10364");
				ex.setAttribute("OrderHeaderKey", inRoot.getAttribute("OrderHeaderKey"));
				ex.setAttribute("EnterpriseCode", inRoot.getAttribute("EnterpriseCode"));
				ex.setAttribute("OrderNo", inRoot.getAttribute("OrderNo"));
				ex.setAttribute("DocumentType", inRoot.getAttribute("DocumentType"));
				throw ex;
			}
		}

		// The bridge resolves the header from the input root, so the caller may identify the order
		// by key or by number.
		YFS_Order_Header oOrder = YCDFoundationBridge.getInstance().getOrderHeader(ctx, inRoot, null);
		if (oOrder == null) {

			YFCException ex = new YFCException("YFS10003");
			ex.setAttribute("OrderHeaderKey", inRoot.getAttribute("OrderHeaderKey"));
			ex.setAttribute("EnterpriseCode", inRoot.getAttribute("EnterpriseCode"));
			ex.setAttribute("OrderNo", inRoot.getAttribute("OrderNo"));
			ex.setAttribute("DocumentType", inRoot.getAttribute("DocumentType"));
			throw ex;
		}

		// The stored header's values replace the input values. The return check and the template
		// build below use this document type even when the caller sent only OrderHeaderKey.
		orderNo = oOrder.getOrder_No();
		enterpriseCode = oOrder.getEnterprise_Key();
		documentType = oOrder.getDocument_Type();

		
		// These flags are read with no default, unlike IgnoreServiceAvailability.
		includeWorkOrdersForExchangeInReturn = inRoot.getBooleanAttribute("IncludeWorkOrdersForExchangeInReturn");
		
		includeBundleParentInWorkOrders = inRoot.getBooleanAttribute("IncludeBundleParentInWorkOrders");
		
		isApiCalledForReturnOrder = YCDFoundationBridge.getInstance().isReturnDocumentType(ctx, documentType);

		// creating a merged document which would be then used to call the APIs
		YFCDocument mergedTemplateFromApiOutputTemplate = createTemplateToBeUsed(apiTemplateGetOrderFulfillmentDetails);

		// creating a merged template which would be then used as the output
		// template for the getCompleteOrderDetails call
		YFCDocument getSalesOrderDetailsOutputTemplate = createOutputTemplateForGetSalesOrderDetails(ctx,
				mergedTemplateFromApiOutputTemplate, documentType,inRoot);

		
		// Works on a copy without OrderLineReservations under work order lines. That copy is the
		// template for both getCompleteOrderDetails calls, while
		// mergedTemplateFromApiOutputTemplate drives the getPossibleSchedules and carrier
		// templates.
		YFCDocument getSalesOrderDetailsOutputTemplateTemp = removeReservationsFromWorkOrderTemplate(getSalesOrderDetailsOutputTemplate);
		
		// The caller's input document is passed as is, so callCompleteOrderDetails may add
		// DisplayLocalizedFieldInLocale to it and reads its DeliveryMethods to filter lines.
		YFCDocument orderDocument = callCompleteOrderDetails(env, inXML, getSalesOrderDetailsOutputTemplateTemp);
		
		
		
		// The exchange pass runs before the main pass. Its result is not kept; it only fills
		// exchangeOrderLineKeyMap and exchangeWorkOrdersMap, which processWorkOrders reads when
		// the return itself is processed next. Only the first ExchangeOrder is used.
		if (isApiCalledForReturnOrder && includeWorkOrdersForExchangeInReturn) {
			YFCElement orderElement = orderDocument.getDocumentElement();
			YFCElement originalOrdersExchangeOrdersElement = orderElement.getChildElement("ExchangeOrders");
			if (!YFCCommon.isVoid(originalOrdersExchangeOrdersElement)) {
				YFCElement originalOrdersExchangeOrderElement = originalOrdersExchangeOrdersElement
						.getChildElement("ExchangeOrder");
				if (!YFCCommon.isVoid(originalOrdersExchangeOrderElement)) {
					// A fresh Order root takes the attributes and children of the ExchangeOrder
					// element. The caller's DeliveryMethods are then added, so exchange lines are
					// filtered the same way as the return's lines.
					YFCDocument exchangeOrderInputDocument = YFCDocument.createDocument("Order");
					YCDXMLUtils.mergeElements(exchangeOrderInputDocument.getDocumentElement(),
							originalOrdersExchangeOrderElement);
					createInputForCompleteOrderDetails(exchangeOrderInputDocument, inRoot);
					YFCDocument exchangeOrderDocument = callCompleteOrderDetails(env, exchangeOrderInputDocument,
							getSalesOrderDetailsOutputTemplateTemp);
					YFS_Order_Header oExchangeOrder = YCDFoundationBridge.getInstance().getOrderHeader(ctx, inRoot, null);
					// If no header comes back, the return's own header is used for the
					// modification checks of the exchange pass.
					if (oExchangeOrder == null) {
						oExchangeOrder = oOrder;
					}
					processOrderForInputElement(env, inXML, exchangeOrderDocument,
							ignoreServices, mergedTemplateFromApiOutputTemplate,true,oExchangeOrder);
				}
			}
		}
		
		// The main pass runs with isExchangeOrder false. For a return with the flag set, this is
		// where the stored exchange work orders are appended.
		YFCDocument processedOrder = processOrderForInputElement(env, inXML, orderDocument,
				ignoreServices, mergedTemplateFromApiOutputTemplate,false,oOrder);
		// SortSequence must be set on the nested line copies before sortInteractions, because its
		// keys are built from those values.
		populateSortSequence(processedOrder.getDocumentElement());
		sortInteractions(processedOrder);

		cat.beginTimer("TIMER TRACE :: modifyOutput Call");
		// Only the output of modifyOutput is returned. processedOrder, with every helper attribute
		// added along the way, is logged but not returned.
		outDoc = YCDXMLUtils.modifyOutput(processedOrder, apiTemplateGetOrderFulfillmentDetails);
		cat.endTimer("TIMER TRACE :: modifyOutput Call");

		if (cat.isDebugEnabled()) {
			cat.debug("Output From modifyOutput Call: " + processedOrder.getString());
		}
		
		cat.endTimer("TIMER TRACE :: getOrderFulfillmentDetails method");

		return outDoc;

	}


	/*
	 * This method sorts the Interactions to be returned in output
	 * and should be called just before the method YCDXMLUtils.modifyOutput is called
	 */
	private void sortInteractions(YFCDocument processedOrder) {
		// TreeMap keeps the keys in string order, so the interactions come out in order of this
		// composite key. A space and a running count are appended, so two interactions with the
		// same composite key each keep their own entry; the space sorts below every character of
		// the key, so other keys keep their order.
		TreeMap<String, YFCElement> treeMap = new TreeMap<String, YFCElement>();
		// Without an Interactions element the order is left untouched.
		YFCElement elemInteractions = processedOrder.getDocumentElement().getChildElement("Interactions");
		YFCElement elemUnavailable = null;
		if(!YFCCommon.isVoid(elemInteractions)){
			Iterator<YFCElement> itInteractions = elemInteractions.getChildren("Interaction").iterator();
			while(itInteractions.hasNext()){
				YFCElement elemInteraction = itInteractions.next();
				// InteractionNo "-1" marks the synthetic unavailable-quantity interaction built in
				// createInteractionsAndUnavailableLines. It is held aside from the sort and
				// re-added ahead of the sorted interactions.
				if(YFCCommon.equals(elemInteraction.getAttribute("InteractionNo"), "-1")){
					elemUnavailable = (YFCElement) elemInteraction.cloneNode(true);
					continue;
				}
				StringBuffer key = new StringBuffer();
				// The key starts with DeliveryDate followed by ShipDate. The minimum and the sum
				// of the SortSequence values of the nested lines are appended after them.
				key.append(elemInteraction.getAttribute("DeliveryDate") + elemInteraction.getAttribute("ShipDate"));
				// min starts at -1 to mean that no line has been seen yet. Example: lines with
				// SortSequence 3 and 1 give min 1 and total 4, so the key ends "14" before the
				// count suffix. An interaction with no lines gets "-10".
				int min =-1,total =0;
				// getElementsByTagName searches all descendants, so this finds the line copies
				// inside the interaction's assignments.
				YFCNodeList<YFCElement> nl = elemInteraction.getElementsByTagName("OrderLine");
				for(int i=0; i< nl.getLength();i++){
					YFCElement elem = (YFCElement)nl.item(i);
					if(min== -1 || elem.getIntAttribute("SortSequence")< min){
						min = elem.getIntAttribute("SortSequence");
					}
					total += elem.getIntAttribute("SortSequence");
				}
				key.append(min);
				key.append(total);
				// The numbers are joined as text, so the TreeMap orders keys by character and not
				// by numeric value.
				key.append(' ').append(treeMap.size());
				treeMap.put(key.toString(),elemInteraction);
			}
			// The old element is removed and a new one is created, so the new element holds only
			// the reordered children. createChild appends it at the end of the order element.
			elemInteractions.getParentElement().removeChild(elemInteractions);
			elemInteractions = processedOrder.getDocumentElement().createChild("Interactions");
			if(!YFCCommon.isVoid(elemUnavailable)){
				elemInteractions.appendChild(elemInteractions.importNode(elemUnavailable));
			}
			int i = 1;
			Iterator<String> treekeys = treeMap.keySet().iterator();
			while(treekeys.hasNext()){
				YFCElement elemInt = treeMap.get(treekeys.next());
				// Interactions are renumbered from 1 in key order. The "-1" interaction keeps its
				// number.
				elemInt.setAttribute("InteractionNo", i);
				elemInteractions.appendChild(elemInteractions.importNode(elemInt));
				i++;
			}
		}
	}


	/**
	 * Gives each OrderLine copy nested below the order the index of its OrderLineKey among the
	 * top-level OrderLines. Example: with top-level keys A, B and C, a copy of line C inside an
	 * interaction gets SortSequence 2. A key that is not among the top-level lines gets -1.
	 */
	private void populateSortSequence(YFCElement elem) {
		YFCElement orderLines = elem.getChildElement("OrderLines");

		// Without top-level OrderLines no SortSequence is set.
		if (orderLines == null) {
			return;
		}

		YFCNodeList<YFCElement> allOrderLinesList = elem.getElementsByTagName("OrderLine");

		ArrayList<String> orderLinesInSequence = getAllOrderLinesInSequence(elem);

		int length = allOrderLinesList.getLength();

		for (int i=0; i< length;i++) {
			YFCElement elemOrderLine = (YFCElement) allOrderLinesList.item(i);

			// Top-level lines are skipped; only copies under interactions, work orders and similar
			// elements are numbered.
			if(elemOrderLine.getParentElement().getNodeName().equals("OrderLines")) {
				continue;
			}

			String WOOrderLineKey = elemOrderLine.getAttribute("OrderLineKey");
			// List.indexOf returns -1 when the key is absent.
			int index = orderLinesInSequence.indexOf(WOOrderLineKey);
			((YFCElement) allOrderLinesList.item(i)).setAttribute("SortSequence", String.valueOf(index));
		}
	}


	/**
	 * Returns the OrderLineKey values of the direct OrderLine children in document order. The list
	 * is empty when there is no OrderLines element, and duplicates are kept.
	 */
	private ArrayList<String> getAllOrderLinesInSequence(YFCElement elemOrder) {
		ArrayList<String> alOrderLinesInSequence = new ArrayList<String>();
		YFCElement orderLines = elemOrder.getChildElement("OrderLines");
		if (!YFCCommon.isVoid(orderLines)) {
			YFCIterable<YFCElement> itOrderLines = orderLines.getChildren("OrderLine");
			while (itOrderLines.hasNext()) {
				YFCElement elemOrderLine = (YFCElement) itOrderLines.next();
				alOrderLinesInSequence.add(elemOrderLine.getAttribute("OrderLineKey"));
			}
		}
		return alOrderLinesInSequence;
	}


	/**
	 * Adds the caller's DeliveryMethods element to the exchange-order input, so
	 * getInputDeliveryMethodList sees the same filter as for the main order.
	 */
	private void createInputForCompleteOrderDetails(YFCDocument orderInputDocument, YFCElement inRoot) {
		YFCElement orderElement = orderInputDocument.getDocumentElement();
		YFCElement deliveryMethodsElement = inRoot.getChildElement("DeliveryMethods");
		if (!YFCCommon.isVoid(deliveryMethodsElement)) {
			orderElement.importNode(deliveryMethodsElement);
		}
	}


	/**
	 * Runs one order document through the enrichment steps in a fixed order: promise schedules,
	 * line date update, carrier services, rule lookup, the delivery-method user exit, collection
	 * of modification types, then processOrder. Each step reads what the earlier ones added.
	 */
	private YFCDocument processOrderForInputElement(YFSEnvironment env, YFCDocument inXML, YFCDocument orderDocument,
			boolean ignoreServices, YFCDocument mergedTemplateFromApiOutputTemplate, boolean isExchangeOrder, YFS_Order_Header oOrder) {
		
		YFSContext ctx = (YFSContext) env;
		YFCElement inRoot = inXML.getDocumentElement();
		YFCElement orderElement = orderDocument.getDocumentElement();
		// Enterprise and document type come from the fetched order, not from the input, and drive
		// the rule lookups and the user-exit choice.
		String enterpriseCode = orderElement.getAttribute("EnterpriseCode");
		String documentType = orderElement.getAttribute("DocumentType");

		// creating the input for getPossibleSchedules Call
		YFCDocument inputXML =creatInputForGetPossibleSchedules(ctx, inXML, orderDocument, ignoreServices);

		// calling the getTemplateForGetPossibleSchedules to get the template and then calling the API
		YFCDocument getPossibleSchedulesTemplate = getTemplateForGetPossibleSchedules(ctx,
				mergedTemplateFromApiOutputTemplate);

		YFCDocument promiseDocument = null;
		// getPossibleSchedules is only called when the template builder returns a template. That
		// happens when the output template asks for promise lines, unavailable lines,
		// interactions, date attributes or carrier services. Otherwise promiseDocument stays null
		// and the date update changes nothing.
		if (!YFCCommon.isVoid(getPossibleSchedulesTemplate)) {

			if (cat.isDebugEnabled()) {
				if (inputXML != null) {
					cat.debug("Input To getPossibleSchedules Call: " + inputXML.getString());
				}
			}

			cat.beginTimer("TIMER TRACE :: getPossibleSchedules API Call");
			promiseDocument = YCDFoundationBridge.getInstance().getPossibleSchedules(env, inputXML,
					getPossibleSchedulesTemplate.getDocument());
			cat.endTimer("TIMER TRACE :: getPossibleSchedules API Call");

			if (cat.isDebugEnabled()) {
				if (promiseDocument != null) {
					cat.debug("Output From getPossibleSchedules Call: " + promiseDocument.getString());
				}
			}

		}

		// calling the updateProductAvailAndShipDates
		cat.beginTimer("TIMER TRACE :: updateProductAvailAndShipDates Call");
		// This must run before createInputForCarrierServiceOptions, which reads the
		// ProductShipDate and CarrierServiceInputShipNode set here.
		orderDocument = updateProductAvailAndShipDates(ctx, orderDocument, promiseDocument);
		cat.endTimer("TIMER TRACE :: updateProductAvailAndShipDates Call");

		if (cat.isDebugEnabled()) {
			if (orderDocument != null) {
				cat.debug("Output From updateProductAvailAndShipDates Call: " + orderDocument.getString());
			}
		}

		// creating the input for the getCarrierServiceOptionsForOrdering Call
		inputXML = createInputForCarrierServiceOptions(orderDocument);
		YFCDocument carrierServiceList = null;

		if (!YFCCommon.isVoid(inputXML)) {

			// calling the getTemplateForGetCarrierServiceOptionsForOrder to
			// get the template and then validating it before calling the API
			YFCDocument getCarrierServiceOptionsForOrderTemplate = getTemplateForGetCarrierServiceOptionsForOrder(
					mergedTemplateFromApiOutputTemplate);

			if (!YFCCommon.isVoid(getCarrierServiceOptionsForOrderTemplate)) {

				if (cat.isDebugEnabled()) {
					cat.debug("Input To getCarrierServiceOptionsForOrdering Call: " + inputXML.getString());
				}

				cat.beginTimer("TIMER TRACE :: getCarrierServiceOptionsForOrdering Call");

				carrierServiceList = YCDFoundationBridge.getInstance().getCarrierServiceOptionsForOrdering(env,
						inputXML, getCarrierServiceOptionsForOrderTemplate.getDocument());

				cat.endTimer("TIMER TRACE :: getCarrierServiceOptionsForOrdering Call");

				if (cat.isDebugEnabled()) {
					if (orderDocument != null) {
						cat.debug("Output From getCarrierServiceOptionsForOrdering Call: "
								+ carrierServiceList.getString());
					}
				}

			}

		}

		cat.beginTimer("TIMER TRACE :: getRuleDetails Call");
			
		// A single template serves all four getRuleDetails calls. The store-enabled and
		// show-delivery rules are looked up with no document type; the two open-box rules are
		// looked up with the order's document type.
		YFCDocument rulesTemplate = YCDFoundationBridge.getInstance().getAPITemplate(ctx,
				"getRuleDetails_ForGetOrderFulfillmentDetails", enterpriseCode, documentType);

		YFCDocument ruleInputXML = createRuleInputXML("YCD_STORE_ENABLED", enterpriseCode, null);
		YFCDocument storeEnabledRuleDocument = YCDFoundationBridge.getInstance().getRuleDetails(env, ruleInputXML,
				rulesTemplate.getDocument());		
		// Each result is stored under its own RuleSetFieldName attribute, not under the name
		// requested.
		storeRuleSetValue(storeEnabledRuleDocument);

		ruleInputXML = createRuleInputXML("YCD_OPENBOX_TAG_ATTR", enterpriseCode, documentType);
		YFCDocument openboxTagAttrRuleDocument = YCDFoundationBridge.getInstance().getRuleDetails(env, ruleInputXML,
				rulesTemplate.getDocument());		
		storeRuleSetValue(openboxTagAttrRuleDocument);

		ruleInputXML = createRuleInputXML("YCD_OPENBOX_DEL_PICKUP_ONLY", enterpriseCode, documentType);
		YFCDocument openboxPickupOnlyRuleDocument = YCDFoundationBridge.getInstance().getRuleDetails(env, ruleInputXML,
				rulesTemplate.getDocument());
		storeRuleSetValue(openboxPickupOnlyRuleDocument);
		
		ruleInputXML = createRuleInputXML("YCD_SHOW_DELIVERY_AS_FULFILLMENT_METHOD", enterpriseCode, null);
		YFCDocument showDeliveryAsFulfillmentMethodRuleDocument = YCDFoundationBridge.getInstance().getRuleDetails(env, ruleInputXML,
				rulesTemplate.getDocument());
		storeRuleSetValue(showDeliveryAsFulfillmentMethodRuleDocument);

		cat.endTimer("TIMER TRACE :: getRuleDetails Call");

		// A user exit is resolved per enterprise and document type. When none is configured, no
		// delivery-method overrides are applied.
		YCDOverrideDeliveryMethodUE ue = (YCDOverrideDeliveryMethodUE) YCDFoundationBridge.getInstance().getUserExit(
				(YFSContext) env, "ycd.ue.overrideDeliveryMethodUE.class", enterpriseCode, documentType);

		Document overrideDeliveryMethodOutput = null;
		if (!YFCCommon.isVoid(ue)) {

			try {

				// The exit is cast to YCPUEDefaultImpl so that YCD00029 is set as its default
				// error code before the call.
				YCPUEDefaultImpl proxy = (YCPUEDefaultImpl) ue;
				proxy.setDefaultErrorCode("YCD00029");

				// The exit receives a reduced Order built by getInputForOverrideDeliveryMethodUE,
				// not the full order document.
				YFCElement overrideDeliveryMethodInput = getInputForOverrideDeliveryMethodUE(inRoot,
						orderDocument.getDocumentElement());
				overrideDeliveryMethodOutput = ue
						.overrideDeliveryMethod(env, overrideDeliveryMethodInput.getOwnerDocument().getDocument());

			} catch (YFSUserExitException e) {
				cat.error(
						"YFSUserExitException in the method processOrderForInputElement of YCDGetOrderFulfillmentDetails",
						e);
			}
		}

		HashMap deliveryMethodHashMap = null;

		if (!YFCCommon.isVoid(overrideDeliveryMethodOutput)) {
			// The map is OrderLineKey to the line element returned by the exit; processOrder
			// merges each entry onto the matching line.
			deliveryMethodHashMap = createOverrideDeliveryMethodHashMap(overrideDeliveryMethodOutput);
		}

		ArrayList<String> modificationTypesList = null;
		// Collects the StatusModificationType values from the input's Modifications. The list
		// stays null when there are none, and processOrder then uses its default list.
		YFCElement modificationTypes = inRoot.getChildElement("Modifications");
		if (!YFCCommon.isVoid(modificationTypes)) {
			YFCIterable iter = modificationTypes.getChildren("Modification");
			while (iter.hasNext()) {
				YFCElement modificationType = (YFCElement) iter.next();
				String statusModType = modificationType.getAttribute("StatusModificationType");
				if (!YFCCommon.isVoid(statusModType)) {
					if (YFCCommon.isVoid(modificationTypesList)) {
						modificationTypesList = new ArrayList<String>();
					}
					modificationTypesList.add(statusModType);
				}
			}
		}

		cat.beginTimer("TIMER TRACE :: processOrder Call");
		YFCDocument processedOrder = processOrder(ctx, orderDocument, promiseDocument, carrierServiceList,
				deliveryMethodHashMap, modificationTypesList,isExchangeOrder, oOrder);
		cat.endTimer("TIMER TRACE :: processOrder Call");
		if (cat.isDebugEnabled()) {
			cat.debug("Output From processedOrder Call: " + processedOrder.getString());
		}
		return processedOrder;
	}


	/**
	 * Fetches the order with the given template, then drops lines that do not match the input's
	 * DeliveryMethods. The input document is changed in place when a locale is set.
	 */
	private YFCDocument callCompleteOrderDetails(YFSEnvironment env, YFCDocument inXML,
			YFCDocument getSalesOrderDetailsOutputTemplate) {
		
		cat.beginTimer("TIMER TRACE :: callCompleteOrderDetails method");
		
		if (cat.isDebugEnabled()) {
			if (inXML != null) {
				cat.debug("Input To getCompleteOrderDetails Call: " + inXML.getString());
			}
		}
		
		if(!YFCCommon.isVoid(displayLocalizedFieldInLocale)){
			inXML.getDocumentElement().setAttribute("DisplayLocalizedFieldInLocale", 
				displayLocalizedFieldInLocale);
		}

		cat.beginTimer("TIMER TRACE :: getCompleteOrderDetails API Call");
		YCDGetCompleteOrderDetails orderDetails = new YCDGetCompleteOrderDetails();
		// The output template is registered on the environment under the API name
		// getCompleteOrderDetails just before the call.
		env.setApiTemplate("getCompleteOrderDetails", getSalesOrderDetailsOutputTemplate.getDocument());
		YFCDocument orderDocument = orderDetails.getCompleteOrderDetails(env, inXML);
		cat.endTimer("TIMER TRACE :: getCompleteOrderDetails API Call");

		if (cat.isDebugEnabled()) {
			if (orderDocument != null) {
				cat.debug("Output From getCompleteOrderDetails Call: " + orderDocument.getString());
			}
		}

		// Filtering happens after the fetch, so every later step only sees the lines that passed.
		// An input with no DeliveryMethods keeps every line that has any delivery method.
		HashSet inputDeliveryMethodList = getInputDeliveryMethodList(inXML);

		orderDocument = filterOnInputDeliveryMethods(orderDocument, inputDeliveryMethodList);

		cat.endTimer("TIMER TRACE :: callCompleteOrderDetails method");
		
		return orderDocument;
		}


	/**
	 * Collects the DeliveryMethod attribute of each child of DeliveryMethods, whatever its tag.
	 * Duplicates collapse in the set, and the set is empty when the element is absent.
	 */
	private HashSet getInputDeliveryMethodList(YFCDocument inXML) {
		HashSet<String> inputDeliveryMethodList = new HashSet<String>();
		YFCElement orderElement = inXML.getDocumentElement();
		YFCElement deliveryMethodsElement = orderElement.getChildElement("DeliveryMethods");
		if (!YFCCommon.isVoid(deliveryMethodsElement)) {
			Iterator itr = deliveryMethodsElement.getChildren();
			while (itr.hasNext()) {
				YFCElement deliveryMethodElement = (YFCElement) itr.next();
				inputDeliveryMethodList.add(deliveryMethodElement.getAttribute("DeliveryMethod"));
			}
		}
		return inputDeliveryMethodList;
	}


	/**
	 * Maps OrderLineKey to each child of the exit's OrderLines. When a key repeats, the later
	 * element wins.
	 */
	private HashMap createOverrideDeliveryMethodHashMap(Document overrideDeliveryMethodOutput) {
		HashMap<String, YFCElement> map = new HashMap<String, YFCElement>();
		YFCElement orderElement = YFCDocument.getDocumentFor(overrideDeliveryMethodOutput).getDocumentElement();
		YFCElement orderLinesElement = orderElement.getChildElement("OrderLines");

		if (!YFCCommon.isVoid(orderLinesElement)) {
			Iterator orderLineIterator = orderLinesElement.getChildren();
			while (orderLineIterator.hasNext()) {
				YFCElement orderLineElement = (YFCElement) orderLineIterator.next();
				String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
				map.put(orderLineKey, orderLineElement);
			}
		}
		return map;
	}


	/**
	 * Builds the user-exit input: header key, document type and purpose, the input's LocalShipNode
	 * as ShipNode on OrderLines, and for each line its key, item identity, the three fulfillment
	 * flags and the ShipNode of its Shipnode child.
	 */
	private YFCElement getInputForOverrideDeliveryMethodUE(YFCElement inputOrderElemnt, YFCElement orderElement) {
		String store = inputOrderElemnt.getAttribute("LocalShipNode");
		String orderHeaderKey = orderElement.getAttribute("OrderHeaderKey");
		String docType = orderElement.getAttribute("DocumentType");
		String orderPurpose = orderElement.getAttribute("OrderPurpose");
		YFCElement newOrderElement = YFCDocument.createDocument("Order").getDocumentElement();
		newOrderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
		newOrderElement.setAttribute("DocumentType", docType);
		newOrderElement.setAttribute("OrderPurpose", orderPurpose);
		YFCElement newOrderLinesElement = newOrderElement.createChild("OrderLines");
		if (!YFCCommon.isVoid(store)) {
			newOrderLinesElement.setAttribute("ShipNode", store);
		}

		YFCElement orderLinesElement = orderElement.getChildElement("OrderLines");
		if (!YFCCommon.isVoid(orderLinesElement)) {
			Iterator orderLineIterator = orderLinesElement.getChildren();
			while (orderLineIterator.hasNext()) {
				YFCElement orderLineElement = (YFCElement) orderLineIterator.next();
				String orderLineKey = orderLineElement.getAttribute("OrderLineKey");

				YFCElement newOrderLineElement = newOrderLinesElement.createChild("OrderLine");
				newOrderLineElement.setAttribute("OrderLineKey", orderLineKey);

				// ItemDetails and PrimaryInformation are created for every line even when the
				// source line lacks them, so the exit always finds both elements.
				YFCElement newItemDetailsElement = newOrderLineElement.createChild("ItemDetails");
				YFCElement newPrimaryInformationElement = newItemDetailsElement.createChild("PrimaryInformation");

				YFCElement itemDetailsElement = orderLineElement.getChildElement("ItemDetails");
				if (!YFCCommon.isVoid(itemDetailsElement)) {
					newItemDetailsElement.setAttribute("ItemID", itemDetailsElement.getAttribute("ItemID"));
					newItemDetailsElement.setAttribute("UnitOfMeasure", itemDetailsElement.getAttribute("UnitOfMeasure"));
					newItemDetailsElement.setAttribute("ItemGroupCode", itemDetailsElement.getAttribute("ItemGroupCode"));

					YFCElement primaryInformationElement = itemDetailsElement.getChildElement("PrimaryInformation");
					if (!YFCCommon.isVoid(primaryInformationElement)) {
						newPrimaryInformationElement.setAttribute("IsDeliveryAllowed",
								primaryInformationElement.getAttribute("IsDeliveryAllowed"));
						newPrimaryInformationElement.setAttribute("IsShippingAllowed",
								primaryInformationElement.getAttribute("IsShippingAllowed"));
						newPrimaryInformationElement.setAttribute("IsPickupAllowed",
								primaryInformationElement.getAttribute("IsPickupAllowed"));
					}
				}

				YFCElement shipNodeElement = orderLineElement.getChildElement("Shipnode");
				if (!YFCCommon.isVoid(shipNodeElement)) {
					// A Shipnode child is only copied when it carries a ShipNode attribute.
					if(shipNodeElement.hasAttribute("ShipNode")){
						YFCElement newShipNodeElement = newOrderLineElement.createChild("Shipnode");
						newShipNodeElement.setAttribute("ShipNode", shipNodeElement.getAttribute("ShipNode"));						
					}
				}


			}
		}

		return newOrderElement;
	}


	/**
	 * Stores the rule value under the field name the response reports. A later lookup for the same
	 * field overwrites the earlier value.
	 */
	private void storeRuleSetValue(YFCDocument rulesDocument) {
		YFCElement rulesElement = rulesDocument.getDocumentElement();
		String ruleSetValue = rulesElement.getAttribute("RuleSetValue");
		String ruleSetFieldName = rulesElement.getAttribute("RuleSetFieldName");
		rulesMap.put(ruleSetFieldName, ruleSetValue);
	}


	/**
	 * Builds a Rules input and leaves out any argument that is void.
	 */
	private YFCDocument createRuleInputXML(String ruleSetFieldName, String callingOrganizationCode,
			String documentType) {
		YFCElement rulesElement = YFCDocument.createDocument("Rules").getDocumentElement();
		if (!YFCCommon.isVoid(ruleSetFieldName)) {
			rulesElement.setAttribute("RuleSetFieldName", ruleSetFieldName);
		}
		if (!YFCCommon.isVoid(callingOrganizationCode)) {
			rulesElement.setAttribute("CallingOrganizationCode", callingOrganizationCode);
		}
		if (!YFCCommon.isVoid(documentType)) {
			rulesElement.setAttribute("DocumentType", documentType);
		}
		return rulesElement.getOwnerDocument();
	}


	/**
	 * Returns null for a null line. Otherwise it returns the Status values of the line's
	 * OrderStatuses that compare below "9000" as strings and do not start with "1400". Example:
	 * statuses 1100, 1400, 3200 and 9000 give [1100, 3200].
	 */
	private List getOrderStatusList(YFCElement orderLineElement) {
		if (!YFCCommon.isVoid(orderLineElement)) {
			ArrayList<String> orderStatusList = new ArrayList<String>();
			YFCElement orderStatusesElement = orderLineElement.getChildElement("OrderStatuses");
			String minLineStatus = orderLineElement.getAttribute("MinLineStatus");
			if (!YFCCommon.isVoid(orderStatusesElement)) {
				Iterator orderStatusItr = orderStatusesElement.getChildren();
				while (orderStatusItr.hasNext()) {
					YFCElement orderStatusElement = (YFCElement) orderStatusItr.next();
					if (!YFCCommon.isVoid(orderStatusElement)) {
						// When the line's MinLineStatus is at least "9000" and below "9020", every
						// status is skipped and the list is empty.
						if (YFCCommon.compareStrings(minLineStatus, "9000") >= 0
								&& YFCCommon.compareStrings(minLineStatus, "9020") < 0) {
							continue;
						}
						String status = orderStatusElement.getAttribute("Status");
						if (status.startsWith("1400")) {
							continue;
						}
						if (YFCCommon.compareStrings(status, "9000") < 0) {
							orderStatusList.add(status);
						}
					}
				}
			}
			return orderStatusList;
		}
		return null;
	}
	

	/**
	 * With no promise document the order is returned unchanged. Otherwise every line with a
	 * DeliveryMethod gets ProductAvailDate, ProductShipDate and HasAnyUnavailableQty from its
	 * promise line, or from its order statuses when no usable promise exists.
	 */
	private YFCDocument updateProductAvailAndShipDates(YFSContext ctx, YFCDocument orderDocument,
			YFCDocument promiseDocument) {
		if (!YFCCommon.isVoid(promiseDocument)) {
			YFCElement orderElement = orderDocument.getDocumentElement();
			HashMap promiseLineMap = createPromiseLineMap(promiseDocument.getDocumentElement());			
			YFCElement orderLinesElement = orderElement.getChildElement("OrderLines");
			if (!YFCCommon.isVoid(orderLinesElement)) {
				Iterator orderLineIterator = orderLinesElement.getChildren();
				while (orderLineIterator.hasNext()) {
					YFCElement orderLineElement = (YFCElement) orderLineIterator.next();
					String deliveryMethod = orderLineElement.getAttribute("DeliveryMethod");	
					// For deliver-together bundle parents, getHighestDate takes every assignment
					// regardless of ship node.
					boolean isDeliverTogether = isBundleParentWithDeliverTogether(orderLineElement);
					if (!YFCCommon.isVoid(deliveryMethod)) {
						String shipNode = orderLineElement.getAttribute("ShipNode");
						String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
						String minLineStatus = orderLineElement.getAttribute("MinLineStatus");
						YFCElement promiseLineElement = (YFCElement) promiseLineMap.get(orderLineKey);
						String productAvailDate = "";
						if (!YFCCommon.isVoid(promiseLineElement)) {
							// The value is the latest assignment date, or "" when the assigned
							// quantity does not cover RequiredQty.
							productAvailDate = getHighestDate(promiseLineElement, deliveryMethod, shipNode,
									"ProductAvailDate", isDeliverTogether);
							orderLineElement.setAttribute("ProductAvailDate", productAvailDate);
							// Ship dates are only derived when an available date exists and the
							// method is SHP, DEL or PICK.
							if (!YFCCommon.isVoid(productAvailDate)
									&& (YFCCommon.equals(deliveryMethod, "SHP") || YFCCommon.equals(deliveryMethod, "DEL")
											|| YFCCommon.equals(deliveryMethod, "PICK"))) {

								String productShipDate = getHighestDate(promiseLineElement, deliveryMethod, shipNode,
										"ShipDate", isDeliverTogether);
								String earliestProductShipDate = getHighestDate(promiseLineElement, deliveryMethod,
										shipNode, "EarliestShipDate", isDeliverTogether);
								orderLineElement.setAttribute("EarliestProductShipDate", earliestProductShipDate);
								orderLineElement.setAttribute("ProductShipDate", productShipDate);
								// For unplanned inventory, an existing FutureAvailabilityDate
								// replaces ProductShipDate when it lies after today's database
								// date and before the computed ship date. When no
								// FutureAvailabilityDate exists, the computed ship date is copied
								// into it.
								boolean isUnplannedInventory = isUnplannedInventory(promiseLineElement);
								if (isUnplannedInventory) {
									String futureAvailabilityDate = orderLineElement.getAttribute("FutureAvailabilityDate");
									if (!YFCCommon.isVoid(futureAvailabilityDate)) {	
										YFCDate dFutureAvailabilityDate = YFCDate.getYFCDate(futureAvailabilityDate);
										YFCDate dProductShipDate = YFCDate.getYFCDate(productShipDate);

										if(dFutureAvailabilityDate.before(dProductShipDate) && 
												dFutureAvailabilityDate.after(YDate.getYFCDate(ctx.getDBDate().getString(null, false)))){
											orderLineElement.setAttribute("ProductShipDate", futureAvailabilityDate);
										}
									}	
									else{
										orderLineElement.setAttribute("FutureAvailabilityDate", productShipDate);
									}
								}
							}

							// This is the single ship node shared by all assignments, or "" when
							// they differ. createInputForCarrierServiceOptions prefers it over the
							// order-status node.
							orderLineElement.setAttribute("CarrierServiceInputShipNode",
									getUniquePromiseLineShipNode(promiseLineElement));
						}
						// Fallback when there is no promise line or no available date.
						// ProductAvailDate is cleared, and ProductShipDate comes from the latest
						// ExpectedShipmentDate only when MinLineStatus is set, below "9000", and
						// either at least "1500" or at least "1100" on a ship-together bundle
						// parent.
						if (YFCCommon.isVoid(promiseLineElement) || YFCCommon.isVoid(productAvailDate)) {							
							orderLineElement.setAttribute("ProductAvailDate", "");
							String sExpectedShipDate = "";
							if(!YFCCommon.isVoid(minLineStatus)
									&& (YFCCommon.compareStrings(minLineStatus, "1500") >= 0 || YFCCommon.compareStrings(minLineStatus, "1100") >= 0
											&& isBundleParentWithShipTogether(orderLineElement)) 
											&& YFCCommon.compareStrings(minLineStatus, "9000") < 0){
								
								sExpectedShipDate = getExpectedShipDate(orderLineElement);
							}
							if(!YFCCommon.isVoid(sExpectedShipDate)){
								orderLineElement.setAttribute("ProductShipDate", sExpectedShipDate);
							}
							else{
								orderLineElement.setAttribute("ProductShipDate", "");
							}
						}
						// Without an available date, a ship-independent bundle parent gets "N", a
						// line whose MinLineStatus is below "1500" gets "Y", and any other line
						// gets "N". With an available date, only deliver-together parents are set
						// to "N"; other lines keep any value they already had.
						if (YFCCommon.isVoid(productAvailDate) && !YFCCommon.isVoid(minLineStatus)) {
							if(isBundleParentWithShipIndependent(orderLineElement)){
								orderLineElement.setAttribute("HasAnyUnavailableQty", "N");	 
							} 
							else if (YFCCommon.compareStrings(minLineStatus, "1500") < 0) {
								orderLineElement.setAttribute("HasAnyUnavailableQty", "Y");
							}
							else{
								orderLineElement.setAttribute("HasAnyUnavailableQty", "N");
							}
						}
						else if(isDeliverTogether){
							orderLineElement.setAttribute("HasAnyUnavailableQty", "N");
						}
						
					}
				}
			}
		}
		return orderDocument;
	}
	
	/**
	 * True only for a line with IsBundleParent "Y" whose first PrimaryInformation, under its first
	 * ItemDetails, has BundleFulfillmentMode "01". The two methods below differ only in the mode
	 * compared, "00" and "02".
	 */
	private boolean isBundleParentWithShipTogether(YFCElement orderLineElement) {
		String isBundleParentStr = orderLineElement.getAttribute("IsBundleParent");		
		if (YFCCommon.equals(isBundleParentStr, "Y")) {
			YFCElement itemDetailElem = (YFCElement) orderLineElement.getElementsByTagName("ItemDetails").item(0);
			YFCElement primaryInfo = (YFCElement) itemDetailElem.getElementsByTagName("PrimaryInformation").item(0);
			if (YFCCommon.equals(primaryInfo.getAttribute("BundleFulfillmentMode"), "01")) {
				return true;
			}
		}		
		return false;
	}
	
	public boolean isBundleParentWithShipIndependent(YFCElement orderLineElement) {
		String isBundleParentStr = orderLineElement.getAttribute("IsBundleParent");		
		if (YFCCommon.equals(isBundleParentStr, "Y")) {
			YFCElement itemDetailElem = (YFCElement) orderLineElement.getElementsByTagName("ItemDetails").item(0);
			YFCElement primaryInfo = (YFCElement) itemDetailElem.getElementsByTagName("PrimaryInformation").item(0);
			if (YFCCommon.equals(primaryInfo.getAttribute("BundleFulfillmentMode"), "00")) {
				return true;
			}
		}		
		return false;
	}
	
	public boolean isBundleParentWithDeliverTogether(YFCElement orderLineElement) {
		String isBundleParentStr = orderLineElement.getAttribute("IsBundleParent");		
		if (YFCCommon.equals(isBundleParentStr, "Y")) {
			YFCElement itemDetailElem = (YFCElement) orderLineElement.getElementsByTagName("ItemDetails").item(0);
			YFCElement primaryInfo = (YFCElement) itemDetailElem.getElementsByTagName("PrimaryInformation").item(0);
			if (YFCCommon.equals(primaryInfo.getAttribute("BundleFulfillmentMode"), "02")) {
				return true;
			}
		}		
		return false;
	}


	/**
	 * True when any direct child of Assignments has AvailableFromUnplannedInventory true; false
	 * when Assignments is absent.
	 */
	private boolean isUnplannedInventory(YFCElement promiseLineElement) {
		YFCElement assignmentsElement = promiseLineElement.getChildElement("Assignments");
		if (!YFCCommon.isVoid(assignmentsElement)) {
			Iterator I = assignmentsElement.getChildren();
			while (I.hasNext()) {
				YFCElement assignmentElement = (YFCElement) I.next();
				boolean isUnPlannedInventory = assignmentElement.getBooleanAttribute("AvailableFromUnplannedInventory");
				if (isUnPlannedInventory) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Returns the ship node shared by every assignment that names one, ignoring assignments
	 * without a node. Example: N1, none, N1 gives "N1"; N1 then N2 gives "". With no named nodes
	 * it returns "".
	 */
	private String getUniquePromiseLineShipNode(YFCElement promiseLineElement) {
		String tempShipNode = "";
		YFCElement assignmentsElement = promiseLineElement.getChildElement("Assignments");
		if (!YFCCommon.isVoid(assignmentsElement)) {
			Iterator I = assignmentsElement.getChildren();
			while (I.hasNext()) {
				YFCElement assignmentElement = (YFCElement) I.next();
				if (assignmentElement.hasAttribute("ShipNode") && !YFCCommon.isVoid(assignmentElement.getAttribute("ShipNode"))) {
					if (YFCCommon.equals(tempShipNode, "")) {
						tempShipNode = assignmentElement.getAttribute("ShipNode");
					} else if (!YFCCommon.equals(tempShipNode, assignmentElement.getAttribute("ShipNode"))) {
						return "";
					}
				}
			}
		}
		return tempShipNode;
	}


	/**
	 * Same rule as getUniquePromiseLineShipNode, applied to the line's OrderStatuses. Only
	 * statuses that compare below "9000" and carry a ShipNode are counted, so a single consistent
	 * node is returned, or "" when the nodes disagree or none exist.
	 */
	private String getOrderLineShipNode(YFCElement orderLineElement) {
		String sShipNode = "";
		if (!YFCCommon.isVoid(orderLineElement.getChildElement("OrderStatuses"))
				&& orderLineElement.getChildElement("OrderStatuses").hasChildNodes()) {
			YFCElement eOrderStatuses = (YFCElement) orderLineElement.getChildElement("OrderStatuses");
			Iterator I = eOrderStatuses.getChildren();
			while (I.hasNext()) {
				YFCElement eOrderStatus = (YFCElement) I.next();
				if (!YFCCommon.isVoid(eOrderStatus.getAttribute("ShipNode"))
						&& YFCCommon.compareStrings(eOrderStatus.getAttribute("Status"), "9000") < 0) {
					if (YFCCommon.equals(sShipNode, "")) {
						sShipNode = eOrderStatus.getAttribute("ShipNode");
					} else if (!YFCCommon.equals(sShipNode, eOrderStatus.getAttribute("ShipNode"))) {
						return "";
					}
				}
			}
		}
		return sShipNode;
	}


	/**
	 * Builds an Inquire-mode Promise for the order header key, listing each line that has a
	 * delivery method by PrimeLineNo and SubLineNo. These are the same lines that
	 * updateProductAvailAndShipDates later updates.
	 */
	private YFCDocument creatInputForGetPossibleSchedules(YFSContext ctx, YFCDocument inXML, YFCDocument orderDocument,
			boolean ignoreServices) {

		YFCDocument promiseDocumentInput = YFCDocument.createDocument("Promise");
		YFCElement promiseElement = promiseDocumentInput.getDocumentElement();

		YFCElement orderElement = orderDocument.getDocumentElement();
		promiseElement.setAttribute("OrderHeaderKey", orderElement.getAttribute("OrderHeaderKey"));
		promiseElement.setAttribute("Mode", "Inquire");
		if (!YFCCommon.isVoid(ignoreMinNotificationTime)) {
			promiseElement.setAttribute("IgnoreMinNotificationTime", ignoreMinNotificationTime);
		}

		if (ignoreServices) {
			promiseElement.setAttribute("IgnoreServices", "Y");
		}
		YFCElement elemInput = inXML.getDocumentElement();
		// The requested delivery date is overridden with today's database date unless the input
		// sets OverrideReqDeliveryDate to a value other than "Y"; a missing value also adds the
		// override.
		if (YFCCommon.isVoid(elemInput.getAttribute("OverrideReqDeliveryDate"))
				|| YFCCommon.equals("Y", elemInput.getAttribute("OverrideReqDeliveryDate"))) {

			YFCElement overrides = promiseElement.createChild("Overrides");
			overrides.setAttribute("ReqDeliveryDate",
					(YFCDate) YDate.getYFCDate(ctx.getDBDate().getString(null, false)));
		}
		// IgnoreUnpromised is always sent. It is "Y" only when the input says "Y", and "N"
		// otherwise.
		if ("Y".equals(elemInput.getAttribute("IgnoreUnpromised"))) {
			promiseElement.setAttribute("IgnoreUnpromised", "Y");
		}else{
			promiseElement.setAttribute("IgnoreUnpromised", "N");			
		}
		// MultipleOrderLines is created even when no line qualifies.
		YFCElement multipleOrderLines = promiseElement.createChild("MultipleOrderLines");
		YFCElement orderLinesElement = orderElement.getChildElement("OrderLines");
		if (!YFCCommon.isVoid(orderLinesElement)) {
			Iterator orderLineIterator = orderLinesElement.getChildren();
			while (orderLineIterator.hasNext()) {
				YFCElement orderLineElement = (YFCElement) orderLineIterator.next();
				String primeLineNo = orderLineElement.getAttribute("PrimeLineNo");
				String subLineNo = orderLineElement.getAttribute("SubLineNo");
				String deliveryMethod = orderLineElement.getAttribute("DeliveryMethod");
				if (!YFCCommon.isVoid(deliveryMethod)) {
					YFCElement orderLineElem = multipleOrderLines.createChild("OrderLine");
					orderLineElem.setAttribute("PrimeLineNo", primeLineNo);
					orderLineElem.setAttribute("SubLineNo", subLineNo);
				}
			}
		}
		return promiseDocumentInput;
	}


	/**
	 * Builds the carrier-service input from the order attributes, with EnterpriseCode renamed to
	 * CallingOrganizationCode. Each SHP line gets an EarliestShipDate and, where one can be found,
	 * a ShipNode. Returns null when no SHP line exists, which skips the API call.
	 */
	private YFCDocument createInputForCarrierServiceOptions(YFCDocument orderDocument) {
		YFCElement orderElement = orderDocument.getDocumentElement();
		YFCElement newOrderElement = YFCDocument.createDocument("Order").getDocumentElement();
		newOrderElement.setAttributes(orderElement.getAttributes());
		if (newOrderElement.hasAttribute("EnterpriseCode")) {
			String callingOrganizationCode = newOrderElement.getAttribute("EnterpriseCode");
			newOrderElement.setAttribute("CallingOrganizationCode", callingOrganizationCode);
			newOrderElement.removeAttribute("EnterpriseCode");
		}
		YFCElement newOrderLinesElement = newOrderElement.createChild("OrderLines");
		YFCElement orderLinesElement = orderElement.getChildElement("OrderLines");		
		if (!YFCCommon.isVoid(orderLinesElement)) {
			Iterator orderLineIterator = orderLinesElement.getChildren();
			while (orderLineIterator.hasNext()) {
				YFCElement orderLineElement = (YFCElement) orderLineIterator.next();
				String deliveryMethod = orderLineElement.getAttribute("DeliveryMethod");
				if (YFCCommon.equals(deliveryMethod, "SHP")) {
					String orderLineKey = orderLineElement.getAttribute("OrderLineKey");					
					String productShipDate = orderLineElement.getAttribute("ProductShipDate");
					YFCElement newOrderLineElement = newOrderLinesElement.createChild("OrderLine");
					// ProductShipDate is preferred; without it the latest ExpectedShipmentDate of
					// the line's statuses is used, which may be "".
					if(!YFCCommon.isVoid(productShipDate)){
						newOrderLineElement.setAttribute("OrderLineKey", orderLineKey);
						newOrderLineElement.setAttribute("EarliestShipDate", productShipDate);
					}
					else{
						String expectedShipDate = getExpectedShipDate(orderLineElement);
						newOrderLineElement.setAttribute("OrderLineKey", orderLineKey);
						newOrderLineElement.setAttribute("EarliestShipDate",expectedShipDate);
					}
					
					String reqShipDate = orderLineElement.getAttribute("ReqShipDate");					
					String earShipDate = newOrderLineElement.getAttribute("EarliestShipDate");					
					YFCDate earliestShipDate = null;
					YFCDate requestedShipDate = null;
					if(!YFCCommon.isVoid(earShipDate)){
						earliestShipDate = YFCDate.getYFCDate(earShipDate);
					}					
					if(!YFCCommon.isVoid(reqShipDate)){
						requestedShipDate = YFCDate.getYFCDate(reqShipDate);
					}
					// Example: if EarliestShipDate is earlier than ReqShipDate and the caller sent
					// ConsiderReqShipDateForExpShipDate="Y", the line is sent with ReqShipDate.
					// Without "Y" the earlier date stays.
					if(!YFCCommon.isVoid(earliestShipDate) && !YFCCommon.isVoid(requestedShipDate)
							&& earliestShipDate.before(requestedShipDate) && "Y".equals(considerReqShipDateForExpShipdate)){
						newOrderLineElement.setAttribute("EarliestShipDate", reqShipDate);
					}
					String carrierServiceInputShipNode = orderLineElement.getAttribute("CarrierServiceInputShipNode");
					// The ship node is the one from the promise assignments if they agreed on one,
					// otherwise the one from the order statuses, and is left out when neither
					// gives a single node.
					if (!YFCCommon.isVoid(carrierServiceInputShipNode)) {
						newOrderLineElement.setAttribute("ShipNode", carrierServiceInputShipNode);
					} else {
						String lineShipNode = getOrderLineShipNode(orderLineElement);
						if (!YFCCommon.isVoid(lineShipNode)) {
							newOrderLineElement.setAttribute("ShipNode", lineShipNode);
						}
					}
				}
			}
		}
		// Only checks whether at least one line was added.
		YFCElement newOrderLineElement = newOrderLinesElement.getChildElement("OrderLine");
		if(!YFCCommon.isVoid(newOrderLineElement)){
			return newOrderElement.getOwnerDocument();
		}
		return null;
	}
	
	/**
	 * Same input shape as createInputForCarrierServiceOptions, but for one assignment: its
	 * OrderLine copy supplies the key and ship node, and the assignment's own ShipDate becomes
	 * EarliestShipDate. getChildElement with true creates an empty OrderLine when the assignment
	 * has none.
	 */
	private YFCDocument createInputForCarrierServiceOptionsForAssignment(YFCElement orderElement, YFCElement elemAssignment) {
		YFCElement newOrderElement = YFCDocument.createDocument("Order").getDocumentElement();
		newOrderElement.setAttributes(orderElement.getAttributes());
		if (newOrderElement.hasAttribute("EnterpriseCode")) {
			String callingOrganizationCode = newOrderElement.getAttribute("EnterpriseCode");
			newOrderElement.setAttribute("CallingOrganizationCode", callingOrganizationCode);
			newOrderElement.removeAttribute("EnterpriseCode");
		}
		YFCElement newOrderLinesElement = newOrderElement.createChild("OrderLines");
		YFCElement elemOrderLine = elemAssignment.getChildElement("OrderLine", true);
		String orderLineKey = elemOrderLine.getAttribute("OrderLineKey");					
		String shipDate = elemAssignment.getAttribute("ShipDate");
		YFCElement newOrderLineElement = newOrderLinesElement.createChild("OrderLine");
		newOrderLineElement.setAttribute("OrderLineKey", orderLineKey);
		newOrderLineElement.setAttribute("EarliestShipDate",shipDate);

		String carrierServiceInputShipNode = elemOrderLine.getAttribute("CarrierServiceInputShipNode");

		if (!YFCCommon.isVoid(carrierServiceInputShipNode)) {
			newOrderLineElement.setAttribute("ShipNode", carrierServiceInputShipNode);
		} else {
			String lineShipNode = getOrderLineShipNode(elemOrderLine);
			if (!YFCCommon.isVoid(lineShipNode)) {
				newOrderLineElement.setAttribute("ShipNode", lineShipNode);
			}
		}
		return newOrderElement.getOwnerDocument();
	}
	
	/**
	 * Returns the latest non-void ExpectedShipmentDate over every OrderStatus descendant, or ""
	 * when none is set. A missing Details element is created on the status as a side effect.
	 */
	private String getExpectedShipDate(YFCElement orderLineElement){
		String strDate ="";
		String strExpectedShipmentDate = "";
		YFCNodeList orderStatusList = orderLineElement.getElementsByTagName("OrderStatus");
		
		int orderStatusLength = orderStatusList.getLength();
		
		for(int i=0;i< orderStatusLength;i++){
			YFCElement orderStatus = (YFCElement) orderStatusList.item(i);
			YFCElement detailsElement = orderStatus.getChildElement("Details", true);
			strDate = detailsElement.getAttribute("ExpectedShipmentDate");
			if(!YFCCommon.isVoid(strDate)){
				if(YFCCommon.isVoid(strExpectedShipmentDate)){
					strExpectedShipmentDate = strDate;
				}
				else if(!YFCCommon.isVoid(strExpectedShipmentDate)){
					YFCDate date = YFCDate.getYFCDate(strDate);
					YFCDate expectedShipmentDate = YFCDate.getYFCDate(strExpectedShipmentDate);
					if (date.after(expectedShipmentDate)) {
						strExpectedShipmentDate = strDate;
					}
				}	
			}			
		}
		return strExpectedShipmentDate;
	}


	/**
	 * Returns the latest dateAttribute over the matching assignments, but only if their summed
	 * Quantity reaches RequiredQty; otherwise "". Example: RequiredQty 5 with matching quantities
	 * 3 and 2 returns the later of the two dates, while a single match of 3 returns "".
	 */
	private String getHighestDate(YFCElement promiseLineElement, String deliveryMethod,
			String shipNode, String dateAttribute, boolean isDeliverTogether) {
		String strDate = "";
		String strProductAvailDate = "";
		double availableQty = 0.0;
		double requiredQty = 0.0;
		requiredQty = YFCCommon.doublefromString(promiseLineElement.getAttribute("RequiredQty"));
		YFCNodeList assignmentList = promiseLineElement.getElementsByTagName("Assignment");
		int assignmentLength = assignmentList.getLength();
		for (int i = 0; i < assignmentLength; i++) {
			YFCElement assignmentElement = (YFCElement) assignmentList.item(i);
			String assignmentShipNode = assignmentElement.getAttribute("ShipNode");
			// An assignment matches when the line is a deliver-together parent, or when it names a
			// ship node and the method is SHP or DEL, or PICK with that node equal to the line's
			// ShipNode. && binds tighter than ||, so the node equality only applies to PICK.
			if(isDeliverTogether || (!YFCCommon.isVoid(assignmentShipNode) && (YFCCommon.equals(deliveryMethod, "SHP") || YFCCommon.equals(deliveryMethod, "DEL")
					|| YFCCommon.equals(deliveryMethod, "PICK") && YFCCommon.equals(assignmentShipNode, shipNode)))) {
				strDate = assignmentElement.getAttribute(dateAttribute);
				availableQty = availableQty + YFCCommon.doublefromString(assignmentElement.getAttribute("Quantity"));
				if (YFCCommon.isVoid(strProductAvailDate)) {
					strProductAvailDate = strDate;
				} else if (!YFCCommon.isVoid(strProductAvailDate)) {

					YFCDate date = YFCDate.getYFCDate(strDate);
					YFCDate productAvailDate = YFCDate.getYFCDate(strProductAvailDate);
					if (date.after(productAvailDate)) {
						strProductAvailDate = strDate;
					}
				}
			}
		}
		if (requiredQty <= availableQty) {
			return strProductAvailDate;
		}
		return "";
	}


	/**
	 * Builds the output template for getPossibleSchedules from the merged API template. It returns
	 * null only when the template asks for no promise lines, unavailable lines, interactions, date
	 * attributes, carrier services or work order ship date.
	 */
	private YFCDocument getTemplateForGetPossibleSchedules(YFSContext ctx, YFCDocument template) {

		YFCDocument promiseDocument = null;
		YFCElement orderElement = template.getDocumentElement();
		YFCNodeList promiseLineList = orderElement.getElementsByTagName("PromiseLine");
		YFCNodeList unavailableLineList = orderElement.getElementsByTagName("UnavailableLine");
		int promiseLineLength = promiseLineList.getLength();
		// All PromiseLine templates are merged into one PromiseLine under
		// SuggestedOption/Option/PromiseLines. The attributes this class reads are added with
		// empty values, so the response always carries them.
		if (promiseLineLength > 0) {
			if (YFCCommon.isVoid(promiseDocument)) {
				promiseDocument = YFCDocument.createDocument("Promise");
			}
			YFCElement newPromiseElement = promiseDocument.getDocumentElement();
			YFCElement newSuggestedOptionElement = newPromiseElement.getChildElement("SuggestedOption", true);
			YFCElement newOptionElement = newSuggestedOptionElement.getChildElement("Option", true);
			YFCElement newPromiseLinesElement = newOptionElement.getChildElement("PromiseLines", true);
			YFCElement newPromiseLineElement = newPromiseLinesElement.getChildElement("PromiseLine", true);
			for (int i = 0; i < promiseLineLength; i++) {
				YFCElement promiseLineElement = (YFCElement) promiseLineList.item(i);
				mergeElements(newPromiseLineElement, promiseLineElement);
			}
			newPromiseLineElement.setAttribute("OrderLineKey", "");
			newPromiseLineElement.setAttribute("RequiredQty", "");
			YFCElement newAssignmentsElement = newPromiseLineElement.getChildElement("Assignments", true);
			YFCElement newAssignmentElement = newAssignmentsElement.getChildElement("Assignment", true);
			newAssignmentElement.setAttribute("ProductAvailDate", "");
			newAssignmentElement.setAttribute("Quantity", "");
			newAssignmentElement.setAttribute("ShipNode", "");
			newAssignmentElement.setAttribute("ShipDate", "");
			newAssignmentElement.setAttribute("AvailableFromUnplannedInventory", "");
			newAssignmentElement.setAttribute("EmptyAssignmentReason", "");
			// The first Assignment under the template's Interactions is merged into the assignment
			// template as well.
			YFCElement elemInteractions = orderElement.getChildElement("Interactions");
			if(!YFCCommon.isVoid(elemInteractions)){
				YFCNodeList<YFCElement> nlAssignments  = elemInteractions.getElementsByTagName("Assignment");
				YFCElement elemAssignment = (YFCElement) nlAssignments.item(0);
				mergeElements(newAssignmentElement, elemAssignment);
			}			
		} else {
			// Without PromiseLine templates, the stored
			// getPossibleSchedules_ForGetOrderFulfillmentDetails template is fetched only when the
			// first order line template asks for a date attribute or an attributed CarrierService,
			// or the first WorkOrder template asks for ProductShipDate.
			boolean isGetPossibleSchedulesCallRequired = false;
			YFCElement orderLinesElement = orderElement.getChildElement("OrderLines");
			if(!YFCCommon.isVoid(orderLinesElement)){
				YFCElement orderLineElement = orderLinesElement.getChildElement("OrderLine");
				if(!YFCCommon.isVoid(orderLineElement)){
					if (orderLineElement.hasAttribute("ProductAvailDate") || orderLineElement.hasAttribute("ProductShipDate")
							|| orderLineElement.hasAttribute("EarliestProductShipDate")) {
						isGetPossibleSchedulesCallRequired = true;
					} else {
						YFCElement carrierServiceListElement = orderLineElement.getChildElement("CarrierServiceList");
						if (!YFCCommon.isVoid(carrierServiceListElement)) {
							YFCElement carrierServiceElement = carrierServiceListElement.getChildElement("CarrierService");
							if (!YFCCommon.isVoid(carrierServiceElement) && carrierServiceElement.getAttributes().size() > 0) {
								isGetPossibleSchedulesCallRequired = true;
							}

						}

					}					
				}
			}
			YFCElement workOrdersElement = orderElement.getChildElement("WorkOrders");
			if(!YFCCommon.isVoid(workOrdersElement)) {
				YFCElement workOrderElement = workOrdersElement.getChildElement("WorkOrder");
				if(!YFCCommon.isVoid(workOrderElement)){
					if(workOrderElement.hasAttribute("ProductShipDate"))
						isGetPossibleSchedulesCallRequired = true;
				}								
			}			
			if (isGetPossibleSchedulesCallRequired)
				promiseDocument = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "getPossibleSchedules_ForGetOrderFulfillmentDetails",
						null, null);
		}

		YFCNodeList<YFCElement> nlInteractions = orderElement.getElementsByTagName("Interaction");
		int unavailableLineLength = unavailableLineList.getLength();
		// Unavailable lines or interactions in the API template add an UnavailableLine template.
		// Interactions also force the three attributes that createInteractionsAndUnavailableLines
		// reads.
		if (unavailableLineLength > 0 || nlInteractions.getLength()>0) {
			if (YFCCommon.isVoid(promiseDocument)) {
				promiseDocument = YFCDocument.createDocument("Promise");
			}
			YFCElement newPromiseElement = promiseDocument.getDocumentElement();
			YFCElement newSuggestedOptionElement = newPromiseElement.getChildElement("SuggestedOption", true);

			YFCElement newUnavailableLines = newSuggestedOptionElement.getChildElement("UnavailableLines", true);
			YFCElement newUnavailableLine = newUnavailableLines.getChildElement("UnavailableLine", true);
			if( nlInteractions.getLength()>0) {
				newUnavailableLine.setAttribute("OrderLineKey", "");
				newUnavailableLine.setAttribute("ToScheduleQty", "");
				newUnavailableLine.setAttribute("AssignedQty", "");
			}
			YFCElement unavailableLine = null;
			for (int i = 0; i < unavailableLineLength; i++) {
				unavailableLine = (YFCElement) unavailableLineList.item(i);
				mergeElements(newUnavailableLine, unavailableLine);
			}

			
		}

		// Interactions need InteractionNo on assignments and an Interaction template with
		// InteractionNo and DeliveryMethod, so getAssignmentsForCurrentInteraction can match
		// assignments to interactions. The first template Interaction and UnavailableLine are
		// merged in.
		if(nlInteractions.getLength()>0) {

			if (YFCCommon.isVoid(promiseDocument)) {
				promiseDocument = YFCDocument.createDocument("Promise");
			}

			YFCElement newPromiseElement = promiseDocument.getDocumentElement();
			YFCElement newSuggestedOptionElement = newPromiseElement.getChildElement("SuggestedOption", true);
			YFCElement newOptionElement = newSuggestedOptionElement.getChildElement("Option", true);
			YFCElement newPromiseLines = newOptionElement.getChildElement("PromiseLines", true);
			YFCElement newPromiseLine = newPromiseLines.getChildElement("PromiseLine", true);
			YFCElement newAssignments = newPromiseLine.getChildElement("Assignments",true);
			YFCElement newAssignment = newAssignments.getChildElement("Assignment", true);
			newAssignment.setAttribute("InteractionNo", "");



			YFCElement newInteractions = newOptionElement.getChildElement("Interactions",true);
			YFCElement newInteraction = newInteractions.getChildElement("Interaction",true);
			newInteraction.setAttribute("InteractionNo", "");
			newInteraction.setAttribute("DeliveryMethod", "");

			YFCElement elemNewUnavailableLines = newSuggestedOptionElement.getChildElement("UnavailableLines",true);
			YFCElement elemNewUnavailableLine = elemNewUnavailableLines.getChildElement("UnavailableLine",true);
			elemNewUnavailableLine.setAttribute("OrderLineKey", "");
			elemNewUnavailableLine.setAttribute("ToScheduleQty", "");
			elemNewUnavailableLine.setAttribute("AssignedQty", "");

			YFCElement elemUnavailableLine = (YFCElement) orderElement.getElementsByTagName("UnavailableLine").item(0);

			if(!YFCCommon.isVoid(elemUnavailableLine)) {
				mergeElements(elemNewUnavailableLine,elemUnavailableLine);
			}
			YFCElement elemInteraction = (YFCElement) nlInteractions.item(0);

			mergeElements(newInteraction, elemInteraction);

		}

		return promiseDocument;
	}


	/**
	 * Returns an Order template with one OrderLine carrying the first CarrierServiceList found in
	 * the merged template. It returns null, and so suppresses every carrier-service call, when
	 * that list has no CarrierService with attributes.
	 */
	private YFCDocument getTemplateForGetCarrierServiceOptionsForOrder(YFCDocument getSalesOrderDetailsOutputTemplate) {
		YFCElement orderElement = getSalesOrderDetailsOutputTemplate.getDocumentElement();
		YFCElement newOrderElement = YFCDocument.createDocument("Order").getDocumentElement();
		newOrderElement.setAttributes(orderElement.getAttributes());
		// making the template of input
		YFCElement newOrderLinesElement = newOrderElement.createChild("OrderLines");
		YFCElement newOrderLineElement = newOrderLinesElement.createChild("OrderLine");
		newOrderLineElement.setAttribute("OrderLineKey", "");
		YFCNodeList nodeList = orderElement.getElementsByTagName("CarrierServiceList");		
		if (nodeList.getLength() > 0) {
			YFCElement carrierServiceListElement = (YFCElement) nodeList.item(0);
			if (!YFCCommon.isVoid(carrierServiceListElement)) {
				YFCElement carrierServiceElement = carrierServiceListElement.getChildElement("CarrierService");
				if (!YFCCommon.isVoid(carrierServiceElement) && carrierServiceElement.getAttributes().size() > 0) {
					newOrderLineElement.importNode(carrierServiceListElement);
					return newOrderElement.getOwnerDocument();
				}
			}
		}
		return null;
	}


	/**
	 * Enriches each top-level line with user-exit overrides, header defaults, its promise line,
	 * NoOfAssignments, carrier services, AvailableActions and Modifications. Then work orders,
	 * interactions and allocation attributes are added at the order level. orderLinesMap collects
	 * the enriched lines for those later steps.
	 */
	private YFCDocument processOrder(YFSContext ctx, YFCDocument orderDocument, YFCDocument promiseDocument,
			YFCDocument carrierServiceList, HashMap deliveryMethodHashMap, ArrayList<String> modificationTypes
			, boolean isExchangeOrder, YFS_Order_Header oOrder) {

		HashMap<String, YFCElement> orderLinesMap = new HashMap<String, YFCElement>();
		YFCElement orderElement = orderDocument.getDocumentElement();
		
		String enterpriseCode = orderElement.getAttribute("EnterpriseCode");
		String documentType = orderElement.getAttribute("DocumentType");

		YFCElement orderLinesElement = orderElement.getChildElement("OrderLines");
		if (!YFCCommon.isVoid(orderLinesElement)) {
			HashMap promiseLineMap = new HashMap<String, YFCElement>();
			if (!YFCCommon.isVoid(promiseDocument)) {
				YFCElement promiseElement = promiseDocument.getDocumentElement();
				promiseLineMap = createPromiseLineMap(promiseElement);				
			}
			HashMap carrierServiceListMap = new HashMap<String, YFCElement>();
			if (!YFCCommon.isVoid(carrierServiceList)) {
				YFCElement carrierServiceOrderElement = carrierServiceList.getDocumentElement();
				carrierServiceListMap = createCarrierServiceListMap(carrierServiceOrderElement);
			}			
			Iterator orderLineList = orderLinesElement.getChildren();

			while (orderLineList.hasNext()) {
				YFCElement orderLineElement = (YFCElement) orderLineList.next();
				String orderLineKey = orderLineElement.getAttribute("OrderLineKey");

				// Override elements are merged onto the line. Lines the user exit did not return
				// are left as they are.
				if (!YFCCommon.isVoid(deliveryMethodHashMap)) {
					YFCElement deliveryMethodOrderLineElement = (YFCElement) deliveryMethodHashMap.get(orderLineKey);
					if (deliveryMethodOrderLineElement != null) {
						mergeElements(orderLineElement, deliveryMethodOrderLineElement);
					}
				}

				// Setting the Shipnode if it is void
				String shipNode = orderLineElement.getAttribute("ShipNode");
				// ShipNode, the Shipnode element, ShipToKey and PersonInfoShipTo are copied from
				// the header only when the line lacks them.
				if (YFCCommon.isVoid(shipNode)) {
					shipNode = orderElement.getAttribute("ShipNode");
					if (!YFCCommon.isVoid(shipNode)) {
						orderLineElement.setAttribute("ShipNode", shipNode);
					}
				}

				YFCElement shipNodeElement = orderLineElement.getChildElement("Shipnode");
				if (YFCCommon.isVoid(shipNodeElement)) {
					shipNodeElement = orderElement.getChildElement("Shipnode");
					if (!YFCCommon.isVoid(shipNodeElement)) {
						orderLineElement.importNode(shipNodeElement.cloneNode(true));
					}
				}

				// setting the ShipToKey if it is void
				String shipToKey = orderLineElement.getAttribute("ShipToKey");
				if (YFCCommon.isVoid(shipToKey)) {
					shipToKey = orderElement.getAttribute("ShipToKey");
					if (!YFCCommon.isVoid(shipToKey)) {
						orderLineElement.setAttribute("ShipToKey", shipToKey);
					}
				}

				// copying PersonInfoShipTo from the order if it is void
				YFCElement personInfoShipToElement = orderLineElement.getChildElement("PersonInfoShipTo");
				if (YFCCommon.isVoid(personInfoShipToElement)) {
					personInfoShipToElement = orderElement.getChildElement("PersonInfoShipTo");
					if (!YFCCommon.isVoid(personInfoShipToElement)) {
						orderLineElement.importNode(personInfoShipToElement.cloneNode(true));
					}
				}
				
				YFCElement promiseLineElement = (YFCElement) promiseLineMap.get(orderLineKey);				
				// NoOfAssignments counts only assignments without an EmptyAssignmentReason.
				// Example: three assignments, one with a reason, give 2. A line with no promise
				// line gets 1.
				if(!YFCCommon.isVoid(promiseLineElement)){
					orderLineElement.importNode(promiseLineElement);
					YFCElement elemAssignments = promiseLineElement.getChildElement("Assignments");					
					if(!YFCCommon.isVoid(elemAssignments)){
						YFCNodeList nlAssignments =  (YFCNodeList) elemAssignments.getElementsByTagName("Assignment");
						int noOfAssignments = 0;
						for(int i=0;i<nlAssignments.getLength();i++){
							YFCElement elemAssignment = (YFCElement) nlAssignments.item(i);
							if(YFCCommon.isVoid(elemAssignment.getAttribute("EmptyAssignmentReason"))){
								noOfAssignments++;
							}
						}
						orderLineElement.setAttribute("NoOfAssignments", noOfAssignments);
					}					
				}

				else{
					orderLineElement.setAttribute("NoOfAssignments", 1L);					
				}

				List orderLineStatusList = getOrderStatusList(orderLineElement);
				YFCElement carrierServiceListElement = (YFCElement) carrierServiceListMap.get(orderLineKey);
				if (!YFCCommon.isVoid(carrierServiceListElement)) {
					orderLineElement.importNode(carrierServiceListElement);
				}
				// The cancel check uses the line's filtered status list from getOrderStatusList.
				boolean isCancelModifiable = YCDFoundationBridge.getInstance().isModificationValidForStatusList(ctx, "CANCEL",
						"ORDER_LINE", enterpriseCode, documentType, "ORDER_FULFILLMENT", orderLineStatusList, false,oOrder);

				YFCElement availableActionsElement = createActionsElement(orderLineElement,
						isCancelModifiable);
				orderLineElement.importNode(availableActionsElement);

				// The default list is built once, on the first line, and reused for the rest
				// because the parameter keeps the new list. Returns leave out the two gift types.
				if (YFCCommon.isVoid(modificationTypes)) {
					modificationTypes = new ArrayList<String>();
					modificationTypes.add("CARRIER_SERVICE_CODE");
					modificationTypes.add("REQ_SHIP_DATE");
					modificationTypes.add("CHANGE_ORDER_DATE");
					if (!isApiCalledForReturnOrder) {
						modificationTypes.add("CHANGE_GIFT_FLAG");
						modificationTypes.add("CHANGE_GIFT_WRAP");
					}
					modificationTypes.add("SHIP_NODE");
					modificationTypes.add("MARKFOR");
					modificationTypes.add("SRC_CNTRL");
					modificationTypes.add("CHANGE_APPOINTMENT");
				}

				Map modAllowedList = YCDFoundationBridge.getInstance().areModificationsValid(ctx, modificationTypes,
						"ORDER_LINE", enterpriseCode, documentType, "ORDER_FULFILLMENT", orderLineStatusList, false, oOrder);

				YFCElement modificationsElement = orderLineElement.createChild("Modifications");
				int modificationsLength = modificationTypes.size();

				for (int j = 0; j < modificationsLength; j++) {
					String modificationType = modificationTypes.get(j);
					// areModificationsValid must return a Boolean for each requested type; a
					// missing entry fails when unboxed.
					boolean modificationAllowed = (Boolean) modAllowedList.get(modificationType);
					YFCElement modificationElement = modificationsElement.createChild("Modification");

					modificationElement.setAttribute("StatusModificationType", modificationType);
					modificationElement.setAttribute("ModificationAllowed", modificationAllowed);
				}
				orderLinesMap.put(orderLineKey, orderLineElement);
				
				// In the exchange pass each enriched line is recorded, so the later return pass
				// can attach exchange lines to its work orders.
				if(isApiCalledForReturnOrder && isExchangeOrder){
					exchangeOrderLineKeyMap.put(orderLineKey, orderLineElement);					
				}

			}
			
		}

		// Work orders run after the line loop so that their line copies include the actions,
		// modifications and dates added above.
		orderElement = processWorkOrders(ctx, orderElement, orderLinesMap,isExchangeOrder,oOrder);
		createInteractionsAndUnavailableLines(ctx,orderElement,orderLinesMap,promiseDocument);
		// The promise document's AllocationRuleID and OptimizationType are copied only when the
		// order has neither attribute.
		if (YFCCommon.isVoid(orderElement.getAttribute("AllocationRuleID")) && YFCCommon.isVoid(orderElement.getAttribute("OptimizationType"))) {
			if(!YFCCommon.isVoid(promiseDocument)) {
				orderElement.setAttribute("AllocationRuleID", promiseDocument.getDocumentElement().getAttribute("AllocationRuleID"));
				orderElement.setAttribute("OptimizationType", promiseDocument.getDocumentElement().getAttribute("OptimizationType"));
			}			
		}
		return orderElement.getOwnerDocument();
	}

	
	/*
	 * createInteractionsAndUnavailableLines method creates the Interactions element and the Unavailable Lines element
	 * for the order and appends these element to the OrderElement 
	 */
	private void createInteractionsAndUnavailableLines(YFSContext ctx, YFCElement orderElement, HashMap<String, YFCElement> orderLinesMap, YFCDocument promiseDocument) {

		// Nothing is added without a promise document.
		if(!YFCCommon.isVoid(promiseDocument)){
			YFCElement elemPromise = promiseDocument.getDocumentElement();
			// getChildElement with true creates SuggestedOption when the response lacks it, so the
			// lookups below find empty elements instead of null.
			YFCElement elemSuggestedOption = elemPromise.getChildElement("SuggestedOption",true);
			YFCElement elemOption = (YFCElement) elemSuggestedOption.getElementsByTagName("Option").item(0);
			YFCElement elemUnavailableInteractionSHP = null;
			YFCElement elemUnavailableInteractionPICK = null;
			if(elemOption!=null){
				YFCElement elemInteractions = elemOption.getChildElement("Interactions",true);
				// Copies the option's Interactions onto the order, then fills each copy with the
				// assignments whose InteractionNo matches it.
				if(elemInteractions.hasChildNodes()){
					orderElement.importNode(elemInteractions.cloneNode(true));
					YFCElement  elemInteractionsOutput = orderElement.getChildElement("Interactions",true);
					YFCIterable<YFCElement> interactions = elemInteractionsOutput.getChildren("Interaction");
					while(interactions.hasNext()){
						YFCElement elemInteraction = (YFCElement) interactions.next();
						getAssignmentsForCurrentInteraction(ctx,elemInteraction,elemOption,orderLinesMap,orderElement);
					}
				}
				YFCElement  elemInteractionsOutput = orderElement.getChildElement("Interactions",true);
				// When the option reports unavailable quantity, each assignment with an
				// EmptyAssignmentReason goes into a synthetic Interaction numbered -1. One is made
				// lazily for SHP lines and one for all other methods, labelled PICK.
				// Ship-independent bundle parents are skipped.
				if(YFCCommon.equals(elemOption.getAttribute("HasAnyUnavailableQty"), "Y")){
					YFCElement elemPromiseLines = elemOption.getChildElement("PromiseLines",true);
					YFCNodeList nlAssignments = elemPromiseLines.getElementsByTagName("Assignment");
					int assingmentLength = nlAssignments.getLength();
					if(nlAssignments.getLength()>0){
						for(int i=0;i<assingmentLength;i++){
							YFCElement elemAssignmentSource = (YFCElement) nlAssignments.item(i);
							if (!YFCCommon.isVoid(elemAssignmentSource.getAttribute("EmptyAssignmentReason"))) {						
								// Assignment, then Assignments, then PromiseLine: the grandparent
								// holds the OrderLineKey.
								YFCElement elemPromiseLine = elemAssignmentSource.getParentElement().getParentElement();
								String orderLineKey = elemPromiseLine.getAttribute("OrderLineKey");
								if (orderLinesMap.containsKey(orderLineKey)) {
									YFCElement elemOrderLine = orderLinesMap.get(orderLineKey);
									if (!isBundleParentWithShipIndependent(elemOrderLine)){
										YFCElement elemAssignments = null;
										if(YFCCommon.equals(elemOrderLine.getAttribute("DeliveryMethod"), "SHP")){
											if(YFCCommon.isVoid(elemUnavailableInteractionSHP)){
												elemUnavailableInteractionSHP = elemInteractionsOutput.createChild("Interaction");
												elemUnavailableInteractionSHP.setAttribute("DeliveryMethod", "SHP");
												elemUnavailableInteractionSHP.setAttribute("ItemGroupCode", "PROD");
												elemUnavailableInteractionSHP.setAttribute("InteractionNo", "-1");										
											}
											elemAssignments = elemUnavailableInteractionSHP.getChildElement("Assignments",true);
										} else {											
											if(YFCCommon.isVoid(elemUnavailableInteractionPICK)){
												elemUnavailableInteractionPICK = elemInteractionsOutput.createChild("Interaction");
												elemUnavailableInteractionPICK.setAttribute("DeliveryMethod", "PICK");
												elemUnavailableInteractionPICK.setAttribute("ItemGroupCode", "PROD");
												elemUnavailableInteractionPICK.setAttribute("InteractionNo", "-1");
												
											}
											elemAssignments = elemUnavailableInteractionPICK.getChildElement("Assignments",true);
										}

										YFCElement elemNewAssignment = (YFCElement) elemAssignmentSource.cloneNode(true);
										elemNewAssignment.importNode(elemOrderLine.cloneNode(true));
										elemAssignments.importNode(elemNewAssignment);
									}
								}
							}
						}
					}
				}

			}

			// Each UnavailableLine is attached to its order line. When AssignedQty is 0, a new
			// Assignment with Quantity set to ToScheduleQty and a copy of the line is added to the
			// matching -1 interaction.
			YFCElement elemUnavailableLines = elemSuggestedOption.getChildElement("UnavailableLines",true);
			YFCNodeList nlUnavailableLines = elemUnavailableLines.getElementsByTagName("UnavailableLine");
			YFCElement  elemInteractionsOutput = orderElement.getChildElement("Interactions",true);
			int unavailableLinesLength = nlUnavailableLines.getLength();	
			for(int i=0; i<unavailableLinesLength;i++){
				YFCElement elemOrderLine = null;
				YFCElement elemUnavailableLine = (YFCElement) nlUnavailableLines.item(i);
				String orderLineKey = elemUnavailableLine.getAttribute("OrderLineKey");
				if(orderLinesMap.containsKey(orderLineKey)){
					elemOrderLine = orderLinesMap.get(orderLineKey);
					YFCElement newUnavailableLines = elemOrderLine.getChildElement("UnavailableLines",true);
					newUnavailableLines.importNode(elemUnavailableLine);					
				}		
				if(elemUnavailableLine.getDoubleAttribute("AssignedQty")== 0){
					YFCElement elemNewAssignment = YFCDocument.createDocument("Assignment").getDocumentElement();
					elemNewAssignment.setAttribute("Quantity", elemUnavailableLine.getAttribute("ToScheduleQty"));	
					// The containsKey check also keeps elemOrderLine from being null in the bundle
					// test below.
					if(orderLinesMap.containsKey(orderLineKey) && !isBundleParentWithShipIndependent(elemOrderLine)){							
						YFCElement elemAssignments = null;
						if(YFCCommon.equals(elemOrderLine.getAttribute("DeliveryMethod"), "SHP")){
							if(YFCCommon.isVoid(elemUnavailableInteractionSHP)){
								elemUnavailableInteractionSHP = elemInteractionsOutput.createChild("Interaction");
								elemUnavailableInteractionSHP.setAttribute("DeliveryMethod", "SHP");
								elemUnavailableInteractionSHP.setAttribute("ItemGroupCode", "PROD");
								elemUnavailableInteractionSHP.setAttribute("InteractionNo", "-1");										
							}
							elemAssignments = elemUnavailableInteractionSHP.getChildElement("Assignments",true);
						}
						else{											
							if(YFCCommon.isVoid(elemUnavailableInteractionPICK)){
								elemUnavailableInteractionPICK = elemInteractionsOutput.createChild("Interaction");
								elemUnavailableInteractionPICK.setAttribute("DeliveryMethod", "PICK");
								elemUnavailableInteractionPICK.setAttribute("ItemGroupCode", "PROD");
								elemUnavailableInteractionPICK.setAttribute("InteractionNo", "-1");										
							}
							elemAssignments = elemUnavailableInteractionPICK.getChildElement("Assignments",true);
						}							
						// A line already placed in this interaction by the empty-assignment step
						// above is not added again.
						YFCElement elemExistingOrderLine = getOrderLineFromInteraction(elemAssignments, orderLineKey);
						if(YFCCommon.isVoid(elemExistingOrderLine)){
							elemNewAssignment.importNode(elemOrderLine.cloneNode(true));
							elemAssignments.importNode(elemNewAssignment);							
						}
					}
				}	
			}			
		}		
	}
	
	/**
	 * Returns the first OrderLine descendant with the given key, or null.
	 */
	private YFCElement getOrderLineFromInteraction(YFCElement elem, String orderLineKey) {
		YFCNodeList nl = elem.getElementsByTagName("OrderLine");
		int length = nl.getLength();
		for(int i=0;i<length;i++){
			YFCElement elemOrderLine = (YFCElement) nl.item(i);
			if(YFCCommon.equals(orderLineKey, elemOrderLine.getAttribute("OrderLineKey"))){
				return elemOrderLine;
			}
		}
		return null;
	}


	/**
	 * Copies each promise assignment whose InteractionNo equals this interaction's into the
	 * interaction, with a copy of its order line and its carrier services. The Assignments element
	 * is created whenever any assignment exists, even if none match.
	 */
	private void getAssignmentsForCurrentInteraction(YFSContext ctx, YFCElement elemInteraction, YFCElement elemOption, HashMap<String, YFCElement> orderLinesMap, YFCElement orderElement) {
		
		String interactionNo = elemInteraction.getAttribute("InteractionNo");
		
		YFCElement elemPromiseLines = elemOption.getChildElement("PromiseLines",true) ;
		YFCNodeList nlAssignments = elemPromiseLines.getElementsByTagName("Assignment");
		int assignmentsLength = nlAssignments.getLength();
		if(assignmentsLength> 0) {
			YFCElement elemAssignments = elemInteraction.getChildElement("Assignments",true);
			for(int i=0;i<assignmentsLength;i++) {
				YFCElement elemAssignmentSource = (YFCElement) nlAssignments.item(i);		
				if(YFCCommon.equals(elemAssignmentSource.getAttribute("InteractionNo"), interactionNo)){
					// Assignment, then Assignments, then PromiseLine holds the key.
					YFCElement elemPromiseLine = elemAssignmentSource.getParentElement().getParentElement();
					String orderLineKey = elemPromiseLine.getAttribute("OrderLineKey");
					if (orderLinesMap.containsKey(orderLineKey)) {
						YFCElement elemOrderLine = orderLinesMap.get(orderLineKey);						
						YFCElement elemNewAssignment = (YFCElement) elemAssignmentSource.cloneNode(true);						
						elemNewAssignment.importNode(elemOrderLine.cloneNode(true));						
						// Carrier services are looked up per assignment, so each assignment
						// carries options for its own ship date.
						callCarrierServiceOptionsForAssignment(ctx, orderElement, elemNewAssignment);
						elemAssignments.importNode(elemNewAssignment);
					}
				}

			}
		}		
	}

	private void callCarrierServiceOptionsForAssignment(YFSContext ctx, YFCElement orderElement, YFCElement elemNewAssignment) {
		
		//Carrier services are fetched only for shipping lines whose Assignment has a ShipDate
		YFCElement elemOrderLine = elemNewAssignment.getChildElement("OrderLine",true);
		// Each qualifying assignment fetches the API template and rebuilds the merged template,
		// and throws YFS10379 if the template is gone.
		if(YFCCommon.equals("SHP", elemOrderLine.getAttribute("DeliveryMethod"))
				&& !YFCCommon.isVoid(elemNewAssignment.getAttribute("ShipDate"))){
			YFCDocument inputXML = createInputForCarrierServiceOptionsForAssignment(orderElement, elemNewAssignment);
			YFCDocument apiTemplateGetOrderFulfillmentDetails = YCDFoundationBridge.getInstance().getAPITemplate(ctx,
					"getOrderFulfillmentDetails", null, null);

			if (apiTemplateGetOrderFulfillmentDetails == null
					|| apiTemplateGetOrderFulfillmentDetails.getDocumentElement() == null) {

				throw new YFCException("YFS10379", "getOrderFulfillmentDetails");
			}
			
			YFCDocument mergedTemplateFromApiOutputTemplate = createTemplateToBeUsed(apiTemplateGetOrderFulfillmentDetails);
			YFCDocument carrierServiceList = null;
			
			if (!YFCCommon.isVoid(inputXML)) {

				// calling the getTemplateForGetCarrierServiceOptionsForOrder to
				// get the template and then validating it before calling the API
				YFCDocument getCarrierServiceOptionsForOrderTemplate = getTemplateForGetCarrierServiceOptionsForOrder(
						mergedTemplateFromApiOutputTemplate);

				if (!YFCCommon.isVoid(getCarrierServiceOptionsForOrderTemplate)) {

					if (cat.isDebugEnabled()) {
						cat.debug("Input To getCarrierServiceOptionsForOrdering Call at Assignment Level : " + inputXML.getString());
					}

					cat.beginTimer("TIMER TRACE :: getCarrierServiceOptionsForOrdering Call For Assignment");

					carrierServiceList = YCDFoundationBridge.getInstance().getCarrierServiceOptionsForOrdering(ctx,
							inputXML, getCarrierServiceOptionsForOrderTemplate.getDocument());

					cat.endTimer("TIMER TRACE :: getCarrierServiceOptionsForOrdering Call For Assignment");

					if (cat.isDebugEnabled()) {
						if (orderElement != null) {
							cat.debug("Output From getCarrierServiceOptionsForOrdering Call at Assignment Level: "
									+ carrierServiceList.getString());
						}
					}

				}

			}

			if(!YFCCommon.isVoid(carrierServiceList)){
				// getChildElement with true creates any missing level, so an unexpected response
				// still gives the assignment an empty CarrierServiceList.
				YFCElement elemCarrierServiceList = carrierServiceList.getDocumentElement().getChildElement("OrderLines",true).getChildElement("OrderLine",true).getChildElement("CarrierServiceList",true);		
				elemNewAssignment.importNode(elemCarrierServiceList);
			}
		}
	}

	/**
	 * For each work order: links service lines and product deliveries to the enriched order lines,
	 * derives ProductShipDate and appointment ErrorMessage values, adds Modifications, and handles
	 * bundle parents and exchange work orders. Rows whose line is not in the processed order are
	 * removed.
	 */
	private YFCElement processWorkOrders(YFSContext ctx, YFCElement orderElement, HashMap orderLinesMap,
			boolean isExchangeOrder, YFS_Order_Header oOrder) {

		YFCElement workOrdersElement = orderElement.getChildElement("WorkOrders");
		if (!YFCCommon.isVoid(workOrdersElement)) {
			Iterator workOrderIterator = workOrdersElement.getChildren();
			while (workOrderIterator.hasNext()) {
				// These flags start fresh for every work order.
				boolean isPersonInfoShipToImported = false;
				boolean bCauseAppointmentChange =false;
				boolean isProductShipDateAvailable = true;
				HashSet<String> productShipDateList = new HashSet<String>();			
				YFCElement workOrderElement = (YFCElement) workOrderIterator.next();
				String workOrderKey = workOrderElement.getAttribute("WorkOrderKey");
				YFCElement workOrderServiceLinesElement = workOrderElement.getChildElement("WorkOrderServiceLines");
				if (!YFCCommon.isVoid(workOrderServiceLinesElement)) {
					Iterator serviceLineIterator = workOrderServiceLinesElement.getChildren();
					while (serviceLineIterator.hasNext()) {
						YFCElement workOrderServiceLineElement = (YFCElement) serviceLineIterator.next();
						String sCauseAppointmentChange = workOrderServiceLineElement.getAttribute("CauseAppointmentChange");
						YFCElement orderLine = workOrderServiceLineElement.getChildElement("OrderLine");	

						// A CauseAppointmentChange of "Y" counts when the embedded line has a Min
						// or Max status not starting with "9000", or when it has no line or no
						// status at all. Once set, it stays set for the rest of the work order.
						if(!YFCCommon.isVoid(orderLine) && (!YFCCommon.isVoid(orderLine.getAttribute("MinLineStatus")) || 
								!YFCCommon.isVoid(orderLine.getAttribute("MaxLineStatus")))){
							String minLineStatus = orderLine.getAttribute("MinLineStatus");
							String maxLineStatus = orderLine.getAttribute("MaxLineStatus");
							if(!bCauseAppointmentChange){
								if((!YFCCommon.isVoid(orderLine.getAttribute("MinLineStatus")) && !minLineStatus.startsWith("9000")) ||  (!YFCCommon.isVoid(orderLine.getAttribute("MaxLineStatus")) && !maxLineStatus.startsWith("9000")) ){
									if(YFCCommon.equals(sCauseAppointmentChange,"Y")){	
										bCauseAppointmentChange = true;
									}
								}
							}
						}else{
							if(!bCauseAppointmentChange){
								if(YFCCommon.equals(sCauseAppointmentChange,"Y")){	
									bCauseAppointmentChange = true;
								}
							}

						}				

						YFCElement workOrderOrderLineElement = workOrderServiceLineElement.getChildElement("OrderLine");
						if (!YFCCommon.isVoid(workOrderOrderLineElement)) {
							String orderLineKey = workOrderOrderLineElement.getAttribute("OrderLineKey");
							YFCElement orderLineElement = (YFCElement) orderLinesMap.get(orderLineKey);
							
							// In the return pass, rows for exchange lines are marked
							// IsExchangeOrder and take the exchange line when the return has none;
							// all other rows are marked IsReturnOrder.
							if(isApiCalledForReturnOrder && !isExchangeOrder){// If a return order is being processed
								if(exchangeOrderLineKeyMap.containsKey(orderLineKey)){
									if(YFCCommon.isVoid(orderLineElement)){
										orderLineElement = exchangeOrderLineKeyMap.get(orderLineKey);
									}
									workOrderServiceLineElement.setAttribute("IsExchangeOrder", "Y");
								} else{
									workOrderServiceLineElement.setAttribute("IsReturnOrder", "Y");
								}  
							}							
							// This check runs in every pass, so exchange rows are marked even
							// outside the return-specific branch.
							if(exchangeOrderLineKeyMap.containsKey(orderLineKey)){
								if(YFCCommon.isVoid(orderLineElement)){
									orderLineElement = exchangeOrderLineKeyMap.get(orderLineKey);
								}
								workOrderServiceLineElement.setAttribute("IsExchangeOrder", "Y");								
							}
							// A row whose line is unknown is removed. Otherwise its slim OrderLine
							// is replaced with a copy of the enriched line.
							if (YFCCommon.isVoid(orderLineElement)) {
								workOrderServiceLinesElement.removeChild(workOrderServiceLineElement);
							} else {
								workOrderServiceLineElement.removeChild(workOrderOrderLineElement);
								workOrderServiceLineElement.importNode(orderLineElement.cloneNode(true));
								// The work order's ShipToKey comes from the first row that
								// resolves to a line.
								if(!isPersonInfoShipToImported){
									String shipToKey = orderLineElement.getAttribute("ShipToKey");
									workOrderElement.setAttribute("ShipToKey", shipToKey);
									isPersonInfoShipToImported = true;
								}								
							}
						}
					}
				}
				YFCElement workOrderProdDeliveriesElement = workOrderElement.getChildElement("WorkOrderProdDeliveries");
				if (!YFCCommon.isVoid(workOrderProdDeliveriesElement)) {
					Iterator prodDeliveryIterator = workOrderProdDeliveriesElement.getChildren();
					while (prodDeliveryIterator.hasNext()) {
						YFCElement workOrderProdDeliveryElement = (YFCElement) prodDeliveryIterator.next();
						String sCauseAppointmentChange = workOrderProdDeliveryElement.getAttribute("CauseAppointmentChange");
						YFCElement orderLine = workOrderProdDeliveryElement.getChildElement("OrderLine");		
						if(!YFCCommon.isVoid(orderLine) && (!YFCCommon.isVoid(orderLine.getAttribute("MinLineStatus")) || 
								!YFCCommon.isVoid(orderLine.getAttribute("MaxLineStatus")))){
							String minLineStatus = orderLine.getAttribute("MinLineStatus");
							String maxLineStatus = orderLine.getAttribute("MaxLineStatus");
							if(!bCauseAppointmentChange){
								if((!YFCCommon.isVoid(orderLine.getAttribute("MinLineStatus")) && !minLineStatus.startsWith("9000")) ||  (!YFCCommon.isVoid(orderLine.getAttribute("MaxLineStatus")) && !maxLineStatus.startsWith("9000")) ){
									if(YFCCommon.equals(sCauseAppointmentChange,"Y")){	
										bCauseAppointmentChange = true;
									}
								}									
							}
						}else{
							if(!bCauseAppointmentChange){
								if(YFCCommon.equals(sCauseAppointmentChange,"Y")){	
									bCauseAppointmentChange = true;
								}
							}

						}
						YFCElement workOrderOrderLineElement = workOrderProdDeliveryElement.getChildElement("OrderLine");
						if (!YFCCommon.isVoid(workOrderOrderLineElement)) {
							String orderLineKey = workOrderOrderLineElement.getAttribute("OrderLineKey");
							YFCElement orderLineElement = (YFCElement) orderLinesMap.get(orderLineKey);
							
							
							
							if(isApiCalledForReturnOrder && !isExchangeOrder){
								if(exchangeOrderLineKeyMap.containsKey(orderLineKey)){
									if(YFCCommon.isVoid(orderLineElement)){
									orderLineElement = exchangeOrderLineKeyMap.get(orderLineKey);
									}
									workOrderProdDeliveryElement.setAttribute("IsExchangeOrder", "Y");
								} else{
									workOrderProdDeliveryElement.setAttribute("IsReturnOrder", "Y");
								} 
							}	
							// ProductShipDate is kept only if every resolved line has one, but
							// lines with OrderedQty 0 are ignored. Example: two dated lines and
							// one undated zero-quantity line give the later of the two dates. One
							// undated line with quantity sets it to "" for good.
							if(!YFCCommon.isVoid(orderLineElement)){
								double orderedQty = orderLineElement.getDoubleAttribute("OrderedQty");
								if(isProductShipDateAvailable){
									String productShipDate = orderLineElement.getAttribute("ProductShipDate");
									if (!YFCCommon.isVoid(productShipDate)) {
										productShipDateList.add(productShipDate);
									}
									else if(orderedQty==0){
										isProductShipDateAvailable = true;
									}
									else{
										isProductShipDateAvailable = false;
									}
								}
							}
							if (YFCCommon.isVoid(orderLineElement)) {
								workOrderProdDeliveriesElement.removeChild(workOrderProdDeliveryElement);
							} else {
								workOrderProdDeliveryElement.removeChild(workOrderOrderLineElement);	
								workOrderProdDeliveryElement.importNode(orderLineElement.cloneNode(true));
								if(!isPersonInfoShipToImported){
									String shipToKey = orderLineElement.getAttribute("ShipToKey");
									workOrderElement.setAttribute("ShipToKey", shipToKey);
									isPersonInfoShipToImported = true;
								}	
								// A component line's bundle parent row is built once via
								// createBundleParent. If another work order already built it, the
								// same row is registered under this work order's key.
								if(includeBundleParentInWorkOrders && isComponentLine(orderLineElement)){
									String bundleParentLineKey = orderLineElement.getChildElement("BundleParentLine").getAttribute("OrderLineKey");
									if (!bundleWorkOrdersMap.containsKey(workOrderKey + bundleParentLineKey) && !bundleParentOrderLineMap.containsKey(bundleParentLineKey)) {
										YFCElement bundleParentOrderLineElement = (YFCElement) orderLinesMap.get(bundleParentLineKey);
										createBundleParent(workOrderKey, bundleParentOrderLineElement, orderLineElement, workOrderProdDeliveryElement, bundleParentLineKey);
									} else if (bundleParentOrderLineMap.containsKey(bundleParentLineKey) && !bundleWorkOrdersMap.containsKey(workOrderKey + bundleParentLineKey)){
										bundleWorkOrdersMap.put(workOrderKey + bundleParentLineKey, bundleParentOrderLineMap.get(bundleParentLineKey));
									} 
								}								
							}
						}
					}
				}
				// The parent rows are appended after the loop. The map is then replaced, so rows
				// never carry over to the next work order.
				if(includeBundleParentInWorkOrders){
					Set<String> bundleParentWorkOrder = bundleWorkOrdersMap.keySet();
					for(String bundleOrderWorkOrderKey : bundleParentWorkOrder ){
						YFCElement bundleworkOrderElement = bundleWorkOrdersMap.get(bundleOrderWorkOrderKey);
						workOrderProdDeliveriesElement.importNode(bundleworkOrderElement);
					}
				}
				bundleWorkOrdersMap = new HashMap<String, YFCElement>();
				if(isProductShipDateAvailable){
					String highestProductShipDate = getHighestProductShipDate(productShipDateList);
					workOrderElement.setAttribute("ProductShipDate",highestProductShipDate);
				}
				else{
					workOrderElement.setAttribute("ProductShipDate","");
				}
				String workOrderStatus = workOrderElement.getAttribute("Status");
				// Appointment checks apply only when the work order Status compares below "1600"
				// and a WorkOrderAppointments element exists.
				if(YFCCommon.compareStrings(workOrderStatus, "1600") <0){
					YFCElement workOrderAppointmentsElement = workOrderElement.getChildElement("WorkOrderAppointments");					
					if(!YFCCommon.isVoid(workOrderAppointmentsElement)){
						YFCNodeList appointmentList = workOrderAppointmentsElement.getElementsByTagName("WorkOrderAppointment");
						int appointmentSize = appointmentList.getLength();
						if(appointmentSize==0){
							workOrderElement.setAttribute("ErrorMessage", "APPOINTMENT_NOT_TAKEN");
						}
						else{
							// The current appointment is the first after sorting by ApptSeq.
							YFCElement elemWOAppt  = getCurrentAppointmentForWorkOrder(workOrderElement);
							if(!YFCCommon.isVoid(elemWOAppt)){
								String apptStatus = elemWOAppt.getAttribute("ApptStatus");
								if(YFCCommon.equals(apptStatus, "OPEN")){
									YFCDate promisedApptStartDate = elemWOAppt.getDateTimeAttribute("PromisedApptStartDate");
									promisedApptStartDate = new YFCDate( promisedApptStartDate,true);

									YFCDate currentDate = YDate.newDate(ctx.getDBDate().getString(null, false));
									// An open appointment that started before today's database
									// date is flagged past due, and the retake checks below are
									// skipped.
									if(promisedApptStartDate.before(currentDate)){
										workOrderElement.setAttribute("ErrorMessage", "APPOINTMENT_OPEN_PAST_DUE");										
									}
									/*
									 The appointment has to be re-taken when:
									 1. a service line or product delivery has CauseAppointmentChange='Y',
									 2. the work order has product lines but no Product Ship Date,
									 3. the appointment starts before the Product Ship Date, or
									 4. the allocated quantity is less than the requested quantity.
									 */
									else if ((bCauseAppointmentChange && !YFCCommon.isVoid(promisedApptStartDate))
											|| (hasProdLines(workOrderElement) && YFCCommon.isVoid(workOrderElement.getAttribute("ProductShipDate")))
											|| (!YFCCommon.isVoid(workOrderElement.getAttribute("ProductShipDate")) &&
											promisedApptStartDate.before( new YFCDate(workOrderElement.getDateTimeAttribute("ProductShipDate"),true)))) {
										workOrderElement.setAttribute("ErrorMessage", "APPOINTMENT_TO_BE_RETAKEN");		
									} else{
										// Example: RequestedQuantity 4 with AllocatedQuantity 3
										// flags APPOINTMENT_TO_BE_RETAKEN.
										double requestedQuantity = YFCCommon.doublefromString(elemWOAppt.getAttribute("RequestedQuantity"));
										double allocatedQuantity = YFCCommon.doublefromString(elemWOAppt.getAttribute("AllocatedQuantity"));
										if(allocatedQuantity<requestedQuantity){ 
											workOrderElement.setAttribute("ErrorMessage", "APPOINTMENT_TO_BE_RETAKEN");	
										}
									}									
								}
								else if(YFCCommon.equals(apptStatus, "FAILED")){
									workOrderElement.setAttribute("ErrorMessage", "APPOINTMENT_FAILED");
								}else if(YFCCommon.equals(apptStatus, YCDConstants.CANCELED)){								
									workOrderElement.setAttribute("ErrorMessage", "APPOINTMENT_TO_BE_RETAKEN");
								}
							}
						
						} 
					}				
				}

				// Work order modifications are checked against the work order's own status,
				// enterprise and document type for the VAS process.
				ArrayList<String> modificationTypes = new ArrayList<String>();
				modificationTypes.add("CHANGE_APPOINTMENT");
				modificationTypes.add("CHANGE_INSTRUCTION");
				String workOrderEnterpriseCode = workOrderElement.getAttribute("EnterpriseCode");
				String workOrderDocumentType = workOrderElement.getAttribute("DocumentType");
				List<String> workOrderStatusList = new ArrayList<String>();
				workOrderStatusList.add(workOrderStatus);
				Map modAllowedList = YCDFoundationBridge.getInstance().areModificationsValid(ctx, modificationTypes, "WORK_ORDER", workOrderEnterpriseCode, workOrderDocumentType, 
				"VAS", workOrderStatusList, false, oOrder);	

				YFCElement modificationsElement = workOrderElement.createChild("Modifications");
				int modificationsLength = modificationTypes.size();
				for (int j = 0; j < modificationsLength; j++) {
					String modificationType = modificationTypes.get(j);
					boolean modificationAllowed = (Boolean) modAllowedList.get(modificationType);
					YFCElement modificationElement = modificationsElement.createChild("Modification");
					modificationElement.setAttribute("StatusModificationType", modificationType);
					modificationElement.setAttribute("ModificationAllowed", modificationAllowed);
				}
				
				// The exchange pass stores its work orders. The return pass first removes keys it
				// already holds, so a work order present in both appears once after the append
				// below.
				if(isApiCalledForReturnOrder && includeWorkOrdersForExchangeInReturn){
					if(isExchangeOrder){
						exchangeWorkOrdersMap.put(workOrderKey, workOrderElement);							
					}
					else{
						exchangeWorkOrdersMap.remove(workOrderKey);
					}	
				}
			}			
			if(isApiCalledForReturnOrder && includeWorkOrdersForExchangeInReturn && !isExchangeOrder){
				Set<String> exchangeOrderWorkOrderKeySet = exchangeWorkOrdersMap.keySet();
				for(String exchangeOrderWorkOrderKey : exchangeOrderWorkOrderKeySet){
					YFCElement workOrderElement = exchangeWorkOrdersMap.get(exchangeOrderWorkOrderKey);
					workOrdersElement.importNode(workOrderElement);
				}	
			}	
		}
		return orderElement;
	}


	/**
	 * True when any WorkOrderProdDelivery descendant exists.
	 */
	private boolean hasProdLines(YFCElement workOrderElement) {
		return workOrderElement.getElementsByTagName("WorkOrderProdDelivery").getLength() > 0;
	}


	/*
	 * createBundleParent method builds a WorkOrderProdDelivery element for the bundle parent
	 * of a component line and caches it by work order and bundle parent line key
	 */
	private void createBundleParent(String workOrderKey, YFCElement bundleParentLineElem,
			YFCElement componentOrderLineElem, YFCElement componentWrkOrderProdDeliveryElement,
			String bundleParentKey) {

		String productClass = "";
		String description = "";
		String shortDescription = "";
		String itemId = "";
		String uom = "";

		YFCElement bundleWorkOrderProdDeliveryLine =YFCDocument.createDocument("WorkOrderProdDelivery").getDocumentElement();
		// The row takes the component row's attributes and a copy of the parent line.
		// CauseAppointmentChange is cleared so the row does not carry the component's flag.
		bundleWorkOrderProdDeliveryLine.setAttributes(componentWrkOrderProdDeliveryElement.getAttributes());
		bundleWorkOrderProdDeliveryLine.importNode(bundleParentLineElem.cloneNode(true));
		bundleWorkOrderProdDeliveryLine.setAttribute("CauseAppointmentChange", "");
		
		YFCElement itemDetailsElem = bundleParentLineElem.getChildElement("ItemDetails");		
		YFCElement itemElem = bundleParentLineElem.getChildElement("Item");
		
		if(!YFCCommon.isVoid(itemDetailsElem)){
			itemId = itemDetailsElem.getAttribute("ItemID");
			YFCElement primaryInfoElem = itemDetailsElem.getChildElement("PrimaryInformation");
			if(!YFCCommon.isVoid(primaryInfoElem)){
				description = primaryInfoElem.getAttribute("Description");
				shortDescription = primaryInfoElem.getAttribute("ShortDescription");
				productClass = primaryInfoElem.getAttribute("DefaultProductClass");
			}
		}
		if(!YFCCommon.isVoid(itemElem)){
			uom = itemElem.getAttribute("UnitOfMeasure");
		}
		bundleWorkOrderProdDeliveryLine.setAttribute("ItemDescription",description);
		bundleWorkOrderProdDeliveryLine.setAttribute("ItemShortDescription",shortDescription);		
		bundleWorkOrderProdDeliveryLine.setAttribute("ItemID", itemId);
		bundleWorkOrderProdDeliveryLine.setAttribute("ProductClass",productClass);
		bundleWorkOrderProdDeliveryLine.setAttribute("QuantityDelivered",bundleParentLineElem.getAttribute("OrderedQty"));
		bundleWorkOrderProdDeliveryLine.setAttribute("QuantityRequired",bundleParentLineElem.getAttribute("OrderedQty"));
		bundleWorkOrderProdDeliveryLine.setAttribute("Uom",uom);
		// The key joins the parent ItemID and the component row key. Example: item B1 with
		// component row K9 gives "B1:K9".
		bundleWorkOrderProdDeliveryLine.setAttribute("WorkOrderProdDeliveryKey",itemId+":"+ componentWrkOrderProdDeliveryElement.getAttribute("WorkOrderProdDeliveryKey"));
		
		// Both maps are written: one for this work order's append step, one for reuse by later
		// work orders.
		bundleWorkOrdersMap.put(workOrderKey + bundleParentKey,bundleWorkOrderProdDeliveryLine);
		
		bundleParentOrderLineMap.put(bundleParentLineElem.getAttribute("OrderLineKey"), bundleWorkOrderProdDeliveryLine);
	}


	/*
	 * getCurrentAppointmentForWorkOrder method sorts the appointments by ApptSeq and returns
	 * the first one from the workOrderAppointmentsElement
	 */
	public static YFCElement getCurrentAppointmentForWorkOrder(YFCElement workOrderElement) {
		YFCElement elemWOAppts = workOrderElement.getChildElement("WorkOrderAppointments");

		if (!YFCCommon.isVoid(elemWOAppts) && elemWOAppts.getElementsByTagName("WorkOrderAppointment").getLength()>0) {
			elemWOAppts.sortNumericChildren(new String[]{"ApptSeq"},false);
			return elemWOAppts.getFirstChildElement();
		} 
		return null;
	}


	/**
	 * Returns the latest date in the set, or "" for an empty set. The order of iteration does not
	 * matter.
	 */
	private String getHighestProductShipDate(HashSet<String> productShipDateList) {
		String strDate = "";
		String strProductShipDate ="";
		Iterator itr = productShipDateList.iterator();
		while(itr.hasNext()){
			strDate = (String) itr.next();
			if(YFCCommon.isVoid(strProductShipDate)){
				strProductShipDate = strDate;
			}
			else{
				YFCDate date = YFCDate.getYFCDate(strDate);
				YFCDate productShipDate = YFCDate.getYFCDate(strProductShipDate);
				if (date.after(productShipDate)) {
					strProductShipDate = strDate;
				}
			}
		}
		return strProductShipDate;
	}


	/**
	 * Actions are only offered for lines whose MaxLineStatus compares below "1500" and that have
	 * ItemDetails with PrimaryInformation. Which change actions appear depends on the current
	 * method, the item's allowed flags and the stored rules. CANCEL is added separately for
	 * non-component lines.
	 */
	private YFCElement createActionsElement(YFCElement orderLineElement, boolean isCancelModifiable) {
		String isStoreEnabled = rulesMap.get("YCD_STORE_ENABLED");
		String showDeliveryAsFulfillmentMethod = rulesMap.get("YCD_SHOW_DELIVERY_AS_FULFILLMENT_METHOD");
		String isOpenBoxAvailableForPickupOnly = rulesMap.get("YCD_OPENBOX_DEL_PICKUP_ONLY");
		YFCElement availableActionsElement = YFCDocument.createDocument("AvailableActions").getDocumentElement();
		YFCElement itemDetailsElement = orderLineElement.getChildElement("ItemDetails");
		if (!YFCCommon.isVoid(itemDetailsElement)) {
			YFCElement primaryInfoElement = itemDetailsElement.getChildElement("PrimaryInformation");
			if (!YFCCommon.isVoid(primaryInfoElement)) {								
				String deliveryMethod = orderLineElement.getAttribute("DeliveryMethod");
				String maxLineStatus = orderLineElement.getAttribute("MaxLineStatus");
				if (YFCCommon.compareStrings(maxLineStatus, "1500") < 0) {
					String isDeliveryAllowed = primaryInfoElement.getAttribute("IsDeliveryAllowed");
					String isPickupAllowed = primaryInfoElement.getAttribute("IsPickupAllowed");
					String isShippingAllowed = primaryInfoElement.getAttribute("IsShippingAllowed");
					if (YFCCommon.equals(deliveryMethod, "SHP")) {							
						// Pickup needs IsPickupAllowed exactly "Y" and a store rule that is not
						// "N". A missing store rule allows it.
						if (YFCCommon.equals(isPickupAllowed, "Y") && !YFCCommon.equals(isStoreEnabled, "N")) {
							createAvailableAction(orderLineElement, availableActionsElement,
									isOpenBoxAvailableForPickupOnly, new String[] { "Y", "A", "B", "N" },
									"CHANGE_TO_PICKUP");
						}
						if (YFCCommon.equals(showDeliveryAsFulfillmentMethod, "Y") && 
								(!YFCCommon.isVoid(isDeliveryAllowed) && !YFCCommon.equals(isDeliveryAllowed, "N"))) {
							createAvailableAction(orderLineElement, availableActionsElement,
									isOpenBoxAvailableForPickupOnly, new String[] { "D", "A", "C", "N" },
									"CHANGE_TO_DELIVERY");
						}
					} 
					else if (YFCCommon.equals(deliveryMethod, "PICK")) {
						boolean isShippingActionCreated = false;
						if (!YFCCommon.isVoid(isShippingAllowed) && !YFCCommon.equals(isShippingAllowed, "N")) {
							isShippingActionCreated = true;								
							createAvailableAction(orderLineElement, availableActionsElement,
									isOpenBoxAvailableForPickupOnly, new String[] { "S", "B", "C", "N" },
									"CHANGE_TO_SHIPPING");
						}
						// A PICK line allowed delivery gets CHANGE_TO_DELIVERY when the
						// show-delivery rule is "Y". Otherwise it gets CHANGE_TO_SHIPPING, unless
						// shipping was already added above.
						if (!YFCCommon.isVoid(isDeliveryAllowed) && !YFCCommon.equals(isDeliveryAllowed, "N")) {
							if (YFCCommon.equals(showDeliveryAsFulfillmentMethod, "Y")) {
								createAvailableAction(orderLineElement, availableActionsElement,
										isOpenBoxAvailableForPickupOnly, new String[] { "D", "A", "C", "N" },
										"CHANGE_TO_DELIVERY");
							} else if (!isShippingActionCreated){
								createAvailableAction(orderLineElement, availableActionsElement,
										isOpenBoxAvailableForPickupOnly, new String[] { "S", "B", "C", "N" },
										"CHANGE_TO_SHIPPING");
							}
						}
					} 
					else if (YFCCommon.equals(deliveryMethod, "DEL")) {
						if (YFCCommon.equals(isPickupAllowed, "Y") && !YFCCommon.equals(isStoreEnabled, "N")) {
							createAvailableAction(orderLineElement, availableActionsElement,
									isOpenBoxAvailableForPickupOnly, new String[] { "Y", "A", "B", "N" },
									"CHANGE_TO_PICKUP");
						}
						if (YFCCommon.equals(showDeliveryAsFulfillmentMethod, "Y") && 
								(!YFCCommon.isVoid(isShippingAllowed) && !YFCCommon.equals(isShippingAllowed, "N"))) {
							createAvailableAction(orderLineElement, availableActionsElement,
									isOpenBoxAvailableForPickupOnly, new String[] { "S", "B", "C", "N" },
									"CHANGE_TO_SHIPPING");
						}
					}
				}	
			}
		}
		
		// Component lines never get CANCEL.
		if(isCancelModifiable && !isComponentLine(orderLineElement)){
			YFCElement availableActionElement = availableActionsElement.createChild("AvailableAction");
			availableActionElement.setAttribute("Action", "CANCEL");
		}

		return availableActionsElement;
	}
	
	/**
	 * True when a BundleParentLine child has a non-void OrderLineKey. The fetch template requests
	 * BundleParentLine on every line, so non-components carry one with an empty key.
	 */
	private boolean isComponentLine(YFCElement eOrderLine){
		return (!YFCCommon.isVoid(eOrderLine.getChildElement("BundleParentLine")) &&
				!YFCCommon.isVoid(eOrderLine.getChildElement("BundleParentLine").getAttribute("OrderLineKey")))?true:false;
	}


	/**
	 * Non-open-box lines always get the action. An open-box line gets it only when the open-box
	 * rule value is one of the options. Example: rule value "B" allows the CHANGE_TO_PICKUP and
	 * CHANGE_TO_SHIPPING option sets but not CHANGE_TO_DELIVERY's.
	 */
	private YFCElement createAvailableAction(YFCElement orderLineElement, YFCElement availableActionsElement,
			String isOpenBoxAvailableForPickupOnly, String[] options, String action) {	
		
		if(isOpenBoxItem(orderLineElement)){
			for (int i = 0; i < options.length; i++) {
				if (YFCCommon.equals(isOpenBoxAvailableForPickupOnly, options[i])){
					YFCElement availableActionElement = availableActionsElement.createChild("AvailableAction");
					availableActionElement.setAttribute("Action", action);
					return availableActionsElement;
				}
			}				
			return availableActionsElement;
		} else{
			YFCElement availableActionElement = availableActionsElement.createChild("AvailableAction");
			availableActionElement.setAttribute("Action", action);
			return availableActionsElement;
		}
	}

	/**
	 * The YCD_OPENBOX_TAG_ATTR rule names an attribute of OrderLineInvAttRequest; names starting
	 * with "Extn" are read from its Extn child. A non-void value marks the line as open box.
	 */
	public boolean isOpenBoxItem(YFCElement orderLineElement){
		String openBoxTagAttrValue = "";
		String openBoxTagAttr = rulesMap.get("YCD_OPENBOX_TAG_ATTR");			
		YFCElement orderLineInvAttRequestElement = orderLineElement.getChildElement("OrderLineInvAttRequest");
		if (!YFCCommon.isVoid(orderLineInvAttRequestElement)) {				
			if (!YFCCommon.isVoid(openBoxTagAttr) && openBoxTagAttr.startsWith("Extn")) {
				YFCElement extnElement = orderLineInvAttRequestElement .getChildElement("Extn");
				if (!YFCCommon.isVoid(extnElement)) {
					openBoxTagAttrValue = extnElement.getAttribute(openBoxTagAttr);
				}
			} else {
				openBoxTagAttrValue = orderLineInvAttRequestElement.getAttribute(openBoxTagAttr);
			}
		}			
		return !YFCCommon.isVoid(openBoxTagAttrValue);
	}

	/**
	 * Maps each OrderLine descendant's key to its CarrierServiceList, which is null when the line
	 * has none.
	 */
	private HashMap createCarrierServiceListMap(YFCElement carrierServiceOrderElement) {
		HashMap<String, YFCElement> carrierServiceListMap = new HashMap<String, YFCElement>();
		YFCNodeList orderLineList = carrierServiceOrderElement.getElementsByTagName("OrderLine");
		int length = orderLineList.getLength();
		for (int i = 0; i < length; i++) {
			YFCElement orderLineElement = (YFCElement) orderLineList.item(i);
			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
			YFCElement carrierServiceListElement = orderLineElement.getChildElement("CarrierServiceList");
			carrierServiceListMap.put(orderLineKey, carrierServiceListElement);
		}
		return carrierServiceListMap;
	}

	/**
	 * Maps OrderLineKey to every PromiseLine below SuggestedOption. When a key appears twice, the
	 * later one wins.
	 */
	private HashMap createPromiseLineMap(YFCElement promiseElement) {
		HashMap<String, YFCElement> promiseLineMap = new HashMap<String, YFCElement>();
		YFCElement suggestedOptionElement = promiseElement.getChildElement("SuggestedOption");		
		if (!YFCCommon.isVoid(suggestedOptionElement)) {			
			YFCNodeList promiseLineList = suggestedOptionElement.getElementsByTagName("PromiseLine");
			int promiseLineLength = promiseLineList.getLength();
			for (int i = 0; i < promiseLineLength; i++) {
				YFCElement promiseLineElement = (YFCElement) promiseLineList.item(i);
				String orderLineKey = promiseLineElement.getAttribute("OrderLineKey");
				promiseLineMap.put(orderLineKey, promiseLineElement);
			}
		}
		return promiseLineMap;
	}


	/**
	 * Removes lines rejected by validDeliveryMethod. Ship-independent bundle parents are kept when
	 * bundle parents are wanted in work orders.
	 */
	private YFCDocument filterOnInputDeliveryMethods(YFCDocument orderDocument, HashSet inputDeliveryMethodList) {
		YFCElement orderElement = orderDocument.getDocumentElement();
		YFCElement orderLinesElement = orderElement.getChildElement("OrderLines");
		if (!YFCCommon.isVoid(orderLinesElement)) {
			Iterator itr = orderLinesElement.getChildren();
			while (itr.hasNext()) {
				YFCElement orderLineElement = (YFCElement) itr.next();
				if (!validDeliveryMethod(orderLineElement, inputDeliveryMethodList)) {
					
					if (isBundleParentWithShipIndependent(orderLineElement) && includeBundleParentInWorkOrders)
						continue;
					
					orderLinesElement.removeChild(orderLineElement);
				}
			}
		}
		return orderDocument;
	}


	/**
	 * With no requested methods, any line with a delivery method passes. Otherwise the method must
	 * be requested, or SERVICE must be requested and the line must have no method and
	 * ItemGroupCode PS or DS. Example: with {SHP, SERVICE}, a PICK line fails and a PS line
	 * without a method passes.
	 */
	private boolean validDeliveryMethod(YFCElement orderLineElement, HashSet inputDeliveryMethodList) {
		String itemGroupCode = orderLineElement.getAttribute("ItemGroupCode");
		String deliveryMethod = orderLineElement.getAttribute("DeliveryMethod");
		if (inputDeliveryMethodList.size() == 0) {
			if (!YFCCommon.isVoid(deliveryMethod))
				return true;
		} else {
			if (inputDeliveryMethodList.contains(deliveryMethod))
				return true;
			if (inputDeliveryMethodList.contains("SERVICE") && YFCCommon.isVoid(deliveryMethod)
					&& (YFCCommon.equals(itemGroupCode, "PS") || YFCCommon.equals(itemGroupCode, "DS"))) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Turns the merged API template into the getCompleteOrderDetails template. It adds every
	 * header, line, item, status and work order attribute the later steps read, and drops the
	 * elements this class builds itself.
	 */
	private YFCDocument createOutputTemplateForGetSalesOrderDetails(YFSContext ctx,
			YFCDocument apiTemplateGetOrderFulfillmentDetails, String documentType, YFCElement apiInput) {
		YFCElement oldOrderElement = apiTemplateGetOrderFulfillmentDetails.getDocumentElement();
		YFCElement newOrderElement = YFCDocument.createDocument(oldOrderElement.getNodeName()).getDocumentElement();
		mergeElements(newOrderElement, oldOrderElement);
		// Adding OrderHeaderKey, OrderNo, DocumentType, EnterpriseCode,
		// ShipToKey and other root level attributes needed for processing
		newOrderElement.setAttribute("OrderHeaderKey", "");
		newOrderElement.setAttribute("OrderNo", "");
		newOrderElement.setAttribute("DocumentType", "");
		newOrderElement.setAttribute("EnterpriseCode", "");
		newOrderElement.setAttribute("ShipToKey", "");
		newOrderElement.setAttribute("ShipNode", "");
		newOrderElement.setAttribute("DraftOrderFlag", "");
		newOrderElement.setAttribute("OrderPurpose", "");
		// the PersonInfoShipTo of the order line template is merged onto the
		// root order element so that it is available while processing the
		// order lines
		YFCElement newOrderLinesElement = newOrderElement.getChildElement("OrderLines");
		if (!YFCCommon.isVoid(newOrderLinesElement)) {
			YFCElement newOrderLineElement = newOrderLinesElement.getChildElement("OrderLine");
			if (!YFCCommon.isVoid(newOrderLineElement)) {

				YFCElement newOrderPersonInfoShipToElement = newOrderElement.getChildElement("PersonInfoShipTo");
				YFCElement personInfoShipToElement = newOrderLineElement.getChildElement("PersonInfoShipTo");
				if (!YFCCommon.isVoid(personInfoShipToElement)) {
					if (YFCCommon.isVoid(newOrderPersonInfoShipToElement)) {
						newOrderElement.importNode(personInfoShipToElement.cloneNode(true));
					} else {
						mergeElements(newOrderPersonInfoShipToElement, personInfoShipToElement);
					}
				}
				// adding the line attributes needed for processing
				newOrderLineElement.setAttribute("ShipNode", "");
				newOrderLineElement.setAttribute("ShipToKey", "");
				newOrderLineElement.setAttribute("OrderLineKey", "");
				newOrderLineElement.setAttribute("ItemGroupCode", "");
				newOrderLineElement.setAttribute("DeliveryMethod", "");
				newOrderLineElement.setAttribute("MaxLineStatus", "");
				newOrderLineElement.setAttribute("MinLineStatus", "");
				newOrderLineElement.setAttribute("OrderedQty", "");
				newOrderLineElement.setAttribute("FutureAvailabilityDate", "");
				newOrderLineElement.setAttribute("IsBundleParent", "");
				newOrderLineElement.setAttribute("PrimeLineNo", "");
				newOrderLineElement.setAttribute("SubLineNo", "");
				YFCElement itemDetailsElement = newOrderLineElement.getChildElement("ItemDetails", true);
				itemDetailsElement.setAttribute("ItemID", "");
				itemDetailsElement.setAttribute("UnitOfMeasure", "");
				itemDetailsElement.setAttribute("ItemGroupCode", "");
				YFCElement primaryInfoElement = itemDetailsElement.getChildElement("PrimaryInformation", true);
				primaryInfoElement.setAttribute("IsPickupAllowed", "");
				primaryInfoElement.setAttribute("IsShippingAllowed", "");
				primaryInfoElement.setAttribute("IsDeliveryAllowed", "");
				YFCElement itemElement = newOrderLineElement.getChildElement("Item", true);
				itemElement.setAttribute("ItemID", "");
				itemElement.setAttribute("UnitOfMeasure", "");
				itemElement.setAttribute("ProductClass", "");
				YFCElement bundleParentLine = newOrderLineElement.getChildElement("BundleParentLine", true);
				bundleParentLine.setAttribute("OrderLineKey", "");
				YFCElement newOrderStatusesElement = newOrderLineElement.getChildElement("OrderStatuses", true);
				YFCElement newOrderStatusElement = newOrderStatusesElement.getChildElement("OrderStatus", true);
				newOrderStatusElement.setAttribute("Status", "");
				newOrderStatusElement.setAttribute("ShipNode", "");
				YFCElement newDetailsElement = newOrderStatusElement.getChildElement("Details", true);
				newDetailsElement.setAttribute("ExpectedShipmentDate", "");
				// removing the PromiseLine, CarrierServiceList and the
				// AvailableActions element from the orderLine
				YFCElement promiseLineElement = newOrderLineElement.getChildElement("PromiseLine");
				if (!YFCCommon.isVoid(promiseLineElement)) {
					newOrderLineElement.removeChild(promiseLineElement);
				}
				YFCElement carrierServiceListElement = newOrderLineElement.getChildElement("CarrierServiceList");
				if (!YFCCommon.isVoid(carrierServiceListElement)) {
					newOrderLineElement.removeChild(carrierServiceListElement);
				}
				YFCElement availableActionsElement = newOrderLineElement.getChildElement("AvailableActions");
				if (!YFCCommon.isVoid(availableActionsElement)) {
					newOrderLineElement.removeChild(availableActionsElement);
				}
			}
		}

		// When work orders are requested, lines must carry their WorkOrder keys. When the work
		// order template asks for ErrorMessage, the appointment and CauseAppointmentChange
		// attributes that processWorkOrders reads are added too.
		YFCElement oldWorkOrdersElement = newOrderElement.getChildElement("WorkOrders");
		if (!YFCCommon.isVoid(oldWorkOrdersElement)) {
			newOrderLinesElement = newOrderElement.getChildElement("OrderLines", true);
			YFCElement newOrderLineElement = newOrderLinesElement.getChildElement("OrderLine", true);
			newOrderLineElement.setAttribute("OrderLineKey", "");
			YFCElement newOrderLineWorkOrdersElement = newOrderLineElement.getChildElement("WorkOrders",true);
			YFCElement newOrderLineWorkOrderElement = newOrderLineWorkOrdersElement.getChildElement("WorkOrder", true);
			newOrderLineWorkOrderElement.setAttribute("WorkOrderKey", "");
			YFCElement newWorkOrderElement = oldWorkOrdersElement.getChildElement("WorkOrder");
			newWorkOrderElement.setAttribute("Status", "");
			newWorkOrderElement.setAttribute("EnterpriseCode", "");
			newWorkOrderElement.setAttribute("DocumentType", "");
			newWorkOrderElement.setAttribute("CurrentApptSeq", "");
			if (!YFCCommon.isVoid(newWorkOrderElement) && newWorkOrderElement.hasAttribute("ErrorMessage")) {
				YFCElement newWorkOrderAppointmentsElement = newWorkOrderElement.getChildElement("WorkOrderAppointments", true);
				YFCElement newWorkOrderAppointmentElement = newWorkOrderAppointmentsElement.getChildElement("WorkOrderAppointment", true);
				newWorkOrderAppointmentElement.setAttribute("ApptStatus", "");
				newWorkOrderAppointmentElement.setAttribute("PromisedApptStartDate", "");
				newWorkOrderAppointmentElement.setAttribute("RequestedQuantity", "");
				newWorkOrderAppointmentElement.setAttribute("AllocatedQuantity", "");
				YFCElement workOrderServiceLinesElement = newWorkOrderElement.getChildElement("WorkOrderServiceLines", true);
				YFCElement workOrderServiceLineElement = workOrderServiceLinesElement.getChildElement("WorkOrderServiceLine", true);
				workOrderServiceLineElement.setAttribute("CauseAppointmentChange", "");
				YFCElement orderLineUnderWorkOrderServiceLine = workOrderServiceLineElement.getChildElement("OrderLine", true);
				orderLineUnderWorkOrderServiceLine.setAttribute("MaxLineStatus", "");
				orderLineUnderWorkOrderServiceLine.setAttribute("MinLineStatus", "");
				YFCElement workOrderProdDeliveriesElement = newWorkOrderElement.getChildElement("WorkOrderProdDeliveries", true);
				YFCElement workOrderProdDeliveryElement = workOrderProdDeliveriesElement.getChildElement("WorkOrderProdDelivery", true);
				workOrderProdDeliveryElement.setAttribute("CauseAppointmentChange", "");
				YFCElement orderLineUnderWorkOrderProdDelivery = workOrderProdDeliveryElement.getChildElement("OrderLine", true);
				orderLineUnderWorkOrderProdDelivery.setAttribute("MaxLineStatus", "");
				orderLineUnderWorkOrderProdDelivery.setAttribute("MinLineStatus", "");
			}
			YFCElement workOrderserviceLinesElement = newWorkOrderElement.getChildElement("WorkOrderServiceLines");
			/*
			 * Reservations elements should not be included in the template created for getSalesOrderDetails
			 */
			if(!YFCCommon.isVoid(workOrderserviceLinesElement)){
				YFCElement workOrderserviceLineElement = workOrderserviceLinesElement.getChildElement("WorkOrderServiceLine");
				if(!YFCCommon.isVoid(workOrderserviceLineElement)){
					YFCElement workOrderProdDeliveryOrderLineElement = workOrderserviceLineElement.getChildElement("OrderLine");
					if(!YFCCommon.isVoid(workOrderProdDeliveryOrderLineElement)){
						YFCElement workOrderProdDeliveryOrderLineReservations = workOrderProdDeliveryOrderLineElement.getChildElement("OrderLineReservations");
						if(!YFCCommon.isVoid(workOrderProdDeliveryOrderLineReservations)){
							workOrderProdDeliveryOrderLineElement.removeChild(workOrderProdDeliveryOrderLineReservations);
						}
					}
				}
			}

			YFCElement workOrderProdDeliveriesElement = newWorkOrderElement.getChildElement("WorkOrderProdDeliveries");
			/*
			 * Reservations elements should not be included in the template created for getSalesOrderDetails
			 */
			if(!YFCCommon.isVoid(workOrderProdDeliveriesElement)){
				YFCElement workOrderProdDeliveryElement = workOrderProdDeliveriesElement.getChildElement("WorkOrderProdDelivery");
				if(!YFCCommon.isVoid(workOrderProdDeliveryElement)){
					YFCElement workOrderProdDeliveryOrderLineElement = workOrderProdDeliveryElement.getChildElement("OrderLine");
					if(!YFCCommon.isVoid(workOrderProdDeliveryOrderLineElement)){
						YFCElement workOrderProdDeliveryOrderLineReservations = workOrderProdDeliveryOrderLineElement.getChildElement("OrderLineReservations");
						if(!YFCCommon.isVoid(workOrderProdDeliveryOrderLineReservations)){
							workOrderProdDeliveryOrderLineElement.removeChild(workOrderProdDeliveryOrderLineReservations);
						}
					}
				}
			}
		}		
		// The exchange-order pass needs the ExchangeOrders keys and line keys, so they are
		// requested only when that pass will run.
		if(isApiCalledForReturnOrder && includeWorkOrdersForExchangeInReturn){
			YFCElement exchangeOrdersElement = newOrderElement.getChildElement("ExchangeOrders", true);
			YFCElement exchangeOrderElement = exchangeOrdersElement.getChildElement("ExchangeOrder", true);
			exchangeOrderElement.setAttribute("OrderHeaderKey", "");
			exchangeOrderElement.setAttribute("OrderNo", "");
			exchangeOrderElement.setAttribute("EnterpriseCode", "");
			exchangeOrderElement.setAttribute("DocumentType", "");
			YFCElement exchangeOrderLines = exchangeOrderElement.getChildElement("OrderLines", true);
			YFCElement exchangeOrderLine = exchangeOrderLines.getChildElement("OrderLine",true);
			exchangeOrderLine.setAttribute("OrderLineKey", "");
		}
		
		return newOrderElement.getOwnerDocument();
	}


	/**
	 * Copies the API template, then merges every OrderLine found anywhere in it, including ones
	 * nested under work orders, into a single OrderLines/OrderLine template at the root.
	 */
	private YFCDocument createTemplateToBeUsed(YFCDocument apiTemplateGetOrderFulfillmentDetails) {
		YFCElement oldOrderElement = apiTemplateGetOrderFulfillmentDetails.getDocumentElement();
		YFCElement newOrderElement = YFCDocument.createDocument(oldOrderElement.getNodeName()).getDocumentElement();
		mergeElements(newOrderElement, oldOrderElement);
		YFCNodeList oldOrderLineList = oldOrderElement.getElementsByTagName("OrderLine");
		int orderLineLength = oldOrderLineList.getLength();
		if (orderLineLength > 0) {
			YFCElement newOrderLinesElement = newOrderElement.getChildElement("OrderLines", true);
			YFCElement newOrderLineElement = newOrderLinesElement.getChildElement("OrderLine", true);
			for (int i = 0; i < orderLineLength; i++) {
				YFCElement oldOrderLineElement = (YFCElement) oldOrderLineList.item(i);
				mergeElements(newOrderLineElement, oldOrderLineElement);
			}
		}
		return newOrderElement.getOwnerDocument();
	}


	/**
	 * Copies attributes, replacing same-named ones, and recurses into children matched by name.
	 * Only the first existing child of a name is matched. Example: merging <A y><B z/><C/></A>
	 * into <A x><B/></A> gives <A x y><B z/><C/></A>.
	 */
	private YFCElement mergeElements(YFCElement newElement, YFCElement oldElement) {
		newElement.setAttributes(oldElement.getAttributes());
		Iterator I = oldElement.getChildren();
		while (I.hasNext()) {
			YFCElement oldchildElement = (YFCElement) I.next();
			YFCElement newChildElement = newElement.getChildElement(oldchildElement.getNodeName());
			if (YFCCommon.isVoid(newChildElement)) {
				newElement.importNode(oldchildElement);
			} else {
				mergeElements(newChildElement, oldchildElement);
			}
		}
		return newElement;
	}


	private void removeExtraEntities(YFCElement orderElement, YFCElement template) {
		removeExtraAttributes(orderElement, template);
		Iterator iterator = orderElement.getChildren();
		while (iterator.hasNext()) {
			YFCElement childElement = (YFCElement) iterator.next();
			String elementName = childElement.getNodeName();
			YFCElement templateChildElement = template.getChildElement(elementName);
			if (YFCCommon.isVoid(templateChildElement)) {
				orderElement.removeChild(childElement);
			} else {
				removeExtraEntities(childElement, templateChildElement);
			}
		}
	}


	private void removeExtraAttributes(YFCElement orderElement, YFCElement template) {
		Map orderElementAttributes = orderElement.getAttributes();
		Map templateElementAttributes = template.getAttributes();
		if (templateElementAttributes.size() > 0) {
			Iterator iterator = orderElementAttributes.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				String key = (String) entry.getKey();
				if (!templateElementAttributes.containsKey(key)) {
					orderElement.removeAttribute(key);
				}
			}
		}
	}

	
	/**
	 * Works on a merged copy, so the template passed in is left unchanged. OrderLineReservations
	 * is removed under the OrderLine of each work order service line and product delivery.
	 */
	private YFCDocument removeReservationsFromWorkOrderTemplate(YFCDocument salesOrderTemplate){
		YFCDocument salesOrderTemplateDoc = YFCDocument.createDocument("Order");
		YFCElement salesOrderTemplateElem = salesOrderTemplateDoc.getDocumentElement();
		mergeElements(salesOrderTemplateElem, salesOrderTemplate.getDocumentElement());

		YFCElement workOrdersElement = salesOrderTemplateElem.getChildElement("WorkOrders");
		if (!YFCCommon.isVoid(workOrdersElement)) {
			Iterator workOrderIterator = workOrdersElement.getChildren();
			while (workOrderIterator.hasNext()) {
				YFCElement workOrderElement = (YFCElement) workOrderIterator.next();

				YFCElement workOrderServiceLinesElement = workOrderElement.getChildElement("WorkOrderServiceLines");
				if (!YFCCommon.isVoid(workOrderServiceLinesElement)) {
					Iterator serviceLineIterator = workOrderServiceLinesElement.getChildren();
					while (serviceLineIterator.hasNext()) {
						YFCElement workOrderServiceLineElement = (YFCElement) serviceLineIterator.next();
						YFCElement workOrderOrderLineElement = workOrderServiceLineElement.getChildElement("OrderLine");
						if (!YFCCommon.isVoid(workOrderOrderLineElement)) {
							YFCElement orderLineReservationsElem = workOrderOrderLineElement.getChildElement("OrderLineReservations");
							if(!YFCCommon.isVoid(orderLineReservationsElem)){
								workOrderOrderLineElement.removeChild(orderLineReservationsElem);
							}
						}
					}
				}
				YFCElement workOrderProdDeliveriesElement = workOrderElement.getChildElement("WorkOrderProdDeliveries");
				if (!YFCCommon.isVoid(workOrderProdDeliveriesElement)) {
					Iterator prodDeliveryIterator = workOrderProdDeliveriesElement.getChildren();
					while (prodDeliveryIterator.hasNext()) {
						YFCElement workOrderProdDeliveryElement = (YFCElement) prodDeliveryIterator.next();
						YFCElement workOrderOrderLineElement = workOrderProdDeliveryElement.getChildElement("OrderLine");
						if (!YFCCommon.isVoid(workOrderOrderLineElement)) {
							YFCElement orderLineReservationsElem = workOrderOrderLineElement.getChildElement("OrderLineReservations");
							if(!YFCCommon.isVoid(orderLineReservationsElem)){
								workOrderOrderLineElement.removeChild(orderLineReservationsElem);
							}
						}
					}
				}
			}
		}
		return salesOrderTemplateDoc.getOwnerDocument();
	}
}
