package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUnitPriceDisplayLine;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDItemAssociations;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryConfigureBrowser;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDViewBundleComponentsPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Element;

public class YCDAdvancedAddItemPageBehavior extends YCDAdvancedAddItemPageBaseBehavior
		implements YCDOverridePricePanelObserver, IYCDUIChangeSource, IYCDUIChangeListener, IYCDOrderEntryAddItems,
		IYCDUnitPriceDisplayLine {
	private Object input;
	private YCDAdvancedAddItemPageHelper helper;
	private String sEnterpriseCode;

	private String sUserID = null;
	private String sBillToID = null;
	private String sOrgCode;
	private int lastRowSelected = -1;
	private YCDItemAssociations pnlAssoc = null;

	/**
	 * Checks how many items in the given list match the item ID entered on the
	 * blank order line.
	 * 
	 * @param itemListElement
	 * @return
	 */
	private boolean isMultipleItemsFound(Element itemListElement) {
		// Returns false only when exactly one listed item has the ItemID typed on the blank line.
		// No match and two or more matches both return true. If no line has IsBlankLine "Y", the
		// entered ID stays null and is compared as such.
		boolean multipleItemsFound = true;
		String itemIdEntered = null;
		ArrayList<Element> matchingItems = new ArrayList<Element>();
		Element targetModel = getTargetModel("changeOrderInput");
		Element orderLines = YRCXmlUtils.getChildElement(targetModel, "OrderLines");
		Iterator it = YRCXmlUtils.getChildren(orderLines);
		while (it.hasNext()) {
			Element orderLine = (Element) it.next();
			String isCurrentItem = YRCXmlUtils.getAttribute(orderLine, "IsBlankLine");
			if (YRCPlatformUI.equals(isCurrentItem, "Y")) {
				Element Item = YRCXmlUtils.getChildElement(orderLine, "Item");
				itemIdEntered = YRCXmlUtils.getAttribute(Item, "ItemID");
				break;
			}
		}
		Iterator iter = YRCXmlUtils.getChildren(itemListElement);
		while (iter.hasNext()) {
			Element itemElem = (Element) iter.next();
			String itemIdToCompare = itemElem.getAttribute("ItemID");
			if (YRCPlatformUI.equals(itemIdEntered, itemIdToCompare)) {
				multipleItemsFound = false;
				matchingItems.add(itemElem);
			}
		}

		int size = matchingItems.size();
		if (size > 1) {
			multipleItemsFound = true;
		}

		return multipleItemsFound;
	}

	/**
	 * @param nodeElement
	 * @return
	 */
	private boolean hasDistinctAttributesClsftn(Element nodeElement) {

		Element itemAttributeGroupTypeList = YRCXmlUtils.getChildElement(nodeElement, "ItemAttributeGroupTypeList");
		Iterator iter = YRCXmlUtils.getChildren(itemAttributeGroupTypeList);
		while (iter.hasNext()) {
			Element itemAttrGrp = (Element) iter.next();
			String classificationPurposeCode = itemAttrGrp.getAttribute("ClassificationPurposeCode");
			// True as soon as any attribute group is classified DISTINCT_ATTRIBUTES. A missing or
			// empty group list gives false.
			if ("DISTINCT_ATTRIBUTES".equals(classificationPurposeCode))
				return true;
		}
		return false;
	}

	@Override
	public void styleItemLinkSelected() {

		// Leaves at once when the style link is disabled. Otherwise any open cell editor is closed
		// and focus goes to the table before the preview line is read.
		if (!getControl("lnkChangeItemStyle").isEnabled()) {
			return;
		}
		helper.closeCellEditor();
		getControl("tblOrderLines").setFocus();

		Element oldStyleLine = (getModel("PreviewPanelNameSpace"));
		Element itemElement = YRCXmlUtils.getChildElement(oldStyleLine, "ItemDetails");
		Element childitemsModel = getModel("styleChildItems");
		
		Element styleSizePopupInputElement = null;
		int mode = 0;
		// Mode 0 means the popup starts from a model item. Mode 1 means it starts from an existing
		// line, so that line's ID, class, UOM, delivery method, store, quantity, currency,
		// customer and ship-to go with it.
		if (isModelItem(itemElement)) {
			styleSizePopupInputElement = getItemElementForStyleSizePopupWhenChoosingStyle(itemElement, "");
			mode = 0;
		} else {
			styleSizePopupInputElement = YRCXmlUtils.createDocument("Item").getDocumentElement();
			Element itemDetailsElem = YRCXmlUtils.getChildElement(oldStyleLine, "ItemDetails");
			Element itemElem = YRCXmlUtils.getChildElement(oldStyleLine, "Item");
			styleSizePopupInputElement.setAttribute("ItemID", itemElem.getAttribute("ItemID"));
			styleSizePopupInputElement.setAttribute("ProductClass", itemElem.getAttribute("ProductClass"));
			styleSizePopupInputElement.setAttribute("defaultUOM", itemElem.getAttribute("UnitOfMeasure"));
			styleSizePopupInputElement.setAttribute("defaultDel", oldStyleLine.getAttribute("DeliveryMethod"));
			styleSizePopupInputElement.setAttribute("EnterpriseCode", sEnterpriseCode);
			styleSizePopupInputElement.setAttribute("CallingOrganizationCode", getOrgForAvailability());
			styleSizePopupInputElement.setAttribute("Store", YRCXmlUtils.getAttribute(oldStyleLine, "ShipNode"));
			styleSizePopupInputElement.setAttribute("Quantity",
					YRCXmlUtils.getAttributeValue(oldStyleLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty"));
			styleSizePopupInputElement.setAttribute("modelItemId", YRCXmlUtils.getChildElement(itemDetailsElem, "ClassificationCodes").getAttribute("Model"));
			if (!YRCPlatformUI.isVoid(getContextCurrency())) {
				styleSizePopupInputElement.setAttribute("Currency", getContextCurrency());

			}
			if (!YRCPlatformUI.isVoid(sBillToID)) {
				styleSizePopupInputElement.setAttribute("CustomerID", sBillToID);
			}


			Element personInfoShipToElement = getShipToAddressOnOrder();
			if (!YRCPlatformUI.isVoid(personInfoShipToElement)) {
				// The order's ship-to person info is copied into a new ShipToAddress element, and
				// that element is imported into the popup input.
				Element shipToAddressElement = YRCXmlUtils.createFromString("<ShipToAddress/>").getDocumentElement();
				YRCXmlUtils.mergeElement(personInfoShipToElement, shipToAddressElement, false);
				YRCXmlUtils.importElement(styleSizePopupInputElement, shipToAddressElement);
			}
			mode = 1;
		}

		// If style child items are loaded but launchStyleItemsPopup reports false, the user gets a
		// warning and no popup opens.
		if (!YRCPlatformUI.isVoid(childitemsModel)) {
			boolean openStylepopup = launchStyleItemsPopup(childitemsModel);
			if (!openStylepopup) {
				YRCPlatformUI.showWarning("No_Child_Items", "Style_Items_Error");
				return;
			}
		}
		YCDStyleSizeColorPopup popup = new YCDStyleSizeColorPopup(YRCPlatformUI.getShell(), SWT.NONE,
				styleSizePopupInputElement, mode, true, false, getContextDocumentType());
		YRCDialog dialog = new YRCDialog(popup, 580, 510,
				YRCPlatformUI.getFormattedString("Style_Size_Popup",
						new String[] { styleSizePopupInputElement.getAttribute("ItemID") }),
				null);
		dialog.open();

		// The old line's parent key, association type, associated quantity and parent
		// relationships are passed on, so the handler gets the line's links as they were before
		// the popup.
		String parentUniqueKey = YRCXmlUtils.getAttributeValue(oldStyleLine,
				"/OrderLine/ItemDetails/@ParentUniqueKey");
		String assocType= YRCXmlUtils.getAttributeValue(oldStyleLine,
				"/OrderLine/ItemDetails/@AssociationType");
		String assocQty = YRCXmlUtils.getAttributeValue(oldStyleLine,
				"/OrderLine/ItemDetails/@AssociatedQuantity");
		handleItemAddedFromStyleSizePopup(popup, oldStyleLine, parentUniqueKey, assocQty,assocType,
				YRCXmlUtils.getChildElement(oldStyleLine, "ParentOrderLineRelationships"));

	}

	private void hideAvailabilityPanel() {
		parent.excludeField("cmpstAvailabilityHolder", true);
	}

	/**
	 * Builds the input element for the configuration browser from the order
	 * and the line shown in the preview panel.
	 */
	protected Element getInputForComergentConfig() {

		Element input = YRCXmlUtils.createDocument("Item").getDocumentElement();
		input.setAttribute("EnterpriseCode", sEnterpriseCode);
		Element order = getOrderDetailsNameSpace();
		String currency = YRCXmlUtils.getAttributeValue(order, "/Order/PriceInfo/@Currency");
		input.setAttribute("Currency", currency);
		input.setAttribute("OrganizationCode", sOrgCode);

		if (!YRCPlatformUI.isVoid(sBillToID)) {
			input.setAttribute("CustomerID", sBillToID);

		}
		if (!YRCPlatformUI.isVoid(sUserID)) {
			input.setAttribute("BuyerUserId", sUserID);

		}

		Element eOrderLine = getModel("PreviewPanelNameSpace");
		if (!YRCPlatformUI.isVoid(eOrderLine)) {

			Element eItemDetails = YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails");
			if (!YRCPlatformUI.isVoid(eItemDetails)) {
				Element ePrimaryInfo = YRCXmlUtils.getChildElement(eItemDetails, "PrimaryInformation");
				if (!YRCPlatformUI.isVoid(ePrimaryInfo)) {
					if (!YRCPlatformUI.isVoid(ePrimaryInfo.getAttribute("ConfigurationModelName"))) {
						input.setAttribute("ModelName", ePrimaryInfo.getAttribute("ConfigurationModelName"));
					}
					if (!YRCPlatformUI.isVoid(ePrimaryInfo.getAttribute("ConfigurationKey"))) {
						input.setAttribute("ConfigurationKey", ePrimaryInfo.getAttribute("ConfigurationKey"));
					}
					// SKUName is sent only for a pre-configured item whose line has no
					// ConfigurationKey yet, meaning it has not been configured on this order.
					if (YRCXmlUtils.getBooleanAttribute(ePrimaryInfo, "IsPreConfigured")
							&& YRCPlatformUI.isVoid(eOrderLine.getAttribute("ConfigurationKey"))) {
						input.setAttribute("SKUName", eItemDetails.getAttribute("ItemID"));
					}
				}
			}
			// The local variable input shadows the field, so the editor input must be read through
			// this.input.
			String orderDateWithTime = ((YRCEditorInput) this.input).getAttributeValue("Order/@OrderDate");
			// The order's own date is preferred. A new order without one sends the current time as
			// CurrentDate instead.
			if (!YRCPlatformUI.isVoid(orderDateWithTime)) {

				YRCXmlUtils.setAttribute(input, "OrderDate", orderDateWithTime);
			} else {

				YRCXmlUtils.setAttribute(input, "CurrentDate",
						YCDDateTimeUtils.getDeformattedDateTimeZone(new Date()));
			}

			// This runs after the PrimaryInformation values, so a ConfigurationKey on the order
			// line replaces the item's own key.
			if (!YRCPlatformUI.isVoid(eOrderLine.getAttribute("ConfigurationKey"))) {
				input.setAttribute("ConfigurationKey", eOrderLine.getAttribute("ConfigurationKey"));
			}
			if (!YRCPlatformUI.isVoid(getItemConfigurationXml(eOrderLine))) {
				input.setAttribute("BomXML", YRCXmlUtils.getString(getItemConfigurationXml(eOrderLine)));
			}
			if (!YRCPlatformUI.isVoid(eOrderLine.getAttribute("OrderLineKey"))) {
				input.setAttribute("OrderLineKey", eOrderLine.getAttribute("OrderLineKey"));
			}

		}

		return input;

	}

	@Override
	public void btnConfigureSelected() {

		if (parent.lnkConfigureItems.isVisible() && (parent.lnkConfigureItems.isEnabled())) {

			Table tbl = (Table) getControl("tblOrderLines");
			TableItem[] tblItem = tbl.getSelection();

			Element selectedOrderLine = (Element) tblItem[0].getData();
			/*
			 * A bundle line shows its components; every other line opens the
			 * configuration browser.
			 */
			int itemType = getItemType(selectedOrderLine);
			// Type 2 lines show their bundle components. Every other type goes to the
			// configuration browser.
			switch (itemType) {
			case 2:

				openPopupForViewingBundleComponentsForSelectedLine();
				break;

			default:

				Element input = getInputForComergentConfig();
				openBrowser(input);
				break;
			}
		}
	}

	/**
	 * Opens the Bundle Component Popup for viewing the Bundle Components.
	 * 
	 */
	private void openPopupForViewingBundleComponentsForSelectedLine() {
		if (lastRowSelected != -1) {
			Table tbl = (Table) getControl("tblOrderLines");
			TableItem[] tblItem = tbl.getItems();
			Element selectedOrderLine = (Element) tblItem[lastRowSelected].getData();

			// A saved line, one with an OrderLineKey, is handled by firing the unit price display
			// action. An unsaved, non-blank line opens the bundle popup directly.
			if (hasOrderLineKey(selectedOrderLine)) {
				// The line is already saved: the unit price display action shows
				// the components
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDUnitPriceDisplayAction");
			} else if (!isBlankLine(selectedOrderLine) && (selectedOrderLine != null)) {
				// The line is not saved yet: show all components of the
				// selected bundle line
				Element itemDetails = YRCXmlUtils.getChildElement(selectedOrderLine, "ItemDetails");
				// The store is used as the calling organization when set, and the enterprise when
				// not. These attributes are written onto the line's own ItemDetails element.
				if (YRCPlatformUI.isVoid(getStore())) {
					itemDetails.setAttribute("CallingOrganizationCode", sEnterpriseCode);
				} else {
					itemDetails.setAttribute("CallingOrganizationCode", getStore());
				}
				if (!YRCPlatformUI.isVoid(sBillToID)) {
					itemDetails.setAttribute("CustomerID", sBillToID);
				}

				YCDViewBundleComponentsPopup bundleComponentPopup = new YCDViewBundleComponentsPopup(
						YRCPlatformUI.getShell(), SWT.NONE, itemDetails);

				YRCDialog dialog = new YRCDialog(bundleComponentPopup, 445, 270, YRCPlatformUI.getString("Bundle_Components"),
						"ApplicationTitleImage");

				dialog.open();
			}
		}
	}

	/**
	 * Opens the configure browser for the selected line for configuring the line
	 * 
	 * @param inputElem
	 */

	protected void openBrowser(Element inputElem) {
		String popupTitle = "Configure_Item";

		YCDOrderEntryConfigureBrowser browser = new YCDOrderEntryConfigureBrowser(YRCPlatformUI.getShell(), SWT.NONE,
				inputElem);
		browser.getBehavior().initPage();
		YRCDialog dig = new YRCDialog(browser, 1024, 550, popupTitle, null);
		dig.open();
		// The model, summary page and dirty flag change only when the browser returned a BOM
		// element. Closing the dialog without one leaves the page as it was.
		if (!YRCPlatformUI.isVoid(browser.getBehavior().getComergentBOMElem())) {
			Element ePreviewPanel = getModel("PreviewPanelNameSpace");
			setItemConfigurationModel(browser.getBehavior().getComergentBOMElem(), ePreviewPanel);

			setModel("getSalesOrderDetailsForSummaryPage", getOrderDetailsNameSpace(), true);
			setModelForPreviewPanel();
			setDirty(true);
		}

		browser = null;
		System.gc();

	}

	/**
	 * Returns a String of Configure Link Text
	 * 
	 * @param modelElem
	 * @return
	 */
	private String getConfigureLinkText(Element modelElem) {
		// Returns null for a blank line and "" for an item type outside 0 to 3. Types 0 and 1
		// share the same link text.
		String linkText = null;
		if (!isBlankLine(modelElem)) {
			int itemType = getItemType(modelElem);
			switch (itemType) {
			case 0:
				linkText = YRCPlatformUI.getString("Configure_Item_Link");
				break;
			case 1:
				linkText = YRCPlatformUI.getString("Configure_Item_Link");
				break;
			case 2:
				linkText = YRCPlatformUI.getString("View_Bundle_Components");
				break;
			case 3:
				linkText = YRCPlatformUI.getString("Reconfigure_Item");
				break;
			default:
				linkText = "";

			}
		}

		return linkText;

	}

	private String getStyleLinkText(Element orderLineElement) {
		Element itemElement = YRCXmlUtils.getChildElement(orderLineElement, "Item");
		Element itemDetailsElement = YRCXmlUtils.getChildElement(orderLineElement, "ItemDetails");

		// A model on either the Item or the ItemDetails element gives Choose_Style. Otherwise a
		// style item on either gives Change_Style. Anything else gives "".
		if (isModelItem(itemElement) == false && isModelItem(itemDetailsElement) == false) {

			// this means that item is not a model
			if (isStyleItem(itemElement) == true || isStyleItem(itemDetailsElement) == true) {

				// this means that the item is a style item so this link would be Change Style
				return YRCPlatformUI.getString("Change_Style");
			}

		} else {

			// this means that this is a model item and hence this link would be
			// choose style
			return YRCPlatformUI.getString("Choose_Style");
		}

		return "";
	}


	private String getOpenBoxID(Element openBoxElement) {
		// A null open box element gives "" rather than a lookup.
		if (null != openBoxElement) {
			return YCDOpenBoxUtils.getOpenBoxID(openBoxElement, sEnterpriseCode);
		}
		return "";
	}

	public void addChangeListener(IYCDUIChangeListener listener) {
	}

	/**
	 * Gets called when a Change Event is raised
	 */
	@Override
	public void raiseEvent(Object obj) {
		Element event = (Element) obj;
		String action = event.getAttribute("Action");
		// Only the addAccessoryAsItem action is handled. Other actions are ignored. The event's
		// first child node is taken as the accessory element.
		if (action.equals("addAccessoryAsItem")) {
			addAccessoryAsItem((Element) event.getChildNodes().item(0), YRCXmlUtils.getAttribute(event, "Function"),
					false);
		}
	}



	/**
	 * This method shows the related items Panel with related services for selected
	 * order line.
	 * 
	 * @param: selectedOrderLine: Selected Order line in the table row.
	 */

	private void showRelatedItemsInPanel(Element selectedOrderLine) {

		Element itemDetails = YRCXmlUtils.getChildElement(selectedOrderLine, "ItemDetails");
		Element eAssociationTypeList = YRCXmlUtils.getChildElement(itemDetails, "AssociationTypeList");
		Element eItemServiceAssocList = YRCXmlUtils.getChildElement(itemDetails, "ItemServiceAssocList");
		// Service associations are imported into the association type list, so showRelatedPS and
		// the panel see them together with the other types.
		if (!YRCPlatformUI.isVoid(eItemServiceAssocList)) {
			YRCXmlUtils.importElement(eAssociationTypeList, eItemServiceAssocList);

		}

		String CurrencyValue = "";
		// getting locale for currency
		if (!YRCPlatformUI.isVoid(getModel("OrgLocaleForCurrency"))) {
			CurrencyValue = YRCXmlUtils.getAttributeValue(getModel("OrgLocaleForCurrency"),
					"/LocaleList/Locale/@Currency");

		}
		if (YRCPlatformUI.isVoid(CurrencyValue) && (!YRCPlatformUI.isVoid(getContextCurrency()))) {
			CurrencyValue = getContextCurrency();

		}
		Element currencyElem = YRCXmlUtils.createDocument("Currency").getDocumentElement();
		currencyElem.setAttribute("Currency", CurrencyValue);
		ArrayList associationAvailabletoUIList = YCDOrderEntryUtils
				.getAssociationTypeForUI(getModel("AsscRelation"));
		boolean showRelatedPS = showRelatedPS(eAssociationTypeList);
		if (showRelatedPS) {
			associationAvailabletoUIList.add("RelatedServices");

		}

		GridData gridData13 = new GridData();
		gridData13.verticalAlignment = SWT.FILL;
		gridData13.horizontalAlignment = SWT.FILL;
		String parentTranQty = YRCXmlUtils.getAttributeValue(selectedOrderLine,
				"/OrderLine/OrderLineTranQuantity/@OrderedQty");
		// An unparsable or missing OrderedQty falls back to 1, so availability for related items
		// is checked for one unit. For example, "abc" or null gives 1.0.
		double parentQty = 1;
		try {
			parentQty = Double.parseDouble(parentTranQty);
		} catch (Exception exception) {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI
						.trace("Since invalid Ordered qty was entered inventory check would be made for 1.00 qty");
			}
		}

		// Only the line's ship node is passed. The second store entry is always "".
		String[] store = { YRCXmlUtils.getAttribute(selectedOrderLine, "ShipNode"), "" };
		// This flag tells the related items panel whether the item may be
		// replaced through it.
		String isRepaceAllowed = canItemBeReplaced(selectedOrderLine) ? "Y" : "N";
		itemDetails.setAttribute("IsReplaceAllowed", isRepaceAllowed);
		// The panel is built once and reused: later selections only reset its model with the new
		// item, ship-to, quantity, store and association types.
		if (YRCPlatformUI.isVoid(pnlAssoc)) {

			pnlAssoc = new YCDItemAssociations((Composite) getControl("scrllCmpst"), SWT.NONE, itemDetails,
					currencyElem, this, associationAvailabletoUIList, getModel("AsscRelation"),
					getShipToAddressOnOrder(), sEnterpriseCode, parentQty, store, sBillToID, getContextCurrency());
		} else {
			pnlAssoc.resetModel(itemDetails, getShipToAddressOnOrder(), parentQty, store,
					associationAvailabletoUIList);
		}

		pnlAssoc.setLayoutData(gridData13);
		pnlAssoc.setData("YCD_ITEM", itemDetails.getAttribute("ItemID"));
		addAndBindNewControl(pnlAssoc);

		pnlAssoc.layout(true, true);
		// Inside a scrolled composite the panel becomes its content, stretched in both directions,
		// with a minimum height of 190.
		if (pnlAssoc.getParent() instanceof ScrolledComposite) {
			ScrolledComposite parentScrolledComposite = (ScrolledComposite) pnlAssoc.getParent();
			parentScrolledComposite.setContent(pnlAssoc);
			parentScrolledComposite.setMinHeight(190);
			parentScrolledComposite.setExpandHorizontal(true);
			parentScrolledComposite.setExpandVertical(true);

		}
		pnlAssoc.getParent().layout(true, true);

	}

	private void addAccessoryAsItem(Element element, String function, boolean flag) {

		Element previewLine = getModel("PreviewPanelNameSpace");
		// The accessory is tied to the preview line through that line's TransactionalLineId and
		// inherits its delivery method as ParentDeliveryMethod.
		element.setAttribute("ParentUniqueKey", previewLine.getAttribute("TransactionalLineId"));
		element.setAttribute("ParentDeliveryMethod", previewLine.getAttribute("DeliveryMethod"));
		element.setAttribute("Function", function);

		Element eItem = YRCXmlUtils.getChildElement(element, "Item");
		YRCXmlUtils.setAttributes(element, eItem);
		
		// Details are fetched with the list call that leaves out accessories, and the item is
		// tagged as added from related items.
		getItemDetailsForNewlyAddedItems(element, "getCompleteItemListForOrderingWithOutAccessories", "AddedFromRelItems");

		helper.setFocusAfterItemEntered();


	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
	}

}
