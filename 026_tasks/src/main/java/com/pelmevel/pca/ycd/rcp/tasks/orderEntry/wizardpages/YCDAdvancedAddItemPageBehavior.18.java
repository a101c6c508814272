package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUnitPriceDisplayLine;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * Represents an add items page where users can add items to an order. Also
 * allows configuring items in the bundle.
 * 
 */

public class YCDAdvancedAddItemPageBehavior extends YCDAdvancedAddItemPageBaseBehavior implements
		YCDOverridePricePanelObserver, IYCDUIChangeSource, IYCDUIChangeListener, IYCDOrderEntryAddItems,
		IYCDUnitPriceDisplayLine {
	private YCDAdvancedAddItemPageHelper helper;

	private String sEnterpriseCode;

	private String sUserID = null;

	private String sBillToID = null;

	private String sOrgCode;

	private boolean isUEImpl = false;

	private ArrayList modifiedConfigurations;

	// HashMap to contain the parent orderLineKey which are related.
	private HashMap<String, String> relatedItemMap = new HashMap<String, String>();

	private HashMap<String, Element> itemUomModelMap = new HashMap<String, Element>();

	/**
	 * Compared against "01" and "02" in handleNoQuantity.
	 */
	private String tabFocusSetRule;

	/**
	 * Only "N" changes the item list input, adding BuyerUserId.
	 */
	private String customerSearchRule;

	/**
	 * check if save should be done and returns SAVE_REQUIRED,
	 * SAVE_NOT_REQUIRED or DO_NOTHING based on whether save should be done, and
	 * what save type should be done.
	 */
	protected String isSaveRequired() {
		// Actions 1 and 2 force a save whether or not the page is dirty.
		if (getCurrentAction() == 2) {
			return "SAVE_REQUIRED";
		} else if (getCurrentAction() == 1) {
			return "SAVE_REQUIRED";
		} else if (isDirty()) {
			int saveData = YCDOrderEntryUtils.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
			// The prompt's result decides the save: 0 saves, 1 posts the blank CSR message and
			// continues without saving, any other value leaves the page where it is.
			if (saveData == 0) {
				return "SAVE_REQUIRED";
			} else if (saveData == 1) {
				if (parent.getWizardBehavior() instanceof IYCDMessage) {
					((IYCDMessage) parent.getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CSRM_BLANK"));
				}
			} else {
				return "DO_NOTHING";
			}
		}

		return "SAVE_NOT_REQUIRED";
	}

	public boolean showRelatedItemIcon(Object element) {
		// The icon shows for a product line with related lines, or a non-blank PS line, but only
		// when related items go to a popup and the line is neither a related line nor cancelled.
		return (hasRelatedLinesAndIsProdLine((Element) element) || hasRelatedProdLinesAndIsPSLine((Element) element))
				&& showRelatedItemsInPopup() && !isRelatedLine((Element) element)
				&& !isCancelledLine((Element) element) && showRelatedItems((Element) element);
	}

	public void reloadParent() {
		parent.layout(true, true);
	}

	public void addBundleChildren(Element order) {
		YCDOrderEntryAddItems.addBundleChildren(order, this);
	}

	public void addStyleItem(Element element, String modelItemID) {
		Element modelItemDetails = fetchItemDetails(element, modelItemID);
		setModel("styleChildItems", modelItemDetails);
		boolean openstylepopup = launchStyleItemsPopup(modelItemDetails);
		// The warning path rolls back the models of the last table row and refocuses entry. The
		// rollback is skipped when the table has no rows.
		if (!openstylepopup) {
			YRCPlatformUI.showWarning("No_Child_Items", "Style_Items_Error");
			
			Table tbl=(Table)getControl("tblOrderLines");
			ArrayList allTblRows=new ArrayList();
			TableItem[] tblItem=tbl.getItems();
			if(tblItem.length >0) {
				Element orderLine = (Element)tblItem[tbl.getItemCount()-1].getData(); 		
				resetModelsWhenItemCannotBeAdded(orderLine);
			}
			
			helper.setFocusAfterItemEntered();
		} else {
			YCDOrderEntryAddItems.addStyleItem(element, modelItemID, this);
		}
	}

	private boolean launchStyleItemsPopup(Element modelItemDetails) {
		// Void details (a failed or unmatched lookup) still allow the popup, so only a known
		// all-2000 child list blocks it.
		if (!YRCPlatformUI.isVoid(modelItemDetails)) {
			NodeList totalchildItemList = (NodeList) YRCXPathUtils.evaluate(modelItemDetails,
					"Item/ChildItemList/ChildItem", XPathConstants.NODESET);

			int totalChilditems = totalchildItemList.getLength();

			NodeList unpublishedchildItemList = (NodeList) YRCXPathUtils.evaluate(modelItemDetails,
					"Item/ChildItemList/ChildItem/PrimaryInformation[@Status='2000']", XPathConstants.NODESET);

			int noOfUnpublishedChilditems = unpublishedchildItemList.getLength();

			// Returns false only when every child carries Status 2000, which includes an item with
			// no children at all (0 == 0). For example, three children with two at 2000 opens the
			// popup, but three at 2000 does not.
			if (YRCPlatformUI.equals(Integer.valueOf(noOfUnpublishedChilditems), Integer.valueOf(totalChilditems)))
				return false;
			else
				return true;
		} else
			return true;
	}

	private Element fetchItemDetails(Element element, String modelItemID) {
		String callingOrganizationCode;
		String itemID;
		String defaultUom;
		Document inputXML = null;
		callingOrganizationCode = sOrgCode;
		defaultUom = YRCXmlUtils.getAttribute(element, "UnitOfMeasure");
		Timestamp pricingDate = null;
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("PricingDate"))) {
			pricingDate = YRCXmlUtils.getDateTimeAttribute(getInputElement(), "PricingDate", false);
		}
		itemID = YRCXmlUtils.getAttribute(element, ("ItemID"));
		// Falls back to the enterprise code when no organization code is set.
		if (YRCPlatformUI.isVoid(callingOrganizationCode)) {
			callingOrganizationCode = sEnterpriseCode;
		}
		// BuyerUserId goes into the item list input only when customerSearchRule is "N".
		if (YRCPlatformUI.equals(customerSearchRule, "N"))
			inputXML = YCDInputXMLUtils.getItemListForStyleSizePopup(callingOrganizationCode, itemID, defaultUom, "",
					getInputElement().getAttribute("CustomerID"), getInputElement().getAttribute("Currency"),
					pricingDate, getInputElement().getAttribute("BuyerUserId"));
		else
			inputXML = YCDInputXMLUtils.getItemListForStyleSizePopup(callingOrganizationCode, itemID, defaultUom, "",
					getInputElement().getAttribute("CustomerID"), getInputElement().getAttribute("Currency"),
					pricingDate);
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		ctx.setApiName("getItemListForOrderingModelItem");
		ctx.setInputXml(inputXML);
		new YRCApiCaller(ctx, true).invokeApi();
		return handleModelItemApiCompletion(ctx);

	}

	private Element handleModelItemApiCompletion(YRCApiContext ctx) {
		// A status of zero or below means the call failed. That case, like any other API name,
		// yields null, and callers treat null as "no details".
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("Api failed: " + ctx.getApiName());
		} else if (YRCPlatformUI.equals("getItemListForOrderingModelItem", ctx.getApiName())) {
			return ctx.getOutputXml().getDocumentElement();
		}
		return null;
	}

	public boolean canItemBeDeleted(Element element) {
		return YCDOrderEntryAddItems.canItemBeDeleted(element, this, ((YRCEditorInput) getInputObject()).getTaskName());
	}

	public void clearConfigurations() {
		// Drops every recorded configuration change. The next setItemConfigurationModel starts
		// from null.
		modifiedConfigurations = null;
	}

	public double getDoubleLinePrice(Element element) {
		double orderedQty = 0.00;
		// An unparseable quantity makes the line price 0.00. Otherwise, for example, 3 × 12.50
		// gives 37.50.
		try {
			orderedQty = getDoubleQty(YRCXmlUtils.getAttributeValue(element,
					"/OrderLine/OrderLineTranQuantity/@OrderedQty"));
		} catch (Exception e) {
			return 0.00;
		}
		orderedQty = getDoubleQty(YRCXmlUtils.getAttributeValue(element, "/OrderLine/OrderLineTranQuantity/@OrderedQty"));
		Element linePriceInfo = YRCXmlUtils.getChildElement(element, "LinePriceInfo", true);
		double unitPrice = YRCXmlUtils.getDoubleAttribute(linePriceInfo, "DisplayUnitPrice");
		double linePrice = orderedQty * unitPrice;
		return linePrice;
	}

	public String getImageThemeForNotesColumn(Element element) {
		return YCDOrderEntryAddItems.getImageThemeForNotesColumn(element,
				((YRCEditorInput) getInputObject()).getTaskName());
	}

	public String getItemDisplay(Element element) {
		return YCDOrderEntryAddItems.getItemDisplay(element);
	}

	public String getLinePrice(Element orderLine, Element order) {
		return YCDOrderEntryAddItems.getLinePrice(orderLine, order, this);
	}

	public String getPrice(Element itemElement, String attr, double orderedQty) {
		return YCDOrderEntryAddItems.getPrice(itemElement, attr, orderedQty);
	}

	public String getThemeForRelatedIcon(Element childLineElement) {
		return YCDOrderEntryAddItems.getThemeForRelatedIcon(childLineElement);
	}

	public String getUOM(Element element, Element itemUOMMasterList) {
		String unitOfMeasure = YRCXmlUtils.getAttributeValue(element,
				"/OrderLine/OrderLineTranQuantity/@TransactionalUOM");
		String unitOfMeasureDescription = "";

		// Returns "" when the line has no TransactionalUOM or no master entry matches. Otherwise
		// the first matching entry's description is used.
		if (!YRCPlatformUI.isVoid(unitOfMeasure)) {

			Iterator I = YRCXmlUtils.getChildren(itemUOMMasterList);
			while (I.hasNext()) {
				Element eUom = (Element) I.next();
				if (eUom.getAttribute("UnitOfMeasure").equals(unitOfMeasure)) {
					unitOfMeasureDescription = YRCPlatformUI.getDBString(eUom.getAttribute("Description"));
					return unitOfMeasureDescription;
				}
			}

		}

		return unitOfMeasureDescription;
	}

	public Element getUOMList(Element orderLineElement, String property) {
		Element uomList = null;
		String currentItem = YRCXmlUtils.getAttributeValue(orderLineElement, "OrderLine/Item/@ItemID");

		// The cache is keyed by item ID. A void entry is reported as null.
		uomList = itemUomModelMap.get(currentItem);
		if (!YRCPlatformUI.isVoid(uomList)) {
			return uomList;
		}
		return null;
	}

	public boolean hasRelatedProdLinesAndIsPSLine(Element element) {
		String itemGroupCode = element.getAttribute("ItemGroupCode");
		// True only for ItemGroupCode "PS" on a line that is not blank.
		if (YRCPlatformUI.equals(itemGroupCode, "PS") && !isBlankLine(element))
			return true;
		else
			return false;
	}

	private String getUnitOfMeasureDescription(String uom) {
		String unitOfMeasureDescription = "";
		// Same matching as getUOM, but against the page's getItemUOMMasterList model, so "" comes
		// back when the UOM is not found.
		Iterator I = YRCXmlUtils.getChildren(getModel("getItemUOMMasterList"));
		while (I.hasNext()) {
			Element eUom = (Element) I.next();
			if (eUom.getAttribute("UnitOfMeasure").equals(uom)) {
				unitOfMeasureDescription = YRCPlatformUI.getDBString(eUom.getAttribute("Description"));
				return unitOfMeasureDescription;
			}
		}
		return unitOfMeasureDescription;
	}

	public String getUnitPrice(Element eOrderLine, Element eOrder) {
		if (!YRCPlatformUI.isVoid(eOrder)) {
			String currency = YRCXmlUtils.getAttributeValue(eOrder, "/Order/PriceInfo/@Currency");

			if (!YRCPlatformUI.isVoid(eOrderLine)) {
				// Blank lines always show 0.00 in the order currency, whatever price attributes
				// they carry.
				if (YRCXmlUtils.getBooleanAttribute(eOrderLine, "IsBlankLine")) {
					return YCDFormatUtils.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", "0.00"),
							currency, null);
				}

				// Price lookup order: ComputedPrice/@UnitPrice, then
				// LinePriceInfo/@DisplayUnitPrice, then LinePriceInfo/@UnitPrice, then the item's
				// price for the ordered quantity.
				String orderLineUnitPrice = YRCXmlUtils.getAttributeValue(eOrderLine,
						"/OrderLine/ComputedPrice/@UnitPrice");

				if (YRCPlatformUI.isVoid(orderLineUnitPrice)) {
					orderLineUnitPrice = YRCXmlUtils.getAttributeValue(eOrderLine,
							"/OrderLine/LinePriceInfo/@DisplayUnitPrice");
					if (YRCPlatformUI.isVoid(orderLineUnitPrice)) {
						orderLineUnitPrice = YRCXmlUtils.getAttributeValue(eOrderLine,
								"/OrderLine/LinePriceInfo/@UnitPrice");
					}
				}
				// if new configuration has been added to this line, then return
				// empty string.
				String uniqueKey = eOrderLine.getAttribute("TransactionalLineId");
				// A modified configuration hides the price even when one of the attributes above
				// supplied it.
				if (isModifiedConfiguration(uniqueKey)) {
					return "";
				}

				if (YRCPlatformUI.isVoid(orderLineUnitPrice)) {

					Element itemElement = getItemElement(uniqueKey);
					double orderedQty = 0.00;
					try {
						orderedQty = getDoubleQty(YRCXmlUtils.getAttributeValue(eOrderLine,
								"/OrderLine/OrderLineTranQuantity/@OrderedQty"));
					} catch (Exception e) {
						// An unparseable quantity shows no price rather than pricing at zero.
						return "";
					}
					String unitPrice = getPrice(itemElement, "UnitPrice", orderedQty);

					orderLineUnitPrice = unitPrice;

				}

				if (!YRCPlatformUI.isVoid(orderLineUnitPrice)) {
					String formattedPrice = YRCFormatUtils.getFormattedValue("@DisplayUnitPrice", orderLineUnitPrice);
					return YCDFormatUtils.getFormattedCurrency(formattedPrice, currency, null);
				}
			}
		}
		return "";
	}

	public boolean hasAssociations(Element item) {
		return YCDOrderEntryAddItems.hasAssociations(item);
	}

	public boolean hasNotes(Element element) {
		return YCDOrderEntryAddItems.hasNotes(element);
	}

	public boolean hasOrderLineKey(Element element) {
		return YCDOrderEntryAddItems.hasOrderLineKey(element);
	}

	public boolean hasRelatedLines(Element element) {
		return YCDOrderEntryAddItems.hasRelatedLines(element, this);
	}

	public boolean isBlankLine(Element selectedOrderLine) {
		return YCDOrderEntryAddItems.isBlankLine(selectedOrderLine);
	}

	public boolean isBundleParent(Element selectedOrderLine) {
		return YCDOrderEntryAddItems.isBundleParent(selectedOrderLine);
	}

	public boolean isCancelledLine(Element element) {
		return YCDOrderEntryAddItems.isCancelledLine(element);
	}

	public boolean isModelItem(Element itemElement) {
		return YCDOrderEntryAddItems.isModelItem(itemElement);
	}

	public boolean isRelatedLine(Element orderLineElem) {
		return YCDOrderEntryAddItems.isRelatedLine(orderLineElem);
	}

	public boolean isModifiedConfiguration(String uniqueKey) {
		return YCDOrderEntryAddItems.isModifiedConfiguration(uniqueKey, modifiedConfigurations);
	}

	public boolean hasModifiedConfigurations() {
		return YCDOrderEntryAddItems.hasModifiedConfigurations(modifiedConfigurations);
	}

	public Element getParentOrderLine(Element orderLineElem) {
		return YCDOrderEntryAddItems.getParentOrderLine(orderLineElem, this);

	}

	public Element getItemConfigurationXml(Element eOrderLine) {
		return YCDOrderEntryAddItems.getItemConfigurationXml(getUniqueKey(eOrderLine)[0], this);
	}

	public String getRelationshipTypeForAssociationType(String associationType) {
		return YCDOrderEntryAddItems.getRelationshipTypeForAssociationType(associationType, getModel("AsscRelation"));
	}

	public String getListPriceForNewLine(Element orderLine, Element itemElement) {
		String listPrice = null;
		try {
			listPrice = getPrice(itemElement, "ListPrice",
					getDoubleQty(YRCXmlUtils.getAttributeValue(orderLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty")));
		} catch (NumberFormatException e) {
			YRCXmlUtils.setAttributeValue(orderLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty", "");
			listPrice = getPrice(itemElement, "ListPrice", 0.00);
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("The ordered qty was not a string hence resetting the qty to null");
		}
		return listPrice;
	}

	public String getUnitPriceForNewLine(Element orderLine, Element itemElement) {
		String unitPrice = null;
		try {
			String orderedQty = YRCXmlUtils.getAttributeValue(orderLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty");
			unitPrice = getPrice(itemElement, "UnitPrice", getDoubleQty(orderedQty));
		} catch (NumberFormatException e) {
			YRCXmlUtils.setAttributeValue(orderLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty", "");
			unitPrice = getPrice(itemElement, "UnitPrice", 0.00);
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("The ordered qty was not a string hence resetting the qty to null");
		}
		return unitPrice;
	}

	/**
	 * Void maps to 0. Any other non-numeric text throws NumberFormatException, which the pricing
	 * methods catch.
	 */
	private double getDoubleQty(String orderedQty) {
		return YRCPlatformUI.isVoid(orderedQty) ? 0.00 : Double.parseDouble(orderedQty);
	}

	public void setItemConfigurationModel(Element configXml, Element eOrderLine) {
		// The helper's return value replaces the whole list, so the field tracks whatever it
		// returns, including a new list when the field was null.
		modifiedConfigurations = YCDOrderEntryAddItems.setItemConfigurationModel(configXml, getUniqueKey(eOrderLine)[0],
				modifiedConfigurations, this);

	}

	/**
	 * Returns {value, attribute name}. OrderLineKey wins over TransactionalLineId. Returns null
	 * when neither is set, so callers that read [0] need a line carrying one of them.
	 */
	private String[] getUniqueKey(Element eOrderLine) {

		if (!YRCPlatformUI.isVoid(eOrderLine.getAttribute("OrderLineKey"))) {
			String[] temp = { eOrderLine.getAttribute("OrderLineKey"), "OrderLineKey" };
			return temp;
		} else if (!YRCPlatformUI.isVoid(eOrderLine.getAttribute("TransactionalLineId"))) {
			String[] temp = { eOrderLine.getAttribute("TransactionalLineId"), "TransactionalLineId" };
			return temp;
		}

		return null;
	}

	@Override
	public void setModel(String sNamespace, Element eModel) {
		super.setModel(sNamespace, eModel);
	}

	/**
	 * This is the live map, so entries added by callers are seen by this page.
	 */
	public HashMap getRelatedItemMap() {
		return relatedItemMap;
	}

	public boolean isDeliveryOverrideUEImplemented() {

		return isUEImpl;
	}

	public void handleNoQuantity(Element itemElement, Element eOrderLine) {

		// An item added from item inquiry under rule "02" gets its OrderedQty cleared. Otherwise
		// line errors are removed when rule "02" hides quantity, when the item did not come from
		// item inquiry, or under rule "01". The ordered quantity is set afterwards in every case.
		if (!YRCPlatformUI.isVoid(itemElement.getUserData("AddedFromItemInquiry"))
				&& "02".equals(tabFocusSetRule)) {
			eOrderLine.setAttribute("OrderedQty", "");
		} else if ((tabFocusSetRule.equals("02") && !showQty())
				|| YRCPlatformUI.isVoid(itemElement.getUserData("AddedFromItemInquiry"))
				|| "01".equals(tabFocusSetRule)) {
			helper.removeErrors(eOrderLine);
		}
		setOrderedQty(itemElement, eOrderLine, !showQty());
	}

	public Element getItemDetailsNameSpace() {
		return YCDOrderEntryAddItems.getItemDetailsNameSpace(getModel("ItemDetailsNameSpace"));
	}

	public boolean isPickUpAllowedAtEnterpriseLevel() {
		return YCDOrderEntryAddItems.isPickUpAllowedAtEnterpriseLevel(this);
	}

	public boolean showDeliverySeparately() {
		return YCDOrderEntryAddItems.showDeliverySeparately(this);
	}

	public String getDeliveryMethodToDefault(Element itemElement, String deliveryMethodToDefault) {
		return YCDOrderEntryAddItems.getDeliveryMethodToDefault(itemElement, deliveryMethodToDefault,
				parent.tblOrderLines, this);
	}

	public boolean isDeliveryAllowed(Element primaryInfoElemenet) {
		return YCDOrderEntryAddItems.isDeliveryAllowed(primaryInfoElemenet);
	}

	public boolean isDeliveryMethodAllowed(Element item, String deliveryMethod) {
		return YCDOrderEntryAddItems.isDeliveryMethodAllowed(item, deliveryMethod, this);
	}

	public boolean isPickupAllowed(Element primaryInfoElemenet) {
		return YCDOrderEntryAddItems.isPickupAllowed(primaryInfoElemenet);
	}

	public boolean isShippingAllowed(Element primaryInfoElemenet) {
		return YCDOrderEntryAddItems.isShippingAllowed(primaryInfoElemenet, this);
	}

	public String getOrgForAvailability() {
		return YCDOrderEntryAddItems.getOrgForAvailability(this);
	}

	public boolean canItemBeChanged(Element element) {
		return YCDOrderEntryAddItems.canItemBeChanged(element);
	}

	public boolean canQtyBeModified(Element element) {
		return YCDOrderEntryAddItems.canQtyBeModified(element, this);
	}

	public boolean canUOMBeModified(Element element) {
		return YCDOrderEntryAddItems.canUOMBeModified(element, this);
	}

	public void handleLookupIconSelected(String value) {
		YCDOrderEntryAddItems.handleLookupIconSelected(value, this);
	}

	public String getContextBillToID() {
		return sBillToID;
	}

	public String getContextUserID() {
		return sUserID;
	}

	public int getItemType(Element selectedOrderLine) {
		return YCDOrderEntryAddItems.getItemType(selectedOrderLine, this);
	}

	public boolean isRelatedToParentLine(String uniqueKey, Element itemDetails, Element orderLineElement,
			String parentOrderLineKey) {
		return YCDOrderEntryAddItems.isRelatedToParentLine(uniqueKey, itemDetails, orderLineElement, parentOrderLineKey);
	}

	public String getContextCurrency() {
		// Both context getters read from the order details model, so they follow whatever order
		// that model currently holds.
		Element order = getOrderDetailsNameSpace();
		String currency = YRCXmlUtils.getAttributeValue(order, "/Order/PriceInfo/@Currency");
		return currency;
	}

	public String getContextBuyerUserId() {
		Element order = getOrderDetailsNameSpace();
		String buyerUserId = YRCXmlUtils.getAttributeValue(order, "/Order/@BuyerUserId");
		return buyerUserId;
	}

	public Timestamp getContextPricingDate() {
		return null;
	}

	public Element getUOMModel() {
		return getModel("getItemUOMMasterList");
	}

	public String getCurrentOrderLineKey() {
		// Null when the preview panel's model has no order line key.
		if (hasOrderLineKey(getModel("PreviewPanelNameSpace")))
			return getModel("PreviewPanelNameSpace").getAttribute("OrderLineKey");
		else
			return null;
	}

}
