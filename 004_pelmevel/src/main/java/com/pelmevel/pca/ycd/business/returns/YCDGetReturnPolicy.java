/*
 * Works out a return policy for each order line in a ReturnPolicy request and returns the lines
 * marked with the verdict. getReturnPolicy first splits the input lines into two maps: lines that
 * carry an OrderHeaderKey are grouped by order, and lines without one ("blind" lines) are grouped
 * by item key. Order lines are then enriched through one multiApi batch of getCompleteOrderDetails
 * calls, and blind lines through a single getCompleteItemList query. processGetReturnPolicy
 * applies setReturnPolicyAttributes to every matched line. The result is passed to the
 * getReturnPolicy user exit when one is configured; otherwise it is flattened into
 * ReturnPolicy/OrderLines.
 */
package com.pelmevel.pca.ycd.business.returns;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.api.YCDUserExitProxy;
import com.pelmevel.pca.ycd.business.YCDGetCompleteItemList;
import com.pelmevel.pca.ycd.business.common.YCDItemStore;
import com.pelmevel.pca.ycd.japi.ue.YCDGetReturnPolicyUE;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.ycp.YFSContext;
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
	 * Per-request state filled by separateLinesForOrderDetailsAndItemListAPIs, keyed by
	 * OrderHeaderKey, and read afterwards by the multiApi input builder; both maps are replaced on
	 * every call.
	 */
	HashMap<String, ArrayList<YFCElement>> orderLinesMap = null;
	/**
	 * Blind input lines grouped by item key (ItemID, UnitOfMeasure, ProductClass); read by
	 * createInputXMLForItemList and processGetReturnPolicy, so it must be filled before either
	 * runs.
	 */
	HashMap<YCDItemStore, ArrayList<YFCElement>> blindLinesMap = null;

	public YFCDocument getReturnPolicy(YFSEnvironment env, YFCDocument inXML) {

		// Step 1 Validations

		if (!YFCCommon.equals(inXML.getDocumentElement().getNodeName(), "ReturnPolicy")) {
			// Rejects any request whose root element is not ReturnPolicy, reporting the expected
			// and received names.
			YFCException e = new YFCException("YCD00004");
			e.setAttribute("API", "getReturnPolicy");
			e.setAttribute("Expected", "ReturnPolicy");
			e.setAttribute("Received", inXML.getDocumentElement().getNodeName());
			throw e;

		}

		YFSContext ctx = (YFSContext) env;

		// Step 2 fetch the API Template
		YFCDocument apiGetReturnPolicyTemplate = YCDFoundationBridge.getInstance().getAPITemplate(ctx,
				"getReturnPolicy", null, null);

		// The API template drives both sub-API templates and the final pruning, so the request
		// cannot go on without it.
		if (apiGetReturnPolicyTemplate == null) {
			throw new YFCException("YFS10379", "getReturnPolicy");
		}

		// Step 3 : After validations call the following sub-routines

		// separateLinesForOrderDetailsAndItemListAPIs() sub-routine should
		// separate all the information from the input into two different
		// HashMaps.

		YFCElement inRoot = inXML.getDocumentElement();

		// Must run before the size checks below, because it creates both maps.
		separateLinesForOrderDetailsAndItemListAPIs(ctx, inRoot);

		YFCDocument getCompleteOrderDetailsMultiApiOutput = null;
		// getCompleteOrderDetails is only called when at least one line references an order, so
		// the multiApi builder never returns null here.
		if (orderLinesMap.size() > 0) {
			YFCDocument getCompleteOrderDetailsTemplate = getTemplateForGetCompleteOrderDetails(
					apiGetReturnPolicyTemplate);
			YFCDocument getCompleteOrderDetailsMultiApiInput = createMultiApiInputForGetCompleteOrderDetails(
					getCompleteOrderDetailsTemplate);
			getCompleteOrderDetailsMultiApiOutput = YCDFoundationBridge.getInstance().multiApi(env,
					getCompleteOrderDetailsMultiApiInput);

		}

		// if there are blindLines then call the YCDGetCompleteItemList to get
		// the ItemList Output
		YFCDocument getCompleteItemListOutput = null;
		// Only blind lines need the item lookup.
		if (blindLinesMap.size() > 0) {
			// createInputXMLForItemList() subroutine should create the input
			// document for getCompleteItemList
			YFCDocument inDocForItemList = createInputXMLForItemList(inXML);

			// create the template for the APIs to get the item details
			YFCDocument templateForItemList = createTemplateForItemList(apiGetReturnPolicyTemplate);

			// set the "getCompleteItemList" api template on the environment so
			// that the item list output follows the specified template
			env.setApiTemplate("getCompleteItemList", templateForItemList.getDocument());

			// Its output has one Item per matching catalog item, shaped by the template set just
			// above.
			getCompleteItemListOutput = new YCDGetCompleteItemList(ctx).getCompleteItemList(inDocForItemList);
		}

		// The processGetReturnPolicy() sub-routine should evaluate the return
		// policy for each OrderLine and adds the attributes to the output
		// XML. One last sub-routine callGetReturnPolicyUE() is called to check
		// getReturnPolicy user exit

		YFCDocument outDoc = processGetReturnPolicy(getCompleteOrderDetailsMultiApiOutput, getCompleteItemListOutput);

		// A configured user exit receives the nested Orders structure and its result replaces the
		// output entirely. Without one, the output is flattened.
		YCDGetReturnPolicyUE returnPolicyUEObj = getReturnPolicyUEObj(ctx, outDoc);

		if (!YFCCommon.isVoid(returnPolicyUEObj)) {
			// need to call the sub-routine callGetReturnPolicyUE
			outDoc = callGetReturnPolicyUE(env, outDoc, returnPolicyUEObj);
		} else {

			outDoc = createOutputDoc(outDoc);
		}

		// The final document, from either branch, is pruned against the getReturnPolicy API
		// template before it is returned.
		YCDXMLUtils.removeExtraEntities(outDoc.getDocumentElement(), apiGetReturnPolicyTemplate.getDocumentElement());
		return outDoc;

	}

	/**
	 * Collects every OrderLine under the built document, whether from regular orders or from
	 * BlindOrder, into one flat ReturnPolicy/OrderLines list, dropping the order-level wrappers.
	 */
	private YFCDocument createOutputDoc(YFCDocument outDoc) {
		YFCDocument returnPolicyDoc = YFCDocument.createDocument("ReturnPolicy");
		YFCElement returnPolicyElement = returnPolicyDoc.getDocumentElement();
		YFCElement orderLinesElement = returnPolicyElement.createChild("OrderLines");
		YFCNodeList<YFCElement> nodeList = outDoc.getDocumentElement().getElementsByTagName("OrderLine");
		int numberOfLines = nodeList.getLength();
		for (int i = 0; i < numberOfLines; i++) {
			YFCElement orderLineElement = nodeList.item(i);
			orderLinesElement.importNode(orderLineElement);
		}

		return returnPolicyDoc;
	}

	/**
	 * Wraps the user exit call in a timer that is closed in finally, even when the exit throws.
	 */
	private YFCDocument callGetReturnPolicyUE(YFSEnvironment env, YFCDocument outDoc,
			YCDGetReturnPolicyUE returnPolicyUEObj) {
		try {
			cat.beginTimer("getReturnPolicyUE");
			// The exit object must also be a YCDUserExitProxy; it gets YCD00042 as its default
			// error code.
			YCDUserExitProxy proxy = (YCDUserExitProxy) returnPolicyUEObj;
			proxy.setDefaultErrorCode("YCD00042");

			outDoc = YFCDocument.getDocumentFor(returnPolicyUEObj.getReturnPolicy(env, outDoc.getDocument()));

		} catch (YFSUserExitException e) {
			cat.error("YFSUserExitException caught in getReturnPolicy API, throwing YFCException: " + e);
			// A user exit failure surfaces to the API caller as a YFCException wrapping the
			// original.
			throw new YFCException(e);
		} finally {
			cat.endTimer("getReturnPolicyUE");
		}
		return outDoc;
	}

	/**
	 * Looks up the user exit class configured under the ycd.ue.getReturnPolicy.class property; a
	 * void result means no exit is called.
	 */
	private YCDGetReturnPolicyUE getReturnPolicyUEObj(YFSContext ctx, YFCDocument outDoc) {

		return (YCDGetReturnPolicyUE) YCDFoundationBridge.getInstance().getUserExit(ctx, "ycd.ue.getReturnPolicy.class",
				null, null);

	}

	/**
	 * Builds ReturnPolicy/Orders from both sources. Each getCompleteOrderDetails output Order is
	 * copied in with its lines already evaluated. Matched blind lines are appended under a single
	 * BlindOrder/OrderLines element.
	 */
	private YFCDocument processGetReturnPolicy(YFCDocument getCompleteOrderDetailsMultiApiOutput,
			YFCDocument getCompleteItemListOutput) {
		YFCDocument returnPolicyDoc = YFCDocument.createDocument("ReturnPolicy");
		YFCElement returnPolicyElement = returnPolicyDoc.getDocumentElement();
		YFCElement ordersElement = returnPolicyElement.getChildElement("Orders", true);

		if (!YFCCommon.isVoid(getCompleteOrderDetailsMultiApiOutput)) {
			YFCElement multiApiElement = getCompleteOrderDetailsMultiApiOutput.getDocumentElement();
			YFCIterable<YFCElement> apiItr = multiApiElement.getChildren();

			// One API child per order; the order's OrderDate is shared by all of its lines when
			// the return window is checked.
			while (apiItr.hasNext()) {
				YFCElement apiElement = apiItr.next();
				YFCElement outputElement = apiElement.getChildElement("Output");
				YFCElement orderElement = outputElement.getChildElement("Order");
				String sOrderDate = orderElement.getAttribute("OrderDate");
				YFCElement orderLinesElement = orderElement.getChildElement("OrderLines", true);
				YFCIterable<YFCElement> orderLinesItr = orderLinesElement.getChildren();

				while (orderLinesItr.hasNext()) {
					YFCElement orderLineElement = orderLinesItr.next();
					YFCElement itemDetailsElement = orderLineElement.getChildElement("ItemDetails", true);
					YFCElement primaryInformaionElement = itemDetailsElement
							.getChildElement("PrimaryInformation", true);

					// Attributes are set on the line before its Order is imported into the result
					// below.
					setReturnPolicyAttributes(orderLineElement, primaryInformaionElement, sOrderDate);
				}

				ordersElement.importNode(orderElement);
			}
		}

		// Blind lines take their order date from the input line's own OrderDate attribute, because
		// they have no order to read it from.
		if (!YFCCommon.isVoid(getCompleteItemListOutput)) {
			YFCElement blindOrderElement = ordersElement.createChild("BlindOrder");
			YFCElement orderLinesElement = blindOrderElement.createChild("OrderLines");

			YFCElement itemListElement = getCompleteItemListOutput.getDocumentElement();

			YFCIterable<YFCElement> itemsItr = itemListElement.getChildren();

			while (itemsItr.hasNext()) {
				YFCElement itemElement = itemsItr.next();
				String itemId = itemElement.getAttribute("ItemID");
				String uom = itemElement.getAttribute("UnitOfMeasure");
				String productClass = itemElement.getAttribute("ProductClass");
				// use the item's default product class from its primary information
				YFCElement primaryInformaionElement = itemElement.getChildElement("PrimaryInformation",
						true);
				// The lookup key uses DefaultProductClass instead of the item's ProductClass.
				// Input lines are therefore found only when the ProductClass they were keyed with
				// matches this value.
				if (!YFCCommon.isVoid(primaryInformaionElement)) {
					productClass = primaryInformaionElement.getAttribute("DefaultProductClass");
				}
				YCDItemStore itemStore = new YCDItemStore(itemId, uom, productClass);
				ArrayList<YFCElement> orderLineList = blindLinesMap.get(itemStore);
				// Catalog items with no matching input line are skipped. Input lines whose item
				// was not returned never reach the output.
				if (!YFCCommon.isVoid(orderLineList)) {
					Iterator<YFCElement> orderLineItr = orderLineList.iterator();
					while (orderLineItr.hasNext()) {
						YFCElement orderLineElement = orderLineItr.next();
						String sOrderDate = orderLineElement.getAttribute("OrderDate");
						setReturnPolicyAttributes(orderLineElement, primaryInformaionElement, sOrderDate);
						orderLinesElement.importNode(orderLineElement);
					}
				}

			}
		}
		return returnPolicyDoc;
	}

	/**
	 * Decides the verdict from the item's PrimaryInformation. Missing CreditWOReceipt and
	 * IsReturnable default to "N", and a missing ReturnWindow defaults to "0". CanOverridePolicy
	 * is set to "Y" in all four outcomes.
	 */
	private void setReturnPolicyAttributes(YFCElement orderLineElement, YFCElement primaryInformaionElement,
			String sOrderDate) {
		String creditWOReceipt = primaryInformaionElement.getAttribute("CreditWOReceipt");
		String isReturnable = primaryInformaionElement.getAttribute("IsReturnable");
		String sReturnWindow = primaryInformaionElement.getAttribute("ReturnWindow");

		YFCDate orderDate = null;
		// A void or unparseable order date leaves orderDate null, which skips the window check
		// below.
		if (!YFCCommon.isVoid(sOrderDate)) {
			orderDate = getOrderDate(sOrderDate);
		}

		if (YFCCommon.isVoid(creditWOReceipt))

			creditWOReceipt = "N";
		if (YFCCommon.isVoid(isReturnable))

			isReturnable = "N";
		if (YFCCommon.isVoid(sReturnWindow))

			sReturnWindow = "0";

		// A non-returnable item is refused before any date check.
		if (YFCCommon.equals(isReturnable, "N")) {

			orderLineElement.setAttribute("IsReturnable", isReturnable);
			orderLineElement.setAttribute("ReturnPolicy", "Returns_are_not_accepted_on_this_item");
			orderLineElement.setAttribute("CanOverridePolicy", "Y");
			orderLineElement.setAttribute("IsReceiptExpected", "N");
		} else {

			// Example: ReturnWindow "30" on an order placed 40 days ago puts the deadline 10 days
			// in the past, so the line is marked expired. With the default window of "0", any
			// order date in the past counts as expired.
			if (!YFCCommon.isVoid(orderDate) && compareDates(orderDate, sReturnWindow)) {

				orderLineElement.setAttribute("IsReturnable", "N");
				orderLineElement.setAttribute("ReturnPolicy",
						"This_item_cannot_be_returned_because_the_return_window_has_expired");
				orderLineElement.setAttribute("CanOverridePolicy", "Y");
				orderLineElement.setAttribute("IsReceiptExpected", "N");
			} else {
				// Within the window, CreditWOReceipt "Y" allows a return without expecting a
				// receipt; otherwise a receipt is expected.
				if (creditWOReceipt.equals("Y")) {

					orderLineElement.setAttribute("IsReturnable", "Y");
					orderLineElement.setAttribute("ReturnPolicy",
							"Return_credit_without_receipt_are_accepted_for_this_item");
					orderLineElement.setAttribute("CanOverridePolicy", "Y");
					orderLineElement.setAttribute("IsReceiptExpected", "N");
				} else {

					orderLineElement.setAttribute("IsReturnable", "Y");
					orderLineElement.setAttribute("ReturnPolicy",
							"Returns_are_accepted_for_this_item");
					orderLineElement.setAttribute("CanOverridePolicy", "Y");
					orderLineElement.setAttribute("IsReceiptExpected", "Y");
				}

			}

		}

	}

	/**
	 * Parses with XML_DATE_FORMAT when YFCDate.isBCMode() is true, and with ISO_DATETIME_FORMAT
	 * otherwise. A parse failure is logged and null is returned instead of being thrown.
	 */
	private YFCDate getOrderDate(String sOrderDate) {
		YFCDate orderDate = null;
		String format = "";
		if (YFCDate.isBCMode()) {
			format = YFCDate.XML_DATE_FORMAT;
		} else {
			format = YFCDate.ISO_DATETIME_FORMAT;
		}

		try {
			orderDate = new YFCDate(sOrderDate, format, false);

		} catch (Exception e) {
			cat.error("Exception in the getOrderDate API of YCDGetReturnPolicy", e);

		}
		return orderDate;

	}

	/**
	 * Returns true when orderDate plus the window in days is earlier than now. A non-numeric
	 * ReturnWindow makes Integer.parseInt throw NumberFormatException.
	 */
	private boolean compareDates(YFCDate orderDate, String sReturnWindow) {
		int returnWindow = Integer.parseInt(sReturnWindow);
		// The long factors keep the product in long arithmetic. Example: 30 days gives 30 × 86400
		// = 2,592,000 seconds.
		long returnWindowInSeconds = returnWindow * 24L * 60L * 60L;

		YFCDate currentDate = new YFCDate();
		if (YFCDateUtils.incrementSeconds(orderDate, returnWindowInSeconds).before(currentDate)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Builds the getCompleteItemList output template. The first Item element found in the
	 * getReturnPolicy template supplies extra attributes.
	 */
	private YFCDocument createTemplateForItemList(YFCDocument apiGetReturnPolicyTemplate) {
		YFCDocument itemListDoc = YFCDocument.createDocument("ItemList");
		YFCElement itemListElement = itemListDoc.getDocumentElement();
		YFCElement itemElement = itemListElement.createChild("Item");

		YFCElement returnPolicyElement = apiGetReturnPolicyTemplate.getDocumentElement();
		YFCNodeList nodeList = returnPolicyElement.getElementsByTagName("Item");
		if (nodeList.getLength() > 0) {
			YFCElement returnPolicyItemElement = (YFCElement) nodeList.item(0);
			itemElement.setAttributes(returnPolicyItemElement.getAttributes());
		}
		// Forced after copying, so that the key fields and the PrimaryInformation fields read by
		// processGetReturnPolicy and setReturnPolicyAttributes are always requested.
		itemElement.setAttribute("ItemID", "");
		itemElement.setAttribute("UnitOfMeasure", "");
		itemElement.setAttribute("ProductClass", "");
		itemElement.setAttribute("ItemGroupCode", "");

		YFCElement primaryInformationElement = itemElement.createChild("PrimaryInformation");
		primaryInformationElement.setAttribute("CreditWOReceipt", "");
		primaryInformationElement.setAttribute("IsReturnable", "");
		primaryInformationElement.setAttribute("ReturnWindow", "");
		primaryInformationElement.setAttribute("DefaultProductClass", "");

		return itemListDoc;
	}

	/**
	 * Builds one API element per distinct OrderHeaderKey, so lines of the same order share a
	 * single getCompleteOrderDetails call. Returns null for an empty map.
	 */
	private YFCDocument createMultiApiInputForGetCompleteOrderDetails(
			YFCDocument getCompleteOrderDetailsTemplate) {
		Set<Map.Entry<String, ArrayList<YFCElement>>> orders = orderLinesMap.entrySet();
		int numberOfOrders = orders.size();
		if (numberOfOrders > 0) {

			YFCDocument multiApiInput = YFCDocument.createDocument("MultiApi");
			YFCElement multiApiElement = multiApiInput.getDocumentElement();
			Iterator<Map.Entry<String, ArrayList<YFCElement>>> ordersItr = orders.iterator();
			while (ordersItr.hasNext()) {
				YFCElement apiElement = multiApiElement.createChild("API");
				apiElement.setAttribute("Name", "getCompleteOrderDetails");

				YFCElement inputElement = apiElement.createChild("Input");

				YFCElement orderElement = inputElement.createChild("Order");
				YFCElement specificOrderLines = orderElement.createChild("SpecificOrderLines");

				Map.Entry<String, ArrayList<YFCElement>> entry = ordersItr.next();
				String orderHeaderKey = entry.getKey();
				ArrayList<YFCElement> orderLinesList = entry.getValue();
				orderElement.setAttribute("OrderHeaderKey", orderHeaderKey);

				Iterator<YFCElement> orderLinesItr = orderLinesList.iterator();
				while (orderLinesItr.hasNext()) {
					YFCElement orderLineElement = orderLinesItr.next();
					// The input OrderLine elements are copied under SpecificOrderLines, which
					// limits each call to the requested lines.
					specificOrderLines.importNode(orderLineElement);

				}

				YFCElement templateElement = apiElement.createChild("Template");
				// Each API element gets its own deep copy of the shared template.
				templateElement.importNode(getCompleteOrderDetailsTemplate.getDocumentElement().cloneNode(true));

			}
			return multiApiInput;

		} else {
			return null;
		}

	}

	/**
	 * Starts from order-level attributes, merges in the getReturnPolicy template, and then sets
	 * the line, ItemDetails and PrimaryInformation fields. Setting them after the merge guarantees
	 * they are present whatever the merged template contains.
	 */
	private YFCDocument getTemplateForGetCompleteOrderDetails(YFCDocument apiGetReturnPolicyTemplate) {
		YFCElement getReturnPolicyTemplateElement = apiGetReturnPolicyTemplate.getDocumentElement();
		YFCDocument getCompleteOrderDetailsTemplate = YFCDocument.createDocument("Order");
		YFCElement orderElement = getCompleteOrderDetailsTemplate.getDocumentElement();

		orderElement.setAttribute("OrderNo", "");
		orderElement.setAttribute("EnterpriseCode", "");
		orderElement.setAttribute("DocumentType", "");
		orderElement.setAttribute("OrderHeaderKey", "");
		orderElement.setAttribute("OrderDate", "");

		YCDXMLUtils.mergeElements(orderElement, getReturnPolicyTemplateElement);

		YFCElement orderLinesElement = orderElement.getChildElement("OrderLines", true);
		YFCElement orderLineElement = orderLinesElement.getChildElement("OrderLine", true);
		YFCElement itemDetailsElement = orderLineElement.getChildElement("ItemDetails", true);
		itemDetailsElement.setAttribute("ItemID", "");
		itemDetailsElement.setAttribute("UnitOfMeasure", "");
		itemDetailsElement.setAttribute("ProductClass", "");
		itemDetailsElement.setAttribute("ItemGroupCode", "");

		YFCElement primaryInformationElement = itemDetailsElement.getChildElement("PrimaryInformation",
				true);
		primaryInformationElement.setAttribute("CreditWOReceipt", "");
		primaryInformationElement.setAttribute("IsReturnable", "");
		primaryInformationElement.setAttribute("ReturnWindow", "");
		primaryInformationElement.setAttribute("DefaultProductClass", "");
		return getCompleteOrderDetailsTemplate;

	}

	/**
	 * Walks every input OrderLine. Lines with an OrderHeaderKey are checked against the database
	 * and grouped by that key. All other lines are grouped by their Item's ItemID, UnitOfMeasure
	 * and ProductClass. Duplicate keys share one list, in input order.
	 */
	private void separateLinesForOrderDetailsAndItemListAPIs(YFSContext ctx, YFCElement inRoot) {
		orderLinesMap = new HashMap<String, ArrayList<YFCElement>>();
		blindLinesMap = new HashMap<YCDItemStore, ArrayList<YFCElement>>();

		YFCElement orderLinesElement = inRoot.getChildElement("OrderLines");
		YFCIterable<YFCElement> orderLineItr = orderLinesElement.getChildren();
		while (orderLineItr.hasNext()) {
			YFCElement orderLineElement = orderLineItr.next();
			String orderHeaderKey = orderLineElement.getAttribute("OrderHeaderKey");

			if (!YFCCommon.isVoid(orderHeaderKey)) {

				// get the order and throw the exception if order not found.

				YFS_Order_Header oOrder = YCDFoundationBridge.getInstance().getOrderHeader(ctx, orderHeaderKey, null,
						null, null, null, false);

				// The error attributes come from the request root, not from the failing line, so
				// they identify the request rather than the missing order.
				if (oOrder == null) {
					YFCException ex = new YFCException("YFS10003");
					ex.setAttribute("OrderHeaderKey", inRoot.getAttribute("OrderHeaderKey"));
					ex.setAttribute("EnterpriseCode", inRoot.getAttribute("EnterpriseCode"));
					ex.setAttribute("OrderNo", inRoot.getAttribute("OrderNo"));

					ex.setAttribute("DocumentType", inRoot.getAttribute("DocumentType"));

					throw ex;
				}

				if (orderLinesMap.containsKey(orderHeaderKey)) {

					ArrayList<YFCElement> orderLinesList = orderLinesMap.get(orderHeaderKey);
					orderLinesList.add(orderLineElement);

				} else {

					ArrayList<YFCElement> orderLinesList = new ArrayList<YFCElement>();
					orderLinesList.add(orderLineElement);
					orderLinesMap.put(orderHeaderKey, orderLinesList);

				}

			} else {
				YFCElement itemElement = orderLineElement.getChildElement("Item");
				String itemId = itemElement.getAttribute("ItemID");
				String uom = itemElement.getAttribute("UnitOfMeasure");
				String productClass = itemElement.getAttribute("ProductClass");
				YCDItemStore itemStore = new YCDItemStore(itemId, uom, productClass);

				if (blindLinesMap.containsKey(itemStore)) {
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
	 * Builds the getCompleteItemList query. CallingOrganizationCode is taken from the root
	 * EnterpriseCode, and each distinct blind item key becomes one And branch of a single Or.
	 */
	private YFCDocument createInputXMLForItemList(YFCDocument inDoc) {

		YFCElement returnPolicyElement = inDoc.getDocumentElement();
		String enterpriseCode = returnPolicyElement.getAttribute("EnterpriseCode");
		YFCDocument outDoc = YFCDocument.createDocument("Item");

		YFCElement outElement = outDoc.getDocumentElement();
		outElement.setAttribute("CallingOrganizationCode", enterpriseCode);
		outElement.setAttribute("IgnoreOrdering", "Y");
		outElement.setAttribute("IgnoreInvalidItems", "N");

		YFCElement complexQueryElement = null;
		YFCElement orElement = null;
		int numberOfOrderLines = blindLinesMap.size();
		// Callers reach this only with a non-empty blindLinesMap; with an empty map orElement
		// would stay null.
		if (numberOfOrderLines > 0) {
			complexQueryElement = outElement.createChild("ComplexQuery");
			orElement = complexQueryElement.createChild("Or");
		}

		Set<YCDItemStore> itemStoreList = blindLinesMap.keySet();
		Iterator<YCDItemStore> itemStoreItr = itemStoreList.iterator();

		while (itemStoreItr.hasNext()) {

			YCDItemStore itemStore = itemStoreItr.next();
			String itemId = itemStore.getItemId();
			String uom = itemStore.getUom();

			// Only ItemID and UnitOfMeasure become conditions; ProductClass is matched later in
			// processGetReturnPolicy. A key with both void yields an empty And.
			YFCElement andElement = orElement.createChild("And");

			if (!YFCCommon.isVoid(itemId)) {
				YFCElement expElement = andElement.createChild("Exp");

				expElement.setAttribute("Name", "ItemID");
				expElement.setAttribute("QryType", "EQ");
				expElement.setAttribute("Value", itemId);
			}
			if (!YFCCommon.isVoid(uom)) {

				YFCElement expElement = andElement.createChild("Exp");

				expElement.setAttribute("Name", "UnitOfMeasure");
				expElement.setAttribute("QryType", "EQ");
				expElement.setAttribute("Value", uom);
			}

		}

		return outDoc;
	}

}
