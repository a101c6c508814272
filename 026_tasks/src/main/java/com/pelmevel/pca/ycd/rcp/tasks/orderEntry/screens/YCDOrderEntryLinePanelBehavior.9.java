package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryConfigureBrowserUtil;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.HashMap;
import java.util.Iterator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class holds the item, unit of measure, quantity, pricing and fulfilment state for one order
 * entry line panel, and drives the API calls for that line.
 */
public class YCDOrderEntryLinePanelBehavior extends YCDBehavior implements IYCDUIChangeListener {

	private YCDOrderEntryLinePanel page;

	private String API_ITEM_LIST_ACCESSORY = "getItemListForOrderingWithAccessories";

	private String itemId = "";

	private String uom = "";
	private String defaultUom = "";
	private String qty = "0";
	private String productclass = "";

	private String[] shipNodes;
	private String orderLineKey = "";
	private String orderHeaderKey = "";

	private String lockedprice = "0";
	private String enterpriseCode;
	private String sOrgCode;

	private String listPrice = "0";
	private String unitPrice = "0";

	private String itemGroupCode = "";
	private String orderingQuantityStrategy = "";

	public Element moreDetailsElement = null;

	private int ORDER_STATUS = 0;

	// Order notes element for the order
	private Element notesElem = null;

	// Person info for ship to element
	private Element personInfoShipToElem = null;

	private Element itemListElement = null;

	private Element uomListElem = null;
	private Element draftOrderLineElem = null;

	private Element openBoxElement = null;

	private boolean isAChild = false;

	private boolean isOpenBoxItem = false;

	private boolean isAvailChecked = false;

	private double tranQtyDouble = 0.0;

	private Object inputObject;

	private String store = "";
	private String showDeliverySeparately = "";

	private boolean sIsShippingAllowed = false;
	private boolean sIsDeliveryAllowed = false;

	private boolean isUEImpl = false;

	private int chooseStyle = -1;

	private String sUserID;

	private String sBillToID;

	private boolean isServiceAChild = false;
	private boolean isProdItemRequired = false;
	private boolean isStandAloneServiceItem = false;

	private void checkAndDisableDeliveryMethodIfNotAllowed(
			Element itemDetailsElement) {
		moreDetailsElement = YRCXmlUtils.getChildElement(
				itemDetailsElement, "PrimaryInformation");
		// A missing or empty IsPickupAllowed counts as allowed here, and the same goes for
		// delivery and shipping below; only an explicit "N" turns a method off.
		boolean isPickupAllowed = !moreDetailsElement.getAttribute(
				"IsPickupAllowed").equals("N");
		boolean isDeliveryAllowed = false;
		boolean isShipmentAllowed = false;
		if (YRCPlatformUI.equals("N", (YRCXmlUtils.getAttribute(
				moreDetailsElement, "IsDeliveryAllowed")))) {
			isDeliveryAllowed = false;
		} else {
			isDeliveryAllowed = true;
		}
		// The fields keep the item's own delivery and shipping flags, taken before the
		// showDeliverySeparately handling below.
		sIsDeliveryAllowed = isDeliveryAllowed;

		if (YRCPlatformUI.equals("N", (YRCXmlUtils.getAttribute(
				moreDetailsElement, "IsShippingAllowed")))) {
			isShipmentAllowed = false;
		} else {
			isShipmentAllowed = true;
		}
		sIsShippingAllowed = isShipmentAllowed;
		if (YRCPlatformUI.equals(showDeliverySeparately, "N")) {
			if (isDeliveryAllowed) {
				isDeliveryAllowed = true;
			} else if (!YRCPlatformUI.equals("N", moreDetailsElement
					.getAttribute("IsShippingAllowed"))) {
				isShipmentAllowed = true;
			} else if (YRCPlatformUI.equals("M", moreDetailsElement
					.getAttribute("IsDeliveryAllowed"))) {
				isDeliveryAllowed = true;
			}
		} else {
			if (!YRCPlatformUI.equals("N", moreDetailsElement
					.getAttribute("IsShippingAllowed"))) {
				isShipmentAllowed = true;
			}
			if (!YRCPlatformUI.equals("N", moreDetailsElement
					.getAttribute("IsDeliveryAllowed"))) {
				isDeliveryAllowed = true;
			}
			if (!YRCPlatformUI.equals("N", moreDetailsElement
					.getAttribute("IsPickupAllowed"))) {
				isPickupAllowed = true;
			}
		}

		page.disableDeliveyMethod(isDeliveryAllowed, isShipmentAllowed,
				isPickupAllowed);
	}


