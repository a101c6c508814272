package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDStoreAvailablePanel;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDItemDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class communicates with the api layer and is the Behavior of
 * YCDAlternateStores class
 *
 */
public class YCDAlternateStoresBehavior extends YCDBehavior {

	/** The alternate store panel */
	private YCDAlternateStores page = null;

	/** The list of rules */
	private HashMap lstRules = null;

	/** The map of PromiseLines */
	private HashMap mPromiseLines = null;

	/** The map of Component Lines */
	private HashMap mComponentLines = null;

	/** The ArrayList of ShipNodes */
	private ArrayList<Element> mShipNodes = null;

	/** The ArrayList of OrderLines */
	private ArrayList<Element> aOrderLines = null;

	/** The enterprise code */
	private String sOrganizationCode = null;

	/** The seller organization code */
	private String sSellerOrganizationCode = null;

	/** A flag telling whether the first surrounding node search is still pending */
	private boolean firstAttempt = true;

	private HashMap bundleComponentMap;

	private HashMap inputBundleComponentMap;

	private boolean componentsPresent;

	/**
	 * The constructor
	 * 
	 * @param ownerComposite
	 * @param inputElem
	 * @param inputBundleComponent
	 * @param formId
	 */
	public YCDAlternateStoresBehavior(Composite ownerComposite, Element inputElem, HashMap inputBundleComponent,
			String formId) {
		super(ownerComposite, formId, inputElem);
		// initPage fires the rule calls before inputBundleComponentMap and page are assigned, so
		// response handling relies on these being set before the response arrives.
		initPage(inputElem);
		inputBundleComponentMap = inputBundleComponent;
		if (inputBundleComponentMap == null) {
			inputBundleComponentMap = new HashMap();
		} else if(!inputBundleComponentMap.isEmpty()){
			// componentsPresent is true only when a non-empty bundle map is passed in; a null map
			// becomes an empty map so lookups never see null.
			componentsPresent=true;
		}
		page = (YCDAlternateStores) ownerComposite;
	}

	/**
	 * Get the number of shipNodes
	 * 
	 * @return int
	 */
	public int getShipNodes() {
		if (mShipNodes != null){
			return mShipNodes.size();
		}
		return 0;
	}

	/**
	 * Get the number of orderLines
	 * 
	 * @return int
	 */
	public int getOrderLines() {
		if (aOrderLines != null){
			return aOrderLines.size();
		}
		return 0;
	}
	
	@Override
	public Element getModel(String model) {
		return super.getModel(model);
	}

	/**
	 * This method returns the PromiseLine element corresponding to the Key.
	 * 
	 * @param key
	 * @return Element
	 */
	public Element getPromiseLine(String key) {
		Element ePromiseLine = (Element) mPromiseLines.get(key);
		// mPromiseLines is null until the first inventory response, so this must not be called
		// before then.
		if (YRCPlatformUI.isVoid(ePromiseLine)){
			return null;
		}
		return ePromiseLine;
	}

	/**
	 * This method returns the Node element at the given index.
	 * 
	 * @param index
	 * @return Element
	 */
	public Element getShipNode(int index) {
		// Negative indexes are not checked, and mShipNodes must not be null.
		if (index >= mShipNodes.size()){
			return null;
		}
		return mShipNodes.get(index);
	}

	/**
	 * This method returns the OrderLine element at the given index.
	 * 
	 * @param index
	 * @return Element
	 */
	public Element getOrderLine(int index) {
		if (index >= aOrderLines.size()){
			return null;
		}
		return aOrderLines.get(index);
	}

	/**
	 * This method checks whether the line key belongs to a bundle parent line
	 * 
	 * @param lineKey
	 * @return boolean
	 */
	public boolean isBundleParentLineKey(String lineKey) {
		return inputBundleComponentMap.containsKey(lineKey);
	}

	/**
	 * This method returns the component promise line list corresponding to the
	 * key.
	 * 
	 * @param parentLineId
	 * @param lineKey
	 * @return ArrayList
	 */
	public ArrayList getComponentPromiseLineList(String parentLineId, String lineKey) {
		ArrayList ePromiseLineList = (ArrayList) mComponentLines.get(parentLineId);
		if (ePromiseLineList != null) {
			// A partial component list, one whose size differs from the number of component order
			// lines in the input bundle, is treated as no result so the bundle is not shown as
			// available.
			if (ePromiseLineList.size() != getComponentListSize(lineKey)) {
				ePromiseLineList = null;
			}
		}
		return ePromiseLineList;
	}

	/**
	 * This method gets the Component list corresponding to the input lineKey
	 * 
	 * @param lineKey
	 * @return int
	 */
	private int getComponentListSize(String lineKey) {
		// lineKey must be a key of inputBundleComponentMap, otherwise the bundle element is null.
		Element bundleComponentLines = (Element) inputBundleComponentMap.get(lineKey);
		Element orderLines = YRCXmlUtils.getChildElement(bundleComponentLines, "OrderLines", true);
		ArrayList orderlineList = YRCXmlUtils.getChildren(orderLines, "OrderLine");
		if (orderlineList != null) {
			return orderlineList.size();
		} else {
			return 0;
		}
	}

	/**
	 * Initialize the page and fire the getRuleDetails API calls.
	 * 
	 * @param inputObject
	 */
	private void initPage(Object inputObject) {
		firstAttempt = true;
		Element pageModel = (Element) inputObject;
		sOrganizationCode = pageModel.getAttribute("EnterpriseCode");
		sSellerOrganizationCode = pageModel.getAttribute("SellerOrganizationCode");
		bundleComponentMap = YCDBundleUtil.getBundleChildMap((Element) getInputObject());
		callRules();
	}

