/*
 * Answers an item availability request for one store and returns a Promise document whose
 * PromiseLines hold Availability entries per delivery method (SHP, PICK, CARRY).
 * getItemAvailabilityForStore must run first, because it sets the instance fields that every
 * helper reads: store, organization, delivery method, distance UOM, environment and request
 * element. The cached path runs callGetAvailabilityCache, checkIfAvlIsNull, processAvlCacheData
 * (with processNetworkAvailabilities and processShipNodeAvailabilities) and then formatData. The
 * real-time path builds EvaluateOptions in callGetFulfillmentOptionsForLines or
 * formInputForGetFulfillmentOptionsForLines, calls the API, and then processEvaluateOptions maps
 * option numbers to methods, sorts assignments and lets deDupeData build the Availability entries.
 * storeNameList and optionNos keep their values between calls on the same instance.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.dbi.YFS_Organization;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCDateUtils;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;

/**
 * Service for processing getItemAvailabilityForStore Request.
 */
public class YCDGetItemAvailabilityForStore {

	/**
	 * ShipNode of the request; node entries are compared with it to choose the CARRY result, and
	 * carry options are added only when it is non-empty.
	 */
	String currentStore = "";
	String orgCode = "";
	/**
	 * Filled from a system rule in getItemAvailabilityForStore, defaulting to MILE; it is stamped
	 * as DistanceUOM on every PICK and CARRY result.
	 */
	String distanceUOM = "";
	/**
	 * Next OptionNo for EvaluateOption entries. addShippingOption and addPickupOptions advance it,
	 * but addCarryOptions does not, and nothing resets it between calls on one instance.
	 */
	int optionNos = 0;
	YFSContext oEnv = null;
	String delMethod = null;
	/**
	 * Set from ComputeTotalAvailability; when true, populateInfoForCarryLines makes an extra
	 * getAvailableInventory call for the current store.
	 */
	boolean computeTotalAvl = false;
	/**
	 * Node-to-Description map filled by populateStoreNames and read by getStoreName to set
	 * ShipNodeDescription. It is only added to, never cleared.
	 */
	HashMap<String, String> storeNameList = new HashMap<String, String>();
	/**
	 * Request root kept so getInputForGetAvailableInventory can read the first PromiseLine later
	 * in the call.
	 */
	private YFCElement inXmlElem = null;

	/**
	 * API Method.
	 */
	public YFCDocument getItemAvailabilityForStore(YFSEnvironment env, YFCDocument inXML) {
		// Fields are set in this order on purpose: oEnv and orgCode must be assigned before
		// getUomForDistnToConsider reads them.
		inXmlElem = inXML.getDocumentElement();
		currentStore = inXmlElem.getAttribute("ShipNode");
		delMethod = inXmlElem.getAttribute("DeliveryMethod");
		orgCode = inXmlElem.getAttribute("OrganizationCode");
		oEnv = (YFSContext) env;
		distanceUOM = getUomForDistnToConsider();

		if (YFCObject.isVoid(distanceUOM)) {
			distanceUOM = "MILE";
		}

		computeTotalAvl = inXmlElem.getBooleanAttribute("ComputeTotalAvailability");
		YFCElement outDoc = null;
		YFCDocument outXML = null;
		// Throws before any API call when OrganizationCode is empty, or when a non-real-time line
		// lacks ItemID or RequiredQty.
		validateInput(inXmlElem);

		// When the caller sends no ShipNodeAddress, the store's ShipNodePersonInfo is copied into
		// the caller's request in place, so the cache and fulfillment builders later read it as
		// the ShipToAddress.
		YFCElement shipNodeAddress = inXmlElem.getChildElement("ShipNodeAddress");
		if (YFCCommon.isVoid(shipNodeAddress)) {
			shipNodeAddress = getShipNodeAddress();
			if (!YFCCommon.isVoid(shipNodeAddress))
				inXmlElem.createChild("ShipNodeAddress").setAttributes(shipNodeAddress.getAttributes());
		}
		// Loads the ship node list so that every Availability built later can carry a store
		// description.
		YFCDocument apiTplForShipNodeList = getAPITemplate("getShipNodeList_getItemAvailabilityForStore", orgCode);
		YFCElement shipNodeList = YCDFoundationBridge.getInstance().getShipNodeList(oEnv, apiTplForShipNodeList);
		populateStoreNames(shipNodeList);
		YFCDocument apiTemplate = getAPITemplate("getItemAvailabilityForStore", orgCode);
		YFCElement overridesElem = inXmlElem.getChildElement("Overrides", true);
		
		// Real-time evaluation of an existing order, identified by OrderHeaderKey, takes its own
		// path and skips the item lookup below.
		if (inXmlElem.getBooleanAttribute("ComputeRealTimeAvailability")
				&& !YFCCommon.isVoid(inXmlElem.getAttribute("OrderHeaderKey"))) {
			return computeRealTimeAvl(inXML, inXmlElem, apiTemplate, overridesElem);
		}

		YFCElement promiseLines = inXmlElem.getChildElement("PromiseLines");
		// Only the first PromiseLine supplies the quantity and item used by the cached path.
		double qty = getRequiredQty(promiseLines);
		YFS_Item item = getItemObject(promiseLines);

		// ComputeRealTimeAvailability="Y" and OrderHeaderKey=""
		if (inXmlElem.getBooleanAttribute("ComputeRealTimeAvailability")
				&& YFCCommon.isVoid(inXmlElem.getAttribute("OrderHeaderKey"))) {
			outDoc = callAndProcessFulfillmentOptionsForLines(inXML, apiTemplate, item);
			return outDoc.getOwnerDocument();
		}

		// The WSC_STORE_GET_CACHED_INV system rule chooses between cached availability ("Y") and a
		// live getFulfillmentOptionsForLines call (any other value).
		String checkCachedInv = YCDFoundationBridge.getSystemRule(oEnv, orgCode, null, "WSC_STORE_GET_CACHED_INV");
		if (checkCachedInv.equals("Y")) {
			outXML = callGetAvailabilityCache(inXmlElem);

			// Fall back to getFulfillmentOptionsForLines when the cache has no availability
			boolean isAvlNull = checkIfAvlIsNull(outXML);
			if (isAvlNull) {
				outDoc = callAndProcessFulfillmentOptionsForLines(inXML, apiTemplate, item);
			} else {
				outDoc = processAvlCacheData(outXML, qty, item, overridesElem);

				// With a DeliveryMethod in the request, the cached result is narrowed to that
				// method only.
				if (!YFCCommon.isVoid(delMethod)) {
					outDoc = formatData(outDoc);
				}
			}
		} else {
			outDoc = callAndProcessFulfillmentOptionsForLines(inXML, apiTemplate, item);
		}
		return outDoc.getOwnerDocument();
	}

	/**
	 * Keeps only the Availability children of the first PromiseLine whose DeliveryMethod equals
	 * the request's delMethod. For example, with delMethod PICK, the SHP and CARRY entries are
	 * removed.
	 */
	private YFCElement formatData(YFCElement outDoc) {
		YFCElement promiseLinesElem = outDoc.getChildElement("PromiseLines");
		YFCElement promiseLineElem = promiseLinesElem.getFirstChildElement();
		YFCElement availabilities = promiseLineElem.getChildElement("Availabilities");
		YFCIterable<YFCElement> it = availabilities.getChildren();
		while (it.hasNext()) {
			YFCElement availabilityElem = (YFCElement) it.next();
			if (!delMethod.equals(availabilityElem.getAttribute("DeliveryMethod"))) {
				availabilities.removeChild(availabilityElem);
			}
		}

		return outDoc;
	}