	//This is where the associated item is added as a Order Line.
	public void addAssociatedItemAsOrderLine(Element associationElem,
			String itemDescForAssociatedItem) {
		itemListElement = associationElem;
		page.setMode(0);
		page.setStatus(1);

		// The "PS" service group is checked first, so a PS association is marked as a service
		// child even when its function is Replace.
		boolean isReplace = "Replace"
				.equalsIgnoreCase(YRCXmlUtils.getAttribute(associationElem,
						"Function"));
		if (associationElem.hasAttribute("ServiceItemGroupCode")
				&& YRCPlatformUI.equals(associationElem
						.getAttribute("ServiceItemGroupCode"), "PS")) {
			page.addIconToItemPanel("RelatedServiceIcon",
					itemDescForAssociatedItem, "child", false);
			isServiceAChild = true;
		} else if (!isReplace) {
			isAChild = true;
			page.addIconToItemPanel("ChildIcon", itemDescForAssociatedItem,
					"child", false);
		} else {
			// A replacing item stands on its own line, so it is not a child and gets no icon.
			isAChild = false;
		}
		
		// If the association has no DefaultQtyforItem, qty becomes an empty string.
		qty = associationElem.getAttribute("DefaultQtyforItem");
		Element modelItemElement = YRCXmlUtils.getChildElement(associationElem,
				"Item");
		
		Element primaryInfo = YRCXmlUtils.getChildElement(modelItemElement,
				"PrimaryInformation");
		boolean isShippingAllowed = true;
		boolean isPickupAllowed = true;
		boolean isDeliveryAllowed = true;
		// Unlike checkAndDisableDeliveryMethodIfNotAllowed, a missing or empty flag counts as not
		// allowed here, so an association item without these flags gets every method disabled.
		if (YRCPlatformUI.isVoid(primaryInfo.getAttribute("IsDeliveryAllowed"))
				|| "N".equals(primaryInfo.getAttribute("IsDeliveryAllowed")))
			isDeliveryAllowed = false;
		if (YRCPlatformUI.isVoid(primaryInfo.getAttribute("IsShippingAllowed"))
				|| "N".equals(primaryInfo.getAttribute("IsShippingAllowed")))
			isShippingAllowed = false;
		if (YRCPlatformUI.isVoid(primaryInfo.getAttribute("IsPickupAllowed"))
				|| "N".equals(primaryInfo.getAttribute("IsPickupAllowed")))
			isPickupAllowed = false;
		page.disableDeliveyMethod(isDeliveryAllowed, isShippingAllowed,
				isPickupAllowed);
		// Model items go through style selection; other items go to the user exit when it is
		// implemented, or else straight to the UOM and inventory calls.
		if (YRCXmlUtils.getBooleanAttribute(primaryInfo, "IsModelItem"))
			addModelItem(modelItemElement);
		else if(isUEImpl)
			checkAndCallUEForRelatedItems(associationElem);
		else
			callUOMandInventoryApisForItem(associationElem);
		setDirty(true);

	}