	/**
	 * Handles the API success. Initialize the various variables and set the
	 * model objects.
	 * 
	 * @param ctx
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

		if (ctx.getInvokeAPIStatus() > 0) {

			int noOfOutputs = ctx.getOutputXmls().length;

			if (noOfOutputs > 1) {
				boolean isRules = true;
				// The API name of the first output decides the mode for the whole multi-output
				// response: inventory results reset both maps, anything else is taken as the
				// getRuleDetails batch.
				if (YRCPlatformUI.equals(ctx.getApiNames()[0], "findInventory")
						|| YRCPlatformUI.equals(ctx.getApiName(), "getAvailableInventory")) {
					mPromiseLines = new HashMap();
					mComponentLines = new HashMap();
					isRules = false;
				}
				for (int i = 0; i < noOfOutputs; i++) {
					Element outputElement = (Element) ctx.getOutputXmls()[i].getDocumentElement();
					if (isRules) // for rule set model
					{
						setRuleDetailsModel(outputElement);
					} else if (YRCPlatformUI.equals(ctx.getApiName(), "getAvailableInventory")) {
						setAvailableInventory(outputElement);
					} else {
						setFindInventory(outputElement);
					}
				}
				// Order of startup calls: rules, then the country list, then the state list, then
				// the first surrounding node search, because getTargetWithDistance reads lstRules.
				if (isRules) {
					// call country list
					callCountryList();
				} else {
					page.createAvailableTable();
				}
			} else {
				if (YRCPlatformUI.equals(ctx.getApiName(), "getSurroundingNodeList")) {
					setSurroundingNodeList(ctx.getOutputXml().getDocumentElement());
				} else if (YRCPlatformUI.equals(ctx.getApiName(), "findInventory")) {
					mPromiseLines = new HashMap();
					mComponentLines = new HashMap();
					setFindInventory(ctx.getOutputXml().getDocumentElement());
					page.createAvailableTable();
				} else if (YRCPlatformUI.equals(ctx.getApiName(), "getCommonCodeList")) {
					setCountryData(ctx);
				} else if (YRCPlatformUI.equals(ctx.getApiName(), "getStateList")) {
					setStateRegion(ctx);
					// The state list can be requested again when the country changes; only the
					// first response starts the automatic node search.
					if(firstAttempt) {
						// call the getsurroundingnodelist first time
						callGetSurroundingNodeList();
						firstAttempt = false;
					}
				} else if (YRCPlatformUI.equals(ctx.getApiName(), "getAvailableInventory")) {
					mPromiseLines = new HashMap();
					mComponentLines = new HashMap();
					setAvailableInventory(ctx.getOutputXml().getDocumentElement());
					page.createAvailableTable();
				}
			}
		} else {
			YRCPlatformUI.trace(ctx.getApiName() + ": API CALL FAILED IN YCD Alternate Stores");
		}
		YCDUIUtils.setFocusOnFirstEditableField(page.getSearchDetailsPanel());

	}


	/**
	 * This method sets model with availability information for every ship node
	 * and line id combination.
	 * 
	 * @param documentElement
	 */
	private void setAvailableInventory(Element documentElement) {
		Element ePromiseLines = YRCXmlUtils.getChildElement(documentElement, "PromiseLines");
		String sLineId;
		String sShipNode;
		if (!YRCPlatformUI.isVoid(ePromiseLines)) {
			for (Iterator I = YRCXmlUtils.getChildren(ePromiseLines); I.hasNext();) {
				String parentLineId = null;
				String sOrderLineKey = null;
				Element ePromiseLine = (Element) I.next();
				sLineId = ePromiseLine.getAttribute("LineId");
				sShipNode = ePromiseLine.getAttribute("ShipNode");
				// LineIds without ":" are plain lines keyed "<OrderLineKey>_<ShipNode>" and go
				// into mPromiseLines; those with ":" are grouped as bundle components under their
				// parent id.
				if (sLineId.indexOf(":") != -1) {
					parentLineId = sLineId.substring(0, sLineId.indexOf(":"));
				}
				if (YRCPlatformUI.isVoid(parentLineId)) {
					mPromiseLines.put(ePromiseLine.getAttribute("LineId"), ePromiseLine);

				} else {
					// LineIds of component promise lines look like
					// "<OrderLineKey>_<ShipNode>_<ItemID>:<suffix>"; the part before ":" is the
					// parent id, and stripping "_" plus the ship node gives the order line key.
					// Example: LineId "OL1_S01_ITEM9:1" with ShipNode "S01" gives parent
					// "OL1_S01_ITEM9", and only a key like "OL1_S01" matching the map counts as a
					// bundle line.
					sOrderLineKey = parentLineId.substring(0, parentLineId.length() - (sShipNode.length() + 1));
					if (inputBundleComponentMap.containsKey(sOrderLineKey)) {
						String itemId = sLineId.substring(sOrderLineKey.length() + sShipNode.length() + 2,
								sLineId.length());
						if (itemId != null) {

							if (mComponentLines.containsKey(parentLineId)) {
								ArrayList ePromiseLineList = (ArrayList) mComponentLines.get(parentLineId);
								ePromiseLineList.add(ePromiseLine);
							} else {
								ArrayList ePromiseLineList = new ArrayList();
								ePromiseLineList.add(ePromiseLine);
								mComponentLines.put(parentLineId, ePromiseLineList);
							}
						}
					}
					// Component lines whose derived order line key is not a bundle parent in the
					// input map are dropped rather than stored as plain lines.
					continue;
				}

			}
		}

	}

