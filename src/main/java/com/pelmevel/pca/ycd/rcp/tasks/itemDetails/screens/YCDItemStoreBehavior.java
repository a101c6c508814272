/*
 * Drives a store search screen: it finds the stores around a ship-to address, can check each
 * store's inventory for the item, and builds one pane per store inside the owner's scrolled
 * composite. The constructor starts the unit-of-measure lookup and the store search, then loads
 * either the country list or the state list. Results are handled in handleApiCompletion, which
 * picks a handler by API name. Found stores are sorted by distance and kept by ShipNode in
 * storeListHashmap. When an inventory input exists, a findInventory call follows, and its
 * Assignments decide which stores get panes and what each store's Available flag is. storeListing
 * holds the panes on screen, and each rebuild disposes and replaces it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDItemStoreBehavior extends YCDBehavior {

	/**
	 * Panes on screen, one per store. clearStorePanes disposes them and resets this to an empty
	 * array, and each rebuild sizes it to the number of stores to show before createStorePanes
	 * fills it by index.
	 */
	Composite[] storeListing = null;

	YCDItemStore ownerComposite = null;

	/**
	 * Output of the last getSurroundingNodeList call, with its NodeList children sorted by
	 * distance.
	 */
	private Element storeInfo;

	private boolean selectable;

	/**
	 * Display text for the distance unit, taken from the getUomList result. It is copied onto each
	 * store Node as DistanceToConsiderUOM so the panes can show it.
	 */
	private String sDistanceToConsiderUOM;

	/**
	 * Maps a ShipNode code to its Node element from the latest search, in sorted distance order
	 * because a LinkedHashMap keeps insertion order. If two Nodes share a ShipNode, the later Node
	 * replaces the earlier one but keeps the first one's position.
	 */
	private LinkedHashMap storeListHashmap = null;

	/**
	 * Y/N result for the assignment currently being processed in setStoreQuantityAvailability.
	 */
	private String availability;

	private Element selectedStore;

	/**
	 * Promise input for findInventory. When it is void, stores are listed without availability.
	 * Its ShipNodes children are rebuilt on every search.
	 */
	private Element findInventoryInput;

	private YCDCompositeListener listener;

	private String sUom;

	private Element promiseLine;

	/**
	 * Quantity the user asked for, read before RequiredQty is overwritten. A store is marked
	 * Available=Y when its assigned Quantity is at least this value. It stays 0 when there is no
	 * inventory input.
	 */
	private double sRequiredQuantity;

	private String productAvailDate;

	/**
	 * Assignments element from the latest findInventory output. It is null when the output had no
	 * Assignment.
	 */
	private Element outputAssignmentElement;

	private String sAvailableQuantity;

	private String itemPickUpDate;

	private Element surroundingNodeListInput;

	public YCDItemStoreBehavior(YCDItemStore ownerComposite,
			String form_id,
			Element surroundingNodeListInput,
			Element findInventoryInput, boolean selectable) {
		super(ownerComposite, form_id);

		// Both the UOM lookup and the store search are started here, and handleApiCompletion
		// handles each result by its API name.
		String uoms = surroundingNodeListInput
		.getAttribute("DistanceToConsiderUOM");
		getUomList(uoms, surroundingNodeListInput
				.getAttribute("OrganizationCode"));

		productAvailDate = surroundingNodeListInput.getAttribute("ProdAvailDate");

		this.findInventoryInput = findInventoryInput;

		// The real quantity is cached before the overwrite, so availability is judged against what
		// the user asked for, not against 999999999.
		if (!YRCPlatformUI.isVoid(findInventoryInput)) {

			// getting tag corresponding to "/Promise/PromiseLines/PromiseLine"

			promiseLine = YRCXmlUtils.getXPathElement(findInventoryInput,
					"Promise/PromiseLines/PromiseLine");

			// Read the "Required Quantity" from Item Details
			// Caching it because it will be used later to determine the quantity availabilty for Store

			sRequiredQuantity = YRCXmlUtils.getDoubleAttribute(promiseLine,
			"RequiredQty");

			// "RequiredQty" is replaced with "999999999" before the inventory lookup
			promiseLine.setAttribute("RequiredQty", "999999999");

		}

		this.ownerComposite = ownerComposite;

		// SurroundingNodeList is set as a model because setCountryData and
		// getContextOrganizationCode read it back, and the search bindings copy from it.
		setModel("SurroundingNodeList", surroundingNodeListInput);

		this.surroundingNodeListInput = surroundingNodeListInput;

		// The whole owner document of the input is sent, so the input element must belong to a
		// document built for getSurroundingNodeList.
		getStoreInfo(surroundingNodeListInput);

		// Every store pane registers this listener for SWT.Activate in createStorePanes.
		listener = new YCDCompositeListener(ownerComposite
				.getScrolledComposite());

		this.selectable = selectable;

		initialize();

	}

	/**
	 * Removes the country combo and its label from the form, then moves focus to the first
	 * editable field. It runs when a store search completes and countries are not allowed.
	 */
	private void showCountry(boolean show) {

		ownerComposite.excludeField(ownerComposite.cmbCountry);
		ownerComposite.excludeField(ownerComposite.lblCountry);
		YCDUIUtils.setFocusOnFirstEditableField(ownerComposite.getRootPanel());
	}

	/**
	 * If countries are allowed, the country list is fetched and the state list follows in
	 * setCountryData. Otherwise the state list is requested directly for the ShipToAddress
	 * country, and nothing is requested when that country is empty.
	 */
	private void initialize() {

		YRCXmlUtils.getAttributeValue(surroundingNodeListInput,"/GetSurroundingNodeList/@OrganizationCode");
		
		if (IsCountryAllowed()){
			callCountryList();
		} else {
			Element personInfoShipToElem = YRCXmlUtils.getChildElement(
					surroundingNodeListInput, "ShipToAddress", true);
			if (!YRCPlatformUI.isVoid(personInfoShipToElem
					.getAttribute("Country")))
				getStateData(personInfoShipToElem
						.getAttribute("Country"));
		}

	}


	private void callCountryList() {

		// handleApiCompletion matches the name getCommonCodeList to send the country list to
		// setCountryData.
		YCDApplicationContext.getInstance().getCacheManager()
		.getCountryList("getCommonCodeList",
				getCountryListInput(), this);
	}

	/**
	 * The whole input is a single CommonCode element whose CodeType is COUNTRY.
	 */
	private Document getCountryListInput() {
		Element eCountry  = YRCXmlUtils.createDocument(
				"CommonCode").getDocumentElement();
		eCountry.setAttribute("CodeType", "COUNTRY");
		return eCountry.getOwnerDocument();

	}


	/**
	 * Asks for the description of the distance unit. getUom reads the first UomList/Uom entry of
	 * the reply.
	 */
	private void getUomList(String distanceUOM, String organizationCode) {
		Element eUomList = YRCXmlUtils.createDocument("Uom")
		.getDocumentElement();
		eUomList.setAttribute("Uom", distanceUOM);

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getUomList");
		ctx.setInputXml(eUomList.getOwnerDocument());
		ctx
		.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDItemStore");
		callApi(ctx);

	}

	/**
	 * The constructor calls this with its input, and handleSearchButtonSelected calls it with the
	 * edited target model.
	 */
	public void getStoreInfo(Element surroundingNodeListInput) {

		YRCApiContext context = new YRCApiContext();
		context.setInputXml(surroundingNodeListInput.getOwnerDocument());
		context.setApiName("getSurroundingNodeList");
		context
		.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDItemStore");
		callApi(context);
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// Results with a status of zero or less are ignored, so a failed call leaves the panes and
		// models as they were.
		if (ctx.getInvokeAPIStatus() > 0) {
			if (YRCPlatformUI.equals(ctx.getApiName(),
			"getSurroundingNodeList")) {

				if (!IsCountryAllowed()){
					showCountry(false);
				}
				
				setStoreList(ctx);

			} else if (YRCPlatformUI.equals(ctx.getApiName(), "findInventory")) {

				setStoreQuantityAvailability(ctx);

			} else if (ctx.getApiName().equals("getUomList")) {

				getUom(ctx);

			} else if (YRCPlatformUI.equals(ctx.getApiName(),"getCommonCodeList")) {
				
				setCountryData(ctx);
			}else if (YRCPlatformUI.equals(ctx.getApiName(),
					"getStateList")) {
				setStateRegion(ctx);
			}

		}
	}

	/**
	 * The state combo is shown only when exactly one RegionSchema comes back. Zero or several
	 * RegionSchema elements hide it.
	 */
	private void setStateRegion(YRCApiContext ctx) {
		Element root = ctx.getOutputXml().getDocumentElement();
		NodeList regionSchemaNl = root
				.getElementsByTagName("RegionSchema");

		if (regionSchemaNl.getLength() == 1) {
			this.ownerComposite.setStateComboVisible(true);
		} else {
			this.ownerComposite.setStateComboVisible(false);
		}
		
		setModel("getStateRegionList_Output", root, false);
	}

	/**
	 * Stores the country list first, asks for the states of the current ship-to country, then sets
	 * the SurroundingNodeList model again with its own element now that the Country model exists.
	 */
	private void setCountryData(YRCApiContext ctx) {
		
		setModel("Country", ctx
				.getOutputXml().getDocumentElement(), false);
		
		Element personInfoShipToElem = YRCXmlUtils.getChildElement(getModel("SurroundingNodeList"), "ShipToAddress", true);
		if (!YRCPlatformUI.isVoid(personInfoShipToElem.getAttribute("Country")))
			getStateData(personInfoShipToElem.getAttribute("Country"));
		setModel("SurroundingNodeList", getModel("SurroundingNodeList"));
	}

	/**
	 * Only the first UomList/Uom entry is used. Its UomDescription is converted by getDBString and
	 * then getString into display text.
	 */
	private void getUom(YRCApiContext ctx) {
		Element eUom = ctx.getOutputXml().getDocumentElement();
		Element eUomEntry = YRCXmlUtils.getXPathElement(eUom, "UomList/Uom");
		sUom = YRCPlatformUI.getDBString(eUomEntry
				.getAttribute("UomDescription"));
		sDistanceToConsiderUOM = YRCPlatformUI.getString(sUom);

	}

	/**
	 * Sorts the NodeList children by DistanceFromShipToAddress in place, before the Node elements
	 * are read, so the map and the panes follow distance order.
	 */
	private void setStoreList(YRCApiContext ctx) {
		storeInfo = ctx.getOutputXml().getDocumentElement();
		Element nodeElement = YRCXmlUtils.getXPathElement(storeInfo,
		"/GetSurroundingNodeList/NodeList");
		YRCXmlUtils.sortChildren(nodeElement,
				new String[] { "DistanceFromShipToAddress" }, true, true);
		NodeList listOfStores = storeInfo.getElementsByTagName("Node");

		int noOfStores = listOfStores.getLength();

		// With no stores, the no-stores label is shown and any old panes are disposed.
		if (noOfStores == 0) {

			hideOrShowControl(ownerComposite.labelNoStores, true);
			ownerComposite.setData("yrc:customType", "TaskComposite");

			clearStorePanes();
		}

		else {
			// Without an inventory input, every store gets a pane at once without availability.
			// With one, panes are built only after findInventory returns.
			if (YRCPlatformUI.isVoid(findInventoryInput)) {
				popupateStoreListHashMap(storeInfo);
				setStoreQuantityAvailability();
			} else
				getStoreAvailability(storeInfo, findInventoryInput);
		}
	}

	/**
	 * Rebuilds the ShipNode-to-Node map from scratch so stores from a previous search do not carry
	 * over.
	 */
	private void popupateStoreListHashMap(Element storeList) {
		storeListHashmap = new LinkedHashMap();
		NodeList listOfStores = storeList
				.getElementsByTagName("Node");
		int noOfStores = listOfStores.getLength();
		for (int i = 0; i < noOfStores; i++) {
			Element eStoreInfo = (Element) listOfStores
					.item(i);
			String shipNode = eStoreInfo
					.getAttribute("ShipNode");
			storeListHashmap.put(shipNode, eStoreInfo);
		}
	}

	/**
	 * Removes any ShipNodes left from a previous search, then adds one ShipNode element per store.
	 * For example, stores S1 and S2 give ShipNodes two children, and findInventory gets the whole
	 * Promise document. If Promise/ShipNodes is absent, only the map is rebuilt and findInventory
	 * is not called.
	 */
	private void getStoreAvailability(Element storeList,
			Element findInventoryInput) {

		//Caching element for constructing findInventory input

		storeListHashmap = new LinkedHashMap();


		NodeList listOfStores = storeList.getElementsByTagName("Node");
		Element shipNodesElement = YRCXmlUtils.getXPathElement(
				findInventoryInput, "Promise/ShipNodes");
		if (shipNodesElement != null) {
			while (shipNodesElement.getFirstChild() != null)
				shipNodesElement.removeChild(shipNodesElement.getFirstChild());
		}

		for (int i = 0; i < listOfStores.getLength(); i++) {
			Element eStoreInfo = (Element) listOfStores.item(i);
			String shipNode = eStoreInfo.getAttribute("ShipNode");
			storeListHashmap.put(shipNode, eStoreInfo);

			Element shipNodeElement = YCDInputXMLUtils
			.getShipNodeElement(shipNode);
			if (shipNodesElement != null)
				YRCXmlUtils.importElement(shipNodesElement, shipNodeElement);
		}


		if (shipNodesElement != null) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName("findInventory");
			context.setInputXml(shipNodesElement.getOwnerDocument());
			context
			.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDItemStore");
			callApi(context);
		}

	}



	/**
	 * Builds panes from the findInventory result. An assignment without a ShipNode gets Quantity 0
	 * and no pane. Every other assignment gets a pane, whether Y or N. For example, with a
	 * required quantity of 3, an assignment Quantity of 5 gives Y and 2 gives N.
	 */
	private void setStoreQuantityAvailability(YRCApiContext ctx) {
		Element outputElement = ctx.getOutputXml().getDocumentElement();
		outputAssignmentElement = null;

		if (YRCPlatformUI.isVoid(YRCXmlUtils.getXPathElement(outputElement,
				"Promise/SuggestedOption/Option/PromiseLines/PromiseLine/Assignments/Assignment")))
		{

			hideOrShowControl(ownerComposite.labelNoStores, true);

		}else
		{
			outputAssignmentElement = YRCXmlUtils.getXPathElement(outputElement, "Promise/SuggestedOption/Option/PromiseLines/PromiseLine/Assignments");
		}

		// With no Assignment in the output, the no-stores label is already shown, so the old panes
		// are cleared and the method stops.
		if(YRCPlatformUI.isVoid(outputAssignmentElement))
		{
			clearStorePanes();
			return;
		}

		NodeList nodelistAssignment = outputAssignmentElement.getElementsByTagName("Assignment");
		int noOfOutputXMLs = nodelistAssignment.getLength();


		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = SWT.FILL;

		clearStorePanes();
		ArrayList availableStoresElements = new ArrayList();

		for (int i = 0; i < noOfOutputXMLs; i++) {
			Element eStoreAvailability = null;

			eStoreAvailability = (Element) nodelistAssignment.item(i);

			if (YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eStoreAvailability, "ShipNode")))
			{
				eStoreAvailability.setAttribute("Quantity", "0");
			}else
			{
				double sQuantity = YRCXmlUtils.getDoubleAttribute(eStoreAvailability, "Quantity");

				if (sRequiredQuantity <= sQuantity) {
					availability = "Y";
				} else {
					availability = "N";
				}

				String shipNode = "";
				shipNode = eStoreAvailability.getAttribute("ShipNode");
				// The Node is found in the map built by the latest store search, keyed by the
				// assignment's ShipNode.
				Element nodeElement = (Element) storeListHashmap.get(shipNode);

				if (nodeElement.getAttribute("ShipNode").equals(shipNode)) {
					nodeElement.setAttribute("Available", availability);
				}

				// The pane shows a pickup date taken from the assignment, not the product date
				// read from the constructor input.
				String productAvailDate = determineTheProductAvailabilityDate(eStoreAvailability);
				nodeElement.setAttribute("productAvailDate", productAvailDate);
				// This attribute will be set on the Selected store node
				nodeElement.setAttribute("DistanceToConsiderUOM",sDistanceToConsiderUOM);
				availableStoresElements.add(nodeElement);
			}
		}

		int noOfAvailableStores = availableStoresElements.size();
		// Sized exactly to the stores kept, so createStorePanes fills indexes 0 to n-1.
		storeListing = new YCDStoreAvailabilityComposite[noOfAvailableStores];


		if (noOfAvailableStores == 0) {
			hideOrShowControl(ownerComposite.labelNoStores, true);
		} else {
			hideOrShowControl(ownerComposite.labelNoStores, false);
		}

		for (int j = 0; j < noOfAvailableStores; j++) {
			createStorePanes((Element) availableStoresElements
					.get(j), j, gridData1, selectable, true);
		}

		ownerComposite.getScrolledComposite().setMinSize(
				ownerComposite.composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		ownerComposite.composite.layout(true, true);
	}

	/**
	 * An assignment whose ProductAvailDate falls on today's date, compared without time, shows the
	 * localized Item_Today text. Any other date is shown formatted. The raw value is also kept in
	 * itemPickUpDate.
	 */
	private String determineTheProductAvailabilityDate(Element selectedStore) {

		itemPickUpDate = selectedStore.getAttribute("ProductAvailDate");
		Date currentDate = YRCDateTimeUtils.newDate();
		Date itemPickDate = YCDDateTimeUtils.getDateFromXml(
		itemPickUpDate, true);
		Date today = YCDDateTimeUtils.getDateWithoutTime(currentDate);

		if (itemPickDate.equals(today)) {
			return YRCPlatformUI.getString("Item_Today");
		} else {
			return YCDDateTimeUtils.getFormattedDate(itemPickDate);
		}

	}

	/**
	 * Used when there is no inventory input. Every mapped store gets a pane in distance order,
	 * with availability hidden and the no-stores label hidden.
	 */
	private void setStoreQuantityAvailability() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = SWT.FILL;

		clearStorePanes();
		storeListing = new YCDStoreAvailabilityComposite[storeListHashmap.size()];

		Collection collection = storeListHashmap.values();
		Iterator iter = collection.iterator();
		int i = 0;
		hideOrShowControl(ownerComposite.labelNoStores, false);

		while (iter.hasNext()) {
			Element storeInfoElement = (Element)iter.next();
			storeInfoElement.setAttribute("DistanceToConsiderUOM", sDistanceToConsiderUOM);
			if(!YRCPlatformUI.isVoid(storeInfoElement))
			{
				createStorePanes(storeInfoElement, i++, gridData1, selectable, false);
			}
		}



		ownerComposite.getScrolledComposite().setMinSize(
				ownerComposite.composite.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		ownerComposite.composite.layout(true, true);
	}

	/**
	 * Creates the pane at the given index, so the caller must have sized storeListing beforehand.
	 * After each pane it binds the new control, then updates the scrolled minimum size and the
	 * layout.
	 */
	private void createStorePanes(Element storeInfo, int storeNumber,
			GridData gridData1, boolean selectable, boolean showAvailability) {
		storeListing[storeNumber] = new YCDStoreAvailabilityComposite(
				ownerComposite.composite, SWT.NONE, storeInfo, ownerComposite,
				storeNumber, selectable, showAvailability, 650, 54);

		storeListing[storeNumber].setLayoutData(gridData1);
		storeListing[storeNumber].addListener(SWT.Activate, listener);

		addAndBindNewControl(ownerComposite.composite);

		ownerComposite.getScrolledComposite().setMinSize(
				ownerComposite.composite.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		ownerComposite.composite.layout(true, true);
	}

	/**
	 * Always leaves an empty array behind, so later code can safely read storeListing.length even
	 * when nothing was shown.
	 */
	private void clearStorePanes() {
		if (!YRCPlatformUI.isVoid(storeListing)) {
			int noOfStores = storeListing.length;
			for (int i = 0; i < noOfStores; i++) {
				storeListing[i].dispose();
			}

			ownerComposite.composite.layout(true, true);
		}

		storeListing = new YCDStoreAvailabilityComposite[0];

	}

	/**
	 * Stores the chosen store element, and getSelectedStore returns it.
	 */
	public void setSelectedElement(Element model) {

		selectedStore = model;
	}

	public Element getSelectedStore() {

		return selectedStore;
	}

	/**
	 * Copies organization, distance, distance unit and, when country is not selectable, the
	 * country from the SurroundingNodeList model into the search input, and sets FulfillmentType
	 * from the rule named in FulfillmentTypeRuleName. A search needs a country and either a
	 * ZipCode or both City and State. For example, a country and city with no zip and no state
	 * shows an error instead of searching.
	 */
	public void handleSearchButtonSelected() {

		hideOrShowControl(ownerComposite.labelNoStores, false);
		registerStaticTargetBinding(
				"getSurroundingNodeListInput:/GetSurroundingNodeList/@OrganizationCode",
		"SurroundingNodeList:/GetSurroundingNodeList/@OrganizationCode");
		registerStaticTargetBinding(
				"getSurroundingNodeListInput:/GetSurroundingNodeList/@DistanceToConsider",
		"SurroundingNodeList:/GetSurroundingNodeList/@DistanceToConsider");
		registerStaticTargetBinding(
				"getSurroundingNodeListInput:/GetSurroundingNodeList/@DistanceToConsiderUOM",
				"SurroundingNodeList:/GetSurroundingNodeList/@DistanceToConsiderUOM");
		if (!IsCountryAllowed()){
			registerStaticTargetBinding(
					"getSurroundingNodeListInput:/GetSurroundingNodeList/ShipToAddress/@Country",
					"SurroundingNodeList:/GetSurroundingNodeList/ShipToAddress/@Country");
		}
		Element targetModel = getTargetModel("getSurroundingNodeListInput");
		
		String fulfillmentTypeRule = targetModel.getAttribute("FulfillmentTypeRuleName");
		targetModel.setAttribute("FulfillmentType",getRule(fulfillmentTypeRule));
		
		Element eShipToAddress = YRCXmlUtils.getChildElement(targetModel, "ShipToAddress");
		if (YRCPlatformUI.isVoid(eShipToAddress.getAttribute("Country"))
				|| (YRCPlatformUI.isVoid(eShipToAddress.getAttribute("ZipCode"))
						&& (YRCPlatformUI.isVoid(eShipToAddress
								.getAttribute("City")) 
								|| YRCPlatformUI
								.isVoid(eShipToAddress
										.getAttribute("State"))))) {
			if (!IsCountryAllowed())
				YRCPlatformUI.showError("ALTERNATE_STORE_BLANK_SEARCH_TITLE", "ALTERNATE_STORE_BLANK_SEARCH_WITHOUT_COUNTRY");
			else 
				YRCPlatformUI.showError("ALTERNATE_STORE_BLANK_SEARCH_TITLE", "ALTERNATE_STORE_BLANK_SEARCH");
		} else {

		getStoreInfo(targetModel);
		}
	}

	public void handleCloseButtonSelected() {

		// Closes the whole shell that contains the owner composite.
		ownerComposite.getParent().getShell().close();
	}

	/** 
	 * Requests the state list for the given country.
	 */
	public void getStateData(String country) {
		// handleApiCompletion sends a getStateList result to setStateRegion.
		YCDApplicationContext.getInstance().getCacheManager().getStateList(country, this);
	}


	public String getContextOrganizationCode() {

		// Reads from the current model, so it reflects the model as it stands when called.
		Element surroundingNodeList = getModel("SurroundingNodeList");
		return YRCXmlUtils.getAttributeValue(surroundingNodeList,
		"/GetSurroundingNodeList/@OrganizationCode");
	}


}