	/*********************************************************************************************
	 * This method is used to handle add model item as a associated
	 * item(Related Items)
	 * <p>
	 * @param associationElem
	 * @param itemDescForAssociatedItem
	 *********************************************************************************************/
	public void addAssociatedModelItemAsOrderLine(Element associationElem,
			String itemDescForAssociatedItem) {
		isAChild = true;
		itemListElement = associationElem;
		page.setMode(0);
		page.setStatus(1);
		if (associationElem.hasAttribute("ServiceItemGroupCode")
				&& YRCPlatformUI.equals(associationElem
						.getAttribute("ServiceItemGroupCode"), "PS")) {
			page.addIconToItemPanel("RelatedServiceIcon",
					itemDescForAssociatedItem, "child", false);
		} else {
			page.addIconToItemPanel("ChildIcon", itemDescForAssociatedItem,
					"child", false);
		}
		qty = associationElem.getAttribute("DefaultQtyforItem");
		Element modelItemElement = YRCXmlUtils
				.getFirstChildElement(associationElem);

		String modelItemID = YRCXmlUtils.getAttribute(modelItemElement,
				"ItemID");
		itemId = modelItemID;
		// This must be set before handleStyleItem so that later steps treat the line as coming
		// from style selection.
		chooseStyle = 1;
		handleStyleItem(null, null, modelItemID);
		YRCPlatformUI.trace(
				"I am called in associatedModelItem ",
				System.currentTimeMillis());
		setDirty(true);
	}

	public void checkAndCallUEForRelatedItems(Element e) {
		if (isUEImpl) {
			Document inDoc = YCDInputXMLUtils.getItemListOfRelatedItemsForUE(
					e, enterpriseCode, sOrgCode, store);
			Document UIUEInput = YCDInputXMLUtils.createUserExitInput(
					"COM_PCA_USER_EXIT",
					"com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE",
					enterpriseCode, inDoc);

			YRCApiContext context = new YRCApiContext();
			context
					.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			// The related item travels with the call only when present, so the response handler
			// can tell which association it belongs to.
			if (!YRCPlatformUI.isVoid(e))
				context.setUserData("RelatedItem", e);
			context.setApiName("invokeUE");
			context.setInputXml(UIUEInput);
			callApi(context);
		}
	}
	