	private YFCDocument computeRealTimeAvl(YFCDocument inXML, YFCElement inXmlElem, YFCDocument apiTemplate,
			YFCElement overridesElem) {
		// Each flag defaults to "N" when the attribute is absent. The flags are moved into
		// Overrides below, so that addEvaluateOptions reads them as IsPickupAllowed,
		// IsShippingAllowed and IsCarryAllowed.
		String computePickupAvl = inXmlElem.getAttribute("ComputePickupAvl", "N");
		String computeShpAvl = inXmlElem.getAttribute("ComputeShpAvl", "N");
		String computeCarryAvl = inXmlElem.getAttribute("ComputeCarryAvl", "N");

		// A carry check needs a store to check, so a request for carry with no ShipNode throws.
		if (!YFCCommon.isVoid(computeCarryAvl) && computeCarryAvl.equalsIgnoreCase("Y")) {
			if (YFCCommon.isVoid(currentStore)) {
				YFCException e = new YFCException("YCD00105");
				e.setAttribute("API", "getItemAvailabilityForStore");
				e.setAttribute("ShipNode", currentStore);
				throw e;
			}
		}

		overridesElem.setAttribute("IsPickupAllowed", computePickupAvl);
		overridesElem.setAttribute("IsShippingAllowed", computeShpAvl);
		overridesElem.setAttribute("IsCarryAllowed", computeCarryAvl);

		// Remove redundant Attributes
		inXmlElem.removeAttribute("ComputePickupAvl");
		inXmlElem.removeAttribute("ComputeShpAvl");
		inXmlElem.removeAttribute("ComputeCarryAvl");

		YFCElement getFulfillmentOptionsInput = YFCDocument.createDocument("Promise")
				.getDocumentElement();

		// EvaluateOrder with OrderHeaderKey tells the fulfillment API to evaluate the stored order
		// rather than loose item lines.
		getFulfillmentOptionsInput.createChild("EvaluateOrder").setAttribute("OrderHeaderKey",
				inXmlElem.getAttribute("OrderHeaderKey"));

		// Overrides is not sent on the Promise; the override flags reach the API only as
		// EvaluateOption entries.
		getFulfillmentOptionsInput.removeChild(getFulfillmentOptionsInput.getChildElement("Overrides", true));

		formInputForGetFulfillmentOptionsForLines(getFulfillmentOptionsInput, inXmlElem, overridesElem);

		YFCDocument outXML = callGetFulfillmentOptionsForLines(getFulfillmentOptionsInput.getOwnerDocument(),
				inXmlElem.getAttribute("OrganizationCode"));
		// The API output goes through the same post-processing as the non-order path, against the
		// getItemAvailabilityForStore template.
		YFCElement outDoc = processFulfillmentOptionsOutput(outXML.getDocumentElement(), inXML, apiTemplate);

		return outDoc.getOwnerDocument();
	}

	/**
	 * Shared by every live path: it builds the request from inXML, calls the API and reshapes the
	 * output.
	 */
	private YFCElement callAndProcessFulfillmentOptionsForLines(YFCDocument inXML, YFCDocument apiTemplate,
			YFS_Item item) {
		YFCDocument outXML;
		YFCElement outDoc;
		outXML = callGetFulfillmentOptionsForLines(inXML, item);
		outDoc = processFulfillmentOptionsOutput(outXML.getDocumentElement(), inXML, apiTemplate);
		return outDoc;
	}

