/*
 * Answers an alternate-store availability request. It validates an AlternateStore input, finds
 * candidate ship nodes from a supplied NodeList or a surrounding-node search, then builds an
 * AlternateStores output in the requested mode. getAlternateStoreAvailability is the entry point
 * and stores the environment, output template, enterprise code and mode in instance fields;
 * getNodeList then fills nodeList and nodeMap in distance order, and every later helper reads
 * these fields. Mode "02" sends one availability request for all nodes and mode "03" calls
 * findInventory once per node; both fold results into per-line and per-node availability objects.
 * Mode "01" is handed to the bridge, and the result is finally trimmed to the template.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.dbi.YFS_Kit_Item;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.yfc.date.YDate;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCDoubleUtils;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Not reentrant across requests: the fields below are overwritten on every call to
 * getAlternateStoreAvailability, and the helpers read them, so that call must run first and one
 * instance should serve one request at a time.
 */
public class YCDGetAlternateStoreAvailable {

	/**
	 * Logger used for the timers that bracket validation, node lookup and the mode-specific call,
	 * and for debug messages naming the API chosen.
	 */
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YCDGetAlternateStoreAvailable.class);
	/*
	 * Mode of operation, required.
	 * Mode="01" builds the output through getFulfillmentOptionsForLines
	 * for the surrounding nodes.
	 * Mode="02" calls getAvailableInventory for all surrounding nodes.
	 * Mode="03" calls findInventory once per surrounding node.
	 */
	private static YCDFoundationBridge bridge = YCDFoundationBridge
			.getInstance();

	/**
	 * API name under which the configured output template is looked up; that template decides
	 * which parts of the output are built and kept.
	 */
	public static String ALTERNATE_STORE_AVAILBILITY_API = "getAlternateStoreAvailability";

	/**
	 * Compared with the Mode attribute by exact string equality, so "1" or " 01" matches none of
	 * the three codes.
	 */
	public static String MODE_GET_FULFILLMENT_OPTIONS = "01";
	public static String MODE_GET_AVAILABLE_INVENTORY = "02";
	public static String MODE_FIND_INVENTORY = "03";
	public static String MODE = "Mode";

	/**
	 * inputRootValidation throws if the input root tag is anything else.
	 */
	public static String ROOT_NODE_NAME = "AlternateStore";

	/**
	 * Entry point. It validates, fixes the node list, dispatches on sMode and shapes the output.
	 * Its order of steps matters: validation sets sMode and sEnterpriseCode, which evaluateInput
	 * and the builders read, and getNodeList sets nodeList, which all three mode builders iterate.
	 */
	public YFCDocument getAlternateStoreAvailability(YFSEnvironment inEnv,
			YFCDocument inDoc) {

		// 1. Input Validation for XML Input and check fields required.
		if (inDoc == null || inDoc.getDocumentElement() == null)
			throw new YFCException("YFS10013");

		// Kept in a field because createOrderLine, createPromiseLine and the template helpers read
		// oEnv rather than taking it as a parameter.
		oEnv = (YFSContext) inEnv;
		cat.beginTimer("getAlternateStoreAvailability Input Validation");

		YFCDataBuf tmplBuf = new YFCDataBuf();
		tmplDoc = YCPTemplateManager.getInstance().getAPITemplate(oEnv,
				ALTERNATE_STORE_AVAILBILITY_API, inDoc, tmplBuf);

		// With no configured template nothing can be built, so the call fails with the API name
		// attached.
		if (tmplDoc == null) {
			throw new YFCException("YFS10379",
					ALTERNATE_STORE_AVAILBILITY_API);
		}

		// Deep copy taken before getNodeList runs. getSurroundingNodeListOutputTemplate can add an
		// empty NodeList to tmplDoc, so the OrganizationCode check and the final filtering use
		// this untouched copy.
		YFCDocument outputTemplateOriginal = YFCDocument.getDocumentFor((Document) tmplDoc.getDocument().cloneNode(true));

		// Must precede evaluateInput: it sets sMode, which evaluateInput uses to decide whether an
		// order identity is required.
		YFCElement root = inputRootValidation(inDoc);
		evaluateInput(root, root.getChildElement("OrderLines"));
		cat.endTimer("getAlternateStoreAvailability Input Validation");

		YFCDocument output = null;

		// 2. Get NodeList, either using NodeList tag provided or call
		// getSurroundingNodeList API
		cat.beginTimer("getAlternateStoreAvailability :: getSurroundingNodeList");
		// Returns the NodeList element and, only when it has children, also resets nodeList and
		// nodeMap in sorted order.
		YFCElement eNodeList = getNodeList(oEnv, root);
		cat.endTimer("getAlternateStoreAvailability :: getSurroundingNodeList");

		// The mode is checked only inside this branch, so an unknown Mode with zero nodes still
		// returns the empty skeleton instead of an error.
		if (eNodeList.hasChildNodes()) {
			cat.beginTimer("getAlternateStoreAvailability :: Fulfillment Call");
			// 3. Get values for Requirement and Options
			if (MODE_GET_FULFILLMENT_OPTIONS.equals(sMode)) {
				// Calling getFulfillmentOptionsForLines
				cat.debug("Calling getFulfillmentOptionsForLines");
				// The bridge receives this object, so it can call back into public members such as
				// getFulfillmentOptionsForLines and read the node state set above.
				output = bridge.createFulfillmentOptionsOutput(this, inEnv,
						root, eNodeList, tmplDoc);
			} else if (MODE_GET_AVAILABLE_INVENTORY.equals(sMode)) {
				// Calling getAvailableInventory
				cat.debug("Calling getAvailableInventory");
				output = getAvailableInventoryOutput(inEnv, root, eNodeList,
						tmplDoc);
			} else if (MODE_FIND_INVENTORY.equals(sMode)) {
				// Calling findInventory
				cat.debug("Calling findInventory");
				output = findInventoryOutput(inEnv, root, eNodeList, tmplDoc);
			} else {
				// Reached only when nodes exist and Mode is none of "01", "02" or "03"; the
				// description carries the rejected value.
				YFCException ex = new YFCException("YCD00004");
				ex.setErrorDescription(sMode + " is an invalid mode");
				throw ex;
			}
			cat.endTimer("getAlternateStoreAvailability :: Fulfillment Call");
		} else {
			// Creating empty output
			output = YFCDocument.createDocument("AlternateStores");
			output.getDocumentElement().createChild("NodeList");
			output.getDocumentElement().createChild("OrderLines");
		}
		// The OrganizationCode echo is added only when the template requests it, and the value is
		// taken from the input root.
		if (outputTemplateOriginal.getDocumentElement().hasAttribute(
				"OrganizationCode")) {
			output.getDocumentElement().setAttribute(
					"OrganizationCode",
					root.getAttribute("OrganizationCode"));
		}
		YFCElement nodelist = output.getDocumentElement().getChildElement(
				"NodeList");
		// Both checks guard the count: no NodeList, or a NodeList without Node elements, gets no
		// TotalNumberOfRecords.
		if (!YFCCommon.isVoid(nodelist)) {
			if (!YFCCommon.isVoid(nodelist
					.getElementsByTagName("Node"))) {
				// Counts Node elements found beneath NodeList; for example three surrounding
				// stores give TotalNumberOfRecords="3".
				nodelist.setAttribute("TotalNumberOfRecords",
						nodelist.getElementsByTagName("Node").getLength());
			}
		}
		
		// 5. Filtering attributes and returning them
		YCDXMLUtils.removeExtraEntities(output.getDocumentElement(), outputTemplateOriginal.getDocumentElement());
		
		return output;
	}

	/**
	 * Ship node codes in the order left by the distance sort. The option numbers, the "i_j" line
	 * ids and the per-node calls in mode "03" are all indexes into this list.
	 */
	public ArrayList<String> nodeList;

	/**
	 * Ship node code to its Node element. With duplicate codes the later element replaces the
	 * earlier one, while nodeList keeps both entries.
	 */
	private HashMap<String, YFCElement> nodeMap;

	/**
	 * Lazily built item-details template. It is reused for every line once built and is left null
	 * when the output template asks for no PrimaryInformation.
	 */
	private Document eItemDetailsOutputTemplate;

	/**
	 * Output template of the API for the current request, read by the item and node template
	 * helpers.
	 */
	private YFCDocument tmplDoc;

	private YFSContext oEnv;

	/**
	 * Inventory organization that the bridge resolves from OrganizationCode; item and bundle
	 * lookups run against it rather than against the raw organization.
	 */
	private String sEnterpriseCode;

	/**
	 * Mode attribute copied from the input root during validation.
	 */
	private String sMode;

	/**
	 * Maps a bundle parent's "i_j" LineId to its input OrderLine. It is created only when a bundle
	 * is first expanded and is read back to rebuild parent details on component result lines.
	 */
	private HashMap<String, YFCElement> bundleParentMap =null;
	
	/**
	 * A supplied NodeList is used only when it holds at least one Node; an empty or missing one
	 * triggers the surrounding-node search instead.
	 */
	private YFCElement getNodeList(YFSContext oEnv, YFCElement root) {
		YFCElement eNodeList = null;
		// 2. Get NodeList, either using NodeList tag provided or call
		// getSurroundingNodeList API
		if (!YFCCommon.isVoid(root
				.getChildElement("NodeList"))
				&& root.getChildElement("NodeList")
						.getElementsByTagName("Node")
						.getLength() > 0) {
			eNodeList = root.getChildElement("NodeList");
		} else {
			cat.beginTimer("getAlternateStoreAvailability :: getSurroundingNodeList");
			// surroundingNodeListValidation fills the distance, unit and fulfillment defaults from
			// system rules and checks the address before the search is sent.
			YFCElement eGetSurroundingNodeListOutput = getSurroundingNodeList(
					oEnv, surroundingNodeListValidation(oEnv, root),
					root.getAttribute("OrganizationCode"),
					getSurroundingNodeListOutputTemplate(tmplDoc));
			cat.endTimer("getAlternateStoreAvailability :: getSurroundingNodeList");
			eNodeList = eGetSurroundingNodeListOutput.getChildElement("NodeList");			
		}		
		// When no nodes are found, nodeList and nodeMap are not reassigned, so they keep whatever
		// value they held before.
		if (eNodeList.hasChildNodes()) {
			//To get Surounding Store List from the YFCElement "NodeList".
			//Arrange NodeList as per Distance and set into Global Variable
			nodeList = new ArrayList<String>();
			nodeMap = new HashMap<String, YFCElement>();
			// Sorting happens in place on the element that is returned and later copied into the
			// output, so the output NodeList follows the same order as nodeList.
			eNodeList.sortNumericChildren(new String[] { "DistanceFromShipToAddress" });
			for (YFCElement eNode : eNodeList.getChildren()) {
				// A missing distance is treated as 0.0, and the rounded value is written back as a
				// string onto the same Node element.
				eNode.setAttribute("DistanceFromShipToAddress",Double.toString(YFCDoubleUtils.roundOff(eNode.getDoubleAttribute(
										"DistanceFromShipToAddress",0.0),1)));
				nodeList.add(eNode.getAttribute("ShipNode"));
				nodeMap.put(eNode.getAttribute("ShipNode"), eNode);
			}
		}
		return eNodeList;
	}

	/**
	 * Exposes the node map built by getNodeList. It stays null until a request has found at least
	 * one node.
	 */
	protected HashMap<String, YFCElement> getNodeMap() {
		return nodeMap;
	}

	/**
	 * Exposes the ordered node codes. It stays null until a request has found at least one node.
	 */
	protected ArrayList<String> getNodeList() {
		return nodeList;
	}

	/**
	 * Checks the root tag, requires both OrganizationCode and Mode, and writes promise defaults
	 * onto the input root itself, so createPromiseInput later copies them into every request.
	 */
	private YFCElement inputRootValidation(YFCDocument inDoc) {
		YFCElement root = inDoc.getDocumentElement();
		// 1. Input Validation for XML Input and check fields required.
		if (!(YFCCommon.equals(root.getTagName(),
				ROOT_NODE_NAME))) {
			YFCException ex = new YFCException(
					"YFS10013");
			ex.setAttribute("Expected Root YFCNode ",
					ROOT_NODE_NAME);
			ex.setAttribute("Actually received YFCNode ",
					root.getTagName());
			throw ex;
		}

		// Passes only when neither attribute is void; one missing attribute is enough to reach the
		// exception below.
		if (!(YFCCommon.isVoid(root
				.getAttribute("OrganizationCode")) || YFCCommon
				.isVoid(root.getAttribute(MODE)))) {
			sEnterpriseCode = bridge.getInventoryOrg(oEnv,
					root.getAttribute("OrganizationCode"));
			sMode = root.getAttribute(MODE);
			// Default values written when the attributes are absent: IgnoreUnpromised "Y",
			// IsSubstitutionAllowed "Y", IsPartialSubstitutionAllowed "N". Values supplied by the
			// caller are left as they are.
			if (YFCCommon.isVoid(root
					.getAttribute("IgnoreUnpromised"))) {
				root.setAttribute("IgnoreUnpromised",
						"Y");
			}
			if (YFCCommon.isVoid(root
					.getAttribute("IsSubstitutionAllowed"))) {
				root.setAttribute("IsSubstitutionAllowed",
						"Y");
			}
			if (YFCCommon.isVoid(root
					.getAttribute("IsPartialSubstitutionAllowed"))) {
				root.setAttribute(
						"IsPartialSubstitutionAllowed",
						"N");
			}

		} else {
			// The exception carries both attributes as received, so the caller can see which of
			// the two was empty.
			YFCException ex = new YFCException("YCD00060");
			ex.setAttribute("OrganizationCode",
					root.getAttribute("OrganizationCode"));
			ex.setAttribute(MODE, root.getAttribute(MODE));
			throw ex;
		}
		return root;
	}

	/**
	 * Ensures a NodeSearch element exists and completes it. Distance and distance unit fall back
	 * to organization rules and are mandatory after that; FulfillmentType also falls back to a
	 * rule but may stay empty without error.
	 */
	private YFCElement surroundingNodeListValidation(YFSContext oEnv,
			YFCElement root) {
		YFCElement eNodeSearch = root.getChildElement(
				"NodeSearch", true);

		// Get mandatory attributes for getSurroundingNOdeListAPI
		if (YFCCommon.isVoid(eNodeSearch
				.getAttribute("DistanceToConsider"))) {
			eNodeSearch.setAttribute("DistanceToConsider",
					YCDFoundationBridge.getSystemRule(oEnv,
							root.getAttribute("OrganizationCode"),
							null, "YCD_DISTANCE_TO_CONSIDER"));
		}
		if (YFCCommon.isVoid(eNodeSearch
				.getAttribute("DistanceToConsider"))) {
			// Thrown only when neither the input nor the YCD_DISTANCE_TO_CONSIDER rule supplies a
			// distance.
			YFCException ex = new YFCException("YCD00044");
			ex.setAttribute("Rule", "YCD_DISTANCE_TO_CONSIDER");
			ex.setAttribute("Organization", root
					.getAttribute("OrganizationCode"));
			throw ex;
		}

		if (YFCCommon.isVoid(eNodeSearch
				.getAttribute("DistanceToConsiderUOM"))) {
			eNodeSearch
					.setAttribute(
							"DistanceToConsiderUOM",
							YCDFoundationBridge
									.getSystemRule(
											oEnv,
											root.getAttribute("OrganizationCode"),
											null,
											"YCD_DISTANCE_UOM_TO_CONSIDER"));
		}
		if (YFCCommon.isVoid(eNodeSearch
				.getAttribute("DistanceToConsiderUOM"))) {
			YFCException ex = new YFCException("YCD00044");
			ex.setAttribute("Rule", "YCD_DISTANCE_UOM_TO_CONSIDER");
			ex.setAttribute("Organization", root
					.getAttribute("OrganizationCode"));
			throw ex;
		}

		// Unlike distance and unit, an empty result from the YCD_STORE_SEARCH rule is accepted
		// here.
		if (YFCCommon
				.isVoid(eNodeSearch.getAttribute("FulfillmentType"))) {
			eNodeSearch.setAttribute("FulfillmentType",
					YCDFoundationBridge.getSystemRule(oEnv,
							root.getAttribute("OrganizationCode"),
							null, "YCD_STORE_SEARCH"));
		}
		YFCElement eShipToAddress = eNodeSearch.getChildElement(
				"ShipToAddress", true);
		// Country is always required, plus either ZipCode or both City and State. For example
		// Country with ZipCode passes, while Country and City without State or ZipCode fails.
		if (YFCCommon.isVoid(eShipToAddress.getAttribute("Country"))
				|| (YFCCommon.isVoid(eShipToAddress
						.getAttribute("ZipCode")) && (YFCCommon
						.isVoid(eShipToAddress.getAttribute("City"))
						|| YFCCommon.isVoid(eShipToAddress
								.getAttribute("State"))))) {

			YFCException ex = new YFCException("YCD00060");
			ex.setAttribute("Country",
					eShipToAddress.getAttribute("Country"));
			ex.setAttribute("ZipCode",
					eShipToAddress.getAttribute("ZipCode"));
			ex.setAttribute("City",
					eShipToAddress.getAttribute("City"));
			ex.setAttribute("State",
					eShipToAddress.getAttribute("State"));
			throw ex;
		}
		return eNodeSearch;
	}

	/**
	 * Shared by all three modes: a Promise root carrying the organization and the three
	 * substitution flags that validation has already defaulted.
	 */
	private YFCDocument createPromiseInput(YFCElement eInput) {
		YFCDocument dPromise = YFCDocument.createDocument("Promise");
		YFCElement ePromise = dPromise.getDocumentElement();

		ePromise.setAttribute("OrganizationCode",
				eInput.getAttribute("OrganizationCode"));
		ePromise.setAttribute("IgnoreUnpromised",
				eInput.getAttribute("IgnoreUnpromised"));
		ePromise.setAttribute("IsSubstitutionAllowed",
				eInput.getAttribute("IsSubstitutionAllowed"));
		ePromise.setAttribute(
				"IsPartialSubstitutionAllowed",
				eInput.getAttribute("IsPartialSubstitutionAllowed"));
		return dPromise;
	}

	/**
	 * Appends one output OrderLine for a promise line. It copies RequiredQty, then every attribute
	 * of a nested OrderLine, which can overwrite that RequiredQty. It attaches full item details
	 * when the template asks for them and a minimal Item otherwise.
	 */
	protected YFCElement createOrderLine(YFCElement eOrderLines,
			YFCElement ePromiseLine) {
		Document itemTemplate = getCompleteItemListTemplate();
		YFCElement eOrderLine = eOrderLines.createChild("OrderLine");
		eOrderLine.setAttribute("RequiredQty",
				ePromiseLine.getAttribute("RequiredQty"));
		if (!YFCCommon.isVoid(ePromiseLine
				.getChildElement("OrderLine"))) {
			eOrderLine.setAttributes(ePromiseLine.getChildElement(
					"OrderLine").getAttributes());
		}
		if (!YFCCommon.isVoid(itemTemplate)) {
			// Looked up under the resolved inventory organization with the line's ItemID and
			// UnitOfMeasure, using the template as the item output shape.
			YFCElement eItem =bridge.getItemDetails(oEnv,sEnterpriseCode, ePromiseLine
							.getAttribute("ItemID"), ePromiseLine
							.getAttribute("UnitOfMeasure"), itemTemplate);
			if (!YFCCommon.isVoid(eItem)) {
				eOrderLine.importNode(eItem);
			} else {
				// Unknown items still get an Item element, limited to the identifying attributes
				// that the template asks for.
				addMissingItem(eOrderLine, ePromiseLine);
			}
		} else {
			addMissingItem(eOrderLine, ePromiseLine);
		}
		return eOrderLine;
	}

	/**
	 * Creates Item only when the output template contains an Item element, and fills just the
	 * ItemID and UnitOfMeasure attributes that element carries.
	 */
	private void addMissingItem(YFCElement eOrderLine, YFCElement ePromiseLine) {
		// No item found, so we are not providing all the attributes for item
		// element
		YFCElement eItemTemplate = getItemTemplate();
		if (!YFCCommon.isVoid(eItemTemplate)) {
			YFCElement eItem = eOrderLine.createChild("Item");

			if (eItemTemplate.hasAttribute("ItemID"))
				eItem.setAttribute("ItemID", ePromiseLine
						.getAttribute("ItemID"));
			if (eItemTemplate.hasAttribute("UnitOfMeasure"))
				eItem.setAttribute("UnitOfMeasure", ePromiseLine
						.getAttribute("UnitOfMeasure"));
		}
	}

	/**
	 * Turns one input line into request lines. Normally it adds one PromiseLine and returns it. A
	 * qualifying bundle is instead split into one line per component and null is returned. In mode
	 * "02" the caller ignores the return value; findInventoryOutput uses it only in mode "03",
	 * where this split never happens.
	 */
	private YFCElement createPromiseLine(YFCElement ePromiseLines,
			YFCElement eOrderLine, String sNode, String sLineID) {
		if (!eOrderLine.hasAttribute("RequiredQty")) {
			eOrderLine.setAttribute("RequiredQty", 1L);
		}
		YFS_Item oItem = null;
		YFCElement eItem = eOrderLine.getChildElement("Item");

		// Lines identified by an order line key are never checked for bundles; only item-based
		// lines are looked up.
		if (!hasOrderLineKey(eOrderLine)) {
			oItem = bridge
					.getItem(oEnv, sEnterpriseCode, eItem
							.getAttribute("ItemID"), eItem
							.getAttribute("ProductClass"), eItem
							.getAttribute("UnitOfMeasure"));

			// All four must hold to expand: the item is found, its kit code is BUNDLE, its bundle
			// fulfillment mode is "01", and the request runs in mode "02".
			if (!(YFCCommon.isVoid(oItem)
					|| !YFCCommon.equals(oItem.getKit_Code(),
							"BUNDLE")
					|| !YFCCommon.equals(oItem.getBundle_Fulfillment_Mode(),
							"01") || !YFCCommon
					.equals(sMode, MODE_GET_AVAILABLE_INVENTORY))) {
				if(YFCCommon.isVoid(bundleParentMap)){
					bundleParentMap = new HashMap<String, YFCElement>();
				}
				// Keyed by the parent's "i_j" id, which getAvailableOrderLine rebuilds from the
				// first two parts of a component's LineId.
				bundleParentMap.put(sLineID, eOrderLine);				
				List<YFS_Kit_Item> components = oItem.getKit_ItemList();
				int i=0;
				for (YFS_Kit_Item oKit : components) {
					// Component quantity is the parent quantity times the kit quantity; for
					// example 3 bundles of a kit with 2 per bundle need 6.
					double qty = eOrderLine.getDoubleAttribute(
							"RequiredQty", 0.0) * oKit.getKit_Quantity();
					// Component LineId is parent id, component index and kit quantity joined by
					// "_". For parent "1_0" and the first component with 2 per kit this gives
					// "1_0_0_2"; in integer mode the cast drops any fraction.
					if(YFCDocument.isDoubleQuantity()){
						createKitPromiseLine(ePromiseLines, oKit, sNode, sLineID +"_"+(i++) +"_" + oKit.getKit_Quantity(), qty);
					}
					else{
						createKitPromiseLine(ePromiseLines, oKit, sNode, sLineID +"_"+(i++) +"_" + (int)oKit.getKit_Quantity(), qty);
					}
				}

				return null;
			}
		}
		// Starts from all of the order line's attributes, then sets node, line id and the item
		// fields on top of them.
		YFCElement ePromiseLine = ePromiseLines.createChild("PromiseLine");
		ePromiseLine.setAttributes(eOrderLine.getAttributes());
		// Mode "01" passes a null node because the nodes travel as evaluation options instead.
		if (!YFCCommon.isVoid(sNode))
			ePromiseLine.setAttribute("ShipNode", sNode);
		if (!YFCCommon.isVoid(sLineID))
			ePromiseLine.setAttribute("LineId", sLineID);

		// eItem exists here because evaluateInput requests Item with create set to true on every
		// input line.
		if (!YFCCommon.isVoid(eItem.getAttribute("ItemID")))
			ePromiseLine.setAttribute("ItemID", eItem
					.getAttribute("ItemID"));
		if (!YFCCommon.isVoid(eItem.getAttribute("UnitOfMeasure")))
			ePromiseLine.setAttribute("UnitOfMeasure", eItem
					.getAttribute("UnitOfMeasure"));
		if (!YFCCommon.isVoid(eItem.getAttribute("ProductClass")))
			ePromiseLine.setAttribute("ProductClass", eItem
					.getAttribute("ProductClass"));
		if (!YFCCommon.isVoid(eOrderLine.getAttribute("LevelOfService")))
			ePromiseLine.setAttribute("LevelOfService", eOrderLine
					.getAttribute("LevelOfService"));
		if (!YFCCommon.isVoid(eOrderLine.getAttribute("GiftWrap")))
			ePromiseLine.setAttribute("GiftWrap", eOrderLine
					.getAttribute("GiftWrap"));
		if (!YFCCommon
				.isVoid(eItem.getChildElement("Tag")))
			ePromiseLine.importNode(eItem
					.getChildElement("Tag"));
		return ePromiseLine;
	}

	/**
	 * Request line for one bundle component. RequiredQty is set only when positive, and unit and
	 * product class come from the kit definition.
	 */
	private void createKitPromiseLine(YFCElement ePromiseLines,	YFS_Kit_Item oKit, String sNode, String sLineID, double quantity) {
		YFCElement ePromiseLine = ePromiseLines.createChild("PromiseLine");
		if(quantity >0 ){					
			ePromiseLine.setAttribute("RequiredQty", quantity);
		}
		if (!YFCCommon.isVoid(sNode))
			ePromiseLine.setAttribute("ShipNode", sNode);
		if (!YFCCommon.isVoid(sLineID))
			ePromiseLine.setAttribute("LineId", sLineID);

		ePromiseLine.setAttribute("ItemID", oKit.getItemID());
		if (!YFCCommon.isVoid(oKit.getUom()))
			ePromiseLine.setAttribute("UnitOfMeasure", oKit.getUom());
		// Product class comes from the component item's default product class, not from the parent
		// line.
		if (!YFCCommon.isVoid(oKit.getItem().getDefault_Product_Class()))
			ePromiseLine.setAttribute("ProductClass", oKit
					.getItem().getDefault_Product_Class());

	}

	/**
	 * Builds the mode "01" request: one PICK option per node and one promise line per input line.
	 * Lines with an order line key are sent as a nested OrderLine carrying their attributes, while
	 * item lines go through createPromiseLine with no node or line id.
	 */
	public YFCElement getFulfillmentOptionsForLines(YFSEnvironment inEnv,
			YFCElement eInput, YFCElement eNodeListOutput) {
		YFCDocument dPromise = createPromiseInput(eInput);
		YFCElement ePromise = dPromise.getDocumentElement();

		YFCElement eOrder = eInput.getChildElement("Order");
		// When an Order element is present, its attributes are copied as EvaluateOrder, which ties
		// the request to an existing order.
		if (!YFCCommon.isVoid(eOrder)) {
			YFCElement eEvaluateOrder = ePromise
					.createChild("EvaluateOrder");
			eEvaluateOrder.setAttributes(eOrder.getAttributes());
		}

		YFCElement eEvaluateOptions = ePromise
				.createChild("EvaluateOptions");
		for (int i = 0; i < nodeList.size(); i++) {
			YFCElement eEvaluateOption = eEvaluateOptions
					.createChild("EvaluateOption");
			eEvaluateOption.setAttribute("DeliveryMethod",
					"PICK");
			eEvaluateOption.setAttribute("Node", nodeList.get(i));
			// OptionNo is the node's index in the distance-sorted nodeList, so option 0 is the
			// first node in that order.
			eEvaluateOption.setAttribute("OptionNo", i);
		}

		YFCElement ePromiseLines = ePromise
				.createChild("PromiseLines");
		YFCElement eOrderLines = eInput
				.getChildElement("OrderLines");
		for (YFCElement eOrderLine : eOrderLines.getChildren()) {
			if (!hasOrderLineKey(eOrderLine)) {
				createPromiseLine(ePromiseLines, eOrderLine, null, null);
			} else {
				YFCElement ePromiseLine = ePromiseLines
						.createChild("PromiseLine");
				YFCElement ePromiseOrderLine = ePromiseLine
						.createChild("OrderLine");
				ePromiseOrderLine.setAttributes(eOrderLine.getAttributes());
			}
		}

		// The result shape comes from a separately named template resolved for the input
		// organization.
		YFCDocument fulfillmentTemplate = bridge.getAPITemplate((YFSContext) inEnv,
						"getFulfillmentOptionsForLines_getAlternateStoreAvailability",
						eInput.getAttribute("OrganizationCode"), null);
		YFCDocument getFulfillmentOptions = bridge
				.getFulfillmentOptionsForLines((YFSContext) inEnv, dPromise,
						fulfillmentTemplate.getDocument());
		return getFulfillmentOptions.getDocumentElement();
	}

	/**
	 * One mode "02" request covering every node and line pair. LineId is "i_j", with i the node
	 * index and j the line index; for example 2 nodes and 3 lines give "0_0" through "1_2". Bundle
	 * lines expand into component lines.
	 */
	private YFCElement getAvailableInventory(YFSEnvironment inEnv,
			YFCElement eInput) {
		YFCDocument dPromise = createPromiseInput(eInput);
		YFCElement ePromiseLines = dPromise.getDocumentElement().createChild(
				"PromiseLines");
		YFCElement eOrderLines = eInput
				.getChildElement("OrderLines");
		for (int i = 0; i < nodeList.size(); i++) {
			int j = 0;
			for (YFCElement eOrderLine : eOrderLines.getChildren()) {
				// j restarts at 0 for each node, so the same input line has the same j under every
				// node.
				createPromiseLine(ePromiseLines, eOrderLine, nodeList.get(i), i
						+ "_" + j++);
			}
		}
		YFCDocument fulfillmentTemplate = bridge.getAPITemplate((YFSContext) inEnv,
						"getAvailableInventory_getAlternateStoreAvailability",
						eInput.getAttribute("OrganizationCode"),
						null);
		return bridge.getAvailableInventory((YFSContext) inEnv, dPromise,
				fulfillmentTemplate.getDocument()).getDocumentElement();
	}

	/**
	 * One mode "03" request for a single node. LineId here is only the input line index, such as
	 * "0" or "1", which findInventoryOutput uses as its grouping key.
	 */
	private YFCElement findInventory(YFSEnvironment inEnv, YFCElement eInput,
			String sShipNode) {
		YFCDocument dPromise = createPromiseInput(eInput);
		YFCElement ePromiseLines = dPromise.getDocumentElement().createChild(
				"PromiseLines");
		int j = 0;
		YFCElement eOrderLines = eInput
				.getChildElement("OrderLines");
		for (YFCElement eOrderLine : eOrderLines.getChildren()) {
			createPromiseLine(ePromiseLines, eOrderLine, sShipNode, j++ + "");
		}

		YFCDocument fulfillmentTemplate = bridge.getAPITemplate((YFSContext) inEnv,
						"findInventory_getAlternateStoreAvailability", eInput
								.getAttribute("OrganizationCode"),
						null);
		return bridge.findInventory((YFSContext) inEnv, dPromise,
				fulfillmentTemplate.getDocument()).getDocumentElement();
	}

	/**
	 * Component ids have more than two "_" parts: "0_1" gives 2 parts and is false, "0_1_0_2"
	 * gives 4 and is true, and a mode "03" id such as "0" gives 1.
	 */
	private boolean isBundleComponent(String sLineId) {
		return sLineId.split("_").length > 2;
	}

	/**
	 * Finds or creates the per-line aggregate keyed by the line index j, the second part of
	 * LineId, so "0_2" and "1_2" share one object. For component lines it first restores the
	 * parent's RequiredQty, ItemID and OrderLine onto the result line.
	 */
	private OrderLineAvailability getAvailableOrderLine(YFCElement ePromiseLine,HashMap<String, OrderLineAvailability> lines) {
		if (isBundleComponent(ePromiseLine.getAttribute("LineId"))) {
			String[] key = ePromiseLine.getAttribute("LineId").split("_");
			// the parent line id is the key into bundleParentMap
			YFCElement eBundleOrderLine = bundleParentMap.get(key[0]+"_"+key[1]);
			ePromiseLine.setAttribute("RequiredQty", eBundleOrderLine.getAttribute("RequiredQty"));
			if(!YFCCommon.isVoid(eBundleOrderLine) ){
				YFCElement eItem = eBundleOrderLine.getChildElement("Item");
				if(!YFCCommon.isVoid(eItem)&& eItem.hasAttribute("ItemID")){
					ePromiseLine.setAttribute("ItemID", eItem.getAttribute("ItemID"));
				}
			}
			// Any OrderLine already on the result line is removed, and the parent's input
			// OrderLine is copied in its place.
			YFCElement eTempOrderLine = ePromiseLine.getChildElement("OrderLine", true);
			ePromiseLine.removeChild(eTempOrderLine);
			ePromiseLine.importNode(eBundleOrderLine);
			
		}
		// orderlineinfo object it will store all the satisfied quantity
		// details
		OrderLineAvailability eOrderLine;
		if (lines.containsKey(ePromiseLine.getAttribute("LineId").split("_")[1])) {
			eOrderLine = (OrderLineAvailability) lines.get(ePromiseLine.getAttribute("LineId").split("_")[1]);
		} else {
			eOrderLine = new OrderLineAvailability(ePromiseLine);
			lines.put(ePromiseLine.getAttribute("LineId").split("_")[1],eOrderLine);
		}
		return eOrderLine;
	}

	/**
	 * Folds the mode "02" response into per-line and per-node availability. Bundle parents are
	 * only registered. A plain line takes its figures from the first usable inventory entry.
	 * Components of one bundle at one node share a single Availability, whose quantity becomes the
	 * smallest per-kit count and whose date becomes the latest start date.
	 */
	private YFCDocument getAvailableInventoryOutput(YFSEnvironment inEnv,YFCElement eInput, YFCElement eNodeListOutput, YFCDocument template) {
		YFCDocument dOutput = YFCDocument.createDocument("AlternateStores");
		YFCElement eAlternateStores = dOutput.getDocumentElement();
		// The node list is copied into the output first, so node availability can later be
		// attached to each Node element.
		eAlternateStores.importNode(eNodeListOutput);
		HashMap<String, ShipNodeAvailability> shipNodeLines = new HashMap<String, ShipNodeAvailability>();

		HashMap<String, OrderLineAvailability> lines = new HashMap<String, OrderLineAvailability>(); // orderlineid
		HashMap<String, Availability> bundles = new HashMap<String, Availability>();
		YFCElement eOutput = getAvailableInventory(inEnv, eInput);
		YFCElement ePromiseLines = eOutput
				.getChildElement("PromiseLines");
		// Keys used below: lines by line index j, shipNodeLines by node code, and bundles by node
		// code plus parent id.
		for (YFCElement ePromiseLine : ePromiseLines.getChildren()) {
			if (ePromiseLine.getBooleanAttribute("IsBundleParent", false)) {
				getAvailableOrderLine(ePromiseLine, lines);
			} else if (YFCCommon.isVoid(ePromiseLine
					.getAttribute("BundleParentLineId"))
					&& !isBundleComponent(ePromiseLine
							.getAttribute("LineId"))) {
				// Plain, non-bundle line: one Availability per node and line, starting at quantity
				// 0 with no date.
				OrderLineAvailability oOrderLine = null;
				if (lines
						.containsKey(ePromiseLine.getAttribute(
								"LineId").split("_")[1])) {
					oOrderLine = (OrderLineAvailability) lines
							.get(ePromiseLine.getAttribute("LineId")
									.split("_")[1]);
				} else {
					oOrderLine = new OrderLineAvailability(ePromiseLine);
					lines.put(
							ePromiseLine.getAttribute("LineId")
									.split("_")[1], oOrderLine);
				}
				YFCElement eResultAvailability = ePromiseLine
						.getChildElement("Availability");
				Availability temp = new Availability(ePromiseLine
						.getAttribute("ShipNode"), null, 0.0,
						oOrderLine.getUnitOfMeasure(), false, true);
				if (!YFCCommon.isVoid(eResultAvailability)) {
					for (YFCElement eAvailableInventory : eResultAvailability
							.getChildren()) {
						// An entry qualifies when it has a positive AvailableQuantity or is
						// flagged AvailableFromUnplannedInventory. Only the first qualifying entry
						// is used, because of the break below.
						if ((eAvailableInventory.getDoubleAttribute(
								"AvailableQuantity", 0d) > 0)
								|| eAvailableInventory.getBooleanAttribute(
										"AvailableFromUnplannedInventory",
										false)) {
							// Within that entry on-hand quantity wins, then future quantity, then
							// an unplanned entry with zero quantity, which is still marked
							// available.
							if (eAvailableInventory
									.getDoubleAttribute("AvailableOnhandQuantity") > 0) {
								temp.setQuantity(eAvailableInventory
										.getDoubleAttribute("AvailableOnhandQuantity"));
								temp.setAvailabilityDate(eAvailableInventory
										.getDateAttribute(
												"StartDate")
										.getYDate());
								temp.setIsAvailable(true);
							} else if (eAvailableInventory
									.getDoubleAttribute("AvailableFutureQuantity") > 0) {
								temp.setQuantity(eAvailableInventory
										.getDoubleAttribute("AvailableFutureQuantity"));
								temp.setAvailabilityDate(eAvailableInventory
										.getDateAttribute(
												"StartDate")
										.getYDate());
								temp.setIsAvailable(true);
							} else if (eAvailableInventory
									.getDoubleAttribute("AvailableQuantity") == 0
									&& eAvailableInventory
											.getBooleanAttribute("AvailableFromUnplannedInventory")) {
								temp.setQuantity(0d);
								temp.setAvailabilityDate(eAvailableInventory
										.getDateAttribute(
												"StartDate")
										.getYDate());
								temp.setIsAvailable(true);
							}
							break;
						}
					}
				}
				// The same Availability object is recorded both under its node and under its line,
				// so the two views stay consistent.
				ShipNodeAvailability sNodeAvailable = null;
				if (shipNodeLines.containsKey(temp.getShipNode()))
					sNodeAvailable = shipNodeLines
							.get(temp.getShipNode());
				else {
					sNodeAvailable = new ShipNodeAvailability(temp
							.getShipNode());
					shipNodeLines.put(temp.getShipNode(), sNodeAvailable);
				}
				sNodeAvailable.addAvailability(temp);
				oOrderLine.addAvailability(temp.getShipNode(), temp);

			} else {
				// Component line. If the response carries no BundleParentLineId, the parent id and
				// KitQty come from the LineId: "1_0_0_2" gives parent "1_0" and KitQty "2".
				String sBundleParentLineId = ePromiseLine
						.getAttribute("BundleParentLineId");
				if (YFCCommon.isVoid(sBundleParentLineId)) {
					String[] key = ePromiseLine
							.getAttribute("LineId").split("_");
					sBundleParentLineId = key[0] + "_" + key[1];
					if (key.length > 3) {
						ePromiseLine.setAttribute("KitQty",
								key[3]);
					}
				}

				OrderLineAvailability oOrderLine = getAvailableOrderLine(
						ePromiseLine, lines);
				Availability oAvailability = null;
				// Key joins node and parent, for example node S1 with parent "1_0" gives "S1_1_0",
				// so components of the same bundle at the same node update one Availability.
				if (bundles.containsKey(ePromiseLine
						.getAttribute("ShipNode")
						+ "_" + sBundleParentLineId)) {
					oAvailability = (Availability) bundles.get(ePromiseLine
							.getAttribute("ShipNode")
							+ "_" + sBundleParentLineId);
				} else {
					oAvailability = new Availability(ePromiseLine
							.getAttribute("ShipNode"), null,
							0.0, oOrderLine.getUnitOfMeasure(), true, true);
					bundles.put(ePromiseLine
							.getAttribute("ShipNode")
							+ "_" + sBundleParentLineId, oAvailability);
				}
				ShipNodeAvailability sNodeAvailable = null;
				if (shipNodeLines.containsKey(oAvailability.getShipNode()))
					sNodeAvailable = shipNodeLines
							.get(oAvailability.getShipNode());
				else {
					sNodeAvailable = new ShipNodeAvailability(oAvailability
							.getShipNode());
					shipNodeLines
							.put(oAvailability.getShipNode(), sNodeAvailable);
				}
				sNodeAvailable.addAvailability(oAvailability);
				oOrderLine.addAvailability(oAvailability.getShipNode(),
						oAvailability);
				// Only refined while still available; once one component has marked the bundle
				// unavailable, later components leave it unchanged.
				boolean isAvailable = oAvailability.isAvailable();
				if (isAvailable) {
					YFCElement eResultAvailability = ePromiseLine
							.getChildElement("Availability");
					if (!YFCCommon
							.isVoid(eResultAvailability)
							&& !YFCCommon.isVoid(eResultAvailability
									.getChildElement("AvailableInventory"))) {
						boolean found = false;
						for (YFCElement eAvailableInventory : eResultAvailability
								.getChildren()) {
							if ((eAvailableInventory.getDoubleAttribute(
									"AvailableQuantity", 0d) > 0)
									|| eAvailableInventory.getBooleanAttribute(
											"AvailableFromUnplannedInventory",
											false)) {
								if (eAvailableInventory
										.getDoubleAttribute("AvailableOnhandQuantity") > 0) {
									double bundleQuantity = '\0';
									// Bundles coverable by this component are its quantity divided
									// by KitQty (default 1). For example 10 on hand with KitQty 2
									// gives 5; in integer mode 7 divided by 2 gives 3.
									if (YFCDocument.isDoubleQuantity())
										bundleQuantity = eAvailableInventory
												.getDoubleAttribute("AvailableOnhandQuantity")
												/ ePromiseLine
														.getDoubleAttribute(
																"KitQty",
																1d);
									else
										bundleQuantity = eAvailableInventory
												.getIntAttribute("AvailableOnhandQuantity")
												/ ePromiseLine
														.getIntAttribute(
																"KitQty",
																1);
									if (bundleQuantity > 0)
										found = true;

									// Keeps the smallest value across components: if one component
									// allows 5 bundles and another allows 3, the bundle shows 3.
									if (oAvailability.isInitialQuantity()
											|| (oAvailability.getQuantity() > bundleQuantity)) {
										oAvailability
												.setQuantity(bundleQuantity);

									}
									// Keeps the latest start date, since the bundle is available
									// only when its last component is.
									if (oAvailability.getAvailableDate()
											.before(
													eAvailableInventory
															.getDateAttribute("StartDate"))) {
										oAvailability
												.setAvailabilityDate(eAvailableInventory
														.getDateAttribute(
																"StartDate")
														.getYDate());

									}
								} else if (eAvailableInventory
										.getDoubleAttribute("AvailableFutureQuantity") > 0) {
									double bundleQuantity = 0;
									if (YFCDocument.isDoubleQuantity())
										bundleQuantity = eAvailableInventory
												.getDoubleAttribute("AvailableFutureQuantity")
												/ ePromiseLine
														.getDoubleAttribute(
																"KitQty",
																1d);
									else
										bundleQuantity = eAvailableInventory
												.getIntAttribute("AvailableFutureQuantity")
												/ ePromiseLine
														.getIntAttribute(
																"KitQty",
																1);

									if (bundleQuantity > 0)
										found = true;

									if (oAvailability.isInitialQuantity()
											|| (oAvailability.getQuantity() > bundleQuantity)) {
										oAvailability
												.setQuantity(bundleQuantity);
									}
									if (oAvailability.getAvailableDate()
											.before(
													eAvailableInventory
															.getDateAttribute("StartDate"))) {
										oAvailability
												.setAvailabilityDate(eAvailableInventory
														.getDateAttribute(
																"StartDate")
														.getYDate());
									}
								} else if (eAvailableInventory
										.getDoubleAttribute("AvailableQty") == 0
										&& eAvailableInventory
												.getBooleanAttribute("AvailableFromUnplannedInventory")) {
									found = true;
									if (oAvailability.getAvailableDate()
											.before(
													eAvailableInventory
															.getDateAttribute("StartDate"))) {
										oAvailability
												.setAvailabilityDate(eAvailableInventory
														.getDateAttribute(
																"StartDate")
														.getYDate());
									}
								}
								break;
							}

						}
						// No qualifying entry, or a per-kit count of zero, makes the whole bundle
						// unavailable at this node.
						if (!found) {
							isAvailable = false;
						}
					} else {
						isAvailable = false;
					}
					oAvailability.setIsAvailable(isAvailable);
				}
			}
		}

		// Order lines are output only if the template has OrderLines. hasAvailableNode tells
		// createOrderLine whether the template wants node details inside each availability entry.
		if (!YFCCommon.isVoid(template.getDocumentElement().getChildElement(
				"OrderLines"))) {
			boolean hasAvailableNode = !YFCCommon
					.isVoid(getAvailabilityNodeTemplate(template));
			YFCElement eOrderLines = eAlternateStores
					.createChild("OrderLines");
			// HashMap iteration order is unspecified, so output lines need not follow input order.
			for (String sLineId : lines.keySet()) {
				OrderLineAvailability oOrderLine = lines
						.get(sLineId);
				oOrderLine.createOrderLine(this, eOrderLines, hasAvailableNode);
			}
		}
		// Runs only when the template asks for Node/Availability. Each Node in the copied list
		// looks up its aggregate by ShipNode code.
		if (!YFCCommon.isVoid(getNodeAvailability(template))) {
			for (YFCElement eNode : eAlternateStores.getChildElement(
					"NodeList", true).getChildren()) {
				ShipNodeAvailability sNodeAvail = (ShipNodeAvailability) shipNodeLines
						.get(eNode.getAttribute("ShipNode"));
				sNodeAvail.createAvailability(eNode);
			}
		}
		return dOutput;
	}

	/**
	 * Mode "03": one findInventory call per node in distance order. A suggested option yields, per
	 * line, an availability dated at its latest assignment date. A missing option yields an
	 * unavailable entry for every input line at that node.
	 */
	private YFCDocument findInventoryOutput(YFSEnvironment inEnv,
			YFCElement eInput, YFCElement eNodeListOutput, YFCDocument template) {
		YFCDocument dOutput = YFCDocument.createDocument("AlternateStores");
		YFCElement eAlternateStores = dOutput.getDocumentElement();
		eAlternateStores.importNode(eNodeListOutput);
		HashMap<String, OrderLineAvailability> lines = new HashMap<String, OrderLineAvailability>(); // orderlineid
		HashMap<String, ShipNodeAvailability> shipNodeLines = new HashMap<String, ShipNodeAvailability>();
		// Every node gets a ShipNodeAvailability even when nothing is available, so the later
		// lookup by Node element finds an entry for each node in nodeList.
		for (int i = 0; i < nodeList.size(); i++) {
			YFCElement eOutput = findInventory(inEnv, eInput, nodeList.get(i));
			ShipNodeAvailability sNodeAvailable = null;
			if (shipNodeLines.containsKey(nodeList.get(i)))
				sNodeAvailable = shipNodeLines
						.get(nodeList.get(i));
			else {
				sNodeAvailable = new ShipNodeAvailability(nodeList.get(i));
				shipNodeLines.put(nodeList.get(i), sNodeAvailable);
			}
			YFCElement eOption = eOutput
					.getChildElement("SuggestedOption", true)
					.getChildElement("Option");
			if (!YFCCommon.isVoid(eOption)) {
				YFCElement ePromiseLines = eOption
						.getChildElement("PromiseLines");
				for (YFCElement ePromiseLine : ePromiseLines.getChildren()) {
					OrderLineAvailability oOrderLine = null;
					// Keyed by LineId, which in this mode is the plain line index "0", "1" and so
					// on, matching the j-based keys of the fallback path below.
					if (lines.containsKey(ePromiseLine.getAttribute("LineId"))) {
						oOrderLine = (OrderLineAvailability) lines
								.get(ePromiseLine.getAttribute("LineId"));
					} else {
						oOrderLine = new OrderLineAvailability(ePromiseLine);
						lines.put(ePromiseLine.getAttribute("LineId"),
								oOrderLine);
					}
					YFCElement eAssignments = ePromiseLine
							.getChildElement("Assignments", true);
					YDate greatestDate = null;
					boolean isAvailable = true;
					// Latest assignment date wins; for example assignments on day 3 and day 5 give
					// day 5. Any assignment without a ProductAvailDate marks the line unavailable
					// at this node and stops the scan.
					for (YFCElement eAssignment : eAssignments.getChildren()) {
						YDate dProductAvailDate = eAssignment
								.getYDateAttribute("ProductAvailDate");
						if (YFCCommon.isVoid(dProductAvailDate)) {
							isAvailable = false;
							break;
						}
						if (YFCCommon.isVoid(greatestDate)
								|| dProductAvailDate.after(greatestDate)) {
							greatestDate = dProductAvailDate;
						}
					}
					Availability temp = new Availability(ePromiseLine
							.getAttribute("ShipNode"), greatestDate, 0.0,
							oOrderLine.getUnitOfMeasure(), isAvailable);
					sNodeAvailable.addAvailability(temp);
					oOrderLine.addAvailability(ePromiseLine
							.getAttribute("ShipNode"), temp);
				}
			} else {
				// Fallback when no suggested option came back: every input line is recorded as
				// unavailable at this node.
				YFCElement eInputOrderLines = eInput
						.getChildElement("OrderLines");
				int j = 0;
				for (YFCElement eInputOrderLine : eInputOrderLines.getChildren()) {
					OrderLineAvailability oOrderLine = null;
					if (lines.containsKey(j + "")) {
						oOrderLine = lines.get(j + "");
					} else {
						// The first time a line is seen, a request-style line is built under the
						// response's SuggestedOption/PromiseLines, so the line aggregate gets
						// node, line id and item fields.
						YFCElement eBlankOutputLine = createPromiseLine(eOutput
								.getChildElement(
										"SuggestedOption", true)
								.getChildElement(
										"PromiseLines",
										true), eInputOrderLine, nodeList.get(i),j + "");
						oOrderLine = new OrderLineAvailability(eBlankOutputLine);
						lines.put(j + "", oOrderLine);
					}
					j++;
					Availability temp = new Availability(nodeList.get(i),
							null, 0.0, oOrderLine.getUnitOfMeasure(), false,
							false);
					sNodeAvailable.addAvailability(temp);
					oOrderLine.addAvailability(nodeList.get(i), temp);
				}
			}
		}

		if (!YFCCommon.isVoid(template.getDocumentElement().getChildElement(
				"OrderLines"))) {
			boolean hasAvailableNode = !YFCCommon
					.isVoid(getAvailabilityNodeTemplate(template));
			YFCElement eOrderLines = eAlternateStores
					.createChild("OrderLines");
			for (String sLineId : lines.keySet()) {
				OrderLineAvailability oOrderLine = lines
						.get(sLineId);
				oOrderLine.createOrderLine(this, eOrderLines, hasAvailableNode);
			}
		}
		if (!YFCCommon.isVoid(getNodeAvailability(template))) {
			for (YFCElement eNode : eAlternateStores.getChildElement(
					"NodeList", true).getChildren()) {
				ShipNodeAvailability sNodeAvail = (ShipNodeAvailability) shipNodeLines
						.get(eNode.getAttribute("ShipNode"));
				sNodeAvail.createAvailability(eNode);
			}
		}
		return dOutput;
	}

	/**
	 * Checks and completes every input line before any API call. OrderLines must exist. Mode "01"
	 * needs an order identity. A line with an order line key also needs one. RequiredQty defaults
	 * to 1, GiftWrap to false and LevelOfService to empty, and each line needs an ItemID unless it
	 * has an order line key.
	 */
	private void evaluateInput(YFCElement eRoot, YFCElement eOrderLines) {
		if (YFCCommon.isVoid(eOrderLines)) {
			// throw exception for OrderLines being void
			YFCException ex = new YFCException("YCD00045");
			throw ex;
		}
		YFCElement eOrder = eRoot.getChildElement("Order",
				true);
		// The order is identified by OrderHeaderKey alone, or by OrderNo, DocumentType and
		// EnterpriseCode together; OrderNo without DocumentType does not count.
		boolean hasOrderHeaderKey = !(YFCCommon.isVoid(eOrder
				.getAttribute("OrderHeaderKey")) && (YFCCommon
				.isVoid(eOrder.getAttribute("OrderNo"))
				|| YFCCommon.isVoid(eOrder
						.getAttribute("DocumentType")) || YFCCommon
				.isVoid(eOrder.getAttribute("EnterpriseCode"))));

		// Mode "01" without an order identity is rejected, even when every line is item-based.
		if (YFCCommon.equals(MODE_GET_FULFILLMENT_OPTIONS, sMode)
				&& !hasOrderHeaderKey) {
			YFCException ex = new YFCException("YCD00046");

			ex.setAttribute(MODE, sMode);
			
			ex.setAttribute("OrderHeaderKey",
					eOrder.getAttribute("OrderHeaderKey"));
			ex.setAttribute("OrderNo",
					eOrder.getAttribute("OrderNo"));
			ex.setAttribute("DocumentType",
					eOrder.getAttribute("DocumentType"));
			ex.setAttribute("EnterpriseCode",
					eOrder.getAttribute("EnterpriseCode"));
			throw ex;
		}
		for (YFCElement eOrderLine : eOrderLines.getChildren()) {

			boolean bHasOrderLine = hasOrderLineKey(eOrderLine);
			if (bHasOrderLine
					&& !hasOrderHeaderKey) {
				// throw exception for an order line key without an order
				// identifier
				YFCException ex = new YFCException("YCD00045");
				ex.setAttribute("OrderHeaderKey",
						eOrder.getAttribute("OrderHeaderKey"));
				ex.setAttribute("OrderNo",
						eOrder.getAttribute("OrderNo"));
				ex.setAttribute("DocumentType",
						eOrder.getAttribute("DocumentType"));
				ex.setAttribute("EnterpriseCode",
						eOrder.getAttribute("EnterpriseCode"));

				ex.setAttribute("OrderLineKey",
						eOrderLine.getAttribute("OrderLineKey"));
				ex.setAttribute("PrimeLineNo",
						eOrderLine.getAttribute("PrimeLineNo"));
				ex.setAttribute("SubLineNo",
						eOrderLine.getAttribute("SubLineNo"));
				throw ex;
			}
			if (YFCCommon
					.isVoid(eOrderLine.getAttribute("RequiredQty")))
				eOrderLine.setAttribute("RequiredQty", 1L);
			if (YFCCommon
					.isVoid(eOrderLine.getAttribute("GiftWrap")))
				eOrderLine.setAttribute("GiftWrap", false);
			if (YFCCommon.isVoid(eOrderLine
					.getAttribute("LevelOfService")))
				eOrderLine.setAttribute("LevelOfService", "");
			// Created when missing, which is what lets createPromiseLine read Item attributes
			// without a null check.
			YFCElement eItem = eOrderLine.getChildElement(
					"Item", true);
			if (YFCCommon.isVoid(eItem.getAttribute("ItemID"))
					&& !bHasOrderLine) {
				// throw exception for a line with neither item nor order line
				YFCException ex = new YFCException("YCD00045");
				ex.setAttribute("ItemID",
						eItem.getAttribute("ItemID"));
				ex.setAttribute("UnitOfMeasure",
						eItem.getAttribute("UnitOfMeasure"));
				ex.setAttribute("ProductClass", eOrderLine
						.getAttribute("ProductClass"));
				ex.setAttribute("OrderLineKey", eOrderLine
						.getAttribute("OrderLineKey"));
				ex.setAttribute("PrimeLineNo", eOrderLine
						.getAttribute("PrimeLineNo"));
				ex.setAttribute("SubLineNo", eOrderLine
						.getAttribute("SubLineNo"));
				throw ex;
			}
		}

	}

	/**
	 * A line counts as keyed by OrderLineKey, or by PrimeLineNo and SubLineNo together;
	 * PrimeLineNo alone gives false.
	 */
	private boolean hasOrderLineKey(YFCElement eOrderLine) {
		boolean bHasOrderLine;
		bHasOrderLine = !(YFCCommon.isVoid(eOrderLine
				.getAttribute("OrderLineKey")) && (YFCCommon
				.isVoid(eOrderLine.getAttribute("PrimeLineNo")) || YFCCommon
				.isVoid(eOrderLine.getAttribute("SubLineNo"))));
		return bHasOrderLine;
	}

	/**
	 * Wraps the template's OrderLine/Item in an ItemList for the item lookup, but only when that
	 * Item has PrimaryInformation. A built result is cached; a null result is recomputed on each
	 * call.
	 */
	private Document getCompleteItemListTemplate() {
		if (!YFCCommon.isVoid(eItemDetailsOutputTemplate)) {
			return eItemDetailsOutputTemplate;
		}
		YFCElement eRoot = tmplDoc.getDocumentElement();
		YFCElement eOrderLines = eRoot
				.getChildElement("OrderLines");
		if (!YFCCommon.isVoid(eOrderLines)) {
			YFCElement eOrderLine = eOrderLines
					.getChildElement("OrderLine");
			if (!YFCCommon.isVoid(eOrderLine)) {
				YFCElement eItem = eOrderLine
						.getChildElement("Item");
				if (!(YFCCommon.isVoid(eItem) || YFCCommon.isVoid(eItem
						.getChildElement("PrimaryInformation")))) {
					YFCDocument dItemList = YFCDocument
							.createDocument("ItemList");
					YFCElement eItemList = dItemList.getDocumentElement();
					eItemList.importNode(eItem);
					eItemDetailsOutputTemplate = dItemList.getDocument();
					return eItemDetailsOutputTemplate;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the template's OrderLines/OrderLine/Item element itself, or null if any level of
	 * that path is missing.
	 */
	private YFCElement getItemTemplate() {
		YFCElement eRoot = tmplDoc.getDocumentElement();
		YFCElement eOrderLines = eRoot
				.getChildElement("OrderLines");
		if (!YFCCommon.isVoid(eOrderLines)) {
			YFCElement eOrderLine = eOrderLines
					.getChildElement("OrderLine");
			if (!YFCCommon.isVoid(eOrderLine)) {
				YFCElement eItem = eOrderLine
						.getChildElement("Item");
				if (!(YFCCommon.isVoid(eItem))) {
					return eItem;
				}
			}
		}
		return null;
	}

	/**
	 * Output template for the surrounding-node search. The NodeList is cloned so the merge below
	 * does not alter tmplDoc; the per-line availability Node template is merged into Node, so
	 * found nodes carry the attributes the OrderLines output asks for.
	 */
	private Document getSurroundingNodeListOutputTemplate(YFCDocument docTemplate) {
		YFCDocument dRoot = YFCDocument
				.createDocument("GetSurroundingNodeList");
		YFCElement eRoot = dRoot.getDocumentElement();
		eRoot.setAttribute("OrganizationCode", "");
		YFCElement eNodeList = docTemplate.getDocumentElement()
				.getChildElement("NodeList", true);
		eNodeList = (YFCElement) eNodeList.cloneNode(true);
		YFCElement eAvailableNode = getAvailabilityNodeTemplate(docTemplate);
		if (!YFCCommon.isVoid(eAvailableNode)) {
			YCDXMLUtils.mergeElements(eNodeList.getChildElement(
					"Node", true), eAvailableNode);
		}
		eRoot.importNode(eNodeList);
		return dRoot.getDocument();
	}

	/**
	 * Path NodeList/Node/Availability of the output template; a non-null result makes the builders
	 * attach per-node availability.
	 */
	public YFCElement getNodeAvailability(YFCDocument docTemplate) {
		YFCElement eAlternateStores = docTemplate.getDocumentElement();
		if (!YFCCommon.isVoid(eAlternateStores)) {
			YFCElement eNodeList = eAlternateStores
					.getChildElement("NodeList");
			if (!YFCCommon.isVoid(eNodeList)) {
				YFCElement eNode = eNodeList
						.getChildElement("Node");
				if (!YFCCommon.isVoid(eNode)) {
					return eNode.getChildElement(
							"Availability");
				}
			}
		}
		return null;
	}

	/**
	 * Path OrderLines/OrderLine/AvailabilityList/Availability/Node of the output template; null
	 * when any level is missing.
	 */
	public YFCElement getAvailabilityNodeTemplate(YFCDocument docTemplate) {
		YFCElement eAlternateStores = docTemplate.getDocumentElement();
		if (!YFCCommon.isVoid(eAlternateStores)) {
			YFCElement eOrderLines = eAlternateStores
					.getChildElement("OrderLines");
			if (!YFCCommon.isVoid(eOrderLines)) {
				YFCElement eOrderLine = eOrderLines
						.getChildElement("OrderLine");
				if (!YFCCommon.isVoid(eOrderLine)) {
					YFCElement eAvailabilityList = eOrderLine
							.getChildElement("AvailabilityList");
					if (!YFCCommon.isVoid(eAvailabilityList)) {
						YFCElement eAvailability = eAvailabilityList
								.getChildElement("Availability");
						if (!YFCCommon.isVoid(eAvailability)) {
							return eAvailability
									.getChildElement("Node");
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Sends the completed NodeSearch attributes with its ShipToAddress. The given organization
	 * code is set after the copy, so it replaces any OrganizationCode carried in NodeSearch.
	 */
	private YFCElement getSurroundingNodeList(YFSEnvironment inEnv,
			YFCElement eNodeSearch, String sOrganizationCode, Document template) {
		YFCDocument dGetSurroundingNodeList = YFCDocument
				.createDocument("GetSurroundingNodeList");
		YFCElement eRoot = dGetSurroundingNodeList.getDocumentElement();
		eRoot.setAttributes(eNodeSearch.getAttributes());
		eRoot.setAttribute("OrganizationCode", sOrganizationCode);
		eRoot.importNode(eNodeSearch
				.getChildElement("ShipToAddress"));
		return bridge.getSurroundingNodeList((YFSContext) inEnv,
				dGetSurroundingNodeList, template).getDocumentElement();
	}

}
