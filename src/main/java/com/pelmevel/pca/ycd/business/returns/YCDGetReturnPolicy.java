/*
 * Answers a return-policy request: each input order line gets return flags and a policy message,
 * worked out from its item's return settings and, for lines on an order, the order date. The input
 * lines are first split into two instance maps: lines with an OrderHeaderKey, grouped by order,
 * and lines without one (blind lines), grouped by item, unit of measure and product class. Order
 * lines are fetched through a multiApi of getCompleteOrderDetails calls, and blind lines through
 * one getCompleteItemList query. Both results are merged into a single ReturnPolicy document. That
 * document is then passed to the user exit if one is configured, or flattened, and finally trimmed
 * to the API output template.
 */
package com.pelmevel.pca.ycd.business.returns;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.business.YCDGetCompleteItemList;
import com.pelmevel.pca.ycd.business.common.YCDItemStore;
import com.pelmevel.pca.ycd.japi.ue.YCDGetReturnPolicyUE;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCDateUtils;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class YCDGetReturnPolicy {
	
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetReturnPolicy.class.getName());
	
	/**
	 * Order lines from the input that carry an OrderHeaderKey, keyed by that key, in input order
	 * within each key; rebuilt on every getReturnPolicy call and read again by later steps of the
	 * same call.
	 */
	HashMap<String, ArrayList<YFCElement>> orderLinesMap = null;
	/**
	 * Input lines without an OrderHeaderKey, keyed by item, unit of measure and product class;
	 * several input lines with the same three values share one list.
	 */
	HashMap<YCDItemStore, ArrayList<YFCElement>> blindLinesMap = null;
	
	/**
	 * Runs the whole request in a fixed order, because every later step reads the two maps that
	 * separateLinesForOrderDetailsAndItemListAPIs fills.
	 */
	public YFCDocument getReturnPolicy(YFSEnvironment env, YFCDocument inXML) {
		
		// The root must be named ReturnPolicy; any other root is rejected before any lookup is
		// made, and the error carries both the expected and the received name.
		if (!YFCCommon.equals(inXML.getDocumentElement().getNodeName(), "ReturnPolicy")) {
			YFCException e = new YFCException("YCD00004");
			e.setAttribute("API","getReturnPolicy");
			e.setAttribute("Expected","ReturnPolicy");
			e.setAttribute("Received",inXML.getDocumentElement().getNodeName());
			throw e;
		}
		
		YFCDocument getCompleteOrderDetailsMultiApiInput = null;
		YFCDocument apiGetReturnPolicyTemplate = null;
		YFCDocument apiGetReturnPolicyUETemplate = null;
		
		final YFSContext ctx = (YFSContext) env;

		// The API output template is required: it shapes the fetch templates and the final output
		// trimming, so a missing template stops the call.
		apiGetReturnPolicyTemplate = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "getReturnPolicy", null,null);

		if(apiGetReturnPolicyTemplate == null) {
			throw new YFCException("YFS10379","getReturnPolicy");
		}
		final YFCElement inRoot = inXML.getDocumentElement();

		// The user exit template is looked up per EnterpriseCode and may be absent; the template
		// builders below add its fields only when it is present.
		apiGetReturnPolicyUETemplate = YCDFoundationBridge.getInstance().getUETemplate(ctx, "ycd.ue.getReturnPolicy.class",inRoot.getAttribute("EnterpriseCode"),null);

		// Fills orderLinesMap and blindLinesMap; an order key with no matching header throws here,
		// before any fetch.
		separateLinesForOrderDetailsAndItemListAPIs(ctx, inRoot);

		YFCDocument getCompleteOrderDetailsMultiApiOutput = null;
		// The order details fetch is skipped when no input line has an OrderHeaderKey, leaving its
		// output null for processGetReturnPolicy.
		if(orderLinesMap.size() > 0) {
			YFCDocument getCompleteOrderDetailsTemplate = getTemplateForGetCompleteOrderDetails(apiGetReturnPolicyTemplate, apiGetReturnPolicyUETemplate);
			getCompleteOrderDetailsMultiApiInput = createMultiApiInputForGetCompleteOrderDetails(getCompleteOrderDetailsTemplate);
			getCompleteOrderDetailsMultiApiOutput = YCDFoundationBridge.getInstance().multiApi(env, getCompleteOrderDetailsMultiApiInput);
		}	

		YFCDocument getCompleteItemListOutput = null;
		// Blind lines are fetched by item only, in a single query for all distinct item keys.
		if (blindLinesMap.size() > 0) {
			final YFCDocument inDocForItemList = createInputXMLForItemList(inXML);
			YFCDocument templateForItemList = createTemplateForItemList(apiGetReturnPolicyTemplate, apiGetReturnPolicyUETemplate);
			// The generated item template is set on the environment under the getCompleteItemList
			// name before the call, so the item fetch returns the fields that the policy rules and
			// the output template read.
			env.setApiTemplate("getCompleteItemList",templateForItemList.getDocument());
			getCompleteItemListOutput = new YCDGetCompleteItemList(ctx).getCompleteItemList(inDocForItemList);
			}

		// Builds the combined ReturnPolicy document, with Orders holding the fetched orders and a
		// BlindOrder holding the blind lines.
		YFCDocument outDoc = processGetReturnPolicy(getCompleteOrderDetailsMultiApiOutput,getCompleteItemListOutput);

		// With a user exit, the nested Orders shape is passed to it. Without one, the lines are
		// flattened into a single OrderLines list.
		YCDGetReturnPolicyUE returnPolicyUEObj = getReturnPolicyUEObj(ctx);		
		if(!YFCCommon.isVoid(returnPolicyUEObj)) {
			if(!YFCCommon.isVoid(apiGetReturnPolicyUETemplate)) {
				// The document is trimmed to the user exit template first, so the exit sees only
				// the fields that template asks for, plus the input attributes merged in next.
				YCDXMLUtils.removeExtraEntities(outDoc.getDocumentElement(), apiGetReturnPolicyUETemplate.getDocumentElement());
			}
			mergeElementsFromInputForUE(outDoc.getDocumentElement());
			outDoc = callGetReturnPolicyUE(env, outDoc, returnPolicyUEObj);
			} else {
			outDoc = createOutputDoc(outDoc);
			}
		// Trimming to the API template happens on both paths, so the caller never gets more than
		// that template allows, whatever the user exit returned.
		YCDXMLUtils.removeExtraEntities(outDoc.getDocumentElement(), apiGetReturnPolicyTemplate.getDocumentElement());
		return outDoc;
	}

	/**
	 * Copies input line data onto matching output lines. Lines with an OrderLineKey match when the
	 * keys are equal ignoring case. Lines without one match when both have an Item whose ItemID,
	 * UnitOfMeasure and ProductClass are equal ignoring case.
	 */
	private void mergeElementsFromInput(final YFCElement outElement,
			final YFCElement inElement) {
		final YFCNodeList<YFCElement> inOrderLineList = inElement.getElementsByTagName("OrderLine");
		final YFCNodeList<YFCElement> outOrderLineList = outElement.getElementsByTagName("OrderLine");

		for(final YFCElement outOrderLine:outOrderLineList)	{
			 YFCElement outItemElement = outOrderLine.getChildElement("Item");
			for(final YFCElement inOrderLine:inOrderLineList) {
				final YFCElement inItemElement = inOrderLine.getChildElement("Item");
				// A void input OrderLineKey skips the first branch, so keyless lines can only
				// match through the item comparison.
				if(!YFCCommon.isVoid(inOrderLine.getAttribute("OrderLineKey")) && inOrderLine.getAttribute("OrderLineKey").equalsIgnoreCase(outOrderLine.getAttribute("OrderLineKey"))) {
					YCDXMLUtils.mergeElements(outOrderLine,inOrderLine);
				} else if (YFCCommon.isVoid(inOrderLine.getAttribute("OrderLineKey")) && 
						YFCCommon.isVoid(outOrderLine.getAttribute("OrderLineKey")) && 
						!YFCCommon.isVoid(inItemElement) && !YFCCommon.isVoid(outItemElement) &&
						inItemElement.getAttribute("ItemID").equalsIgnoreCase(outItemElement.getAttribute("ItemID")) &&
						inItemElement.getAttribute("UnitOfMeasure").equalsIgnoreCase(outItemElement.getAttribute("UnitOfMeasure")) &&
						inItemElement.getAttribute("ProductClass").equalsIgnoreCase(outItemElement.getAttribute("ProductClass"))) {
						YCDXMLUtils.mergeElements(outOrderLine,inOrderLine);

				}
			}
		}
	}
	
	/**
	 * Puts the caller's own line attributes back onto the fetched lines before the user exit runs,
	 * using the maps kept from separating the input.
	 */
	private void mergeElementsFromInputForUE(final YFCElement outElement) {
		YFCNodeList<YFCElement> orderList = outElement.getElementsByTagName("Order");

		for(final YFCElement order:orderList)	{

			// Each Order in the output came from a key in orderLinesMap, so the lookup finds the
			// input lines that were sent for that order.
			final ArrayList<YFCElement> orderLineListFromMap = orderLinesMap.get(order.getAttribute("OrderHeaderKey"));
			final YFCNodeList<YFCElement> orderLineList = order.getElementsByTagName("OrderLine");
			for(final YFCElement orderLine:orderLineList) {
				for(final YFCElement orderLineFromMap:orderLineListFromMap) {
					if(orderLineFromMap.getAttribute("OrderLineKey").equalsIgnoreCase(orderLine.getAttribute("OrderLineKey"))) {
						YCDXMLUtils.mergeElements(orderLine,orderLineFromMap);
					}
				}
			}
		}
		
		// Only the first BlindOrder is read; processGetReturnPolicy creates at most one.
		final YFCElement blindOrder = (YFCElement) outElement.getElementsByTagName("BlindOrder").item(0);
		
		if(!YFCCommon.isVoid(blindOrder)) {
			final YFCNodeList<YFCElement> blindOrderLineList = blindOrder.getElementsByTagName("OrderLine");
			for(final YFCElement blindOrderLine:blindOrderLineList) {
				final YFCElement blindItem = blindOrderLine.getChildElement("Item");
				final String itemId = blindItem.getAttribute("ItemID");
				final String uom = blindItem.getAttribute("UnitOfMeasure");
				final String productClass = blindItem.getAttribute("ProductClass");
				final YCDItemStore itemStore = new YCDItemStore(itemId, uom, productClass);
				// Blind output lines are clones of map entries, so their Item key finds the same
				// list again. Only the first input line of that list is merged, even when several
				// input lines share the key.
				final YFCElement orderLineFromMap = blindLinesMap.get(itemStore).get(0);
				YCDXMLUtils.mergeElements(blindOrderLine,orderLineFromMap);
			}
		}
	}

	/**
	 * Flattens the policy document for callers without a user exit. getElementsByTagName collects
	 * every OrderLine at any depth, so order lines and blind lines end up together under one
	 * OrderLines, without Order or BlindOrder wrappers.
	 */
	private YFCDocument createOutputDoc(final YFCDocument outDoc) {
		final YFCDocument returnPolicyDoc =	YFCDocument.createDocument("ReturnPolicy");	
		final YFCElement returnPolicyElement = returnPolicyDoc.getDocumentElement();

		final YFCElement orderLinesElement =	returnPolicyElement.createChild("OrderLines");
		final YFCNodeList<YFCElement> nodeList = outDoc.getDocumentElement().getElementsByTagName("OrderLine");
		final int numberOfLines = nodeList.getLength();

		for(int i=0;i<numberOfLines;i++) {
			final YFCElement orderLineElement = (YFCElement)nodeList.item(i);
			orderLinesElement.importNode(orderLineElement);
		}
		return returnPolicyDoc;
	}


	/**
	 * Invokes the user exit and replaces the document with its result. The exit works on the
	 * underlying DOM, so the result is wrapped back into a YFCDocument.
	 */
	private YFCDocument callGetReturnPolicyUE(final YFSEnvironment env,
			YFCDocument outDoc, final YCDGetReturnPolicyUE returnPolicyUEObj)
			{
		try {
			cat.beginTimer("getReturnPolicyUE");
			// The exit object is cast to YCPUEDefaultImpl only to set the default error code
			// YCD00042; an exit that is not of that type fails the cast.
			final YCPUEDefaultImpl proxy = (YCPUEDefaultImpl) returnPolicyUEObj;
			proxy.setDefaultErrorCode("YCD00042");
			outDoc = YFCDocument.getDocumentFor(returnPolicyUEObj.getReturnPolicy(env, outDoc
					.getDocument()));
		} catch (final YFSUserExitException e) {
			cat.error("YFSUserExitException caught in getReturnPolicy API, " + "throwing YFCException: " + e);
			throw new YFCException(e);
		} finally {
			cat.endTimer("getReturnPolicyUE");
		}
		return outDoc;
	}

	/**
	 * Returns the exit configured under ycd.ue.getReturnPolicy.class, or nothing when none is set,
	 * in which case getReturnPolicy takes the flattening path.
	 */
	private YCDGetReturnPolicyUE getReturnPolicyUEObj(final YFSContext ctx) {
		return (YCDGetReturnPolicyUE) YCDFoundationBridge.getInstance().getUserExit(ctx, "ycd.ue.getReturnPolicy.class", null, null);
	}

	/**
	 * Builds ReturnPolicy/Orders. Each fetched Order is annotated line by line and then imported.
	 * Blind lines get a BlindOrder/OrderLines element with one annotated copy per input line.
	 * Either result may be null, and that part is then skipped.
	 */
	private YFCDocument processGetReturnPolicy(
			final YFCDocument getCompleteOrderDetailsMultiApiOutput, final YFCDocument getCompleteItemListOutput) {

		final YFCDocument returnPolicyDoc =	YFCDocument.createDocument("ReturnPolicy");
		final YFCElement returnPolicyElement = returnPolicyDoc.getDocumentElement();
		final YFCElement ordersElement = returnPolicyElement.getChildElement("Orders", true);
		String sOrderDate;
		
		if (!YFCCommon.isVoid(getCompleteOrderDetailsMultiApiOutput)){
			final YFCElement multiApiElement = getCompleteOrderDetailsMultiApiOutput.getDocumentElement();
			final YFCIterable<YFCElement> apiItr = multiApiElement.getChildren();
		
			while (apiItr.hasNext()) {
				final YFCElement apiElement = (YFCElement) apiItr.next();
				final YFCElement outputElement = apiElement.getChildElement("Output");
				// Each multiApi child holds one getCompleteOrderDetails result, and every line in
				// it is judged against that order's OrderDate.
				final YFCElement orderElement = outputElement.getChildElement("Order");
				sOrderDate = orderElement.getAttribute("OrderDate");

				final YFCElement orderLinesElement = orderElement.getChildElement("OrderLines", true);
				final YFCIterable<YFCElement> orderLinesItr = orderLinesElement.getChildren();

				while(orderLinesItr.hasNext()) {
					final YFCElement orderLineElement = (YFCElement) orderLinesItr.next();
					final YFCElement itemDetailsElement = orderLineElement.getChildElement("ItemDetails", true);
					final YFCElement primaryInformaionElement = itemDetailsElement.getChildElement("PrimaryInformation", true);					
					final YFCElement itemElement = orderLineElement.getChildElement("Item", true);
					// The item details are merged into the line's Item so the output template can
					// read item fields from Item; the return settings are read from
					// ItemDetails/PrimaryInformation.
					YCDXMLUtils.mergeElements(itemElement, itemDetailsElement);
					setReturnPolicyAttributes(orderLineElement, primaryInformaionElement, sOrderDate);
					}
	
				ordersElement.importNode(orderElement);
				}
			}
		
		// The BlindOrder element is created only when the item fetch ran, so the UE merge and
		// createOutputDoc find no blind lines otherwise.
		if (!YFCCommon.isVoid(getCompleteItemListOutput)){
			final YFCElement blindOrderElement = ordersElement.createChild("BlindOrder");
			final YFCElement orderLinesElement = blindOrderElement.createChild("OrderLines");			
			final YFCElement itemListElement = getCompleteItemListOutput.getDocumentElement();
			final YFCIterable<YFCElement> itemsItr = itemListElement.getChildren();
			
			while (itemsItr.hasNext()) {
				final YFCElement itemElement = (YFCElement) itemsItr.next();
				String itemId = itemElement.getAttribute("ItemID");
				String uom = itemElement.getAttribute("UnitOfMeasure");
				String productClass = itemElement.getAttribute("ProductClass");
				final YFCElement primaryInformaionElement = itemElement.getChildElement("PrimaryInformation", true);
				if (!YFCCommon.isVoid(primaryInformaionElement)) {
					// When PrimaryInformation is present, its DefaultProductClass replaces the
					// item's ProductClass in the key. The lookup therefore only finds input lines
					// whose ProductClass equals that default.
					productClass = primaryInformaionElement.getAttribute("DefaultProductClass");
				}
				// The lookup only succeeds when this key equals one built in
				// separateLinesForOrderDetailsAndItemListAPIs from the same three values; items
				// with no matching key add no lines.
				final YCDItemStore itemStore = new YCDItemStore(itemId, uom, productClass);
				ArrayList<YFCElement> orderLineList = blindLinesMap.get(itemStore);
				if(!YFCCommon.isVoid(orderLineList)) {
					Iterator<YFCElement> orderLineItr = orderLineList.iterator();
					while(orderLineItr.hasNext()) {
						// Each input line is deep cloned so the kept input element is left
						// untouched. Two input lines for the same item yield two output lines.
						YFCElement orderLineElement = (YFCElement) orderLineItr.next().cloneNode(true);
						// Blind lines have no fetched order, so the OrderDate comes from the input
						// line itself; without one, the return window check is skipped.
						sOrderDate = orderLineElement.getAttribute("OrderDate");
						setReturnPolicyAttributes(orderLineElement, primaryInformaionElement, sOrderDate);
						final YFCElement blindItemElement = orderLineElement.getChildElement("Item", true);
						YCDXMLUtils.mergeElements(blindItemElement, itemElement);
						orderLinesElement.importNode(orderLineElement);
					}
				}

			}
		}
		return returnPolicyDoc;
	}

	/**
	 * Sets IsReturnable, ReturnPolicy, CanOverridePolicy and IsReceiptExpected from the item's
	 * return settings. Rules are checked in order: not returnable, then window expired, then
	 * credit without receipt, then an ordinary return. CanOverridePolicy is Y in all four cases.
	 */
	private void setReturnPolicyAttributes(final YFCElement orderLineElement,
			final YFCElement primaryInformaionElement, String sOrderDate) {
		String creditWOReceipt = primaryInformaionElement
				.getAttribute("CreditWOReceipt");
		String isReturnable = primaryInformaionElement
				.getAttribute("IsReturnable");
		String sReturnWindow = primaryInformaionElement
				.getAttribute("ReturnWindow");
		YFCDate orderDate = null;
		
		if(!YFCCommon.isVoid(sOrderDate)) {
			orderDate = getOrderDate(sOrderDate);
			}

		// Missing settings default to not returnable, no credit without receipt and a zero-day
		// window. A returnable item with an order date but no window is therefore judged expired
		// as soon as that date is in the past.
		if(YFCCommon.isVoid(creditWOReceipt)) creditWOReceipt = "N";
		if(YFCCommon.isVoid(isReturnable)) isReturnable = "N";
		if(YFCCommon.isVoid(sReturnWindow)) sReturnWindow = "0";

		// An OrderDate that is missing or fails to parse leaves orderDate null, so the window
		// branch is skipped and the line falls through to the receipt rules.
		if(YFCCommon.equals(isReturnable, "N")) {
			orderLineElement.setAttribute("IsReturnable",isReturnable);
			orderLineElement.setAttribute("ReturnPolicy","Returns_are_not_accepted_on_this_item");
			orderLineElement.setAttribute("CanOverridePolicy","Y");
			orderLineElement.setAttribute("IsReceiptExpected", "N");
		}
		else if(!YFCCommon.isVoid(orderDate) && compareDates(orderDate,sReturnWindow)) {
			orderLineElement.setAttribute("IsReturnable","N");
			orderLineElement.setAttribute("ReturnPolicy","This_item_cannot_be_returned_because_the_return_window_has_expired");
			orderLineElement.setAttribute("CanOverridePolicy","Y");
			orderLineElement.setAttribute("IsReceiptExpected", "N");
		} 
		else if (creditWOReceipt.equals("Y")) {
			orderLineElement.setAttribute("IsReturnable","Y");
			orderLineElement.setAttribute("ReturnPolicy","Return_credit_without_receipt_are_accepted_for_this_item");
			orderLineElement.setAttribute("CanOverridePolicy","Y");
			orderLineElement.setAttribute("IsReceiptExpected", "N");

		} else {
			orderLineElement.setAttribute("IsReturnable","Y");
			orderLineElement.setAttribute("ReturnPolicy","Returns_are_accepted_for_this_item");
			orderLineElement.setAttribute("CanOverridePolicy","Y");
			orderLineElement.setAttribute("IsReceiptExpected", "Y");
		}
		
	}

	/**
	 * Parses the order date with the format for the current date mode: compact yyyyMMdd in BC
	 * mode, dashed yyyy-MM-dd otherwise, both with a T and a time.
	 */
	private YFCDate getOrderDate(String sOrderDate) {
		YFCDate orderDate = null;
		String format = "";

		if (YFCDate.isBCMode()) {
		    format = "yyyyMMdd'T'HH:mm:ss";
		} else {
		    format = "yyyy-MM-dd'T'HH:mm:ss";
		}
		// A parse failure is logged and null is returned instead of throwing, so one bad date does
		// not fail the whole request.
		try {
			orderDate = new YFCDate(sOrderDate, format, false);
		} catch (final Exception e) {
			cat.error("Exception in the getOrderDate API of YCDGetReturnPolicy",e);
		}
		return orderDate;
	}

	/**
	 * Returns true when the order date plus the return window lies before the current time. A
	 * non-numeric ReturnWindow makes parseInt throw NumberFormatException.
	 */
	private boolean compareDates(YFCDate orderDate, String sReturnWindow) {
		boolean isBeyondReturnWindow = true;

		int returnWindow = Integer.parseInt(sReturnWindow);
		// The long factors keep the product in long arithmetic; for example, a window of 30 gives
		// 30 x 86400 = 2,592,000 seconds.
		long returnWindowInSeconds = returnWindow * 24L * 60L * 60L; // number of days x 24 (hrs) x 60 (mins) x 60(seconds)

		YFCDate currentDate = new YFCDate();

		// Example: an order dated 40 days ago with a 30-day window ends 10 days ago, which is
		// before now, so the result is true.
		if(YFCDateUtils.incrementSeconds(orderDate,returnWindowInSeconds).before(currentDate)) {
				isBeyondReturnWindow = true;
		}
		else{
			isBeyondReturnWindow = false;
		}
		return isBeyondReturnWindow;		
	}

	/**
	 * Builds the ItemList template for getCompleteItemList from the first Item in the API template
	 * and the first Item under BlindOrder in the user exit template.
	 */
	private YFCDocument createTemplateForItemList(final YFCDocument apiGetReturnPolicyTemplate, final YFCDocument apiGetReturnPolicyUETemplate) {
		final YFCDocument itemListDoc =	YFCDocument.createDocument("ItemList");	
		final YFCElement itemListElement = itemListDoc.getDocumentElement();
		final YFCElement itemElement = itemListElement.createChild("Item");
		final YFCElement returnPolicyElement = apiGetReturnPolicyTemplate.getDocumentElement();
		final YFCNodeList  nodeList = returnPolicyElement.getElementsByTagName("Item");
		if(nodeList.getLength() > 0) {
			final YFCElement returnPolicyItemElement = (YFCElement)nodeList.item(0);
			YCDXMLUtils.mergeElements(itemElement,returnPolicyItemElement);
		}
		if(!YFCCommon.isVoid(apiGetReturnPolicyUETemplate)) {
			final YFCElement returnPolicyUEElement = apiGetReturnPolicyUETemplate.getDocumentElement();
			// When a user exit template exists, it must contain a BlindOrder element; without one,
			// item(0) gives nothing to search and the call fails.
			final YFCNodeList nodeListUE = ((YFCElement)returnPolicyUEElement.getElementsByTagName("BlindOrder").item(0)).getElementsByTagName("Item");
			if(nodeListUE.getLength() > 0) {
				final YFCElement returnPolicyUEItemElement = (YFCElement)nodeListUE.item(0);
				YCDXMLUtils.mergeElements(itemElement,returnPolicyUEItemElement);
			}
		}
		// These attributes are always requested, whatever the templates hold, because
		// processGetReturnPolicy and setReturnPolicyAttributes read them.
		itemElement.setAttribute("ItemID","");
		itemElement.setAttribute("UnitOfMeasure","");
		itemElement.setAttribute("ProductClass","");
		itemElement.setAttribute("ItemGroupCode","");
		final YFCElement primaryInformationElement = itemElement.createChild("PrimaryInformation");
		primaryInformationElement.setAttribute("CreditWOReceipt", "");
		primaryInformationElement.setAttribute("IsReturnable", "");
		primaryInformationElement.setAttribute("ReturnWindow", "");
		primaryInformationElement.setAttribute("DefaultProductClass", "");
		return itemListDoc;
	}

	/**
	 * Builds one getCompleteOrderDetails call per order key, each listing that order's lines under
	 * SpecificOrderLines and carrying its own copy of the template. It returns null when there are
	 * no order keys, which the caller already rules out.
	 */
	private YFCDocument createMultiApiInputForGetCompleteOrderDetails(
			final YFCDocument getCompleteOrderDetailsTemplate) {
		Set<Map.Entry<String, ArrayList<YFCElement>>> orders = orderLinesMap.entrySet();
		int numberOfOrders = orders.size();
		
		if(numberOfOrders > 0 ) {
			final YFCDocument multiApiInput = YFCDocument.createDocument("MultiApi");
			final YFCElement multiApiElement = multiApiInput.getDocumentElement();
			
			Iterator<Map.Entry<String, ArrayList<YFCElement>>> ordersItr = orders.iterator();
			
			while(ordersItr.hasNext()) {
				final YFCElement apiElement = multiApiElement.createChild("API");
				apiElement.setAttribute("Name", "getCompleteOrderDetails");
				final YFCElement inputElement = apiElement.createChild("Input");
				final YFCElement orderElement = inputElement.createChild("Order");
				final YFCElement specificOrderLines = orderElement.createChild("SpecificOrderLines");
			
				final Map.Entry<String, ArrayList<YFCElement>> entry = ordersItr.next();
				final String orderHeaderKey = entry.getKey();
				final ArrayList<YFCElement> orderLinesList = entry.getValue();
				
				orderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
				final Iterator<YFCElement> orderLinesItr = orderLinesList.iterator();
				
				while(orderLinesItr.hasNext()) {
					// A shallow clone copies the line element's attributes without its children,
					// so only the input line's own attributes, such as OrderLineKey, are sent.
					final YFCElement orderLineElement = (YFCElement)orderLinesItr.next().cloneNode(false);
					specificOrderLines.importNode(orderLineElement);
				}

				final YFCElement templateElement = apiElement.createChild("Template");
				// The template is deep cloned for every API element, because one node cannot be
				// imported under several parents.
				templateElement.importNode(getCompleteOrderDetailsTemplate.getDocumentElement().cloneNode(true));
			}
			return multiApiInput;
		}
		return null;
	}

	/**
	 * Builds the Order template for getCompleteOrderDetails. It starts from the header attributes
	 * that are always needed and merges in the API template. It then adds ItemDetails with the
	 * item keys and return settings, and merges in the Item sections of the API template and the
	 * user exit template.
	 */
	private YFCDocument getTemplateForGetCompleteOrderDetails(final YFCDocument apiGetReturnPolicyTemplate, final YFCDocument apiGetReturnPolicyUETemplate) {
		final YFCElement getReturnPolicyTemplateElement = apiGetReturnPolicyTemplate.getDocumentElement();

		final YFCDocument getCompleteOrderDetailsTemplate =	YFCDocument.createDocument("Order");
		final YFCElement orderElement = getCompleteOrderDetailsTemplate.getDocumentElement();
		orderElement.setAttribute("OrderNo", "");
		orderElement.setAttribute("EnterpriseCode", "");
		orderElement.setAttribute("DocumentType", "");
		orderElement.setAttribute("OrderHeaderKey", "");
		// OrderDate is always requested, since the return window check for order lines depends on
		// it.
		orderElement.setAttribute("OrderDate", "");
		
		// The API template's ReturnPolicy root is merged into the Order element, so any attributes
		// and children it has also shape the order fetch.
		YCDXMLUtils.mergeElements(orderElement, getReturnPolicyTemplateElement);		

		final YFCElement orderLinesElement = orderElement.getChildElement("OrderLines", true);
		final YFCElement orderLineElement = orderLinesElement.getChildElement("OrderLine", true);
		final YFCElement itemDetailsElement = orderLineElement.getChildElement("ItemDetails", true);
		
		itemDetailsElement.setAttribute("ItemID", "");
		itemDetailsElement.setAttribute("UnitOfMeasure", "");
		itemDetailsElement.setAttribute("ProductClass", "");
		itemDetailsElement.setAttribute("ItemGroupCode", "");
		
		final YFCElement primaryInformationElement = itemDetailsElement.getChildElement("PrimaryInformation", true);
		primaryInformationElement.setAttribute("CreditWOReceipt", "");
		primaryInformationElement.setAttribute("IsReturnable", "");
		primaryInformationElement.setAttribute("ReturnWindow", "");
		primaryInformationElement.setAttribute("DefaultProductClass", "");
		
		// The API template asks for item fields under Item, while getCompleteOrderDetails provides
		// them under ItemDetails, so the requested Item fields are added to ItemDetails.
		final YFCElement returnOrderLinesElement = getReturnPolicyTemplateElement.getChildElement("OrderLines", true);
		final YFCElement returnOrderLineElement = returnOrderLinesElement.getChildElement("OrderLine", true);
		final YFCElement returnItemElement = returnOrderLineElement.getChildElement("Item", true);
		YCDXMLUtils.mergeElements(itemDetailsElement, returnItemElement);
		
		// The user exit template is expected to contain an Order element; its order fields and its
		// OrderLine Item fields are both added to the fetch template.
		if(!YFCCommon.isVoid(apiGetReturnPolicyUETemplate)) {
			final YFCElement returnPolicyUETemplateElement = apiGetReturnPolicyUETemplate.getDocumentElement();

			final YFCElement returnPolicyUEOrderElement = (YFCElement) returnPolicyUETemplateElement.getElementsByTagName("Order").item(0);
			YCDXMLUtils.mergeElements(orderElement, returnPolicyUEOrderElement);
			
			final YFCElement returnOrderLinesUEElement = returnPolicyUEOrderElement.getChildElement("OrderLines", true);
			final YFCElement returnOrderLineUEElement = returnOrderLinesUEElement.getChildElement("OrderLine", true);
			final YFCElement returnItemUEElement = returnOrderLineUEElement.getChildElement("Item", true);
			YCDXMLUtils.mergeElements(itemDetailsElement, returnItemUEElement);
		}
		
		return getCompleteOrderDetailsTemplate;
	}

	/**
	 * Sorts each input line into one of the two maps by whether it has an OrderHeaderKey. Both
	 * maps are replaced at the start, so nothing carries over from an earlier call on the same
	 * instance.
	 */
	private void separateLinesForOrderDetailsAndItemListAPIs(final YFSContext ctx, YFCElement inRoot) {

		orderLinesMap = new HashMap<String, ArrayList<YFCElement>>();
		blindLinesMap = new HashMap<YCDItemStore, ArrayList<YFCElement>>();

		final YFCElement orderLinesElement = inRoot.getChildElement("OrderLines");
		// The input must contain an OrderLines element; each of its children is treated as an
		// order line.
		final YFCIterable<YFCElement> orderLineItr = orderLinesElement.getChildren();

		while(orderLineItr.hasNext()) {
			final YFCElement orderLineElement = (YFCElement) orderLineItr.next();			
			final String orderHeaderKey = orderLineElement.getAttribute("OrderHeaderKey");
	
			// An order line is checked against the order header store before it is grouped, so an
			// unknown key fails the whole request before any fetch.
			if(!YFCCommon.isVoid(orderHeaderKey)) {
				YFS_Order_Header oOrder = YCDFoundationBridge.getInstance().getOrderHeader(ctx,orderHeaderKey,null,null,null,null,false);
				if (oOrder == null) {
					final YFCException ex = new YFCException("YFS10003");
					// The error reports the request root's OrderHeaderKey, EnterpriseCode, OrderNo
					// and DocumentType attributes, not those of the failing line.
					ex.setAttribute("OrderHeaderKey", inRoot.getAttribute("OrderHeaderKey"));
					ex.setAttribute("EnterpriseCode", inRoot.getAttribute("EnterpriseCode"));
					ex.setAttribute("OrderNo", inRoot.getAttribute("OrderNo"));
					ex.setAttribute("DocumentType", inRoot.getAttribute("DocumentType"));
					throw ex;
				}
				
				// Lines of the same order share one list in input order, so that order gets a
				// single getCompleteOrderDetails call.
				if(orderLinesMap.containsKey(orderHeaderKey)) {
					ArrayList<YFCElement> orderLinesList = orderLinesMap.get(orderHeaderKey);
					orderLinesList.add(orderLineElement);
				} else {
					ArrayList<YFCElement> orderLinesList = new ArrayList<YFCElement>();
					orderLinesList.add(orderLineElement);
					orderLinesMap.put(orderHeaderKey, orderLinesList);
				}
			} else {
				// A blind line is expected to have an Item child, whose three values form the
				// grouping key.
				final YFCElement itemElement = orderLineElement.getChildElement("Item");
				final String itemId = itemElement.getAttribute("ItemID");
				final String uom = itemElement.getAttribute("UnitOfMeasure");
				final String productClass = itemElement.getAttribute("ProductClass");
				final YCDItemStore itemStore = new YCDItemStore(itemId, uom, productClass);
				if(blindLinesMap.containsKey(itemStore)) {
					ArrayList<YFCElement> orderLinesList = blindLinesMap.get(itemStore);
					orderLinesList.add(orderLineElement);
				} else {
					ArrayList<YFCElement> orderLinesList = new ArrayList<YFCElement>();
					orderLinesList.add(orderLineElement);
					blindLinesMap.put(itemStore, orderLinesList);
				}
			}
		}
	}
	
	/**
	 * Builds the getCompleteItemList input: one OR of AND groups, one group per distinct blind
	 * key, matching ItemID and UnitOfMeasure by equality.
	 */
	private YFCDocument createInputXMLForItemList(YFCDocument inDoc) {
		
		final YFCElement returnPolicyElement = inDoc.getDocumentElement();
		final String enterpriseCode = returnPolicyElement.getAttribute("EnterpriseCode");
		
		YFCDocument outDoc = YFCDocument.createDocument("Item");
		YFCElement outElement = outDoc.getDocumentElement();
		
		outElement.setAttribute("CallingOrganizationCode",enterpriseCode);
		outElement.setAttribute("IgnoreOrdering", "Y");
		// IgnoreOrdering Y and IgnoreInvalidItems N are passed as set here to the item fetch.
		outElement.setAttribute("IgnoreInvalidItems", "N");
		
		int numberOfOrderLines = blindLinesMap.size();
		YFCElement complexQueryElement = null;
		YFCElement orElement = null;
		// ComplexQuery and Or exist only when there are blind keys; the loop below runs only in
		// that case, so it never uses a missing Or element.
		if(numberOfOrderLines > 0) {
			complexQueryElement = outElement.createChild("ComplexQuery");
			orElement = complexQueryElement.createChild("Or");
		}

		Set<YCDItemStore> itemStoreList = blindLinesMap.keySet();
		Iterator<YCDItemStore> itemStoreItr = itemStoreList.iterator();
		
		while(itemStoreItr.hasNext()) {
			final YCDItemStore itemStore = itemStoreItr.next();
			final String itemId = itemStore.getItemId();
			final String uom = itemStore.getUom();
			// ProductClass is not part of the query, so all product classes of a matching item
			// come back; processGetReturnPolicy then matches them to lines through
			// DefaultProductClass.
			final YFCElement andElement = orElement.createChild("And");
			// A void ItemID or unit of measure adds no condition, and a key with both void leaves
			// an empty And group.
			if(!YFCCommon.isVoid(itemId)) {
				final YFCElement expElement = andElement.createChild("Exp");
				expElement.setAttribute("Name","ItemID");
				expElement.setAttribute("QryType","EQ");
				expElement.setAttribute("Value", itemId);
			}
			if(!YFCCommon.isVoid(uom)) {
				final YFCElement expElement = andElement.createChild("Exp");
				expElement.setAttribute("Name","UnitOfMeasure");
				expElement.setAttribute("QryType","EQ");
				expElement.setAttribute("Value", uom);
			}
		}
		return outDoc;
	}
}