	/**
	 * Calls getSurroundingNodeList when the search address has a country and
	 * zip code or a city and state; otherwise shows an error after the first
	 * attempt.
	 */
	public void callGetSurroundingNodeList() {
		Element eShipToAddress = null;
		if (!YRCPlatformUI.isVoid(getTargetModel("getSurroundingNodeListInput"))) {
			eShipToAddress = YRCXmlUtils.getChildElement(getTargetWithDistance(getTargetModel("getSurroundingNodeListInput")),
					"ShipToAddress");

			// Java binds && before ||, so the call is made for country plus zip code or for city
			// plus state.
			if (!(YRCPlatformUI.isVoid(eShipToAddress.getAttribute("Country")))
					&& !(YRCPlatformUI.isVoid(eShipToAddress.getAttribute("ZipCode")))
					|| !(YRCPlatformUI.isVoid(eShipToAddress.getAttribute("City")))
					&& !(YRCPlatformUI.isVoid(eShipToAddress.getAttribute("State")))) {
				YRCApiContext context = new YRCApiContext();
				context.setApiName("getSurroundingNodeList");
				context.setFormId(getFormId());
				context.setInputXml(getTargetWithDistance(getTargetModel("getSurroundingNodeListInput")).getOwnerDocument());
				callApi(context);
			} else {
				// On the automatic first search a blank address is skipped silently; an error is
				// shown only for user-triggered searches.
				if(!firstAttempt) {
					if(!IsCountryAllowed()) {
						YRCPlatformUI.showError("ALTERNATE_STORE_BLANK_SEARCH_TITLE", "ALTERNATE_STORE_BLANK_SEARCH_WITHOUT_COUNTRY");
					}
					else {
						YRCPlatformUI.showError("ALTERNATE_STORE_BLANK_SEARCH_TITLE", "ALTERNATE_STORE_BLANK_SEARCH");
					}
				}
			}
		}
	}

	/**
	 * Calls getCommonCodeList API to get the country list
	 */
	private void callCountryList() {
		// call country list
		YCDApplicationContext.getInstance().getCacheManager().getCountryList("getCommonCodeList",
				getCountryListInput(), this);
	}

	/**
	 * Calls the getRuleDetails API to fetch the rules
	 */
	private void callRules() {
		String[] names = { "getRuleDetails", "getRuleDetails",
				"getRuleDetails", "getRuleDetails", 
				"getRuleDetails"};
		Document[] docs = { YCDInputXMLUtils.getRulesInputXML("YCD_DISTANCE_TO_CONSIDER", sOrganizationCode),
				YCDInputXMLUtils.getRulesInputXML("YCD_DISTANCE_UOM_TO_CONSIDER", sOrganizationCode),
				YCDInputXMLUtils.getRulesInputXML("YCD_STORE_SEARCH", sOrganizationCode),
				YCDInputXMLUtils.getRulesInputXML("YCD_MORE_STORE_SEARCH", sOrganizationCode),
				YCDInputXMLUtils.getRulesInputXML("YCD_MORE_STORE_DISTANCE_TO_CONSIDER", sOrganizationCode)};

		YRCApiContext context = new YRCApiContext();
		context.setApiNames(names);
		context.setFormId(getFormId());
		context.setInputXmls(docs);
		callApi(context);
	}

	/**
	 * Returns the commonCode Document that is used in getCommonCodeList API to
	 * fetch Country List.
	 * 
	 * @return commonCode Document that is used in getCommonCodeList API
	 */
	private Document getCountryListInput() {
		Element eCountry = (Element) YRCXmlUtils.createDocument("CommonCode").getDocumentElement();
		eCountry.setAttribute("CodeType", "COUNTRY");
		return eCountry.getOwnerDocument();
	}