	private boolean checkIfAvlIsNull(YFCDocument outXML) {
		YFCElement outElem = outXML.getDocumentElement();
		YFCElement orderLines = outElem.getChildElement("Lines");
		// Reads only the first Line of the cache output. For example, two network entries and zero
		// ship node entries give true, which triggers the live fallback.
		YFCElement orderLine = orderLines.getFirstChildElement();
		YFCElement networkAvailabilities = orderLine.getChildElement("NetworkAvailabilities", true);
		YFCElement shipNodeAvailabilities = orderLine.getChildElement("ShipNodeAvailabilities", true);
		if (!YFCCommon.isVoid(networkAvailabilities.getFirstChildElement())
				&& !YFCCommon.isVoid(shipNodeAvailabilities.getFirstChildElement())) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * This method is used to refine input for getFulfillmentOptionsForLines call.
	 */
	private YFCElement formInputForGetFulfillmentOptionsForLines(YFCElement getFulfillmentOptionsInput,
			YFCElement inXmlElem, YFCElement overridesElem) {

		// Optional distance and fulfillment-type attributes are copied only when the request has
		// them, so the API defaults apply otherwise.
		if (inXmlElem.hasAttribute("DistanceToConsider")) {
			getFulfillmentOptionsInput.setAttribute("DistanceToConsider", inXmlElem.getAttribute("DistanceToConsider"));
		}
		if (inXmlElem.hasAttribute("DistanceUOMToConsider")) {
			getFulfillmentOptionsInput.setAttribute("DistanceUOMToConsider",
					inXmlElem.getAttribute("DistanceUOMToConsider"));
		}
		if (inXmlElem.hasAttribute("FulfillmentType")) {
			getFulfillmentOptionsInput.setAttribute("FulfillmentType", inXmlElem.getAttribute("FulfillmentType"));
		}

		// Edits the caller's first PromiseLine in place before import. A CARRY OrderLine is
		// dropped whole, and any other OrderLine loses only its DeliveryMethod.
		YFCElement promiseLinesElem = inXmlElem.getChildElement("PromiseLines", true);

		YFCElement promiseLineElem = promiseLinesElem.getChildElement("PromiseLine", true);
		YFCElement orderLineElement = promiseLineElem.getChildElement("OrderLine", true);
		String delMethod = orderLineElement.getAttribute("DeliveryMethod");
		if (YFCCommon.equals(delMethod, "CARRY", true)) {
			promiseLineElem.removeChild(orderLineElement);
		} else {
			orderLineElement.removeAttribute("DeliveryMethod");
		}

		// The whole PromiseLines subtree, including children, is imported into the Promise.
		getFulfillmentOptionsInput.importNode(promiseLinesElem);

		getFulfillmentOptionsInput.setAttribute("OrganizationCode", orgCode);

		// The store address becomes the ShipToAddress. addEvaluateOptions then runs with a null
		// item, so the shipping and pickup flags come from the Overrides values set in
		// computeRealTimeAvl.
		YFCElement shipNodeAddr = inXmlElem.getChildElement("ShipNodeAddress", true);
		YFCElement shippingAddress = getFulfillmentOptionsInput.getChildElement("ShipToAddress", true);
		if (!YFCCommon.isVoid(shipNodeAddr))
			shippingAddress.setAttributes(shipNodeAddr.getAttributes());

		// Set Override Attributes as Evaluate Option XML
		addEvaluateOptions(null, overridesElem, shipNodeAddr, getFulfillmentOptionsInput);

		// Removes any ShipNodeAddress child so the address is sent only as ShipToAddress.
		getFulfillmentOptionsInput
				.removeChild(getFulfillmentOptionsInput.getChildElement("ShipNodeAddress", true));
		return getFulfillmentOptionsInput;
	}

	/**
	 * Returns the first matching node's ShipNodePersonInfo, or null when the request has no
	 * ShipNode. The template is fetched before that check.
	 */
	private YFCElement getShipNodeAddress() {
		YFCDocument apiTplForShipNodeList = getAPITemplate("getShipNodeList_getStoreAddress", orgCode);
		if (YFCCommon.isVoid(currentStore)) {
			return null;
		}
		YFCElement shipNodeList = YCDFoundationBridge.getInstance().getShipNodeList(oEnv, apiTplForShipNodeList,
				currentStore);
		YFCElement shipNode = shipNodeList.getFirstChildElement();
		return shipNode.getChildElement("ShipNodePersonInfo", true);
	}

	private double getRequiredQty(YFCElement promiseLines) {
		YFCElement promiseElem = promiseLines.getFirstChildElement();
		// RequiredQty of the first PromiseLine only; other lines do not affect the cached
		// comparison.
		return promiseElem.getDoubleAttribute("RequiredQty");
	}

	private YFS_Item getItemObject(YFCElement promiseLines) {
		YFCElement promiseLine = promiseLines.getFirstChildElement();
		// Looks up the item under the request organization by ItemID, ProductClass and
		// UnitOfMeasure of the first line. Its pickup and shipping flags serve as fallbacks when
		// no override is given.
		return YCDFoundationBridge.getInstance().getItem(oEnv, orgCode, promiseLine.getAttribute("ItemID"),
				promiseLine.getAttribute("ProductClass"), promiseLine.getAttribute("UnitOfMeasure"));

	}

	private YFCDocument getAPITemplate(String apiName, String orgCode) {
		// All template lookups in this class go through here with a null last argument, except the
		// getAvailableInventory one.
		return YCDFoundationBridge.getInstance().getAPITemplate(oEnv, apiName, orgCode, null);
	}

	private void populateStoreNames(YFCElement shipNodeList) {
		YFCIterable<YFCElement> it = shipNodeList.getChildren();
		while (it.hasNext()) {
			YFCElement shipnodeElem = (YFCElement) it.next();
			// Keyed by ShipNode; a repeated node keeps the last Description seen.
			storeNameList.put(shipnodeElem.getAttribute("ShipNode"), shipnodeElem.getAttribute("Description"));
		}
	}

	private String getStoreName(String shipNode) {
		String shipNodeDesc = null;
		// Null when the node was not in the ship node list, which leaves ShipNodeDescription
		// empty.
		shipNodeDesc = storeNameList.get(shipNode);
		return shipNodeDesc;
	}

	private void validateInput(YFCElement inXmlElem) {
		// Uses the request attribute directly, because this runs before any field is trusted.
		String orgCode = inXmlElem.getAttribute("OrganizationCode");
		if (YFCCommon.isVoid(orgCode)) {
			YFCException e = new YFCException("YCD00105");
			e.setAttribute("API", "getItemAvailabilityForStore");
			e.setAttribute("OrganizationCode", orgCode);
			throw e;
		}

		YFCElement promiseLines = inXmlElem.getChildElement("PromiseLines");
		YFCIterable<YFCElement> it = promiseLines.getChildren("PromiseLine");
		while (it.hasNext()) {
			YFCElement promiseLine = (YFCElement) it.next();
			// Lines of a real-time request skip the ItemID and RequiredQty checks. Any other line
			// must carry both, although a value such as "0" passes because only emptiness is
			// tested.
			if (inXmlElem.hasAttribute("ComputeRealTimeAvailability")
					&& inXmlElem.getBooleanAttribute("ComputeRealTimeAvailability")) {
				String orderHeaderKey = inXmlElem.getAttribute("OrderHeaderKey");
				if (!YFCCommon.isVoid(orderHeaderKey)) {
				}
				continue;
			}
			String itemId = promiseLine.getAttribute("ItemID");
			if (YFCCommon.isVoid(itemId)) {
				YFCException e = new YFCException("YCD00106");
				e.setAttribute("API", "getItemAvailabilityForStore");
				e.setAttribute("ItemID", itemId);
				throw e;
			}

			String qty = promiseLine.getAttribute("RequiredQty");
			if (YFCCommon.isVoid(qty)) {
				YFCException e = new YFCException("YCD00018");
				e.setAttribute("API", "getItemAvailabilityForStore");
				e.setAttribute("RequiredQty", qty);
				throw e;
			}
		}
	}

	/**
	 * This method is used to process availability cache data.
	 */
	private YFCElement processAvlCacheData(YFCDocument outXML, double requestedQty, YFS_Item item,
			YFCElement overridesElem) {
		String isPickUpAllowed = "";
		String isShippingAllowed = "";
		// Pickup permission is resolved from IsPickupAllowed, then from the IsPickUpAllowed
		// spelling, then from the item. Shipping permission is resolved from the override, then
		// from the item.
		if (overridesElem.hasAttribute("IsPickupAllowed")) {
			isPickUpAllowed = overridesElem.getAttribute("IsPickupAllowed");
		} else if (overridesElem.hasAttribute("IsPickUpAllowed")) {
			isPickUpAllowed = overridesElem.getAttribute("IsPickUpAllowed");
		} else {
			isPickUpAllowed = item.getIs_Pickup_Allowed();
		}

		if (overridesElem.hasAttribute("IsShippingAllowed")) {
			isShippingAllowed = overridesElem.getAttribute("IsShippingAllowed");
		} else {
			isShippingAllowed = item.getIs_Shipping_Allowed();
		}

		YFCElement availabilityElem = outXML.getDocumentElement();

		// Builds a new Promise output instead of editing the cache response; the data read from
		// the cache response is flagged as non-real-time.
		YFCElement promiseElem = YFCDocument.createDocument("Promise").getDocumentElement();
		YFCElement promiseLines = promiseElem.createChild("PromiseLines");
		YFCElement linesElem = availabilityElem.getChildElement("Lines");
		YFCIterable<YFCElement> lineIt = linesElem.getChildren();
		while (lineIt.hasNext()) {
			YFCElement lineElem = (YFCElement) lineIt.next();
			YFCElement promiseLine = promiseLines.createChild("PromiseLine");
			promiseLine.setAttribute("ItemID", lineElem.getAttribute("ItemID"));
			promiseLine.setAttribute("ProductClass",
					lineElem.getAttribute("ProductClass"));
			promiseLine.setAttribute("UnitOfMeasure",
					lineElem.getAttribute("UnitOfMeasure"));

			YFCElement availabilitiesElem = promiseLine.createChild("Availabilities");
			availabilitiesElem.setAttribute("IsAvailabilityRealTimeData", "N");

			YFCElement networkAvailabilities = lineElem.getChildElement("NetworkAvailabilities");
			YFCElement shipNodeAvailabilities = lineElem.getChildElement("ShipNodeAvailabilities");
			// Network entries are sorted by AvailableDate ascending as text, and ship node entries
			// by Distance ascending as numbers, so the first qualifying entry is the earliest or
			// the nearest.
			sortLines(networkAvailabilities, "AvailableDate", true, false);
			sortLines(shipNodeAvailabilities, "Distance", true, true);

			// Any case of "y" enables the method, because the comparison ignores case.
			if (YFCCommon.equals(isShippingAllowed, "Y", true)) {
				YFCElement avlElemForShp = YFCDocument.createDocument("Availability").getDocumentElement();
				avlElemForShp.setAttribute("DeliveryMethod", "SHP");
				processNetworkAvailabilities(avlElemForShp, networkAvailabilities, requestedQty);
				availabilitiesElem.importNode(avlElemForShp);
			}
			// Both the PICK and the CARRY Availability are added only when the ship node list has
			// entries. An unfilled element carries just HasAnyUnavailableQty=Y and no
			// DeliveryMethod.
			if (YFCCommon.equals(isPickUpAllowed, "Y", true)) {
				YFCElement avlElemForPick = YFCDocument.createDocument("Availability").getDocumentElement();
				YFCElement avlElemForCarry = YFCDocument.createDocument("Availability")
						.getDocumentElement();
				if (!YFCCommon.isVoid(shipNodeAvailabilities.getFirstChildElement())) {
					processShipNodeAvailabilities(avlElemForPick, avlElemForCarry, shipNodeAvailabilities, requestedQty);
					availabilitiesElem.importNode(avlElemForPick);
					availabilitiesElem.importNode(avlElemForCarry);
				}
			}
		}
		return promiseElem;
	}

	/**
	 * This method is used to process Shipnode Availability block.
	 */
	private void processShipNodeAvailabilities(YFCElement avlElemForPick, YFCElement avlElemForCarry,
			YFCElement shipNodeAvailabilities, double requestedQty) {
		// Walks the nodes in Distance order. PICK takes the first node with enough quantity and a
		// REALTIME_ONHAND or REALTIME_FUTURE_MAX alert. CARRY also needs the node to be the
		// current store with AvailableDate not after currentDate. For example, with 2 requested,
		// store A at 1.5 with 5 ONHAND and current store B at 3 with 3 ONHAND dated now, PICK gets
		// A and CARRY gets B.
		YFCIterable<YFCElement> shipNodeAvlIt = shipNodeAvailabilities.getChildren();
		boolean foundShpNode = false;
		boolean foundCurrentStoreInfo = false;
		while (shipNodeAvlIt.hasNext()) {
			YFCElement shipNodeAvl = (YFCElement) shipNodeAvlIt.next();
			double qtyAtShipNode = shipNodeAvl.getDoubleAttribute("AvailableQuantity");
			String shipNode = shipNodeAvl.getAttribute("Node");
			String alertType = shipNodeAvl.getAttribute("AlertType");
			YFCDate currentDate = new YFCDate(true);

			YFCDate prodAvlDate = shipNodeAvl.getDateAttribute("AvailableDate");

			if ((qtyAtShipNode >= requestedQty)) {
				if (!foundCurrentStoreInfo
						&& (YFCCommon.equals(alertType, "REALTIME_ONHAND")
								|| YFCCommon.equals(alertType, "REALTIME_FUTURE_MAX"))
						&& (!(prodAvlDate.after(currentDate))) && YFCCommon.equals(shipNode, currentStore)) {
					// A product date earlier than currentDate is reported as currentDate, so the
					// result never shows a past date.
					if (prodAvlDate.before(currentDate)) {
						avlElemForCarry.setDateAttribute("ProductAvailDate", currentDate);
					} else {
						avlElemForCarry.setDateAttribute("ProductAvailDate", prodAvlDate);
					}
					if (computeTotalAvl) {
						if (!prodAvlDate.before(currentDate) && !prodAvlDate.equals(currentDate)) {
							avlElemForCarry.setAttribute("AvailableQuantity", "0");
						} else {
							avlElemForCarry.setAttribute("AvailableQuantity",
									shipNodeAvl.getDoubleAttribute("AvailableQuantity"));
						}
					}
					avlElemForCarry.setAttribute("AvailableQuantity",
							shipNodeAvl.getAttribute("AvailableQuantity"));
					avlElemForCarry.setAttribute("Distance", shipNodeAvl.getAttribute("Distance"));
					avlElemForCarry.setAttribute("DistanceUOM", distanceUOM);
					avlElemForCarry.setAttribute("ShipNode", shipNode);
					avlElemForCarry.setAttribute("DeliveryMethod", "CARRY");
					avlElemForCarry.setAttribute("ShipNodeDescription", getStoreName(shipNode));
					avlElemForCarry.setAttribute("HasAnyUnavailableQty", "N");
					foundCurrentStoreInfo = true;
				}

				// Pickup may use any node, including the current store, so one node can fill both
				// PICK and CARRY.
				if (!foundShpNode && (YFCCommon.equals(alertType, "REALTIME_ONHAND")
						|| YFCCommon.equals(alertType, "REALTIME_FUTURE_MAX"))) {
					if (prodAvlDate.before(currentDate)) {
						avlElemForPick.setDateAttribute("ProductAvailDate", currentDate);
					} else {
						avlElemForPick.setDateAttribute("ProductAvailDate", prodAvlDate);
					}
					avlElemForPick.setAttribute("AvailableQuantity",
							shipNodeAvl.getAttribute("AvailableQuantity"));

					avlElemForPick.setAttribute("Distance", shipNodeAvl.getAttribute("Distance"));
					avlElemForPick.setAttribute("DistanceUOM", distanceUOM);
					avlElemForPick.setAttribute("ShipNode", shipNode);
					avlElemForPick.setAttribute("DeliveryMethod", "PICK");
					avlElemForPick.setAttribute("ShipNodeDescription", getStoreName(shipNode));
					avlElemForPick.setAttribute("HasAnyUnavailableQty", "N");
					foundShpNode = true;
				}
			}
		}
		// Flags still false after the loop mean no node met the quantity and alert rules for that
		// method.
		if (!foundShpNode) {
			avlElemForPick.setAttribute("HasAnyUnavailableQty", "Y");
		}
		if (!foundCurrentStoreInfo) {
			avlElemForCarry.setAttribute("HasAnyUnavailableQty", "Y");
		}
	}

	/**
	 * This method is used to process Network availability (Shipping) block.
	 */
	private void processNetworkAvailabilities(YFCElement avlElemForShp, YFCElement networkAvailabilities,
			double requestedQty) {
		YFCDate prodAvlDate = null;
		YFCElement availabilityElem = null;
		// Adds quantities in date order until the running total reaches the request, and takes the
		// date of the entry where it crosses. For example, with 5 requested and entries of 2 on d1
		// and 4 on d2, the total goes 2 and then 6, so d2 is used, or currentDate if d2 is
		// earlier.
		YFCIterable<YFCElement> netAvlIt = networkAvailabilities.getChildren();
		double totalAvlQty = 0.0;
		while (netAvlIt.hasNext()) {
			YFCElement networkAvl = (YFCElement) netAvlIt.next();
			totalAvlQty += networkAvl.getDoubleAttribute("AvailableQuantity");
			if (totalAvlQty >= requestedQty) {
				prodAvlDate = networkAvl.getDateAttribute("AvailableDate");
				availabilityElem = networkAvl;
				break;
			}
		}

		// The whole network cannot cover the request, so no date is set.
		if (totalAvlQty < requestedQty) {
			avlElemForShp.setAttribute("HasAnyUnavailableQty", "Y");
		} else {
			// If the loop recorded no entry, the first network entry's date is used instead.
			if (YFCCommon.isVoid(availabilityElem)) {
				availabilityElem = networkAvailabilities.getFirstChildElement();
			}
			YFCDate currentDate = new YFCDate(true);
			if (YFCCommon.isVoid(prodAvlDate)) {
				prodAvlDate = availabilityElem.getDateAttribute("AvailableDate");
			}
			if (prodAvlDate.before(currentDate)) {
				avlElemForShp.setDateAttribute("ProductAvailDate", currentDate);
			} else {
				avlElemForShp.setDateAttribute("ProductAvailDate", prodAvlDate);
			}
			avlElemForShp.setAttribute("HasAnyUnavailableQty", "N");
		}
	}

	/**
	 * This method is used to call getAvailabilityCache API.
	 */
	private YFCDocument callGetAvailabilityCache(YFCElement inXmlElem) {

		// Availability input for the cache. CallingOrganizationCode is the organization's
		// inventory organization and stays null when the organization lookup returns nothing. Only
		// cached supply is considered, within the WSC_STORE_DISTANCE_TO_CONSIDER radius.
		String inventoryOrg = null;
		String orgCode = inXmlElem.getAttribute("OrganizationCode");
		YFCElement avlElem = YFCDocument.createDocument("Availability").getDocumentElement();

		YFS_Organization orgObj = YCDFoundationBridge.getInstance().getOrganization(oEnv, orgCode);

		if (!YFCCommon.isVoid(orgObj)) {
			inventoryOrg = orgObj.getInventory_Organization_Code();
		}
		avlElem.setAttribute("CallingOrganizationCode", inventoryOrg);
		avlElem.setAttribute("OnlyConsiderAvailableCache", "Y");
		String maxDistnToConsider = getMaxDistnToConsiderForStrSrch();
		String uomForDistnToConsider = distanceUOM;
		avlElem.setAttribute("DistanceToConsider", maxDistnToConsider);
		avlElem.setAttribute("DistanceUOMToConsider", uomForDistnToConsider);
		YFCElement lineElem = avlElem.getChildElement("Lines", true)
				.createChild("Line");
		// The store address, filled earlier in getItemAvailabilityForStore, serves as the ship-to
		// point for distance.
		YFCElement shipNodeAddress = inXmlElem.getChildElement("ShipNodeAddress", true);
		avlElem.createChild("ShipToAddress").setAttributes(shipNodeAddress.getAttributes());
		YFCElement promiseLines = inXmlElem.getChildElement("PromiseLines");
		// A single Line is built from the first PromiseLine; further request lines are not sent.
		YFCElement promiseLine = promiseLines.getFirstChildElement();
		if (!YFCCommon.isVoid(promiseLine)) {
			lineElem.setAttribute("ItemID", promiseLine.getAttribute("ItemID"));
			lineElem.setAttribute("UnitOfMeasure", promiseLine.getAttribute("UnitOfMeasure"));
			lineElem.setAttribute("ProductClass", promiseLine.getAttribute("ProductClass"));
		}
		YFCDocument apiTemplate = null;
		// The template follows the delivery method: SHP uses the ship template, any other
		// non-empty value uses the pick template, and no method uses the general template.
		if (!YFCCommon.isVoid(delMethod)) {
			lineElem.setAttribute("DeliveryMethod", delMethod);
			if (YFCCommon.equals(delMethod, "SHP")) {
				apiTemplate = getAPITemplate("getAvailabilityCache_getItemAvailabilityForStoreForShip", orgCode);
			} else {
				apiTemplate = getAPITemplate("getAvailabilityCache_getItemAvailabilityForStoreForPick", orgCode);
			}
		}
		if (YFCCommon.isVoid(apiTemplate)) {
			apiTemplate = getAPITemplate("getAvailabilityCache_getItemAvailabilityForStore", orgCode);
		}
		return YCDFoundationBridge.getAvailabilityCache(oEnv, avlElem.getOwnerDocument(),
				apiTemplate);
	}

	/**
	 * This method is used to get UOM for DistnToConsider value.
	 */
	private String getUomForDistnToConsider() {
		// May be empty; the caller then falls back to MILE.
		return YCDFoundationBridge.getSystemRule(oEnv, orgCode, null,
				"WSC_STORE_DISTANCE_UOM_TO_CONSIDER");
	}

	/**
	 * This method is used to get Distance To Consider for store searches.
	 */
	private String getMaxDistnToConsiderForStrSrch() {
		return YCDFoundationBridge.getSystemRule(oEnv, orgCode, null,
				"WSC_STORE_DISTANCE_TO_CONSIDER");
	}

	/**
	 * This method is used to call getFulfillmentOptionsForLines Api.
	 */
	private YFCDocument callGetFulfillmentOptionsForLines(YFCDocument inXML, YFS_Item item) {
		YFCDocument fulfillmentOptionsOutput = null;
		// Builds a fresh Promise from the request. Only the attributes of each PromiseLine are
		// copied, not its child elements.
		YFCElement inElem = inXML.getDocumentElement();
		YFCElement shippingAddress = inElem.getChildElement("ShipNodeAddress", true);
		YFCElement promiseElem = YFCDocument.createDocument("Promise").getDocumentElement();

		promiseElem.setAttribute("OrganizationCode", orgCode);
		if (inElem.hasAttribute("DistanceToConsider")) {
			promiseElem.setAttribute("DistanceToConsider", inElem.getAttribute("DistanceToConsider"));
		}
		if (inElem.hasAttribute("DistanceUOMToConsider")) {
			promiseElem.setAttribute("DistanceUOMToConsider", inElem.getAttribute("DistanceUOMToConsider"));
		}
		if (inElem.hasAttribute("FulfillmentType")) {
			promiseElem.setAttribute("FulfillmentType", inElem.getAttribute("FulfillmentType"));
		}

		// Add Promise lines
		YFCElement ePromiseLines = promiseElem.createChild("PromiseLines");
		YFCElement promiseLinesInObj = inElem.getChildElement("PromiseLines", true);
		YFCIterable<YFCElement> it = promiseLinesInObj.getChildren();
		while (it.hasNext()) {
			YFCElement promiseElemObj = (YFCElement) it.next();
			YFCElement ePromiseLine = ePromiseLines.createChild("PromiseLine");
			ePromiseLine.setAttributes(promiseElemObj.getAttributes());
		}

		// A request with DeliveryMethod gets exactly one option: CARRY (only when ShipNode is
		// set), PICK, or SHP for any other value. Without it, options follow the Overrides and the
		// item flags.
		if (!YFCCommon.isVoid(delMethod)) {
			YFCElement evaluateOptionsElem = promiseElem.createChild("EvaluateOptions");
			if (delMethod.equals("CARRY")) {
				if (!YFCCommon.isVoid(currentStore)) {
					addCarryOptions(optionNos, evaluateOptionsElem);
				}
			} else if (delMethod.equals("PICK")) {
				addPickupOptions(optionNos, shippingAddress, evaluateOptionsElem);
			} else {
				addShippingOption(optionNos, evaluateOptionsElem);
			}
		} else {
			YFCElement overrideElem = inElem.getChildElement("Overrides");
			addEvaluateOptions(item, overrideElem, shippingAddress, promiseElem);
		}
		// The store address doubles as ShipToAddress for distance-based sourcing.
		if (!YFCCommon.isVoid(shippingAddress)) {
			YFCElement shipToAddress = promiseElem.getChildElement("ShipToAddress", true);
			shipToAddress.setAttributes(shippingAddress.getAttributes());
		}
		fulfillmentOptionsOutput = callGetFulfillmentOptionsForLines(promiseElem.getOwnerDocument(), orgCode);
		return fulfillmentOptionsOutput;
	}

	/**
	 * To create Evaluate options element.
	 */
	private void addEvaluateOptions(YFS_Item item, YFCElement overrideElem, YFCElement shippingAddress,
			YFCElement promiseElem) {
		// Overrides win, and an empty value falls back to the item. Carry stays enabled unless
		// IsCarryAllowed is present and false. Options are added as SHP, PICK, then carry. On a
		// fresh instance SHP gets OptionNo 0, PICK gets 1 and carry gets 2, because each builder
		// reads the field at call time.
		YFCElement evaluateOptionsElem = promiseElem.createChild("EvaluateOptions");
		String shippingAllowed = "";
		String pickupAllowed = "";
		boolean carryAllowed = true;

		if (!YFCCommon.isVoid(overrideElem)) {
			if (overrideElem.hasAttribute("IsShippingAllowed")) {
				shippingAllowed = overrideElem.getAttribute("IsShippingAllowed");
			}
			if (overrideElem.hasAttribute("IsPickupAllowed")) {
				pickupAllowed = overrideElem.getAttribute("IsPickupAllowed");
				if (YFCCommon.equalsIgnoreCase(pickupAllowed, "N")) {
				}
			}
			if (overrideElem.hasAttribute("IsCarryAllowed") && !overrideElem.getBooleanAttribute("IsCarryAllowed")) {
				carryAllowed = !carryAllowed;
			}
		}

		if (YFCCommon.isVoid(shippingAllowed)) {
			shippingAllowed = item.getIs_Shipping_Allowed();
		}
		if (YFCCommon.isVoid(pickupAllowed)) {
			pickupAllowed = item.getIs_Pickup_Allowed();
		}

		if (YFCCommon.equalsIgnoreCase(shippingAllowed, "Y")) {
			addShippingOption(optionNos, evaluateOptionsElem);
		}
		if (YFCCommon.equalsIgnoreCase(pickupAllowed, "Y")) {
			addPickupOptions(optionNos, shippingAddress, evaluateOptionsElem);
		}
		if (carryAllowed && !YFCCommon.isVoid(currentStore)) {
			addCarryOptions(optionNos, evaluateOptionsElem);
		}
	}

	/**
	 * To add Carry options.
	 */
	private void addCarryOptions(int optionNos, YFCElement evaluateOptionsElem) {
		// A carry option is sent as PICK with Node set to the current store.
		// createMapForEvaluateOptions maps that pair back to CARRY. It does not advance optionNos,
		// and callers add it last or alone.
		YFCElement evaluateOption = evaluateOptionsElem.createChild("EvaluateOption");
		evaluateOption.setAttribute("DeliveryMethod", "PICK");
		evaluateOption.setAttribute("OptionNo", optionNos);
		evaluateOption.setAttribute("Node", currentStore);
	}

	/**
	 * To add Pickup options.
	 */
	private void addPickupOptions(int optionNos, YFCElement shippingAddress, YFCElement evaluateOptionsElem) {
		// Pickup is evaluated around ShipToAddress using the WSC_STORE_PICK_SEARCH fulfillment
		// type, then the next option number is reserved.
		YFCElement evaluateOption = evaluateOptionsElem.createChild("EvaluateOption");
		evaluateOption.setAttribute("DeliveryMethod", "PICK");
		evaluateOption.setAttribute("OptionNo", optionNos);
		YFCElement shipToAddr = evaluateOption.createChild("ShipToAddress");
		if (!YFCCommon.isVoid(shippingAddress))
			shipToAddr.setAttributes(shippingAddress.getAttributes());
		evaluateOption.setAttribute("FulfillmentType",
				YCDFoundationBridge.getSystemRule(oEnv, orgCode, null, "WSC_STORE_PICK_SEARCH"));
		this.optionNos = optionNos + 1;
	}

	/**
	 * To add shipping options.
	 */
	private void addShippingOption(int optionNos, YFCElement evaluateOptionsElem) {
		// Shipping uses the WSC_STORE_STORE_SEARCH fulfillment type and asks that stamped nodes on
		// the order line be reset.
		YFCElement evaluateOption = evaluateOptionsElem.createChild("EvaluateOption");
		evaluateOption.setAttribute("DeliveryMethod", "SHP");
		evaluateOption.setAttribute("OptionNo", optionNos);
		evaluateOption.setAttribute("ResetStampedNodeOnOrderLine", "Y");
		evaluateOption.setAttribute("FulfillmentType",
				YCDFoundationBridge.getSystemRule(oEnv, orgCode, null, "WSC_STORE_STORE_SEARCH"));
		this.optionNos = optionNos + 1;
	}

	/**
	 * This method to used to call getFulfillmentOptionsForLines API.
	 */
	private YFCDocument callGetFulfillmentOptionsForLines(YFCDocument inXML, String orgCode) {
		// This overload takes a ready Promise document; the other overload builds one and then
		// delegates here.
		YFCDocument fulfillmentTemplate = getAPITemplate("getFulfillmentOptionsForLines_getItemAvailabilityForStore",
				orgCode);
		return YCDFoundationBridge.getInstance().getFulfillmentOptionsForLines(oEnv, inXML,
				fulfillmentTemplate.getDocument());
	}

	/**
	 * This method is used to process Fulfillment options as per getItemAvailabilityForStore output.
	 */
	private YFCElement processFulfillmentOptionsOutput(YFCElement fulfillmentOptionsOutput, YFCDocument inXML,
			YFCDocument apiTemplate) {
		YFCElement outputDataForProcessing = null;
		// Maps the options, sorts and de-dupes them, then hands the result with the template root
		// to YCDXMLUtils.removeExtraEntities.
		YFCElement apiTempElem = apiTemplate.getDocumentElement();
		outputDataForProcessing = processEvaluateOptions(fulfillmentOptionsOutput);
		YCDXMLUtils.removeExtraEntities(outputDataForProcessing, apiTempElem);
		return outputDataForProcessing;
	}

	/**
	 * To process Evaluate Options.
	 */
	private YFCElement processEvaluateOptions(YFCElement promiseElem) {
		// Sorting must come before deDupeData, because the populate methods read assignments in
		// list order from the clone made there.
		YFCElement promiseLines = promiseElem.getChildElement("PromiseLines");
		HashMap<String, String> evaluateOptionMap = createMapForEvaluateOptions(
				promiseElem.getChildElement("EvaluateOptions"));
		sortEvaluateOptions(evaluateOptionMap, promiseLines);
		return deDupeData(promiseElem, evaluateOptionMap);
	}

	/**
	 * To de-dupe data and align to getItemAvailabilityForStore API output.
	 */
	private YFCElement deDupeData(YFCElement promiseLinesElem, HashMap<String, String> evaluateOptionMap) {

		boolean isCarryOptionPopulated = false;
		boolean isPickupOptionPopulated = false;
		boolean isShipOptionPopulated = false;
		YFCDocument origOutput = promiseLinesElem.getOwnerDocument();
		// Works on a deep copy of the API output, so the EvaluateOptions and Options removals do
		// not touch the original response.
		YFCElement outputForProcessing = YFCDocument.getDocumentFor((Document) origOutput.getDocument().cloneNode(true))
				.getDocumentElement();

		outputForProcessing.removeChild(outputForProcessing.getChildElement("EvaluateOptions"));
		YFCElement promiseLines = outputForProcessing.getChildElement("PromiseLines");
		YFCIterable<YFCElement> promiseLinesItr = promiseLines.getChildren();

		while (promiseLinesItr.hasNext()) {
			YFCElement promiseLine = (YFCElement) promiseLinesItr.next();
			isCarryOptionPopulated = false;
			isPickupOptionPopulated = false;
			isShipOptionPopulated = false;
			// Each Option of a line becomes one Availability. The method comes from the OptionNo
			// map, and an option flagged unavailable keeps only the flag and the method.
			YFCElement optionsElem = promiseLine.getChildElement("Options");
			YFCElement availabilitiesElem = promiseLine.getChildElement("Availabilities", true);
			availabilitiesElem.setAttribute("IsAvailabilityRealTimeData", "Y");
			YFCIterable<YFCElement> it = optionsElem.getChildren();

			while (it.hasNext()) {
				YFCElement optionElem = (YFCElement) it.next();
				YFCElement avlElem = availabilitiesElem.createChild("Availability");
				String delMethod = evaluateOptionMap.get(optionElem.getAttribute("OptionNo"));

				if (optionElem.getBooleanAttribute("HasAnyUnavailableQty")) {
					avlElem.setAttribute("HasAnyUnavailableQty", "Y");
					avlElem.setAttribute("DeliveryMethod", delMethod);
					continue;
				}

				double reqQty = promiseLine.getDoubleAttribute("RequiredQty");
				YFCElement assignmentsElem = optionElem.getChildElement("Assignments");

				// PICK output depends on node spread: several distinct nodes go through
				// populatePickupOptions, and a single node goes through
				// populatePickupOptionsForSingleNode.
				if (delMethod.equals("PICK")) {
					ArrayList<String> nodesList = populateNodesList(assignmentsElem);
					if (nodesList.size() > 1)
						isPickupOptionPopulated = populatePickupOptions(assignmentsElem, avlElem, reqQty);
					else
						isPickupOptionPopulated = populatePickupOptionsForSingleNode(assignmentsElem, avlElem, reqQty);
				}
				if (delMethod.equals("SHP")) {
					isShipOptionPopulated = populateShipOptions(assignmentsElem, avlElem, reqQty);
				}
				if (delMethod.equals("CARRY")) {
					isCarryOptionPopulated = populateInfoForCarryLines(assignmentsElem, avlElem, reqQty);
				}
			}
			// The three flags are reset per line, so a line is marked wholly unavailable when none
			// of its own options is populated.
			if (!isCarryOptionPopulated && !isShipOptionPopulated && !isPickupOptionPopulated)
				availabilitiesElem.setAttribute("HasAnyUnavailableQty", "Y");
			// Options is removed once it has been turned into Availability entries.
			promiseLine.removeChild(optionsElem);
		}
		return outputForProcessing;
	}

	private boolean populatePickupOptionsForSingleNode(YFCElement assignmentsElem, YFCElement avlElem, double reqQty) {
		// Takes the first assignment after sorting by ProductAvailDate with ascending set to
		// false. It reports that assignment without a quantity check and always returns true.
		sortLines(assignmentsElem, "ProductAvailDate", false, false);
		YFCElement assignmentElem = assignmentsElem.getFirstChildElement();
		avlElem.setAttribute("Distance", assignmentElem.getAttribute("Distance"));
		avlElem.setAttribute("DistanceUOM", distanceUOM);
		// hardcoded miles to km conversion
		if("KM".equals(distanceUOM)){
			avlElem.setAttribute("Distance", assignmentElem.getDoubleAttribute("Distance")*1.60934);
		}
		avlElem.setAttribute("ProductAvailDate",
				assignmentElem.getAttribute("ProductAvailDate"));
		avlElem.setAttribute("Quantity", assignmentElem.getAttribute("Quantity"));
		avlElem.setAttribute("ShipNode", assignmentElem.getAttribute("ShipNode"));
		avlElem.setAttribute("ShipNodeDescription",
				getStoreName(assignmentElem.getAttribute("ShipNode")));
		avlElem.setAttribute("HasAnyUnavailableQty", "N");
		avlElem.setAttribute("DeliveryMethod", "PICK");

		return true;
	}

	/**
	 * Distinct ShipNode values in first-seen order, used only to count the nodes.
	 */
	private ArrayList<String> populateNodesList(YFCElement assignmentsElem) {
		ArrayList<String> nodeList = new ArrayList<String>();
		YFCIterable<YFCElement> it = assignmentsElem.getChildren();
		while (it.hasNext()) {
			YFCElement assignmentElem = (YFCElement) it.next();
			String node = assignmentElem.getAttribute("ShipNode");
			if (!nodeList.contains(node))
				nodeList.add(node);
		}
		return nodeList;
	}

	/**
	 * This method is used for creating carry line availability block.
	 */
	private boolean populateInfoForCarryLines(YFCElement assignmentsElem, YFCElement avlElem, double reqQty) {

		// Only the current store's assignment counts. It fails when its quantity is below the
		// request or its ProductAvailDate does not match currentDate under YFCDateUtils.EQ. For
		// example, with 2 requested, quantity 3 dated today fills the node details. With no such
		// assignment, only DeliveryMethod is set and true is still returned.
		avlElem.setAttribute("DeliveryMethod", "CARRY");
		YFCIterable<YFCElement> it = assignmentsElem.getChildren();
		while (it.hasNext()) {
			YFCElement assignmentElem = (YFCElement) it.next();
			String shipNode = assignmentElem.getAttribute("ShipNode");
			if (YFCCommon.equals(shipNode, currentStore)) {
				YFCDate currentDate = new YFCDate(true);
				YFCDate prodAvlDate = assignmentElem.getDateAttribute("ProductAvailDate");
				double qtyAtNode = assignmentElem.getDoubleAttribute("Quantity");
				if ((qtyAtNode < reqQty) || !(YFCDateUtils.EQ(currentDate, prodAvlDate, false))) {
					avlElem.setAttribute("HasAnyUnavailableQty", "Y");
					return false;
				} else {
					avlElem.setAttribute("Distance",
							assignmentElem.getAttribute("Distance"));
					avlElem.setAttribute("DistanceUOM", distanceUOM);
					// hardcoded miles to km conversion
					if("KM".equals(distanceUOM)){
						avlElem.setAttribute("Distance", assignmentElem.getDoubleAttribute("Distance")*1.60934);
					}
					avlElem.setAttribute("ProductAvailDate",
							assignmentElem.getAttribute("ProductAvailDate"));
					avlElem.setAttribute("Quantity", assignmentElem.getAttribute("Quantity"));
					avlElem.setAttribute("ShipNode", shipNode);
					avlElem.setAttribute("ShipNodeDescription", getStoreName(shipNode));
					avlElem.setAttribute("HasAnyUnavailableQty", "N");
				}
			}
		}

		// When total availability is requested, AvailableQuantity is overwritten with the current
		// store's figure from getAvailableInventory.
		if (computeTotalAvl) {
			YFCDocument inputXML = getInputForGetAvailableInventory();
			YFCDocument template = YCDFoundationBridge.getInstance().getAPITemplate(oEnv,
					"getAvailableInventory_getItemAvailabilityForStore", orgCode, "");
			YFCDocument outputDoc = YCDFoundationBridge.getInstance().getAvailableInventory(oEnv, inputXML,
					template.getDocument());
			populateAvlForCarryLines(outputDoc, avlElem);
		}

		return true;
	}

	/**
	 * This method used for creating Availability element for carry lines.
	 */
	private void populateAvlForCarryLines(YFCDocument outputDoc, YFCElement avlElem) {
		// Reads the first inventory entry under Availability for the PromiseLine whose ShipNode is
		// the current store; other nodes are ignored.
		YFCElement outputElem = outputDoc.getDocumentElement();
		YFCElement promiseLines = outputElem.getChildElement("PromiseLines");
		YFCIterable<YFCElement> it = promiseLines.getChildren();
		while (it.hasNext()) {
			YFCElement promiseLine = (YFCElement) it.next();

			if (promiseLine.getAttribute("ShipNode").equals(currentStore)) {
				YFCElement availability = promiseLine.getChildElement("Availability");
				YFCElement availabilityInventory = availability.getFirstChildElement();
				if (!YFCCommon.isVoid(availabilityInventory)) {
					avlElem.setAttribute("AvailableQuantity", availabilityInventory.getDoubleAttribute("AvailableQuantity"));
				}
			}
		}
	}

	/**
	 * This method used to create input for GetAvailableInventory API.
	 */
	private YFCDocument getInputForGetAvailableInventory() {
		// One-line Promise for the current store, built from the first request line's ItemID and
		// UnitOfMeasure with LineId 1. It depends on inXmlElem being set by
		// getItemAvailabilityForStore.
		YFCElement inputElem = YFCDocument.createDocument("Promise").getDocumentElement();
		inputElem.setAttribute("ShipNode", currentStore);
		inputElem.setAttribute("OrganizationCode", orgCode);
		YFCElement promiseLinesElem = inputElem.createChild("PromiseLines");
		YFCElement promiseLineElem = promiseLinesElem.createChild("PromiseLine");
		YFCElement promiseLineInput = inXmlElem.getChildElement("PromiseLines").getFirstChildElement();
		promiseLineElem.setAttribute("ItemID", promiseLineInput.getAttribute("ItemID"));
		promiseLineElem.setAttribute("UnitOfMeasure", promiseLineInput.getAttribute("UnitOfMeasure"));
		promiseLineElem.setAttribute("LineId", "1");
		return inputElem.getOwnerDocument();
	}

	/**
	 * This method is used to populate Ship options.
	 */
	private boolean populateShipOptions(YFCElement assignmentsElem, YFCElement avlElem, double reqQty) {

		avlElem.setAttribute("DeliveryMethod", "SHP");
		YFCElement firstAssgnElem = null;
		// Adds assignment quantities in list order until the request is met. For example, with 4
		// requested and quantities 1 and 3, the running total reaches 4 at the second assignment.
		// Below the request, the result is flagged unavailable.
		YFCIterable<YFCElement> it = assignmentsElem.getChildren();
		double totalQty = 0.0;

		while (it.hasNext()) {
			YFCElement assignmentElem = (YFCElement) it.next();
			totalQty += assignmentElem.getDoubleAttribute("Quantity");
			if (totalQty >= reqQty) {
				firstAssgnElem = assignmentElem;
				break;
			}
		}

		if (totalQty < reqQty) {
			avlElem.setAttribute("HasAnyUnavailableQty", "Y");
			return false;
		}
		// When an assignment was recorded, it is replaced by the list's first assignment, so the
		// dates come from the head of the sorted list.
		if (!YFCCommon.isVoid(firstAssgnElem)) {
			firstAssgnElem = assignmentsElem.getFirstChildElement();
		}
		avlElem.setAttribute("ProductAvailDate",
				firstAssgnElem.getAttribute("ProductAvailDate"));
		avlElem.setAttribute("EarliestShipDate",
				firstAssgnElem.getAttribute("EarliestShipDate"));
		avlElem.setAttribute("HasAnyUnavailableQty", "N");

		return true;
	}

	/**
	 * This method is used to populate pickup options.
	 */
	private boolean populatePickupOptions(YFCElement assignmentsElem, YFCElement avlElem, double reqQty) {
		// Every assignment with enough quantity overwrites the node details, so the last
		// qualifying one in Distance order is reported. For example, with 2 requested, node A at 1
		// with 5 and node B at 4 with 3, B's values remain.
		YFCIterable<YFCElement> it = assignmentsElem.getChildren();
		boolean success = false;
		while (it.hasNext()) {
			YFCElement assignmentElem = (YFCElement) it.next();
			double qtyAtNode = assignmentElem.getDoubleAttribute("Quantity");
			if (qtyAtNode < reqQty) {
				continue;
			}
			avlElem.setAttribute("Distance", assignmentElem.getAttribute("Distance"));
			avlElem.setAttribute("DistanceUOM", distanceUOM);
			// hardcoded miles to km conversion
			if("KM".equals(distanceUOM)){
				avlElem.setAttribute("Distance", assignmentElem.getDoubleAttribute("Distance")*1.60934);
			}
			avlElem.setAttribute("ProductAvailDate",
					assignmentElem.getAttribute("ProductAvailDate"));
			avlElem.setAttribute("Quantity", assignmentElem.getAttribute("Quantity"));
			avlElem.setAttribute("ShipNode", assignmentElem.getAttribute("ShipNode"));
			avlElem.setAttribute("ShipNodeDescription",
					getStoreName(assignmentElem.getAttribute("ShipNode")));
			avlElem.setAttribute("HasAnyUnavailableQty", "N");
			success = true;
		}
		if (!success) {
			avlElem.setAttribute("HasAnyUnavailableQty", "Y");
		}
		// DeliveryMethod is set after the loop, so it is present whether or not a node qualified.
		avlElem.setAttribute("DeliveryMethod", "PICK");
		return success;
	}

	/**
	 * This method used to sort Evaluate Options.
	 */
	private void sortEvaluateOptions(HashMap<String, String> evaluateOptionMap, YFCElement promiseLines) {
		// SHP assignments are sorted by ProductAvailDate with ascending false, and PICK
		// assignments by Distance ascending as numbers. CARRY assignments keep the API order.
		YFCIterable<YFCElement> it = promiseLines.getChildren();
		while (it.hasNext()) {
			YFCElement promiseElem = (YFCElement) it.next();
			YFCElement optionsElem = promiseElem.getChildElement("Options");
			YFCIterable<YFCElement> optionItr = optionsElem.getChildren();
			while (optionItr.hasNext()) {
				YFCElement optionElem = (YFCElement) optionItr.next();
				String optionNo = optionElem.getAttribute("OptionNo");
				YFCElement assignmentsElem = optionElem.getChildElement("Assignments");
				String fulfillmentOption = evaluateOptionMap.get(optionNo);
				if (fulfillmentOption.equals("SHP")) {
					sortLines(assignmentsElem, "ProductAvailDate", false, false);
				}
				if (fulfillmentOption.equals("PICK")) {
					sortLines(assignmentsElem, "Distance", true, true);
				}
			}
		}
	}

	/**
	 * This method is used to sort Lines.
	 */
	private void sortLines(YFCElement listElem, String key, boolean ascending, boolean numericSort) {
		// Single-key wrapper over sortChildren; the flags give the direction and whether to
		// compare numerically.
		listElem.sortChildren(new String[] { key }, ascending, numericSort);
	}

	/**
	 * This method is used for creating Map for Evaluate options.
	 */
	private HashMap<String, String> createMapForEvaluateOptions(YFCElement evaluateOptions) {
		// The first entry wins for each OptionNo, and a PICK with a Node is recorded as CARRY. For
		// example, options 0 SHP, 1 PICK and 2 PICK with Node give {0:SHP, 1:PICK, 2:CARRY}.
		HashMap<String, String> evaluateOptionMap = new HashMap<String, String>();
		YFCIterable<YFCElement> it = evaluateOptions.getChildren();
		while (it.hasNext()) {
			YFCElement optionElem = (YFCElement) it.next();
			if (evaluateOptionMap.containsKey(optionElem.getAttribute("OptionNo"))) {
				continue;
			} else {
				if (!YFCCommon.isVoid(optionElem.getAttribute("Node"))
						&& YFCCommon.equals(optionElem.getAttribute("DeliveryMethod"), "PICK")) {
					evaluateOptionMap.put(optionElem.getAttribute("OptionNo"), "CARRY");
				} else {
					evaluateOptionMap.put(optionElem.getAttribute("OptionNo"),
							optionElem.getAttribute("DeliveryMethod"));
				}
			}
		}
		return evaluateOptionMap;
	}
}
