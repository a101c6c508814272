package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanel;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUnitPriceDisplayLine;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAlternateStores;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOpenBoxPopup;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDAdvancedAddItemPageBehavior extends YCDAdvancedAddItemPageBaseBehavior implements
		YCDOverridePricePanelObserver, IYCDUIChangeSource, IYCDUIChangeListener, IYCDOrderEntryAddItems,
		IYCDUnitPriceDisplayLine {
	private Object input;
	private String sEnterpriseCode;
	private String sUserID = null;
	private String sBillToID = null;
	private Element targetPersonInfoShipTo;
	private YCDOverridePricePanel overridePricePanel;
	private ArrayList listOfOpenBoxItemsAdded = new ArrayList();
	private String customerSearchRule;

	/**
	 * For a bundle parent, each PROD child line gets OrderedQty = parent OrderedQty × child
	 * KitQty. For example, a parent of 3 with KitQty 2 gives "6.0". The model is changed in place
	 * and the same element is returned. Non-bundle lines come back untouched.
	 */
	private Element getPropagatedChangesToChildItemsForQty(Element orderDetailsModel, Element parentOrderLine) {
		String isBundleParent = parentOrderLine.getAttribute("IsBundleParent");
		if ("Y".equals(isBundleParent)) {
			String parentLineKey = parentOrderLine.getAttribute("OrderLineKey");
			Element orderLines = YRCXmlUtils.getChildElement(orderDetailsModel, "OrderLines");
			Iterator it = YRCXmlUtils.getChildren(orderLines);
			String bundleParentOrderLineKey = "";
			while (it.hasNext()) {
				Element orderLine = (Element) it.next();
				// A child is tied to its parent only through BundleParentLine/@OrderLineKey, so
				// parent lines without an OrderLineKey match no children.
				bundleParentOrderLineKey = YRCXmlUtils.getAttributeValue(orderLine,
						"/OrderLine/BundleParentLine/@OrderLineKey");
				// Adjust qty in child orderlines of current parent
				if (YRCPlatformUI.equals(parentLineKey, bundleParentOrderLineKey)
						&& YRCPlatformUI.equals("PROD",
								orderLine.getAttribute("ItemGroupCode"))) {
					double orderedQty = getDoubleQty(YRCXmlUtils.getAttributeValue(parentOrderLine,
							"/OrderLine/OrderLineTranQuantity/@OrderedQty"));
					double kitQty = YRCXmlUtils.getDoubleAttribute(orderLine, "KitQty");
					double newQty = orderedQty * kitQty;
					// Concatenating a double always writes a decimal form, e.g. "6.0", never "6".
					YRCXmlUtils.setAttributeValue(orderLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty", "" + newQty);
				}
			}
		}
		return orderDetailsModel;
	}

	// Summary Panel Related
	@Override
		public void chooseStore() {
			// Nothing opens unless the choose-store link is enabled, the pickup radio is visible
			// and the preview line is valid.
			Button pickUpRadioBtn = (Button) getControl("pickUpRadioBtn");
			if (!getControl("lnkChooseStore").isEnabled() || !pickUpRadioBtn.isVisible()) {
				return;
			}
			Element previewPanelModel = getModel("PreviewPanelNameSpace");
			if (!isValidLine(previewPanelModel)) {
				return;
			}
			Element inputForAltStorePopup = getInputForAlternateStorePopup(previewPanelModel);
			String orderNo = (getOrderDetailsNameSpace()).getAttribute("OrderNo");
			String popupTitle;
			// A blank order number shows as the "Untitled" text in the title.
			if (YRCPlatformUI.isVoid(orderNo)) {
				popupTitle = YRCPlatformUI.getFormattedString("TITLE_MORE_STORES_POPUP",
						new String[] { YRCPlatformUI.getString("Untitled") });
			} else {
				popupTitle = YRCPlatformUI.getFormattedString("TITLE_MORE_STORES_POPUP", new String[] { orderNo });
			}
			YCDAlternateStores moreStoresDialog = new YCDAlternateStores(YRCPlatformUI.getShell(), inputForAltStorePopup,
					null, 0, 0);
			YRCDialog dialog = new YRCDialog(moreStoresDialog, 750, 350, popupTitle, "ApplicationTitleImage");
			dialog.open();
			Element updatedOrderElement = moreStoresDialog.getSelectedItems();
			udpatePreviewPanelWithSelectedStore(updatedOrderElement, previewPanelModel);
		}

		/**
		 * The ShipNode from the popup is written to the preview line first. It is written even
		 * when it is null, and even when the early return below skips the option update.
		 */
		private void udpatePreviewPanelWithSelectedStore(Element updatedOrderElement, Element previewPanelModel) {
			String node = null;
			if (!YRCPlatformUI.isVoid(updatedOrderElement)) {
				node = YRCXmlUtils.getAttributeValue(updatedOrderElement, "Order/OrderLines/OrderLine/Shipnode/@ShipNode");
			}
			previewPanelModel.setAttribute("ShipNode", node);
			// When a line with Key is selected
			String uniqueKey = previewPanelModel.getAttribute("OrderLineKey");
			if (YRCPlatformUI.isVoid(uniqueKey)) {
				// When a new line is typed in Pre Panel which does not have
				// order line key
				uniqueKey = previewPanelModel.getAttribute("TransactionalLineId");
			}
			Element itemElement = getItemElement(uniqueKey);
			// Get the options from EvaluateOptions
			Element evaluateOptions = YRCXmlUtils.getChildElement(itemElement, "EvaluateOptions", true);
			String optionNoForDeliveryMethod = getOptionNoForPickDeliveryMethod(evaluateOptions, node);
			// Get the New promise line Element from alternate store popup
			Element newPromiseLineElement = null;
			if (!YRCPlatformUI.isVoid(updatedOrderElement)) {
				newPromiseLineElement = getPromiseLineReturnedByAlternateStore(updatedOrderElement);
			}
			if (YRCPlatformUI.isVoid(newPromiseLineElement)) {
				return;
			}
			// createNewOption assigns its own option number, so the value passed in here is not
			// the one stored.
			if (YRCPlatformUI.isVoid(optionNoForDeliveryMethod)) {
				// Option for the ShipNode doesn't exist in EvaluateOptions...Create
				// a new option in EvaluateOptions
				createNewOption(evaluateOptions, optionNoForDeliveryMethod, node, itemElement, newPromiseLineElement);
			} else {
				// Replace Promise Line for the option no found in Promise Line
				// Get Promise Line from Item Element
				Element promiseLineElement = YRCXmlUtils.getChildElement(itemElement, "PromiseLine", true);
				Element optionsElement = YRCXmlUtils.getChildElement(promiseLineElement, "Options", true);
				// Remove existing Option from PromiseLine
				NodeList optionsNodeList = optionsElement.getElementsByTagName("Option");
				int optionsNodeListLength = optionsNodeList.getLength();
				for (int i = 0; i < optionsNodeListLength; i++) {
					Element optionElem = (Element) optionsNodeList.item(i);
					if (YRCPlatformUI.equals(optionNoForDeliveryMethod, optionElem.getAttribute("OptionNo"))) {
						optionsElement.removeChild(optionElem);
						Element newOptionElement = YRCXmlUtils.createChild(optionsElement, "Option");
						// Copy attributes and promise line detail from
						// newPromiseLineElement created previously into
						// newOptionElement
						YRCXmlUtils.setAttributes(newPromiseLineElement, newOptionElement);
						Iterator it = YRCXmlUtils.getChildren(newPromiseLineElement);
						while (it.hasNext()) {
							Element child = (Element) it.next();
							YRCXmlUtils.importElement(newOptionElement, child);
						}
					}
				}
			}
			// Set models for PD and PP as values have changed in PD
			setModel("ItemDetailsNameSpace", getModel("ItemDetailsNameSpace"));
			setModel("PreviewPanelNameSpace", getModel("PreviewPanelNameSpace"));
		}

		/**
		 * A created option always has DeliveryMethod PICK, OptionNo "1000" and
		 * HasAnyUnavailableQty "N". The attributes and children of the popup's promise line are
		 * then copied onto the Option element.
		 */
		private void createNewOption(Element evaluateOptions, String optionNoForDeliveryMethod, String node,
				Element itemElement, Element newPromiseLineElement) {
			Element evaluateOption = YRCXmlUtils.createChild(evaluateOptions, "EvaluateOption");
			evaluateOption.setAttribute("DeliveryMethod",
					"PICK");
			optionNoForDeliveryMethod = "1000";
			evaluateOption.setAttribute("OptionNo", optionNoForDeliveryMethod);
			evaluateOption.setAttribute("Node", node);

			// EvaluateOption done...now create a new Option for PromiseLine
			// for the item-element
			Element existingPromiseLineElement = YRCXmlUtils.getChildElement(itemElement, "PromiseLine", true);
			Element existingOptionsElement = YRCXmlUtils.getChildElement(existingPromiseLineElement, "Options", true);
			Element newOptionElement = YRCXmlUtils.createChild(existingOptionsElement, "Option");
			newOptionElement.setAttribute("HasAnyUnavailableQty", "N");
			newOptionElement.setAttribute("OptionNo", optionNoForDeliveryMethod);
			// Copy elements from alternate store popup to item/PromiseLine/Options/Option
			YRCXmlUtils.setAttributes(newPromiseLineElement, newOptionElement);
			Iterator it = YRCXmlUtils.getChildren(newPromiseLineElement);
			while (it.hasNext()) {
				Element child = (Element) it.next();
				YRCXmlUtils.importElement(newOptionElement, child);
			}
		}

		/**
		 * Only the first PromiseLine in document order is used. Null is returned when the popup
		 * sent none.
		 */
		private Element getPromiseLineReturnedByAlternateStore(Element updatedOrderElement) {
			// (<Order>/OrderLines/OrderLine/PromiseLines/PromiseLine)
			NodeList promiseLineList = updatedOrderElement.getElementsByTagName("PromiseLine");
			Element newPromiseLineElement = null;
			if (promiseLineList.getLength() > 0) {
				newPromiseLineElement = (Element) promiseLineList.item(0);
			}
			return newPromiseLineElement;
		}

		/**
		 * The popup input is an Order carrying the header attributes and a copy of the line. The
		 * order's ship-to address is passed as PersonInfoBillTo.
		 */
		private Element getInputForAlternateStorePopup(Element orderLine) {
			Element inputForPopup = YRCXmlUtils.createDocument("Order").getDocumentElement();
			YRCXmlUtils.setAttributes(getOrderDetailsNameSpace(), inputForPopup);
			Element shipToAddress = getShipToAddressOnOrder();
			if (!YRCPlatformUI.isVoid(shipToAddress)) {
				Element personInfoBillTo = YRCXmlUtils.createChild(inputForPopup, "PersonInfoBillTo");
				YRCXmlUtils.setAttributes(shipToAddress, personInfoBillTo);
			}

			Element orderLinesElement = YRCXmlUtils.createChild(inputForPopup, "OrderLines");
			// Both values are read from the original line before it is copied.
			double orderQtyFactor = getQuantityFactor(orderLine);
			double orderedQty = getDoubleQty(
					YRCXmlUtils.getAttributeValue(orderLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty"));
			
			
			// Create <OrderLines><OrderLine> structure for
			// AlternateStore popup
			YRCXmlUtils.importElement(orderLinesElement, orderLine);
			Element childElement = YRCXmlUtils.getChildElement(orderLinesElement, "OrderLine");
			String defaultUom = getDefaultUOM(childElement);
			// OrderedQty is converted only when a default UOM is known and differs from the
			// transactional UOM. For example, 2 in a UOM with factor 12 gives "24.0". Otherwise
			// the transactional quantity is passed as it is.
			if(!YRCPlatformUI.isVoid(defaultUom)) 
				
				{
				if (!YRCPlatformUI.equals(defaultUom,
						YRCXmlUtils.getAttributeValue(childElement,"/OrderLine/OrderLineTranQuantity/@TransactionalUOM"))) {
					childElement.setAttribute("OrderedQty",
							String.valueOf(orderQtyFactor * orderedQty));
				}
				else {
					childElement.setAttribute("OrderedQty", YRCXmlUtils.getAttributeValue(orderLine,
							"/OrderLine/OrderLineTranQuantity/@OrderedQty"));
				}
				}
			else {
				childElement.setAttribute("OrderedQty", YRCXmlUtils.getAttributeValue(orderLine,
						"/OrderLine/OrderLineTranQuantity/@OrderedQty"));
			}
			return inputForPopup;
		}
		/**
		 * Finds the item in the item details model with the same ItemID and product class as the
		 * line. Returns null when none matches, and the caller then keeps the transactional
		 * quantity.
		 */
		private String getDefaultUOM(Element orderLine) {
			String defaultUom = null;
			Element itemListElem = getItemDetailsNameSpace();
				
				Element sourceItemElem = YRCXmlUtils.getChildElement(orderLine, "Item");
				String sourceItemID = YRCXmlUtils.getAttribute(sourceItemElem, "ItemID");
				String sourceProductClass = YRCXmlUtils.getAttribute(sourceItemElem, "ProductClass");
				ArrayList itemList = YRCXmlUtils.getChildren(itemListElem, "Item");
				Iterator itemItr = itemList.iterator();
				Element item = null;
				while (itemItr.hasNext()) {
					item = (Element)itemItr.next();
					String itemID = YRCXmlUtils.getAttribute(item, "ItemID");
					String uom = YRCXmlUtils.getAttribute(item, "UnitOfMeasure");
					String productClass = YRCXmlUtils.getAttributeValue(item,
							"Item/PrimaryInformation@DefaultProductClass");
					//here if condition is true that means the item is the ordered item;
					if (YRCPlatformUI.equals(sourceItemID,itemID) && YRCPlatformUI.equals(sourceProductClass, productClass)) {
							defaultUom = uom;
						break;
					}
					
				}
			return defaultUom;
		}
		/**
		 * The UOM is hidden unless the rule is exactly "Y". It is also always hidden when the
		 * display rule is "H".
		 */
		public boolean hideUOM() {
			if (!YRCPlatformUI.equals("Y", getRule("YCD_SHOW_UOM_ORD_ENTRY"))
					|| YRCPlatformUI.equals("H", YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule())) {
				return true;
			}
			return false;
		}
		
		/**
		 * Only an exact "Y" shows the column. A missing rule hides it.
		 */
		public boolean showQty() {
			return YRCPlatformUI.equals(getRule("YCD_SHOW_QTY_ORD_ENTRY"), "Y");
		}

		public boolean showUnitPrice() {
			return YRCPlatformUI.equals(getRule("YCD_SHOW_UNIT_PRICE_ORD_ENTRY"), "Y");
		}
		
		public boolean showLinePrice() {
			return YRCPlatformUI.equals(getRule("YCD_SHOW_LINE_PRICE_ORD_ENTRY"), "Y");
		}
		// Summary Panel Related Ends

		// Add Open Box item related
		@Override
		public void addOpenBoxItem() {
			// The items already added are passed so the popup can take them into account.
			YCDOpenBoxPopup pnlOpenbox = new YCDOpenBoxPopup(YRCPlatformUI.getShell(), 0, listOfOpenBoxItemsAdded,
					sEnterpriseCode);
			YRCDialog dialog = new YRCDialog(pnlOpenbox, 400, 150,
					YRCPlatformUI.getString("TITLE_AddOpenBoxItem"), "ApplicationTitleImage");
			dialog.open();
			// A void result after the dialog closes means no item was picked, and nothing is
			// fetched.
			Element openBoxElement = pnlOpenbox.getOpenBoxElement();
			// fetch the item details for the selected open box item
			getItemDetailsForOpenBoxItem(openBoxElement);
		}

		private void getItemDetailsForOpenBoxItem(Element openBoxElement) {
			if (YRCPlatformUI.isVoid(openBoxElement)) {
				return;
			}
			
			Element inventoryTagElem = YRCXmlUtils.getChildElement(openBoxElement, "InventoryItem");
			String defaultUom = inventoryTagElem.getAttribute("UnitOfMeasure");
			String itemID = inventoryTagElem.getAttribute("ItemID");
			String productclass = inventoryTagElem.getAttribute("ProductClass");
			if (YRCPlatformUI.isVoid(productclass)) {
				productclass = YCDApplicationContext.getInstance().getOpenBoxDefaultProductClass(sEnterpriseCode);
			}
			Element apiInput = YCDInputXMLUtils
					.getItemListOrderEntry(getOrgForAvailability(), inventoryTagElem.getAttribute("ItemID"), defaultUom, "",
							sUserID, sBillToID, getContextCurrency(), null).getDocumentElement();
			// fetch the details like price,productclass,short desc ect
			YRCApiContext context = new YRCApiContext();
			context.setApiName("getCompleteItemListForOrderingWithAccessories");
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			context.setInputXml(apiInput.getOwnerDocument());
			// The key is the item ID followed by the current time in milliseconds. For example,
			// "ITEM1" at 1234567 ms gives "ITEM1" "1234567" joined as one string. It identifies
			// the line until it has an OrderLineKey.
			String sUniqueKey = itemID + System.currentTimeMillis();
			context.setUserData("TransactionalLineId", sUniqueKey);
			
			context.setUserData("NewItem", "Y");
			context.setUserData("AddedFromOpenBoxPopup", "Y");
			context.setUserData("OpenBoxElement", openBoxElement);
			callApi(context);
		}

		// Add Open Box item related Ends

		// Item Search related
		@Override
		public void openItemSearchForPSItems() {
			// Create input for API
			Element apiElement = YRCXmlUtils.createDocument("Item").getDocumentElement();
			Element inputElement = YRCXmlUtils.createChild(apiElement, "Input");
			Element itemElem = YRCXmlUtils.createChild(inputElement, "Item");
			itemElem.setAttribute("EnterpriseCode", sEnterpriseCode);
			itemElem.setAttribute("CallingOrganizationCode", sEnterpriseCode);
			// Create template for API
			Element outputElement = YRCXmlUtils.createChild(apiElement, "Output");
			Element apiOutput = null;
			YRCXmlUtils.importElement(outputElement, apiOutput);
			// Close already opened
			YRCPlatformUI.closeEditor(YCDEditorStore.getItemSearchEditorId(), false);
			// Open the Item Search using new API Open
			apiElement.setAttribute("EnterpriseCode", sEnterpriseCode);
			apiElement.setAttribute("CallingOrganizationCode", sEnterpriseCode);
			apiElement.setAttribute("ShowStandAloneService", "Y");
			if (!YRCPlatformUI.isVoid(sUserID)) {
				Element customerInformation = YRCXmlUtils.createChild(apiElement, "CustomerInformation");
				customerInformation.setAttribute("CustomerID", sUserID);
				// With the customer search rule "N", the user is passed as BuyerUserId and
				// CustomerID is blanked.
				if (YRCPlatformUI.equals(customerSearchRule, "N")) {
					customerInformation.setAttribute("BuyerUserId", sUserID);
					customerInformation.setAttribute("CustomerID", "");
				}
			}
			// The search opens in lookup and select mode, limited to PS items.
			Element dataInputElem = YRCXmlUtils.createDocument("Data").getDocumentElement();
			dataInputElem.setAttribute("LookupMode", "Y");
			dataInputElem.setAttribute("SelectMode", "Y");
			dataInputElem.setAttribute("TypeOfSearch", "PS");
			dataInputElem.setAttribute("LaunchedFrom", "sales");
			HashMap dataMap = new HashMap();
			dataMap.put("ConfigInputData", dataInputElem);
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDItemSearchEditor", new YCDEditorInput(apiElement, apiElement,
					new String[] { "ItemID" }, "YCD_TASK_ADVANCED_ITEM_SEARCH", dataMap));
		}

		// Item Search related Ends

		// Override Price For Current Line
		@Override
		public void overridePriceForCurrentLine() {
			// Nothing happens when the override link is hidden or disabled.
			Link lnkOverridePrice = (Link) getControl("lnkOverridePrice");
			if (!lnkOverridePrice.getVisible() || !lnkOverridePrice.getEnabled()) {
				return;
			}
			// Create bindings now with current context
			registerStaticTargetBinding("TargetOrderLine:/OrderLine/LinePriceInfo/@Currency",
					"getSalesOrderDetailsForSummaryPage:/Order/PriceInfo/@Currency");
			registerStaticTargetBinding("TargetOrderLine:/OrderLine/LinePriceInfo/@UnitPrice",
					"PreviewPanelNameSpace:/OrderLine/LinePriceInfo/@DisplayUnitPrice");
			Element targetModel = getTargetModel("TargetOrderLine");
			// to set old and new price in setModelForPriceTrack
			setModelForPriceTrack(YRCXmlUtils.getAttributeValue(targetModel, "/OrderLine/LinePriceInfo/@UnitPrice"));
			overridePricePanel = new YCDOverridePricePanel(YRCPlatformUI.getShell(), 0, targetModel, this, input);
			YRCDialog dialog = new YRCDialog(overridePricePanel, 700, 300, "Override_Price_For_Item",
					"ApplicationTitleImage");
			overridePricePanel.setSize(new Point(89, 8));
			dialog.open();
		}

		// Override Price For Current Line Ends

		// Popup Panel related
		/*
		 * Validates the pickup country and zip code and, when both are present,
		 * refreshes the fulfillment details of all the lines.
		 */
		@Override
		public void setPersonInfoZipAndRecomputeFulfillmentOption() {
			// The disposed check must come before isVisible, because SWT throws on any call to a
			// disposed widget.
			if(parent.bttnRefresh.isDisposed()) {
				return;
			}
			if (!parent.bttnRefresh.isVisible()) {
				return;
			}
			targetPersonInfoShipTo = getTargetModel("TargetPersonInfoShipTo");
			boolean isCountryallowed = false;
			// When country entry is not allowed, the enterprise default country is forced onto the
			// target. The flag then records that only the zip code can be missing, which selects
			// the zip-specific message below.
			if (!YCDApplicationContext.getInstance().isCountryEntryAllowed(sEnterpriseCode)) {
				String country = YCDApplicationContext.getInstance().getDefaultCountryCode(sEnterpriseCode);
				targetPersonInfoShipTo.setAttribute("Country", country);
				isCountryallowed = true;
			}
			String country = targetPersonInfoShipTo.getAttribute("Country");
			String zip = targetPersonInfoShipTo.getAttribute("ZipCode");
			
			boolean isDataEnough = false;
			if (!(YRCPlatformUI.isVoid(country)) && !(YRCPlatformUI.isVoid(zip))) {
				isDataEnough = true;
			}
			if (!isDataEnough) {
				// An incomplete address is not kept in the field.
				targetPersonInfoShipTo = null;
				if (isCountryallowed) {
					YRCPlatformUI.showError("ALTERNATE_STORE_BLANK_SEARCH_TITLE",
							"ALTERNATE_STORE_BLANK_ZIP_SEARCH");
				} else {
					YRCPlatformUI.showError("ALTERNATE_STORE_BLANK_SEARCH_TITLE", "ALTERNATE_STORE_SEARCH_ERROR");
				}
				parent.txtZipCode.setFocus();
			} else {
				// If any line in the table is not valid, then return
				if(checkHasErrors()) {
					return;
				}
				// Refresh the fulfillment details for all the lines
				resetAvailabilityForAllLines();
				Table tbl = (Table) getControl("tblOrderLines");
				// The row is reselected so its details reflect the refreshed availability. The
				// index is -1 when nothing is selected, and then nothing is reselected.
				int selectionIndex = tbl.getSelectionIndex();
				if (selectionIndex >= 0) {
					selectTableRow(selectionIndex, false);
				}
			}

		}
		

		/*
		 * Returns true if any non-blank line in the table is not valid.
		 */
		private boolean checkHasErrors() {
			// Blank lines are skipped, so a table with only blank lines has no errors.
			Table tbl = (Table) getControl("tblOrderLines");
			TableItem tblItem[] = tbl.getItems();
			for (int i = 0; i < tblItem.length; i++) {
				Element orderLineElement = (Element) tblItem[i].getData();
				if (!isBlankLine(orderLineElement)) {
					if(!isValidLine(orderLineElement))
						return true;
				}
			}
			return false;
			
		}

		/**
		 * Only non-blank draft lines are reset. Here TransactionalLineId is tried before
		 * OrderLineKey. Item groups other than PROD and PS are left as they are.
		 */
		private void resetAvailabilityForAllLines() {
			Table tbl = (Table) getControl("tblOrderLines");
			TableItem tblItem[] = tbl.getItems();
			for (int i = 0; i < tblItem.length; i++) {
				Element unSelectedOrderLine = (Element) tblItem[i].getData();
				String uniqueKey = null;
				if (!isBlankLine(unSelectedOrderLine)) {
					if(isDraftOrderLine(unSelectedOrderLine)) {
						uniqueKey = unSelectedOrderLine.getAttribute("TransactionalLineId");
						// Lines without a TransactionalLineId are looked up by their OrderLineKey
						if (YRCPlatformUI.isVoid(uniqueKey)) {
							uniqueKey = unSelectedOrderLine.getAttribute("OrderLineKey");
						}
						Element itemElementForUniqueKey = getItemElement(uniqueKey);
						String itemGroupCode = itemElementForUniqueKey.getAttribute("ItemGroupCode");
						if ("PROD".equals(itemGroupCode)) {
							resetAvailabilityForProdItem(itemElementForUniqueKey);
						} else if ("PS".equals(itemGroupCode)) {
							resetAvailabilityForPSItem(itemElementForUniqueKey);
						}
					}
				}
			}
		}

		/**
		 * Dropping SuggestedOption clears the PS item's earlier suggestion. This is a no-op when
		 * there is none.
		 */
		private void resetAvailabilityForPSItem(Element itemElementForUniqueKey) {
			Element suggestedOption = YRCXmlUtils.getChildElement(itemElementForUniqueKey, "SuggestedOption");
			if (!YRCPlatformUI.isVoid(suggestedOption)) {
				itemElementForUniqueKey.removeChild(suggestedOption);
			}
		}

		
}