	protected Element getNotesElement() {
		Element order = YCDOrderEntryUtils
				.createNewDraftOrderElement(enterpriseCode);
		if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
			YRCXmlUtils.setAttribute(order, "OrderHeaderKey", orderHeaderKey);
		}
		// Notes are placed under Order/OrderLines/OrderLine
		Element notes = YRCXmlUtils.createChild(order, "OrderLines");
		notes = YRCXmlUtils.createChild(notes, "OrderLine");
		YRCXmlUtils.importElement(notes, notesElem);
		order.setAttribute("Status", "Draft");
		return order;
	}

	protected void setNotes(Element element) {
		// The counts are compared before importing, because afterwards the local element always
		// holds at least as many notes; the button is checked only when the incoming element has
		// more Note entries.
		if (notesElem.getElementsByTagName("Note").getLength() < element
				.getElementsByTagName("Note").getLength()) {
			page.setNotesBtnChecked(true);
			setDirty(true);
		}

		Iterator it = YRCXmlUtils.getChildren(element);
		while (it.hasNext()) {
			Element noteElem = (Element) it.next();
			YRCXmlUtils.importElement(notesElem, noteElem);
			setDirty(true);
		}
	}

	public void addItemFromItemSearch(Element itemElem, Element currencyElem,
			Element shipToElem, Element availElem, Element uomElem) {
		if (null == itemElem)
			return;
		itemListElement = itemElem;
		showConfigurationBundleConfigIcon(itemListElement);
		uomListElem = uomElem;
		itemElem = YRCXmlUtils.getChildElement(itemElem, "Item");
		if (null == itemElem)
			return;

		// This local hides the field of the same name, so the field isUEImpl keeps its earlier
		// value and only this method's user exit call depends on the fresh check.
		boolean isUEImpl = YCDApplicationContext.getInstance()
				.checkIfYCDOverrideDeliveryMethodUEIsImplemented(
						enterpriseCode);
		if (isUEImpl) {
			YRCApiContext ctx = new YRCApiContext();
			// The user exit writes its output back into the item list's own document.
			ctx.setOutputXml(itemListElement.getOwnerDocument());
			callUserExit(itemListElement, ctx);
		}

		// A ship-to already held by this line takes precedence over the one passed from the
		// search.
		if (null != personInfoShipToElem)
			shipToElem = personInfoShipToElem;

		page.setMode(0);
		setPersonInfoShipToElement(shipToElem);
		setCurrencyElem(currencyElem);
		String minOrderQty = YCDItemUtils.getOrderQtyToBeDefaulted(itemElem,
				page.hideQty());
		String quantity = itemElem.getAttribute("Quantity");
		boolean defaultQty = false;
		// A Quantity of 1 or more on the item overrides the minimum order quantity and forces
		// defaulting. For example, "2.5" is used as is, while "0.5", an empty value or text that
		// does not parse keeps the minimum.
		try {
			double dblQuantity = Double.parseDouble(quantity);
			if (dblQuantity >= 1) {
				minOrderQty = quantity;
				defaultQty = true;
			}
		} catch (Exception e) {
		}
		// Without an explicit quantity, the quantity is defaulted only under tab focus rule "01",
		// or under rule "02" when the quantity field is hidden.
		if ((defaultQty)
				|| (page.getTabFocusSetRule().equals("01"))
				|| (page.getTabFocusSetRule().equals("02") && page.hideQty()))
			qty = setDefaultQty(minOrderQty);
		defaultUom = YRCXmlUtils
				.getAttributeValue(itemElem, "/Item/@UnitOfMeasure");
		uom = defaultUom;
		itemId = YRCXmlUtils.getAttributeValue(itemElem, "/Item/@ItemID");
		itemGroupCode = YRCXmlUtils.getAttributeValue(itemElem,
				"/Item/@ItemGroupCode");
		
		isStandAloneServiceItem = YRCPlatformUI.equals(
				"Y",
				YRCXmlUtils.getAttributeValue(
						itemElem,
						"/ItemList/Item/PrimaryInformation/@IsStandaloneService"));
		productclass = YRCXmlUtils.getAttributeValue(itemElem,
				"/Item/PrimaryInformation/@DefaultProductClass");
		// This must follow the uom assignment, since the transactional quantity is computed for
		// the current unit of measure.
		tranQtyDouble = calculateTranQty(uom);
		orderingQuantityStrategy = YRCXmlUtils.getAttributeValue(itemElem,
				"/Item/PrimaryInformation/@OrderingQuantityStrategy");
		disposeQtyPanel(itemGroupCode, orderingQuantityStrategy);
		// The new-line asterisk is skipped when the line came from style selection (chooseStyle
		// 1).
		if (ORDER_STATUS == 1 && chooseStyle != 1) {
			page.addIconToItemPanel("Asterisk", YRCPlatformUI
					.getString("Tool_Tip_New_Line"), "new", false);
		}
		setItemListforOrdering();
		// A provided service that is not standalone needs a product item, so the panel goes to
		// status 2 instead of 1.
		if (isProVidedServiceItem()
				&& !YRCPlatformUI.equals(YRCXmlUtils.getAttributeValue(
						itemListElement,
						"/ItemList/Item/PrimaryInformation/@IsStandaloneService"),
						"Y")) {
			isProdItemRequired = true;
			page.setStatus(2);
		} else {
			isProdItemRequired = false;
			page.setStatus(1);
		}
		// Only a Promise element counts as availability. Any other non-null element leaves the
		// fulfilment display unchanged and isAvailChecked false.
		if (null != availElem
				&& YRCPlatformUI.equals(availElem.getNodeName(), "Promise")) {
			if (isProductItem()) {
				if (isConfigurable() && !isPreconfigured()) {
					HashMap map = YCDOrderEntryConfigureBrowserUtil
							.getBundleFulfillmentOptions(availElem,
									showDeliverySeparately);
					page.resetLnkChooseStores();
					// The map entries are passed by key in the order 3, 2, 1, 4, which must line
					// up with the keys getBundleFulfillmentOptions fills.
					page.setDeliveryMethodAndRelatedInformation(shipNodes,
							(String) map
									.get("3"),
							(String) map
									.get("2"),
							(String) map
									.get("1"),
							(String) map
									.get("4"),
							YRCPlatformUI.isVoid(orderLineKey));
				} else {
					showFulfillmentOptions(availElem);
				}
			} else {

				showServiceOptions(availElem);
			}
			isAvailChecked = true;
		} else if (null == availElem) {
			if (isProductItem()) {
				page.setDefaultfulfilmentMethod();
				if (getAvailabilityCheck()) {
					if (isConfigurable() && !isPreconfigured()) {
						// A configurable item that is not yet configured cannot be checked, so
						// every option shows "Unknown".
						page
								.setDeliveryMethodAndRelatedInformation(
										shipNodes, "Unknown", "Unknown",
										"Unknown", "Unknown", false);
						page.setUnknownPickupString(true);
					} else {
						page.setDeliveryMethodAndRelatedInformation(shipNodes,
								"", "", "", "", YRCPlatformUI
										.isVoid(orderLineKey));
					}
				}
			} else {

				if (getAvailabilityCheck()) {
					page.showLabelForPSItem(YRCPlatformUI.getString("PSUnknown"),
							YRCPlatformUI.isVoid(orderLineKey));
				} else {
					page.showLabelForPSItem(YRCPlatformUI
							.getString("PS_No_Availability"), YRCPlatformUI
							.isVoid(orderLineKey));
				}
			}
		}
		setDirty(true);
	}

	

	public void setPersonInfoZipAndRecomputeFulfillmentOption(
			Element shipToElem) {
		setPersonInfoShipToElement(shipToElem);
		page.setShipToAddressAvailable(true);
		Document availabilityApiInput = null;
		// Availability is recomputed only in status 1, never while the line waits for a product
		// item.
		if (page.getStatus() == 1) {
			availabilityApiInput = getInventoryInput(getOrgForAvailability(),
					qty);
			// A provided service falls back to a findInventory input when the generic inventory
			// input is empty.
			if (YRCPlatformUI.isVoid(availabilityApiInput)
					&& isProVidedServiceItem()) {
				availabilityApiInput = YCDInputXMLUtils
						.getFindInventoryInputForOrderEntry(itemId,
								productclass, defaultUom, qty, enterpriseCode,
								shipNodes, getShipToAddress());

			}
			if (YRCPlatformUI.isVoid(availabilityApiInput))
				page.setDefaultfulfilmentMethod();
			else {
				if (isProductItem())
					callApi("getFulfillmentOptionsForLines",
							availabilityApiInput, page);
				else if (isProVidedServiceItem())
					callApi("findInventory", availabilityApiInput, page);
				// This is set only when an availability API was actually called.
				isAvailChecked = true;
			}

		}
	}

	public void setCurrencyElem(Element currencyElem) {
		setModel("Currency", currencyElem, false);
	}

	private Element getComputedElementifPriceProgramNotSet() {
		// This is the fallback price when no price program applies: the locked price as unit
		// price, with a single quantity range from 1 to Double.MAX_VALUE.
		Element priceElem = YRCXmlUtils.createDocument("ComputedPrice")
				.getDocumentElement();
		priceElem.setAttribute("UnitPrice", lockedprice);
		priceElem.setAttribute("ListPrice", "0");
		Element childeElem = YRCXmlUtils.createChild(priceElem,
				"QuantityRangePriceList");
		Element childElem = YRCXmlUtils.createChild(childeElem,
				"QuantityRangePrice");
		childElem.setAttribute("BreakQtyHigh", String.valueOf(Double.MAX_VALUE));
		childElem.setAttribute("BreakQtyLow", "1");
		childElem.setAttribute("UnitPrice", "0");
		YRCXmlUtils.importElement(childeElem, childElem);
		return priceElem;
	}

	protected void showItemDetails() {
		Element itemModel = getModel("ItemDetails");
		String currency = ((YRCEditorInput) inputObject)
				.getAttributeValue("Order/PriceInfo/@Currency");

		Element itemElem = YRCXmlUtils.createFromString(
				"<Item ItemID=\"" + itemId + "\" ItemGroupCode=\""
						+ itemGroupCode + "\"/>").getDocumentElement();
		if(!YRCPlatformUI.isVoid(sBillToID))
		{
			itemElem.setAttribute("CustomerID", sBillToID);
		}
		// The buyer user is sent only when the YCD_CUSTOMER_SEARCH rule is "N".
		if(!YRCPlatformUI.isVoid(sUserID) && 
				YRCPlatformUI.equals(getRule("YCD_CUSTOMER_SEARCH"), "N"))
		{
			itemElem.setAttribute("BuyerUserId", sUserID);
		}
		if (!YRCPlatformUI.isVoid(itemModel)) {
			String itemKey = itemModel.getAttribute("ItemKey");
			if (!YRCPlatformUI.isVoid(itemKey))
				itemElem.setAttribute("ItemKey", itemKey);
		}
		itemElem.setAttribute("GetUnpublishedItems", "Y");
		if (!YRCPlatformUI.isVoid(currency))
			itemElem.setAttribute("Currency", currency);
		// The store is the calling organization when one is set; otherwise the enterprise is used.
		if (YRCPlatformUI.isVoid(store))
			itemElem.setAttribute("CallingOrganizationCode", enterpriseCode);
		else
			itemElem.setAttribute("CallingOrganizationCode", store);
		YRCEditorInput editorInput = new YRCEditorInput(itemElem, itemElem,
				new String[] { "ItemID", "UnitOfMeasure", },"ItemDetails");
		editorInput
				.setName("ItemDetails");
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor",
				editorInput);

	}

	/**
	 * Returns the transactional quantity.
	 * 
	 * @return tranQtyDouble representing transactional quantity.
	 */
	public double getTransactionalQty() {

		return tranQtyDouble;
	}

	// Adds an open box item as an order line on the order entry screen
	public void addOpenBoxItem(Element openBoxElement, Element shipToElem) {
		isOpenBoxItem = true;
		this.personInfoShipToElem = shipToElem;
		this.openBoxElement = openBoxElement;
		page.setMode(0);
		if (openBoxElement.hasAttribute("DisplayUnitPrice")) {
			this.unitPrice = openBoxElement.getAttribute("DisplayUnitPrice");
			// A display price that is not valid for its type is replaced by "0", the same as when
			// it is missing.
			if (!YRCFormatUtils.isValidDataForType("DisplayUnitPrice",
					unitPrice))
				unitPrice = "0";

		} else {
			unitPrice = "0";
		}
		if (openBoxElement.hasAttribute("ListPrice")) {
			listPrice = openBoxElement.getAttribute("ListPrice");
			if (!YRCFormatUtils.isValidDataForType("ListPrice", listPrice))
				listPrice = "0";
		} else {
			listPrice = "0";
		}
		Element inventoryTagElem = YRCXmlUtils.getChildElement(openBoxElement,
				"InventoryItem");
		this.defaultUom = inventoryTagElem.getAttribute("UnitOfMeasure");
		this.itemId = inventoryTagElem.getAttribute("ItemID");
		uom = defaultUom;
		callApi(API_ITEM_LIST_ACCESSORY, YCDInputXMLUtils
				.getItemListOrderEntry(getOrgForAvailability(),
						inventoryTagElem.getAttribute("ItemID"), uom, "",sUserID,sBillToID,getContextCurrency(),null),
				page);
		this.productclass = inventoryTagElem.getAttribute("ProductClass");
		// An open box item without a product class takes the enterprise's default open box product
		// class.
		if (YRCPlatformUI.isVoid(productclass))
			productclass = YCDApplicationContext.getInstance()
					.getOpenBoxDefaultProductClass(enterpriseCode);
	}
	/*********************************************************************************************
	 * This method is used to get the item description
	* @return Item description
	*********************************************************************************************/
	public String getItemDescWithItemID() {
		// A line without an order line key is new and is described from the item list; a saved
		// line is described from its draft order line.
		if (YRCPlatformUI.isVoid(orderLineKey))
			return YCDItemUtils.getItemDisplay(YRCXmlUtils.getChildElement(
					itemListElement, "Item"), "DISPLAY");
		else
			return YCDItemUtils.getItemDisplay(draftOrderLineElem, "DISPLAY");
	}

	
}