	/**
	 * Builds the findInventory input for the given node: a Promise element
	 * with OrganizationCode and one PromiseLine per order line (LineId is
	 * OrderLineKey_ShipNode) carrying the node address as ShipToAddress.
	 * Bundle lines are filled in by YCDBundleUtil.
	 * 
	 * @param eNode
	 * @return Element
	 */
	private Element createFindInventoryInput(Element eNode) {
		// A findInventoryInput target model, when present, is reused and a new PromiseLines child
		// is added to it for each node.
		Element ePromise = getTargetModel("findInventoryInput");

		if (YRCPlatformUI.isVoid(ePromise)) {
			ePromise = (Element) YRCXmlUtils.createDocument("Promise").getDocumentElement();
		}
		if (!YRCPlatformUI.isVoid(sSellerOrganizationCode)) {
			ePromise.setAttribute("OrganizationCode", sSellerOrganizationCode);
		} else {
			ePromise.setAttribute("OrganizationCode", sOrganizationCode);
		}
		ePromise.setAttribute("IgnoreUnpromised", "N");
		ePromise.setAttribute("IsSubstitutionAllowed", "Y");
		ePromise.setAttribute("IsPartialSubstitutionAllowed", "N");
		Element ePromiseLines = YRCXmlUtils.createChild(ePromise, "PromiseLines");
		Element eOrderLines = YRCXmlUtils
				.getChildElement(getModel("Input"), "OrderLines", true);
		for (Iterator I = YRCXmlUtils.getChildren(eOrderLines); I.hasNext();) {
			Element eOrderLine = (Element) I.next();

			if (inputBundleComponentMap.containsKey(eOrderLine.getAttribute("OrderLineKey"))) {
				Element bundleComponentLines = (Element) inputBundleComponentMap.get(eOrderLine
						.getAttribute("OrderLineKey"));
				YCDBundleUtil.setAlternateStoreInput(ePromiseLines, bundleComponentLines, eOrderLine, eNode);
			} else {
				Element ePromiseLine = YRCXmlUtils.createChild(ePromiseLines, "PromiseLine");
				ePromiseLine.setAttribute("RequiredQty", eOrderLine
						.getAttribute("OrderedQty"));
				Element eItem = (Element) YRCXmlUtils.getChildElement(eOrderLine, "Item");
				ePromiseLine.setAttribute("ItemID", eItem.getAttribute("ItemID"));
				ePromiseLine.setAttribute("UnitOfMeasure", eItem.getAttribute("UnitOfMeasure"));
				ePromiseLine.setAttribute("ProductClass", eItem.getAttribute("ProductClass"));
				ePromiseLine.setAttribute("GiftWrap", eOrderLine.getAttribute("GiftWrap"));
				ePromiseLine.setAttribute("ShipNode", eNode.getAttribute("ShipNode"));
				// The LineId "<OrderLineKey>_<ShipNode>" is the key the page and the checkbox
				// methods use to find each availability panel, e.g. "OL1_S01".
				ePromiseLine.setAttribute("LineId",
						eOrderLine.getAttribute("OrderLineKey") + "_"
								+ eNode.getAttribute("ShipNode"));
				Element eShipToPersonInfo = YRCXmlUtils.createChild(ePromiseLine, "ShipToAddress");
				YCDXMLUtils.setAttributes(YCDAddressUtils.getCleanPersonInfo(YRCXmlUtils.getChildElement(eNode,
						"ShipNodePersonInfo", true)), eShipToPersonInfo);
				Element eOrderLineInvAttRequest = YRCXmlUtils.getChildElement(eOrderLine, "OrderLineInvAttRequest");
				if (!YRCPlatformUI.isVoid(eOrderLineInvAttRequest)) {
					Element eTag = YRCXmlUtils.createChild(ePromiseLine, "Tag");
					YRCXmlUtils.setAttributes(eOrderLineInvAttRequest, eTag);
					if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrderLineInvAttRequest, "Extn")))
						YRCXmlUtils.importElement(eTag, YRCXmlUtils.getChildElement(eOrderLineInvAttRequest,
								"Extn"));
				}
			}
		}
		return ePromise;
	}

	/**
	 * Completes the getSurroundingNodeList input with the organization code,
	 * the distance unit, the fulfillment type and the distance taken from the
	 * rules.
	 * 
	 * @param target
	 * @return Element
	 */
	private Element getTargetWithDistance(Element target) {

		if (YRCPlatformUI.isVoid(target.getAttribute("OrganizationCode"))) {
			target.setAttribute("OrganizationCode", sOrganizationCode);
		}
		if (YRCPlatformUI.isVoid(target.getAttribute("DistanceToConsiderUOM"))) {
			// lstRules is filled only by the getRuleDetails response, so this must not run before
			// that response arrives.
			target.setAttribute("DistanceToConsiderUOM", (String) lstRules
					.get("YCD_DISTANCE_UOM_TO_CONSIDER"));
		}
		// A FulfillmentType of "Y" from the screen marks a "more stores" search and is replaced by
		// the YCD_MORE_STORE_SEARCH rule value; any other value gets YCD_STORE_SEARCH. A distance
		// already entered is kept.
		if (YRCPlatformUI.equals(target.getAttribute("FulfillmentType"),"Y")) {
			target.setAttribute("FulfillmentType", (String) lstRules
					.get("YCD_MORE_STORE_SEARCH"));
			if (YRCPlatformUI.isVoid(target.getAttribute("DistanceToConsider"))) {
				target.setAttribute("DistanceToConsider", (String) lstRules
					.get("YCD_MORE_STORE_DISTANCE_TO_CONSIDER"));
			}
		} else {
			target.setAttribute("FulfillmentType", (String) lstRules.get("YCD_STORE_SEARCH"));
			if (YRCPlatformUI.isVoid(target.getAttribute("DistanceToConsider"))) {
				target.setAttribute("DistanceToConsider", (String) lstRules
					.get("YCD_DISTANCE_TO_CONSIDER"));
			}
		}
		return target;
	}

	/**
	 * Sets the country model Populates country list drop down Calls the
	 * getStateList to refresh the state drop down
	 * 
	 * @param ctx
	 */
	private void setCountryData(YRCApiContext ctx) {
		setModel("Country", (Element) ctx.getOutputXml().getDocumentElement(), false);
		page.showCountry(IsCountryAllowed());
		Element personInfoShipToElem = null;
		String shipToCountry = null;
		String billToCountry = null;

		Element getSurroundingNodeListInput = getTargetModel("getSurroundingNodeListInput");

		personInfoShipToElem = YRCXmlUtils.getChildElement(getSurroundingNodeListInput,
				"ShipToAddress", true);

		Element personInfoBillToElem = YRCXmlUtils.getChildElement(((Element) getInputObject()),
				"PersonInfoBillTo", true);

		// Country priority for the state list is the ship-to search address, then the bill-to
		// address, then the enterprise default.
		if (!YRCPlatformUI.isVoid(personInfoShipToElem.getAttribute("Country"))) {
			shipToCountry = personInfoShipToElem.getAttribute("Country");
			getStateData(shipToCountry);
		} else if (!YRCPlatformUI.isVoid(personInfoBillToElem.getAttribute("Country"))) {
			billToCountry = personInfoBillToElem.getAttribute("Country");
			getStateData(billToCountry);
		} else {
			// default the country of the enterprise
			String defaultCountry = (YCDApplicationContext.getInstance())
			.getDefaultCountryCode(sOrganizationCode);
			getStateData(defaultCountry);
		}
	}

	/**
	 * call the getStateList API from cache
	 */
	public void getStateData(String country) {
		YCDApplicationContext.getInstance().getCacheManager().getStateList(country, this);

	}

	/**
	 * Sets the State Model and Populates the State List box.
	 * 
	 * @param ctx
	 */
	private void setStateRegion(YRCApiContext ctx) {
		Element root = (ctx.getOutputXml()).getDocumentElement();

		NodeList regionSchemaNl = root.getElementsByTagName("RegionSchema");
		// The state combo is shown only when the response holds exactly one RegionSchema.
		if (regionSchemaNl.getLength() == 1) {
			page.setStateComboVisible(true);
		} else {
			page.setStateComboVisible(false);
		}
		setModel("getStateRegionList_Output", root, false);
		setInputModel();
	}

	/**
	 * This method sets the surrounding nodes, sorted by
	 * DistanceFromShipToAddress, then calls findInventory (or
	 * getAvailableInventory) for each surrounding node in a single multi-API
	 * call.
	 * 
	 * @param eSurroundingNodeList
	 */
	private void setSurroundingNodeList(Element eSurroundingNodeList) {
		setModel("getSurroundingNodeList", eSurroundingNodeList, false);

		String[] sFindInventory;
		Document[] dFindInventory;
		boolean callFindInventoy = true;
		// Mode 1 with the show-available-qty rule set to "Y" asks for getAvailableInventory
		// instead of findInventory.
		if (YRCPlatformUI.equals(getAvailableQtyforItem(), "Y")
				&& (1 == page.getMode())) {
		    callFindInventoy = false;
        }
        
		Element nodeListChild = YRCXmlUtils.getChildElement(eSurroundingNodeList, "NodeList", true);
		if (nodeListChild.hasChildNodes()) {
			mShipNodes = new ArrayList();
			// Nodes are sorted by distance before being stored, so ship node index order matches
			// the nearest-first column order.
			YRCXmlUtils.sortNumericChildren(nodeListChild, new String[] { "DistanceFromShipToAddress" });
			Iterator I = YRCXmlUtils.getChildren(nodeListChild);
			int noOfChildren = nodeListChild.getElementsByTagName("Node").getLength();
			// Array sizes come from all Node descendants, and the loop fills one slot per direct
			// child; these agree only when every child is a single Node.
			dFindInventory = new Document[noOfChildren];
			sFindInventory = new String[noOfChildren];
			YRCApiContext context = new YRCApiContext();
			context.setFormId(getFormId());
			int i = 0;
			while (I.hasNext()) {
				Element eNode = (Element) I.next();
				stampAllowGiftWrap(eNode);
				mShipNodes.add(eNode);
				if(callFindInventoy) {
					sFindInventory[i] = "findInventory";
				} else {
					sFindInventory[i] = "getAvailableInventory";
				}
				dFindInventory[i] = createFindInventoryInput(eNode).getOwnerDocument();
				i++;
			}
			if (sFindInventory.length > 0) {
				context.setApiNames(sFindInventory);
				context.setInputXmls(dFindInventory);
				callApi(context);
			}
		} else {
			// An empty node list clears the earlier results instead of calling any inventory API.
			page.clearExistingOutput(true);
		}
	}
	
	/**
	 * Returns a rule of whether to show the available qty of item on the alternate stores page
	 *
	 * @return String
	 */
	public String getAvailableQtyforItem(){
		return (YCDApplicationContext.getInstance())
			.getRule("YCD_SHOW_AVAILABLE_QTY_ON_ALT_STORES", (YCDItemDetailsPageBehavior.enterpriseCode));
	}

	/**
	 * This method sets the attribute AllowGiftWrap="N" to the input Element if
	 * this attribute is absent.
	 * 
	 * @param node
	 */
	private void stampAllowGiftWrap(Element node) {
		if (!YRCXmlUtils.hasAttribute(node, "AllowGiftWrap")) {
			YRCXmlUtils.setAttribute(node, "AllowGiftWrap", "N");
		}
	}

	/**
	 * Sets the "Input" model with valid/completed Input.
	 */
	private void setInputModel() {
		String orderLineKey = null;
		// The Input model and order line list are built only once; later state list responses
		// leave them unchanged.
		if (YRCPlatformUI.isVoid(getModel("Input"))) {
			Element inputElem = (Element) getInputObject();
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace("ALTERNATE STORE INPUT MODEL:" + YRCXmlUtils.getString(inputElem));
			}
			// Set the Default Country Code as the Person Info Country if the
			// person info is null or
			// country is not present.
			if (!YRCPlatformUI.isVoid(inputElem)) {
				Element ePersonInfoBillTo = YRCXmlUtils.getChildElement(inputElem, "PersonInfoBillTo");
				if (YRCPlatformUI.isVoid(ePersonInfoBillTo)) {
					ePersonInfoBillTo = YRCXmlUtils.createChild(inputElem, "PersonInfoBillTo");

				}
				if (YRCPlatformUI.isVoid(ePersonInfoBillTo.getAttribute("Country"))) {
					ePersonInfoBillTo.setAttribute("Country", (YCDApplicationContext
							.getInstance()).getDefaultCountryCode(inputElem
							.getAttribute("EnterpriseCode")));
				}
			}

			setModel("Input", inputElem, false);
			aOrderLines = new ArrayList();
			Element orderLines = YRCXmlUtils.getChildElement(inputElem, "OrderLines");
			for (Iterator it = YRCXmlUtils.getChildren(orderLines); it.hasNext();) {
				Element orderLine = (Element) it.next();
				String isBundleComponent = orderLine.getAttribute("IsBundleParent");
				// orderLineKey keeps the most recent bundle parent, so a component line is matched
				// against the parent that came before it in document order.
				if (YRCPlatformUI.equals(isBundleComponent, "Y")){
					orderLineKey = orderLine.getAttribute("OrderLineKey");
				}
				Element bundleParentLine = YRCXmlUtils.getChildElement(orderLine, "BundleParentLine");
				if (!YRCPlatformUI.isVoid(bundleParentLine)) {
					String bundleFulfillmentMode = bundleParentLine
							.getAttribute("BundleFulfillmentMode");
					String parentOrderLineKey = bundleParentLine.getAttribute("OrderLineKey");
					// Components are listed when their parent ships independently, when the mode
					// is "00", or when they belong to another parent and are not marked as bundle
					// components.
					if (YRCPlatformUI.equals(orderLineKey, parentOrderLineKey)
							&& YRCPlatformUI.equals(bundleFulfillmentMode, YCDBundleUtil.SHIP_INDEPENDENT)){
						aOrderLines.add(orderLine);
					} else if (YRCPlatformUI.equals(bundleFulfillmentMode, "00")) {
						aOrderLines.add(orderLine);
					}
					else if(!YRCPlatformUI.equals(orderLineKey, parentOrderLineKey) && 
							YRCPlatformUI.equals(isBundleComponent, "N" )){
						aOrderLines.add(orderLine);
					}
				}
				else {
                    aOrderLines.add(orderLine);
                }
			}
		}
	}

	/**
	 * Receives a findInventory result and stores the promise lines of its
	 * suggested option. We ignore any other options.
	 * 
	 * @param eFindInventory
	 */
	private void setFindInventory(Element eFindInventory) {
		// get the suggested option
		Element eSuggestedOption = YRCXmlUtils.getChildElement(eFindInventory, "SuggestedOption");
		if (!YRCPlatformUI.isVoid(eSuggestedOption)) {
			Element eOption = YRCXmlUtils.getChildElement(eSuggestedOption, "Option");
			if (!YRCPlatformUI.isVoid(eOption)) {
				Element ePromiseLines = YRCXmlUtils.getChildElement(eOption, "PromiseLines");
				if (!YRCPlatformUI.isVoid(ePromiseLines)) {
					Iterator I = YRCXmlUtils.getChildren(ePromiseLines);
					while (I.hasNext()) {
						String parentLineId = null;
						String sOrderLineKey = null;
						Element ePromiseLine = (Element) I.next();
						String sLineId = ePromiseLine.getAttribute("LineId");
						String sShipNode = ePromiseLine.getAttribute("ShipNode");
						if (sLineId.indexOf(":") != -1) {
							parentLineId = sLineId.substring(0, sLineId.indexOf(":"));
						}
						if (YRCPlatformUI.isVoid(parentLineId)) {
							mPromiseLines.put(ePromiseLine.getAttribute("LineId"), ePromiseLine);

						} else {
							// Same LineId split as in setAvailableInventory; both parsers must
							// stay in step with the LineId format built in
							// createFindInventoryInput and by YCDBundleUtil.
							sOrderLineKey = parentLineId.substring(0,
									parentLineId.length() - (sShipNode.length() + 1));
							if (inputBundleComponentMap.containsKey(sOrderLineKey)) {
								String itemId = sLineId.substring(sOrderLineKey.length() + sShipNode.length() + 2,
										sLineId.length());
								if (itemId != null) {

									if (mComponentLines.containsKey(parentLineId)) {
										ArrayList ePromiseLineList = (ArrayList) mComponentLines.get(parentLineId);
										ePromiseLineList.add(ePromiseLine);
									} else {
										ArrayList ePromiseLineList = new ArrayList();
										ePromiseLineList.add(ePromiseLine);
										mComponentLines.put(parentLineId, ePromiseLineList);
									}
								}
							}
							continue;
						}

					}
				}

			}
		}

	}

	/**
	 * This method sets up a map with the rules and its values, corresponding to
	 * the call of getRuleDetails.
	 * 
	 * @param ruleDetailsOutput
	 */
	private void setRuleDetailsModel(Element ruleDetailsOutput) {
		if (lstRules == null)
			lstRules = new HashMap();

		String ruleSetFieldName = ruleDetailsOutput
				.getAttribute("RuleSetFieldName");
		String ruleSetValue = ruleDetailsOutput
				.getAttribute("RuleSetValue");
		lstRules.put(ruleSetFieldName, ruleSetValue);
	}
	
	/**
	 * Update the selected box of the bundle components
	 * 
	 * @param selectedItem
	 */
	public void updateCheckboxes(Element selectedItem) {
		String sLineId = selectedItem.getAttribute("LineId");
		String sShipNode = selectedItem.getAttribute("ShipNode");
		// Removes "_" plus the ship node from the LineId; for example "OL1_S01" with ship node
		// "S01" gives "OL1".
		String sOrderLineKey = sLineId.substring(0, (sLineId.length()
				- (sShipNode.length() + 1)));

		if (bundleComponentMap.containsKey(sOrderLineKey)) {
			YCDStoreAvailablePanel panel = page.getAvailable(sLineId);
			if (!YRCPlatformUI.isVoid(panel)) {
				updateComponentCheckBox(sOrderLineKey, sOrderLineKey, sShipNode,
						panel.getSelected());
			}
		}
		// Choosing a line at one node clears its selection at every other node, so each order line
		// has at most one selected store.
		updateCheckboxes(sOrderLineKey, sLineId);
		enableApplyButton();
		
		// Keep the current selections in the OutputElem model
		Element outputElem = getOutputElemModel();
		setModel("OutputElem", outputElem, false);
	}
	
	/**
	 * focus on the checkbox
	 * 
	 * @param selectedItem
	 */
	public void focusCheckbox(Element selectedItem) {
		String sLineId = selectedItem.getAttribute("LineId");
		YCDStoreAvailablePanel pnlAvailable = page.getAvailable(sLineId);
		pnlAvailable.setBorder(true);
		page.adjustScrollPanel(pnlAvailable);
	}
	
	/**
	 * unfocus the checkbox
	 * 
	 * @param selectedItem
	 */
	public void unfocusCheckbox(Element selectedItem){
		String sLineId = selectedItem.getAttribute("LineId");
		page.getAvailable(sLineId).setBorder(false);
	}
	
	/**
	 * Select / Unselect all components of the bundle
	 * 
	 * @param sOrderLineKey
	 * @param sLineId
	 * @param sShipNode
	 * @param selected
	 */
	public void updateComponentCheckBox(String sOrderLineKey, String sLineId, String sShipNode, boolean selected){
		ArrayList componentList =(ArrayList) bundleComponentMap.
		get(sOrderLineKey);
		int listLength = 0;
		if (!YRCPlatformUI.isVoid(componentList)) {
			listLength = componentList.size();
		}
		for (int i = 0; i < listLength; i++) {
			String componentLineKey = (String) componentList.get(i);
			String sNewLineKey = componentLineKey + "_" + sShipNode;
			YCDStoreAvailablePanel panel = page.getAvailable(sNewLineKey);
			if (!YRCPlatformUI.isVoid(panel)) {
				panel.setSelected(selected);
				// Selected components are locked while their bundle parent is selected, and their
				// copies at other nodes are cleared.
				panel.setSelectEnabled(!selected);
				if(selected){
					updateComponentCheckboxes(componentLineKey, sNewLineKey);
				}
			}
		}
	}

	/**
	 * single component can be present in availability for multiple shipnodes.
	 * unselect all but the one which is selected
	 * 
	 * @param sOrderLineKey
	 * @param sLineId
	 */
	public void updateComponentCheckboxes(String sOrderLineKey, String sLineId) {
		for (int i = 0; i < getShipNodes(); i++) {
			Element eNode = getShipNode(i);
			String sNewLineKey = sOrderLineKey + "_"
			+ eNode.getAttribute("ShipNode");
			if (!YRCPlatformUI.equals(sNewLineKey, sLineId)) {
				YCDStoreAvailablePanel panel = page.getAvailable(sNewLineKey);
				if (!YRCPlatformUI.isVoid(panel)) {
					panel.setSelectEnabled(true);
					panel.setSelected(false);
				}
			}
		}
	}

	/**
	 * Unselects the line on all other ship nodes and updates the select all
	 * check boxes for the selected one.
	 * 
	 * @param sOrderLineKey
	 * @param sLineId
	 */
	public void updateCheckboxes(String sOrderLineKey, String sLineId) {
		for (int i = 0; i < getShipNodes(); i++) {
			Element eNode = getShipNode(i);
			String sNewLineKey = sOrderLineKey + "_"
					+ eNode.getAttribute("ShipNode");
			if (!YRCPlatformUI.equals(sNewLineKey, sLineId)) {
				YCDStoreAvailablePanel panel = page.getAvailable(sNewLineKey);
				if (!YRCPlatformUI.isVoid(panel)) {
					panel.setSelected(false);
				}
			} else {
				updateSelectAll(eNode.getAttribute("ShipNode"));
			}
		}
	}

	/**
	 * This method selects or unselects the checkboxes for all panels which
	 * belong to the particular node.
	 * 
	 * @param sShipNode
	 * @param select
	 *            true or false
	 */
	public void selectAll(String sShipNode, boolean select) {
		for (int i = 0; i < getOrderLines(); i++) {
			String sOrderLineKey = getOrderLine(i).getAttribute(
					"OrderLineKey");
			YCDStoreAvailablePanel availPanel = page.getAvailable(sOrderLineKey
					+ "_" + sShipNode);
			// Only lines with stock at this node are changed; the panel for each order line and
			// node must exist or this throws.
			if (availPanel.getAvailable()){
				if(availPanel.getSelected() != select) {
					availPanel.setSelected(select);
					updateCheckboxes(sOrderLineKey, sOrderLineKey + "_"
						+ sShipNode);
				}
			}

		}

		if (select)
			updateSelectAll(sShipNode);

		enableApplyButton();
		
		Element outputElem = getOutputElemModel();
		setModel("OutputElem", outputElem, false);
	}
	
	/**
	 * Get the control with the name 
	 *
	 * @param parentPanel
	 * @param childName
	 * @return Control
	 */
	private Control getChildCompositeByName(Composite parentPanel, String childName) {
		for (int i = 0; i < parentPanel.getChildren().length; i++) {
			Control childControl = parentPanel.getChildren()[i];
			if (YRCPlatformUI.equals(childName, childControl.getData("name"))) {
				return childControl;
			}
		}
		return null;
	}

	/**
	 * unselect the other select all check box if a selection for corresponding
	 * ship node is done.
	 * 
	 * @param sShipNode
	 */
	private void updateSelectAll(String sShipNode) {
		for (int i = 0; i < getShipNodes(); i++) {
			String currentShipNode = getShipNode(i).getAttribute(
					"ShipNode");
			if (!YRCPlatformUI.equals(currentShipNode, sShipNode)) {
				Composite selectAll = page.getSelectAllPanel(currentShipNode);
				if (!YRCPlatformUI.isVoid(selectAll)) {
					Composite pnlInnerSelectAll = (Composite)getChildCompositeByName(selectAll, "pnlInnerSelectAll");
					if (!YRCPlatformUI.isVoid(pnlInnerSelectAll)) {
						Composite pnlAvailableButton = (Composite)getChildCompositeByName(pnlInnerSelectAll, "pnlAvailableButton");
						if (!YRCPlatformUI.isVoid(pnlAvailableButton)) {
							Button chkSelectAll = (Button)getChildCompositeByName(pnlAvailableButton, "chkSelectAll");
							if (!YRCPlatformUI.isVoid(chkSelectAll)) {
								chkSelectAll.setSelection(false);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * select all will be disabled in some cases. if there is no item in stock
	 * for a ship node then show "currently not available"
	 */
	public void validateSelectAll() {
		boolean areAnyAvailable = false;
		for (int j = 0; j < getShipNodes(); j++) {
			String sShipNode = getShipNode(j).getAttribute(
					"ShipNode");
			boolean bAvailable = false;
			boolean showLabel = true;
			for (int i = 0; i < getOrderLines(); i++) {
				String sOrderLineKey = getOrderLine(i).getAttribute(
						"OrderLineKey");
				String sLineId = sOrderLineKey + "_" + sShipNode;
				YCDStoreAvailablePanel tempAvailablePanel = page
						.getAvailable(sLineId);
				if (tempAvailablePanel.getAvailable()) {
					bAvailable = true;
					areAnyAvailable = true;
					if (!tempAvailablePanel.isCurrentlyAvailable())
						showLabel = false;
				} else
					showLabel = false;

			}
			// lblAvailable is hidden unless every line is currently available here, and the
			// select-all button is hidden when no line has stock at this node.
			if (!showLabel || !bAvailable) {
				Composite selectAll = page.getSelectAllPanel(sShipNode);
				Composite pnlInnerSelectAll = (Composite)getChildCompositeByName(selectAll, "pnlInnerSelectAll");

				if (pnlInnerSelectAll != null) {
					for (int k = 0; k < pnlInnerSelectAll.getChildren().length; k++) {
						Control pnlSelectAllChildCtrl = pnlInnerSelectAll
								.getChildren()[k];
						if (YRCPlatformUI.equals("lblAvailable", pnlSelectAllChildCtrl.getData("name")) && !showLabel) {
							hideOrShowControl(pnlSelectAllChildCtrl, false);
						} else if (YRCPlatformUI.equals("pnlAvailableButton", pnlSelectAllChildCtrl.getData("name")) && !bAvailable) {
							hideOrShowControl(pnlSelectAllChildCtrl, false);
						}
					}
				}
			}
		}
		// no product is available in any of the alternate stores
		if (!areAnyAvailable){
			// hide the select all headers of every ship node
			for (int j = 0; j < getShipNodes(); j++) {
				String sShipNode = getShipNode(j).getAttribute(
						"ShipNode");
				Composite selectAll = page.getSelectAllPanel(sShipNode);
				hideOrShowControl(selectAll, false, true);
			}
			// hide the item title as well
			if(!YRCPlatformUI.isVoid(page.pnlItemTitle)) {
				hideOrShowControl(page.pnlItemTitle, false, true);
			}
		}

	}

	/**
	 * Peers into the UI components and captures the selections made by the user
	 * in the UI.
	 */
	public void getTargetModel() {
		Element outputElem = getOutputElemModel();
		page.setSelectedItems(outputElem);
	}


	/**
	 * Builds an Order element with the selected ship node of every order line.
	 *
	 * @return Element
	 */
	private Element getOutputElemModel() {
		Element outputElem = (Element) YRCXmlUtils.createDocument("Order").getDocumentElement();
		YRCXmlUtils.setAttributes(getModel("Input"), outputElem);
		Element eOrderLines = YRCXmlUtils.createChild(outputElem, "OrderLines");
		for (int i = 0; i < getOrderLines(); i++) {
			String sOrderLineKey = getOrderLine(i).getAttribute(
					"OrderLineKey");
			for (int j = 0; j < getShipNodes(); j++) {
				String sShipNode = getShipNode(j).getAttribute(
						"ShipNode");
				String sLineId = sOrderLineKey + "_" + sShipNode;
				if (page.getAvailable(sLineId).getSelected()){
					Element eOrderLine = YRCXmlUtils.createChild(eOrderLines, "OrderLine");
					eOrderLine.setAttribute("OrderLineKey", sOrderLineKey);
					eOrderLine.setAttribute("ShipNode", sShipNode);
					Element eShipNode = YRCXmlUtils.createChild(eOrderLine, "Shipnode");
					YRCXmlUtils.setAttributes(getShipNode(j), eShipNode);
					eShipNode.setAttribute("ShipNode", sShipNode);
					YRCXmlUtils.importElement(eShipNode, YRCXmlUtils.getChildElement(getNode(sShipNode), "ShipNodePersonInfo", true));
					// Bundle input comes from the panel behavior when components were passed in,
					// otherwise from the panel input element.
					if (componentsPresent) {
						YRCXmlUtils.importElement(eOrderLine,page.getAvailable(sLineId).getBehavior().getBundleInputObj());
					} else {
						YRCXmlUtils.importElement(eOrderLine,page.getAvailable(sLineId).getInputElement());
					}
					// Only the first selected node for each line is written, matching the rule of
					// one selection per line.
					break;
				}
			}
		}
		return outputElem;
	}
	
	/**
	 * Returns the shipnode element with the given shipNode attribute
	 *
	 * @param sShipNode
	 * @return Element
	 */
	private Element getNode(String sShipNode) {
		for (int i = 0; i < getShipNodes(); i++) {
			if (YRCPlatformUI.equals(getShipNode(i).getAttribute("ShipNode"), sShipNode))
				return getShipNode(i);
		}
		return null;
	}

	public boolean isComponentsPresent() {
		return componentsPresent;
	}

	public void setComponentsPresent(boolean componentsPresent) {
		this.componentsPresent = componentsPresent;
	}
	/**
	 * Performs the apply action, updates the line
	 */
	public void handleApplyAction() {
		if(getControl("btnApply").isEnabled()){
			getTargetModel();			
			page.getShell().close();
		}
	}
	
	/**
	 * Enables and disables the apply button.
	 */
	public void enableApplyButton(){
		// Only mode 0 ties the Apply button to the selections; in other modes its state is left
		// unchanged.
		if (0 == page.getMode()) { // only mode 0 ties the button to the selections
			page.btnApply.setEnabled(hasCheckedControls());
		}
	}

	
	/**
	 * Checks if any store is selected for any item.
	 */
	private boolean hasCheckedControls() {
		for(YCDStoreAvailablePanel panel:page.pnlAvailableMap.values()){
			if(panel.getSelected()){
				return true;
			}
		}
		return false;
	}

	/**
	 * overridden to return EnterpriseCode
	 * 
	 */
	@Override
	public String getContextOrganizationCode() {
		return sOrganizationCode;
	}
	/**
	 * Handles the widget selected event.
	 */
	public void widgetDefaultSelected(SelectionEvent e, String ctrlName){
		if(YRCPlatformUI.equals(ctrlName, "cmbCountry") || YRCPlatformUI.equals(ctrlName, "txtState") || YRCPlatformUI.equals(ctrlName,"txtCity") || YRCPlatformUI.equals(ctrlName,"txtZipCode")  || YRCPlatformUI.equals(ctrlName,"cmbState") )
		{
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDAlternateStoreSearchAction");			
		}
	}
	/**
	 * checks if the state needs to be cleared
	 */
	public boolean canResetState(){
		String country = null;
		String countryToCompare = null;
		Element countryModel = getTargetModel("getSurroundingNodeListInput");
		
		Element shipToAddress = YRCXmlUtils.getChildElement(countryModel, "ShipToAddress");
		if(!YRCPlatformUI.isVoid(shipToAddress)){
			country = shipToAddress.getAttribute("Country");
		}
		
		Element source = getModel("Input");
		Element personInfoBillTo = YRCXmlUtils.getChildElement(source, "PersonInfoBillTo");
		if(!YRCPlatformUI.isVoid(personInfoBillTo)){
			countryToCompare=personInfoBillTo.getAttribute("Country");
		}

		// True when the searched country differs from the bill-to country of the input, including
		// when only one of them is present.
		return !YRCPlatformUI.equals(countryToCompare, country);
	}
}
