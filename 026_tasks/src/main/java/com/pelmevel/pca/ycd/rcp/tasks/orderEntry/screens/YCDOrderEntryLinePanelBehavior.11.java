package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.ArrayList;
import java.util.Iterator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Behavior of one order entry line. It keeps the line's item, configuration and bundle state and
 * the fulfillment flags that drive the panel.
 */
public class YCDOrderEntryLinePanelBehavior extends YCDBehavior implements
		IYCDUIChangeListener {

	private YCDOrderEntryLinePanel page;
	private String itemId = "";
	private String uom = "";
	private String defaultUom = "";
	private String productclass = "";
	private String[] shipNodes;
	private String orderLineKey = "";
	private String orderHeaderKey = "";
	private String enterpriseCode;
	private String sOrgCode;
	private String itemGroupCode = "";
	private String orderingQuantityStrategy = "";
	private boolean isCancelLineRequired = false;
	private boolean isCancelled = false;
	public Element moreDetailsElement = null;
	private Element overriddenDeliveryMethod = null;
	private int ORDER_STATUS = 0;
	private Element itemListElement = null;
	private Element draftOrderLineElem = null;
	private boolean isAChild = false;
	private boolean isOpenBoxItem = false;
	private boolean isBundleParent;
	private boolean isBundleComponent;
	private boolean isLinePriceForInfoOnly;
	private String sBundlePricingStrategy = "";
	private String componentQtyFactor;
	private String store = "";
	private String showDeliverySeparately = "";
	private boolean sIsShippingAllowed = false;
	private boolean sIsDeliveryAllowed = false;
	private boolean isUEImpl = false;
	private ArrayList configurableComponentList = new ArrayList();
	private boolean _isPreconfigured = false;
	private boolean _isConfigurable = false;
	private boolean _isConfigured = false;
	private boolean isPreconfigChangeToConfig = false;
	private boolean _isConfigChanged;
	private String _configurationKey;
	private String _configModelName;
	private int chooseStyle = -1;
	private String sUserID;
	private String sBillToID;
	private boolean isStandAloneServiceItem = false;

	/**
	 * Flags a fulfillment method as overridden when the item's stored details disallow it but a
	 * returned order line for the same item and UOM allows it. Bundle components and an empty
	 * order are skipped, and only non-open-box product items are checked.
	 */
	public void checkIfFulfillmentMethodIsOverridden(
			Element orderElem) {
		if (YRCPlatformUI.isVoid(orderElem))
			return;
		if (isBundleComponent)
			return;

		boolean isPickUpOverridden = false;
		boolean isShippingOverridden = false;
		boolean isDeliveryOverridden = false;
		Element itemDetailsElement = YRCXmlUtils.getChildElement(itemListElement,
				"Item");

		if (!isOpenBoxItem && !YRCPlatformUI.isVoid(itemDetailsElement)) {
			if (isProductItem()) {

				// Get the PrimaryInformation node of the already fetched item details
				Element moreDetailsElement = YRCXmlUtils.getChildElement(itemDetailsElement,
						"PrimaryInformation");
				// Only an explicit "N" disallows pickup; a missing or empty attribute counts as
				// allowed.
				boolean isPickupAllowedBeforeUE = (moreDetailsElement.getAttribute(
						"IsPickupAllowed").equals("N") ? false : true);
				boolean isDeliveryAllowedBeforeUE = false;
				boolean isShipmentAllowedBeforeUE = false;
				
				isDeliveryAllowedBeforeUE=YRCXmlUtils.getBooleanAttribute(moreDetailsElement, "IsDeliveryAllowed");
				// With delivery not shown separately, the branches are exclusive: shipping is set
				// here only when delivery was not already allowed.
				if (YRCPlatformUI.equals(showDeliverySeparately, "N")) {
					if (isDeliveryAllowedBeforeUE) {
						isDeliveryAllowedBeforeUE = true;
					} else if (!YRCPlatformUI.equals("N", moreDetailsElement
							.getAttribute("IsShippingAllowed"))) {
						isShipmentAllowedBeforeUE = true;
					} else if (YRCPlatformUI.equals("M", moreDetailsElement
							.getAttribute("IsDeliveryAllowed"))) {
						isDeliveryAllowedBeforeUE = true;
					}
				} else {
					if (!YRCPlatformUI.equals("N", moreDetailsElement
							.getAttribute("IsShippingAllowed"))) {
						isShipmentAllowedBeforeUE = true;
					}
					if (!YRCPlatformUI.equals("N", moreDetailsElement
							.getAttribute("IsDeliveryAllowed"))) {
						isDeliveryAllowedBeforeUE = true;
					}
					if (!YRCPlatformUI.equals("N", moreDetailsElement
							.getAttribute("IsPickupAllowed"))) {
						isPickupAllowedBeforeUE = true;
					}
				}
				
				Element orderLinesElement = YRCXmlUtils.getChildElement(orderElem,
				"OrderLines");
				String shipNode = orderLinesElement.getAttribute("ShipNode");
				String enterpriseCode = orderElem.getAttribute("EnterpriseCode");
				String sellerOrg = orderElem.getAttribute("SellerOrganizationCode");

				// For each OrderLine node, compare the ItemID and
				// UOM of the OrderLine with the ItemID and UOM of the already
				// fetched itemDetailsElement.
				// If match found, then compare the IsPickupAllowed,
				// IsShippingAllowed and
				// IsDeliveryAllowed attributes with the same in the already
				// fetched itemDetailsElement for
				// determining if the said attribute has been changed through
				// the use of the UE or not
				Iterator it = YRCXmlUtils
						.getChildren(orderLinesElement);
				while (it.hasNext()) {
					Element orderLineElement = (Element) it.next();
					if (! YCDOpenBoxUtils.isOpenBoxItem(orderLineElement, enterpriseCode)) {
						Element newItemDetailsElement = YRCXmlUtils.getChildElement(orderLineElement, "ItemDetails");
						Element priInfo = YRCXmlUtils.getChildElement(newItemDetailsElement,
							"PrimaryInformation");
						if (YRCPlatformUI.equals(newItemDetailsElement.getAttribute("ItemID")
								+ newItemDetailsElement.getAttribute("UnitOfMeasure"), itemDetailsElement.getAttribute("ItemID")
								+ itemDetailsElement.getAttribute("UnitOfMeasure"))) {
							// Called for each match, but only the first match is stored, because
							// later calls see the existing model.
							setOverrideModelForCreatedLine(orderLineElement, shipNode,enterpriseCode, sellerOrg);
							boolean isPickupAllowed = (priInfo.getAttribute("IsPickupAllowed").equals("N") ? false : true);
							boolean isDeliveryAllowed = false;
							boolean isShipmentAllowed = false;
							if (YRCPlatformUI.equals("N", YRCXmlUtils.getAttribute(priInfo, "IsDeliveryAllowed")))
								isDeliveryAllowed = false;
							else
								isDeliveryAllowed = true;
							// Holds the raw line flags, taken before the showDeliverySeparately
							// adjustment below.
							sIsDeliveryAllowed = isDeliveryAllowed;
	
							if (YRCPlatformUI.equals("N", YRCXmlUtils.getAttribute(priInfo, "IsShippingAllowed")))
								isShipmentAllowed = false;
							else
								isShipmentAllowed = true;
							sIsShippingAllowed = isShipmentAllowed;
	
							if (YRCPlatformUI.equals(showDeliverySeparately, "N")) {
								if (isDeliveryAllowed) {
									isDeliveryAllowed = true;
								} else if (!YRCPlatformUI.equals("N", priInfo
										.getAttribute("IsShippingAllowed"))) {
									isShipmentAllowed = true;
								} else if (YRCPlatformUI.equals("M", priInfo
										.getAttribute("IsDeliveryAllowed"))) {
									isDeliveryAllowed = true;
								}
							} else {
								if (!YRCPlatformUI.equals("N", priInfo
										.getAttribute("IsShippingAllowed"))) {
									isShipmentAllowed = true;
								}
								if (!YRCPlatformUI.equals("N", priInfo
										.getAttribute("IsDeliveryAllowed"))) {
									isDeliveryAllowed = true;
								}
								if (!YRCPlatformUI.equals("N", priInfo
										.getAttribute("IsPickupAllowed"))) {
									isPickupAllowed = true;
								}
							}
	
							// Counts only a change from disallowed to allowed; a permission taken
							// away is never shown as an override.
							if (!isPickupAllowedBeforeUE && isPickupAllowed) {
								isPickUpOverridden = true;
							}
	
							// When delivery is not shown separately, shipping and delivery count
							// as overridden only if neither was allowed before.
							if (YRCPlatformUI.equals(showDeliverySeparately, "N")) {
								if (!isShipmentAllowedBeforeUE
										&& !isDeliveryAllowedBeforeUE
										&& isShipmentAllowed) {
									isShippingOverridden = true;
								}
								if (!isShipmentAllowedBeforeUE
										&& !isDeliveryAllowedBeforeUE
										&& isDeliveryAllowed) {
									isDeliveryOverridden = true;
								}
							} else {
								if (!isShipmentAllowedBeforeUE && isShipmentAllowed) {
									isShippingOverridden = true;
								}
								if (!isDeliveryAllowedBeforeUE && isDeliveryAllowed) {
									isDeliveryOverridden = true;
								}
							}
	
							// Runs for every matching line, so the flags of the last matching line
							// decide what the panel enables.
							page.disableDeliveyMethod(isDeliveryAllowed, isShipmentAllowed,	isPickupAllowed);
						}
					}
				}
				// Runs even when no line matched, in which case all three icons are turned off.
				page.showFulfillmentMethodOverrideIcons(isShippingOverridden, isDeliveryOverridden, isPickUpOverridden);
			}
		}
	}

	/**
	 * Runs at most once: it stops when the OverriddenDeliveryMethod model already exists or no UE
	 * is implemented. It also trims the line's ItemDetails in place, so the caller's order
	 * document loses ItemAttributeGroupTypeList and the removed PrimaryInformation attributes.
	 */
	private void setOverrideModelForCreatedLine(Element orderLineElement,
			String shipNode, String enterpriseCode, String sellerOrg) {
		if (!YRCPlatformUI.isVoid(getModel("OverriddenDeliveryMethod")))
			return;

		if (!isUEImpl)
			return;

		Document order = YRCXmlUtils.createDocument("Order");
		Element itemDetails = YRCXmlUtils.getChildElement(orderLineElement, "ItemDetails");
		Element PrimaryInformation = YRCXmlUtils.getChildElement(itemDetails, "PrimaryInformation");
		Element ItemAttributeGroupTypeList = YRCXmlUtils.getChildElement(itemDetails, "ItemAttributeGroupTypeList");
		if(!YRCPlatformUI.isVoid(ItemAttributeGroupTypeList)){
			itemDetails.removeChild(ItemAttributeGroupTypeList);
		}

		String itemGroupCode = orderLineElement.getAttribute("ItemGroupCode");
		itemDetails.setAttribute("ItemGroupCode", itemGroupCode);

		PrimaryInformation.removeAttribute("MaxOrderQuantity");
		PrimaryInformation.removeAttribute("MinOrderQuantity");
		PrimaryInformation.removeAttribute("ExtendedDescription");
		PrimaryInformation.removeAttribute("Status");
		PrimaryInformation.removeAttribute("Description");
		Element elemOrder = order.getDocumentElement();
		Element orderLines = YRCXmlUtils.createChild(elemOrder, "OrderLines");
		Element orderLine = YRCXmlUtils.createChild(orderLines, "OrderLine");
		// Imports the already trimmed ItemDetails, so the stored model holds only the reduced item
		// data under one OrderLine.
		YRCXmlUtils.importElement(orderLine, itemDetails);
		orderLines.setAttribute("ShipNode", shipNode);
		elemOrder.setAttribute("EnterpriseCode", enterpriseCode );
		elemOrder.setAttribute("SellerOrganizationCode", sellerOrg );
		setModel("OverriddenDeliveryMethod", elemOrder);
	}

	/**
	 * Sends changeOrder with one line marked CANCEL. The removeline flag is set to "n" before the
	 * call.
	 */
	public void cancelLine() {
		Document order = YRCXmlUtils.createDocument("Order");
		Element eOrder = order.getDocumentElement();
		eOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
		Element eOrderLines = YRCXmlUtils.createChild(eOrder, "OrderLines");
		Element eOL = YRCXmlUtils.createChild(eOrderLines, "OrderLine");
		eOL.setAttribute("Action", "CANCEL");
		eOL.setAttribute("OrderLineKey", orderLineKey);
		page.setData("removeline", "n");
		callApi("changeOrder", order, page.getParent());

	}

	private boolean isProductItem() {
		return YRCPlatformUI.equals(itemGroupCode, "PROD");
	}
	
	protected boolean isProVidedServiceItem() {
		return YRCPlatformUI.equals(itemGroupCode, "PS");
	}

	/**
	 * Provided-service items (PS) get the related-service icon and other items the child icon.
	 * Either way, the related-line buttons are hidden.
	 */
	public void setAsChild(String parentTooltip) {
		if (isProVidedServiceItem()) {
			page.addIconToItemPanel("RelatedServiceIcon", parentTooltip, "child", false);
		} else {
			page.addIconToItemPanel("ChildIcon", parentTooltip, "child", false);
		}
		isAChild = true;
		page.setVisibleBtnRelatedLines(false);
		page.setVisibleBtnRelatedProdLines(false);
	}
	
	public boolean isStandAloneServiceItem() {
		return isStandAloneServiceItem;
	}

	private Document createInputforGetOptionsForOrderEntry(String itemId,
			String productClass, String uom, String qty,
			String enterpriseCode, String[] nodes, Element shipToElem) {

		Document availabilityApiInput =null;

		try
		{
			// A zero or empty quantity returns null. A non-numeric quantity such as "abc" makes
			// parseDouble throw, and the catch also returns null, since nothing was built yet.
			if(YRCPlatformUI.isVoid(qty) || Double.parseDouble(qty) ==0)
			{
				return availabilityApiInput;
			}
			// A known OrderLineKey builds input for an existing line; otherwise input is built for
			// a new line.
			if (!YRCPlatformUI.isVoid(orderLineKey))
				availabilityApiInput = YCDInputXMLUtils
						.createInputforGetOptionsForOrderEntry(orderLineKey,
								orderHeaderKey, itemId, productclass, uom, qty,
								enterpriseCode, shipNodes, getShipToAddress());
			else
				availabilityApiInput = YCDInputXMLUtils.createInputforGetOptionsForOrderEntry(
								itemId, productclass, uom, qty, enterpriseCode,
								shipNodes, getShipToAddress());
	
			// The result comes from populateOverridesFlagInInput. When that returns nothing, null
			// is returned instead of the unflagged input.
			Element tempavailabilityApiInput = populateOverridesFlagInInput(availabilityApiInput);
			if (!YRCPlatformUI.isVoid(tempavailabilityApiInput))
				return tempavailabilityApiInput.getOwnerDocument();
			else
				return null;
		}catch(Exception e)
		{
			// fall back to whatever input was built so far
		}
		return availabilityApiInput;
	}

	protected String getDefaultUom() {
		return defaultUom;
	}

	public void setOrderLinesModel(Element e) {
		setModel("OrderLines", e);
	}

	public Element getDraftOrderLineElem() {
		return draftOrderLineElem;
	}

	public boolean isInCancelledStatus() {
		return isCancelled;
	}

	public void markAsCancelled() {
		isCancelled = true;
	}
	/**
	 * cloneNode(false) copies only the OrderLine element and its attributes, not its children.
	 */
	public void updateOrderLine(String deliveryMethod) {
		Element finalDeliverymethod = null;
		Element orderLine = (Element) getTargetModel("OrderLine")
				.cloneNode(false);
		// DEL and SHP become SHP when the item disallows delivery. The overridden model's first
		// PrimaryInformation wins over moreDetailsElement. Any other method passes through
		// unchanged.
		if(deliveryMethod.equalsIgnoreCase("DEL") || deliveryMethod.equalsIgnoreCase("SHP")){
			if(YRCPlatformUI.isVoid(overriddenDeliveryMethod))
				finalDeliverymethod = moreDetailsElement;
			else{
		NodeList nl = overriddenDeliveryMethod
						.getElementsByTagName("PrimaryInformation");
				finalDeliverymethod =(Element) nl.item(0);
			}
			if(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(finalDeliverymethod,
					"IsDeliveryAllowed"), "N"))
				deliveryMethod = "SHP";
		}
		orderLine.setAttribute("DefaultedDeliveryMethod", deliveryMethod);
		setModel("DefaultedDeliverymethod", orderLine, false);
	}

	public boolean isBundleParent() {
		return isBundleParent;
	}

	public boolean isBundleComponent() {
		return isBundleComponent;
	}

	public String getComponentQtyFactor() {
		return componentQtyFactor;
	}

	public boolean isLinePriceForInfoOnly() {
		return isLinePriceForInfoOnly;
	}

	public String getBundlePricingStrategy() {
		return sBundlePricingStrategy;
	}

	/**
	 * Method to be invoked on invoking the style item link.
	 * 
	 * @param modelItemID
	 *            A pure string denoting the itemID (number)
	 */
	protected void styleItemLinkSelected(String modelItemID) {
		handleStyleItem(null, null, modelItemID);
	}

	protected void setItemConfigurationModel(Element eConfigXml) {
		setModel("ItemConfigurationXml", eConfigXml);

	}

	public Element getItemConfigurationXml() {
		return getModel("ItemConfigurationXml");
	}

	public void setInitialComponentElem(ArrayList configurableComponentList) {
		this.configurableComponentList = configurableComponentList;
	}

	/**
	 * Requires a Currency model. SKUName is sent only for a preconfigured item whose configuration
	 * has not changed.
	 */
	protected Element getInputForComergentConfig() {

		Document input = YRCXmlUtils.createDocument("Item");
		Element eInput = input.getDocumentElement();
		eInput.setAttribute("EnterpriseCode", enterpriseCode);
		eInput.setAttribute("Currency", getModel("Currency")
				.getAttribute("Currency"));
		eInput.setAttribute("OrganizationCode", sOrgCode);
		if (!YRCPlatformUI.isVoid(sBillToID))
			eInput.setAttribute("CustomerID", sBillToID);
		if(!YRCPlatformUI.isVoid(sUserID))
			eInput.setAttribute("BuyerUserId", sUserID);
		if (!YRCPlatformUI.isVoid(getItemConfigurationXml()))
			eInput.setAttribute("BomXML", YRCXmlUtils
					.getString(getItemConfigurationXml()));
		eInput.setAttribute("ModelName", getConfigurableModelName());

		if (isPreconfigured() && !isConfigChanged())
			eInput.setAttribute("SKUName", itemId);

		if (!YRCPlatformUI.isVoid(orderLineKey))
			eInput.setAttribute("OrderLineKey", orderLineKey);

		if (!YRCPlatformUI.isVoid(getConfigurationKey()))
			eInput.setAttribute("ConfigurationKey", getConfigurationKey());

		return eInput;
	}

	/**
	 * Passing false clears only the changed flag and leaves _isConfigured as it is.
	 */
	public void setIsConfigChanged(boolean isConfigChanged) {
		_isConfigChanged = isConfigChanged;
		if (isConfigChanged) {
			setIsConfigured(isConfigChanged);
			showReConfigButton();
			page.changeUIforItem();
			// Delivery information is reset to Unknown because the new configuration no longer
			// matches the earlier availability.
			page
					.setDeliveryMethodAndRelatedInformation(shipNodes, "Unknown",
							"Unknown", "Unknown", "Unknown", false);

			Element eAction = YRCXmlUtils.createDocument("Action")
					.getDocumentElement();
			
			// Re-applies the existing price and line models, when present, before the Reload event
			// is raised.
			if(!YRCPlatformUI.isVoid(getModel("OrderLinePrice"))) setModel("OrderLinePrice", getModel("OrderLinePrice"));
			if(!YRCPlatformUI.isVoid(getModel("OrderLines"))) setModel("OrderLines", getModel("OrderLines"));
			eAction.setAttribute("EventAction", "Reload");
			page.raiseEvent(eAction);
		}

	}

	public void setIsConfigured(boolean isConfigured) {
		_isConfigured = isConfigured;
	}
	
	public boolean isConfigChanged() {
		return _isConfigChanged;
	}

	public boolean isConfigured() {
		return _isConfigured;
	}

	public void setConfigurationKey(String configurationKey) {
		_configurationKey = configurationKey;
	}

	public String getConfigurationKey() {
		return _configurationKey;
	}

	public boolean isPreconfigured() {
		return _isPreconfigured;
	}

	public boolean isConfigurable() {
		return _isConfigurable;
	}

	public String getConfigurableModelName() {
		return _configModelName;
	}

	/**
	 * A null element leaves the line unchanged. Otherwise chooseStyle moves from -1 to 1 and the
	 * item fields are read before setAssociations and the UI change use them.
	 */
	public void addModelItem(Element modelItemElement) {
		if (null == modelItemElement)
			return;
		
		chooseStyle = 1;
		String modelItemID = modelItemElement.getAttribute("ItemID");
		page.setIsStylizedItem(true);

		page.setStyleSizeLinkData(modelItemID);
		page.showLinkStyleSize(true);

		page.setMode(0);
		page.setStatus(1);
		if (ORDER_STATUS == 1)
			page.addIconToItemPanel("Asterisk", YRCPlatformUI
					.getString("Tool_Tip_New_Line"), "new", false);

		itemId = YRCXmlUtils.getAttributeValue(modelItemElement,
				"/Item/@ItemID");
		itemGroupCode = YRCXmlUtils.getAttributeValue(modelItemElement,
				"/Item/@ItemGroupCode");
		productclass = YRCXmlUtils.getAttributeValue(modelItemElement,	"/Item/PrimaryInformation/@DefaultProductClass");
		defaultUom = modelItemElement.getAttribute("UnitOfMeasure");
		// A newly chosen model item always starts with its default UOM.
		uom = defaultUom;
		orderingQuantityStrategy = YRCXmlUtils.getAttributeValue(modelItemElement,	"/Item/PrimaryInformation/@OrderingQuantityStrategy");

		setAssociations(modelItemElement);
		page.changeUIForModelItem();

		setModel("ItemDetails", modelItemElement, false);
		setDirty(true);
	}

	public int getChooseStyle() {
		return chooseStyle;
	}

	public boolean isUEImplemented() {
		return isUEImpl;
	}
	
	/**
	 * Without an ItemDetails model, this builds a new Item with only ItemID and UnitOfMeasure on
	 * each call. It does not store it as the model.
	 */
	public Element getItemDetails() {
		Element toReturn = getModel("ItemDetails");

		if (YRCPlatformUI.isVoid(toReturn)) {
			toReturn = YRCXmlUtils.createDocument("Item")
					.getDocumentElement();
			toReturn.setAttribute("ItemID", itemId);
			toReturn.setAttribute("UnitOfMeasure", uom);
		}
		return toReturn;
	}

	public boolean isCancelLineRequired() {
		return isCancelLineRequired;
	}

	public boolean isPreconfigChangeToConfig() {
		return isPreconfigChangeToConfig;
	}
	/**
	 * Shows the bundle components of the selected line, either through the
	 * unit price link of a draft line or in a popup.
	 */
	public void openPopupForViewingBundleComponentsForSelectedLine() {
		Element itemElement = null;	
		if (!YRCPlatformUI.isVoid(draftOrderLineElem)) {
			page.lnkUnitPriceSelected();	
		}else if(!YRCPlatformUI.isVoid(itemListElement)){
			itemElement = YRCXmlUtils.getChildElement(itemListElement,
			"Item");
			if(YRCPlatformUI.isVoid(itemElement)){
				return;
			}else{
				// Writes CallingOrganizationCode and CustomerID onto the Item inside
				// itemListElement itself. The store takes precedence over the enterprise code.
				if (YRCPlatformUI.isVoid(store))
					itemElement.setAttribute("CallingOrganizationCode", enterpriseCode);
				else
					itemElement.setAttribute("CallingOrganizationCode", store);

				if (!YRCPlatformUI.isVoid(sBillToID))
					itemElement.setAttribute("CustomerID", sBillToID);
				
				YCDViewBundleComponentsPopup bundleComponentPopup = new YCDViewBundleComponentsPopup(
						YRCPlatformUI.getShell(), 0, itemElement);
				YRCDialog dialog = new YRCDialog(bundleComponentPopup,
						445, 270, YRCPlatformUI
								.getString("Bundle_Components"),
						"ApplicationTitleImage");
				dialog.open();
			}
		}
	}
	
	
}
