package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.ArrayList;
import java.util.Iterator;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDOrderEntryLinePanelBehavior extends YCDBehavior implements
		IYCDUIChangeListener {

	private YCDOrderEntryLinePanel page; // Reference to Line UI Class.of type
											// YCDOrderEntryLinePanel(User
											// Interface Class)

	private String API_ITEM_LIST_ACCESSORY = "getItemListForOrderingWithAccessories";

	private String itemId = "";
	private String uom = "";
	private String defaultUom = "";
	/**
	 * Starts at "0", so qtySetReqd is false until a qty is set.
	 */
	private String qty = "0";
	private String productclass = "";
	private String[] shipNodes;
	private String orderLineKey = "";
	private String enterpriseCode;

	private String itemGroupCode = "";
	private String orderingQuantityStrategy = "";
	private int ORDER_STATUS = 0;

	// ComputedPrice Element is used to store the price of the Item after item
	// is entered
	private Element computedPriceElem = null;
	// Basic Item Element
	private Element itemListElement = null;
	// UOM list Element
	private Element uomListElem = null;
	// A child flag
	private boolean isAChild = false;

	private boolean isOpenBoxItem = false;

	private boolean isAvailChecked = false;

	private boolean isBundleParent;

	private String sBundlePricingStrategy = "";

	private boolean isUEImpl = false;

	private boolean isPreconfigChangeToConfig = false;

	// Integer indicating which style size ui is to be involved.
	private int chooseStyle = -1;

	private String sUserID;

	private String sBillToID;
	
	private boolean isServiceAChild=false;
	private boolean isProdItemRequired=false;
	
	private boolean isStandAloneServiceItem = false;


	/*
	 * Method-Name :isMultipleItemsFound
	 * Description:This method determines whether multiple items were found in
	 * the item list
	 */
	private boolean isMultipleItemsFound(Element itemListElement) {
		// Starts true so that finding no exact ItemID match also counts as ambiguous. For example,
		// entered "A" against items A and AB returns false, but against AB and AC it returns true.
		boolean multipleItemsFound = true;
		ArrayList<Element> matchingItems = new ArrayList<Element>();
		String itemIdEntered = page.getItemIdTextValue().getText();
		Iterator iter = YRCXmlUtils.getChildren(itemListElement);
		// compare each itemId from returned elements with user entered ID and
		// save the match
		while (iter.hasNext()) {
			// iterate through child elements
			Element itemElem = (Element) iter.next();
			// itemElem is child element that should under go comparison
			String itemIdToCompare = itemElem.getAttribute("ItemID");

			if (YRCPlatformUI.equals(itemIdEntered, itemIdToCompare)) {
				multipleItemsFound = false;
				// match found
				matchingItems.add(itemElem);
			}
		}
		// number of matchingi items found greater than one means ambiguity
		int size = matchingItems.size();
		// Two or more exact ItemID matches make the result ambiguous again.
		if (size > 1)
			multipleItemsFound = true;
		return multipleItemsFound;
	}

	/*
	 * Method-Name :handleCompletionOfItemSearch() Description:This method
	 * handles the post action after the item search
	 */
	private void handleCompletionOfItemSearch() {
		// Set the Mode Back to the New Mode....
		page.setMode(0);
		// Call the UOM API
		callUOMandInventoryApisForItem(itemListElement);

	}

	/*
	 * Method-Name :removeChildItemsOfModelItem(Element) Description:This method
	 * removes child items of model items from the item list returned by the
	 * getItemList for ordering API.
	 * 
	 * @param itemListElement the item list; if no model items are present,
	 * items other than the entered one that carry a DISTINCT_ATTRIBUTES
	 * attribute group are filtered out
	 */	
	 private void removeChildItemsOfModelItem(Element itemListElement) {
		 
		    ArrayList<String> alModelItems = new ArrayList<String>();
			//Iterate through the Items that were returned...
			Iterator iter = YRCXmlUtils.getChildren(itemListElement);
			//Store the ModelItemFlag in a List....
			while (iter.hasNext()) {
				Element element = (Element) iter.next();
				
				Element primaryInfo = YRCXmlUtils.getChildElement(element,"PrimaryInformation");
				boolean isModelItem = YRCXmlUtils.getBooleanAttribute(primaryInfo, "IsModelItem");
				if(isModelItem)
				{
					// The parent of PrimaryInformation is the Item element itself.
					String itemId = ((Element)primaryInfo.getParentNode()).getAttribute("ItemID");
					alModelItems.add(itemId);
				}					
			}
			// With no model items and more than one item, entries whose ID differs from the
			// entered one and that carry a DISTINCT_ATTRIBUTES group are removed. A lone item is
			// never removed.
			if(alModelItems.isEmpty())
			{
				int totalItems = YRCXmlUtils.getChildren(itemListElement, "Item").size();
				if (1 != totalItems)
				{
					Iterator iter1 = YRCXmlUtils.getChildren(itemListElement);
					
					while (iter1.hasNext()) {
					Element itemElement = (Element) iter1.next();
					String itemID=itemElement.getAttribute("ItemID");
					
						if (!itemID.equals(((Text) getControl("txtItemId")).getText())) {
							Element itemAttributeGroupTypeList = YRCXmlUtils.getChildElement(itemElement, "ItemAttributeGroupTypeList");
							Iterator iterAttributeGroup= YRCXmlUtils.getChildren(itemAttributeGroupTypeList);
							while (iterAttributeGroup.hasNext()) {
							Element itemAttributeGroup = (Element) iterAttributeGroup.next();
							String classificationCode= itemAttributeGroup.getAttribute("ClassificationPurposeCode");
							  if("DISTINCT_ATTRIBUTES".equalsIgnoreCase(classificationCode))
							  {
								  itemListElement.removeChild(itemElement);
							  }
							 }								
						}															
					}			
				}
			}
			else
			{				
				// With model items, every item whose ClassificationCodes Model names one of them
				// is removed. The model items themselves stay unless their own Model names a model
				// item.
				Iterator iter1 = YRCXmlUtils.getChildren(itemListElement);
				while (iter1.hasNext()) {
				Element itemElement = (Element) iter1.next();
				Element classificationCodeElement = YRCXmlUtils.getChildElement(itemElement,"ClassificationCodes");				
				String modelItem= classificationCodeElement.getAttribute("Model");				
				if(alModelItems.contains(modelItem))
				{
					itemListElement.removeChild(itemElement);
				}											
				}
			}
		}

	/*
	 * Method-Name :handleGetItemUomList(YRCApiContext)
	 * 
	 * @param ctx API context
	 */
	private void handleGetItemUomList(YRCApiContext ctx) {
		// ORDER_STATUS 1 marks a new line with the asterisk icon, except while a preconfigured
		// item is being changed to configured.
		if (ORDER_STATUS == 1
				&& !isPreconfigChangeToConfig)
			page.addIconToItemPanel("Asterisk", YRCPlatformUI
					.getString("Tool_Tip_New_Line"), "new", false);
		// if this is child line disable the Related Lines button
		if (this.isAChild)
			page.setVisibleBtnRelatedLines(false);
		uomListElem = ctx.getOutputXml().getDocumentElement();
		int noOfOutput = 0;
		// Iterator to iterate through all child Elements.
		Iterator iter = YRCXmlUtils.getChildren(itemListElement);
		while (iter.hasNext()) {
			Object obj = iter.next();
			if (obj instanceof Element)
				noOfOutput++;
		}
		// noOfOutput is more than one in case
		// when user enter item id . complete description can return more than
		// one item.
		if (noOfOutput > 1
				&& !YRCPlatformUI.equals(itemListElement.getNodeName(),
						"Association")
				&& !YRCPlatformUI.equals(itemListElement.getNodeName(),
						"ItemServiceAssoc")) {
			// If Value was entered manually then check whether multiple items
			// were found
			if (isMultipleItemsFound(itemListElement))
				// Multiple Items were found, set the status to Ambiguious
				page.setMultipleItemsFound();
			else
				setItemListforOrdering();
		}
		// if number of child node is one retrieve the ite Id
		else if (noOfOutput == 1
				|| YRCPlatformUI.equals(itemListElement.getNodeName(),
						"Association")
				|| YRCPlatformUI.equals(itemListElement.getNodeName(),
						"ItemServiceAssoc")) {
			setItemListforOrdering();
		}

		// No Items were found
		else {
			page.setItemInvalid();
		}

	}

	/**
	 * Method Name :handleBarCode Description:Handle the translated barcode
	 * 
	 * @param translatedBarCodeElem
	 *            translated barcode element
	 */

	private void handleBarCode(Element translatedBarCodeElem) {

		int noOfOutput = 0;
		Iterator iter = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(
				translatedBarCodeElem, "Translations"));

		while (iter.hasNext()) {
			Object obj = iter.next();
			if (obj instanceof Element)
				noOfOutput++;
		}

		// noOfOutput is more than one in case when user enter item id . complete
		// description can return more than one item.
		// if number of child node is one retrieve the ite Id
		if (noOfOutput == 1) {

			// && binds tighter than ||, so rule "02" counts only when the quantity field is
			// hidden, while rule "01" or an already non-zero qty is enough on its own.
			if (page.getTabFocusSetRule().equals(
					"01")
					|| qtySetReqd()
					|| page
							.getTabFocusSetRule().equals(
									"02")
					&& page.hideQty())

				qty = setDefaultQty(qty);
			
			uom = YRCXmlUtils
					.getAttributeValue(
							translatedBarCodeElem,
							"/BarCode/Translations/Translation/ItemContextualInfo/@InventoryUOM");
			defaultUom = uom;

			itemId = YRCXmlUtils
					.getAttributeValue(
							translatedBarCodeElem,
							"/BarCode/Translations/Translation/ItemContextualInfo/@ItemID");			

			// Get the OrganizationCode for availability check
			Document inputXML = YCDInputXMLUtils.getItemListOrderEntry(
					getOrgForAvailability(), itemId, defaultUom, "", sUserID,
					sBillToID, getContextCurrency(), null);
			callApi(API_ITEM_LIST_ACCESSORY, inputXML, page);

		}
		/*
		 * No Items were found , the item is not listed in barcode then
		 * complete itemlist is called
		 */
		else if (noOfOutput == 0) {
			// With no translation, the item list search uses the itemId already held by this
			// behavior.
			callCompleteItemList();
		}

		/*
		 * More than one item was found we cannot distinguish between
		 * the items
		 */
		else if (noOfOutput > 1) {
			page.setMultipleItemsFound();
		}
		else {

			page.setItemInvalid();
		}

	}

	// Method to call getCompleteItemList API when the item is not found in
	// barcode translation API or if the input field is blank
	private void callCompleteItemList() {

		// Nothing is called while no item ID is held.
		if (!YRCPlatformUI.isVoid(itemId)) {
			String organizationCode = null;
			// The store application searches under the store; others search under the enterprise
			// code.
			if (YCDApplicationContext.getInstance().isStoreApplication()) {
				organizationCode = getStore();
			} else {
				organizationCode = enterpriseCode;
			}
			Document inputXML = YCDInputXMLUtils.getItemListOrderEntry(
					organizationCode, itemId, sUserID, sBillToID,
					"Y", getContextCurrency());
			inputXML.getDocumentElement().setAttribute("ItemIDQryType",
					"FLIKE");
			callApi(API_ITEM_LIST_ACCESSORY, inputXML, page);
		}
	}

	// Sets the given Qty as default, falling back to 1.00 when it is blank,
	// zero or not a number
	public String setDefaultQty(String qty) {

		// "2" stays "2"; blank, "0.00" and "abc" all become "1.00".
		if (YRCPlatformUI.isVoid(qty))
			qty = "1.00";
		else {
			try {
				if (Double.parseDouble(qty) == 0)
					qty = "1.00";
			} catch (NumberFormatException e) {
				YRCPlatformUI
						.trace("NumberFormatException in while formatting the minOrderQty. Thus setting the qty to 1.00");
				qty = "1.00";
			}
		}

		// The result is also stored in the field and in the Qty model, so callers may ignore the
		// return value.
		this.qty = qty;
		Element qtyElem = YRCXmlUtils.createDocument("Qty")
				.getDocumentElement();
		qtyElem.setAttribute("Qty", qty);
		setModel("Qty", qtyElem, false);
		return qty;
	}

	/*
	 * Method-Name : callUOMandInventoryApisForItem(Element) Description:This
	 * method will call the UOM API and the inventory API for the item
	 * 
	 * @param Element
	 *            Either a translated Barcode or Item List
	 */
	private void callUOMandInventoryApisForItem(Element elem) {
		// Set the default Qty
		if (page.getTabFocusSetRule().equals(
				"01")
				|| qtySetReqd()
				|| page
						.getTabFocusSetRule().equals(
								"02")
				&& page.hideQty()) {
			// Qty is recomputed only when the element has no DefaultQtyforItem; setDefaultQty then
			// turns a blank, zero or unparseable value into 1.00.
			if (YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elem,
					"DefaultQtyforItem")))
				qty = YCDItemUtils.getOrderQtyToBeDefaulted(elem, page
						.hideQty());
			setDefaultQty(qty);
		}
		if (isPreconfigChangeToConfig)
			setModel("OrderLines", getModel("OrderLines"));
		boolean isServiceItem = false;

		/*
		 * when the node name of the element is Association or
		 * ItemServiceAssoc the item related information is retrieved from
		 * the child Item or ServiceItem element
		 */
		if (!YRCPlatformUI.equals(elem.getNodeName(), "Item")) {
			// An Item child is preferred over a ServiceItem child when both exist.
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(elem, "Item")))
				elem = YRCXmlUtils
						.getChildElement(elem, "Item");
			else if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(elem,
					"ServiceItem"))) {
				elem = YRCXmlUtils.getChildElement(elem, "ServiceItem");

				isServiceItem = true;

			}
		}
		itemId = elem.getAttribute("ItemID");
		defaultUom = YRCXmlUtils.getAttribute(elem,
				"UnitOfMeasure");
		uom = defaultUom;
		String organizationCode = getOrgForAvailability();

		productclass = YRCXmlUtils.getAttributeValue(elem,
				"/Item/PrimaryInformation/@DefaultProductClass");
		itemGroupCode = YRCXmlUtils.getAttributeValue(elem,
				"/Item/@ItemGroupCode");
		isStandAloneServiceItem = YRCPlatformUI.equals("Y", YRCXmlUtils.getAttributeValue(elem,
				"/Item/PrimaryInformation/@IsStandaloneService"));		
		orderingQuantityStrategy = YRCXmlUtils.getAttributeValue(elem,
				"/Item/PrimaryInformation/@OrderingQuantityStrategy");
		setConfigurableItemInfo(elem);

		// The qty panel is kept as is while a preconfigured item is being changed to configured.
		if (!isPreconfigChangeToConfig)
			disposeQtyPanel(itemGroupCode, orderingQuantityStrategy);
		Document availabilityApiInput = null;

		// Item Uom list List
		Document itemUomListInput = YCDInputXMLUtils.getItemUomList(
				organizationCode, itemId, "");
		// Open box items build the inventory request even when the availability check is off.
		if (getAvailabilityCheck() || isOpenBoxItem)				
		{
			// If its a kit, no inventory check is needed.
			if (!YRCPlatformUI.equals(YRCXmlUtils.getAttributeValue(
					itemListElement, "ItemList/Item/PrimaryInformation@KitCode"),
					"LK")) {
				// Get the OrganizationCode for availability check
				availabilityApiInput = getInventoryInput(organizationCode, qty);
			}
		}
		if (!YRCPlatformUI.isVoid(getShipToAddress()) && getAvailabilityCheck()) {
			// Provided service items check inventory with findInventory
			if (isProVidedServiceItem()) {
				try {
					if (!YRCPlatformUI.isVoid(qty)
							&& !(Double.parseDouble(qty) == 0)) {
					availabilityApiInput = YCDInputXMLUtils
							.getFindInventoryInputForOrderEntry(itemId,
									productclass, defaultUom, qty,
									enterpriseCode, shipNodes,
									getShipToAddress());
					}
					else
					{
						//zero or blank quantity was entered
						page
						.showLabelForPSItem(YRCPlatformUI
								.getString("PS_No_Availability"),
								(YRCPlatformUI.isVoid(orderLineKey)));
					}
				} catch (Exception e) {	
					page.showLabelForPSItem(YRCPlatformUI
							.getString("PS_No_Availability"),
							(YRCPlatformUI.isVoid(orderLineKey)));
					if (YRCPlatformUI.isTraceEnabled()) {
						YRCPlatformUI.trace("Invalid Quantity",
								"Invalid Quantity was entered being passed for the inventory api "
										+ qty);
					}
				}
			}

		} else if (isProVidedServiceItem() && getAvailabilityCheck()) {
			page.showLabelForPSItem(YRCPlatformUI.getString("PSUnknown"),
					(YRCPlatformUI.isVoid(orderLineKey)));
		} else if (isProVidedServiceItem() && !getAvailabilityCheck()) {
			page.showLabelForPSItem(YRCPlatformUI
					.getString("PS_No_Availability"),
					(YRCPlatformUI.isVoid(orderLineKey)));
		}

		// Both APIs go out in one callApis request under the "uom&inventory" key.
		if (!YRCPlatformUI.isVoid(availabilityApiInput)
				&& page.isUomColumnRequired()) {
			if (isProductItem()) {
				callApis(
						new String[] { "getItemUOMList",
								"getFulfillmentOptionsForLines" },
						new Document[] { itemUomListInput, availabilityApiInput },
						"uom&inventory");
			} else if (isProVidedServiceItem()) {
				callApis(
						new String[] { "getItemUOMList",
								"findInventory" },
						new Document[] { itemUomListInput, availabilityApiInput },
						"uom&inventory");
			}

			isAvailChecked = true;
		} else {
			// Only the UOM API is called here. setItemListforOrdering is not called in this
			// branch; handleGetItemUomList calls it after reading the UOM output, unlike the
			// branches below, which call it directly.
			if (page.isUomColumnRequired()) {
				callApi("getItemUOMList", itemUomListInput,
						page);
				if (isProductItem()) {

					page.setDefaultfulfilmentMethod();
					if (getAvailabilityCheck()) {
						if (isConfigurable()
								&& (!isPreconfigured() || isConfigChanged())) {
							page
									.setDeliveryMethodAndRelatedInformation(
											shipNodes,
											"Unknown",
											"Unknown",
											"Unknown",
											"Unknown",
											false);
							page.setUnknownPickupString(true);
						} else
							page
									.setDeliveryMethodAndRelatedInformation(
											shipNodes, "", "", "", "",
											(YRCPlatformUI.isVoid(orderLineKey)));
					}

				}

			}
			// Only inventory api is involved.
			else if (null != availabilityApiInput) {

				if (isProductItem()) {
					callApi("getFulfillmentOptionsForLines",
							availabilityApiInput, page);
				} else if (isProVidedServiceItem()) {
					callApi("findInventory", availabilityApiInput, page);
				}
				isAvailChecked = true;
				if (ORDER_STATUS == 1)
					page.addIconToItemPanel("Asterisk", YRCPlatformUI
							.getString("Tool_Tip_New_Line"), "new", false);
				setItemListforOrdering();
			} else {
				if (ORDER_STATUS == 1)
					page.addIconToItemPanel("Asterisk", YRCPlatformUI
							.getString("Tool_Tip_New_Line"), "new", false);
				setItemListforOrdering();

				if (isProductItem()) {
					page.setDefaultfulfilmentMethod();
					if (getAvailabilityCheck()) {
						if (isConfigurable() && !isPreconfigured()) {
							String unknown = YRCPlatformUI
									.getString("Unknown");
							page.setDeliveryMethodAndRelatedInformation(
									shipNodes, unknown, unknown, unknown,
									unknown, false);
						} else
							page
									.setDeliveryMethodAndRelatedInformation(
											shipNodes, "", "", "", "",
											(YRCPlatformUI.isVoid(orderLineKey)));
					}
				}
			}
		}
	}

	// Method to check if qty is entered. If the qty is null or 0 methods
	// returns false. Methos is used in taborder.
	public boolean qtySetReqd() {
		try {
			// True only for a parseable non-zero qty. Blank, "0.00" or "abc" give false, and a
			// negative value gives true.
			if (YRCPlatformUI.isVoid(qty)
					|| Double.parseDouble(qty) == 0) {
				return false;
			} else
				return true;
		} catch (Exception e) {
			return false;
		}

	}

	/*
	 * Method-Name :setItemListforOrdering() Description:This method sets the
	 * item details, price and related UI state from the item list element.
	 */
	private void setItemListforOrdering() {
		if (!this.isOpenBoxItem) {
			checkIfFulfillmentMethodIsOverridden();
		}
		Element moreDetailsElement = YRCXmlUtils.getChildElement(itemListElement,"Item");
		
		if(!YRCPlatformUI.isVoid(moreDetailsElement)) {
			if(isProVidedServiceItem()	) {
				orderingQuantityStrategy = YRCXmlUtils.getAttributeValue(
						moreDetailsElement, "/Item/PrimaryInformation/@OrderingQuantityStrategy");
				disposeQtyPanel(itemGroupCode, orderingQuantityStrategy);
				page.hideItemImg();
			}
			else if(isProductItem()){
				page.hidePSItemImg();
			}
			setAssociations(moreDetailsElement);

			boolean isPSItem =	YRCPlatformUI.equals(YRCXmlUtils.getAttribute(moreDetailsElement,
				"ItemGroupCode"),	"PS");
				// PS items show the related product lines button unless the service is a child
				// line.
				if(isPSItem && !this.isServiceAChild)	{
					page.setVisibleBtnRelatedProdLines(true);
				}
				// The PS options link appears only when the item has at least one ItemOption.
				if(isPSItem && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
						YRCXmlUtils.getChildElement(moreDetailsElement,"ItemOptionList")
							,"ItemOption"))) {
					page.showLinkPSOptions(true);
				}
			
			if (!this.isOpenBoxItem) {
				productclass = YRCXmlUtils
						.getAttributeValue(moreDetailsElement,
								"/Item/PrimaryInformation/@DefaultProductClass");
				defaultUom = moreDetailsElement.getAttribute("UnitOfMeasure");
				// computedprice element do not already exists, then get it from
				// the item list elemt
				if (null == computedPriceElem)
					computedPriceElem = YRCXmlUtils.getChildElement(
							moreDetailsElement, "ComputedPrice");
				// ComputePrice element not available from the ItemList,
				// so compute it when no price program is set
				if (null == computedPriceElem)
					computedPriceElem = this.getComputedElementifPriceProgramNotSet();
				// A ComputedPrice that already has children is used as is. Otherwise one quantity
				// range from 1 to Double.MAX_VALUE is built under it, so this runs once per
				// element. The price is BundleTotal when above 0, else UnitPrice, which defaults
				// to "0". For example, BundleTotal 25 and UnitPrice 10 give a TransactionUnitPrice
				// and range price of 25.
				if (!computedPriceElem.hasChildNodes()) {
					if (!computedPriceElem.hasAttribute("UnitPrice"))
						computedPriceElem.setAttribute("UnitPrice", "0");
					if (YRCXmlUtils.getDoubleAttribute(computedPriceElem,
							"BundleTotal") > 0.0)
						computedPriceElem.setAttribute(
								"TransactionUnitPrice",
								computedPriceElem
										.getAttribute("BundleTotal"));
					else
						computedPriceElem.setAttribute(
								"TransactionUnitPrice",
								computedPriceElem
										.getAttribute("UnitPrice"));

					Element childeElem = YRCXmlUtils.createChild(
									computedPriceElem,
									"QuantityRangePriceList");
					Element childElem = YRCXmlUtils.createChild(childeElem,
							"QuantityRangePrice");
					childElem.setAttribute("BreakQtyHigh", Double.valueOf(
							Double.MAX_VALUE).toString());
					childElem.setAttribute("BreakQtyLow", "1");
					if (YRCXmlUtils.getDoubleAttribute(computedPriceElem,
							"BundleTotal") > 0.0)
						childElem.setAttribute("UnitPrice", computedPriceElem
								.getAttribute("BundleTotal"));
					else
						childElem
								.setAttribute("UnitPrice", computedPriceElem
										.getAttribute("UnitPrice"));
					
				}
			} else {
				// Open box items get an empty ComputedPrice, which replaces any price already
				// held.
				computedPriceElem = YRCXmlUtils.createDocument(
						"ComputedPrice")
						.getDocumentElement();
			}

			
			// set the UOM Model as para is present in the page
			this.setModelforUom();

			// set the itemDetails model
			this.setModel("ItemDetails", moreDetailsElement, false);
			// KitCode is taken from the item list output, or else from the
			// item details
			setConfigurableItemInfo(itemListElement);
			// KitCode is read from the list output first, then from the item details. Either
			// source marks a BUNDLE as bundle parent, but the pricing strategy is read from the
			// list output only.
			String kitCode = YRCXmlUtils.getAttributeValue(itemListElement,
					"ItemList/Item/PrimaryInformation@KitCode");
			if (YRCPlatformUI.isVoid(kitCode)) {
				kitCode = YRCXmlUtils.getAttributeValue(moreDetailsElement,
						"Item/PrimaryInformation@KitCode");
				if (YRCPlatformUI.equals(kitCode,
						"BUNDLE")) {
					this.isBundleParent = true;
				}
			}
			if (YRCPlatformUI.equals("BUNDLE", kitCode)) {
				this.isBundleParent = true;
				this.sBundlePricingStrategy = YRCXmlUtils.getAttributeValue(
						itemListElement,
						"ItemList/Item/PrimaryInformation@BundlePricingStrategy");
			}

			// Disable the delivery method if it is not allowed for the item

			if (page.getMode() != 2 && isProductItem() && !this.isUEImpl)
				this.checkAndDisableDeliveryMethodIfNotAllowed(moreDetailsElement);
			// Enable Configurator and Update link

			handleConfigurableButton(kitCode);
			boolean isStyleItem = isStyleItemLinkNecessary(itemListElement);
			if (isStyleItem) {
				// ShipNode is copied only in the call center application, and only when an
				// OrderLine target model exists.
				String shipNode = YRCXmlUtils.getAttributeValue(itemListElement,
						"ItemList/Item@" + "ShipNode");
				if (!YRCPlatformUI.isVoid(shipNode)) {
					Element orderLineElement = getTargetModel("OrderLine");
					if (orderLineElement != null
							&& YCDApplicationContext.getInstance()
									.isCallCenterApplication()) {
						orderLineElement.setAttribute(
								"ShipNode", shipNode);
						this.setShipNode(shipNode);
					}
				}

				String parentItemID = YRCXmlUtils.getAttributeValue(
						itemListElement,
						"ItemList/Item/ClassificationCodes@Model");
				if (!YRCPlatformUI.isVoid(parentItemID)) {
					page.setStyleItem(true);
					page.setStyleSizeLinkData(parentItemID);
					this.chooseStyle = 0;
					page.showLinkStyleSize(true);

				} else
					page.showLinkStyleSize(false);
			}
			page.changeUIforItem();
			// -----------------------------------------------
			// Initialize Item Price Table with ItemID and UOM
			// -----------------------------------------------
			//only if it is not editable line then refresh
			if(YRCPlatformUI.isVoid(this.orderLineKey))
			this.setModelforItemPrice(true);
			
			// Check if ps item and set the status so that send for complete is
			// enabled after base item is selected
			if(this.isProdItemRequired())
			page.setStatus(2);
		}
		// The panel is refreshed even when the list has no Item child.
		page.refreshPanel();
	}

	

}
