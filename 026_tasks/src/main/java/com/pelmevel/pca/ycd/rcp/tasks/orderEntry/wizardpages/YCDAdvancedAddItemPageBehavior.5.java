package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUnitPriceDisplayLine;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAdvancedAddItemPageBehavior extends YCDAdvancedAddItemPageBaseBehavior implements
		YCDOverridePricePanelObserver, IYCDUIChangeSource, IYCDUIChangeListener, IYCDOrderEntryAddItems,
		IYCDUnitPriceDisplayLine {
	private YCDAdvancedAddItemPageHelper helper;
	private String sEnterpriseCode;
	private HashMap<String, Element> itemUomModelMap = new HashMap<String, Element>();
	private String tabFocusSetRule;
	private int indexForRequiredProd = -1;

	/**
	 * Method is used to set the selected item details and existing order lines
	 * into the models.
	 * 
	 * @param ctx
	 */
	private void setModelsForItemDetailsAndOrderDetails(YRCApiContext ctx) {

		Element eItemList = ctx.getOutputXml().getDocumentElement();
		Element eItem = YRCXmlUtils.getFirstChildElement(eItemList);
		// The PS options link is shown only for a PS item with at least one ItemOption.
		boolean isPSItem = YRCPlatformUI.equals(YRCXmlUtils.getAttribute(eItem, "ItemGroupCode"), "PS");
		if (isPSItem && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
				YRCXmlUtils.getChildElement(eItem, "ItemOptionList"), "ItemOption"))) {
			showOrhidePSOptionsLink(true);
		} else {
			showOrhidePSOptionsLink(false);
		}
		Element itemDetailsModel = getItemDetailsNameSpace();
		String sUniqueKey = (String) ctx.getUserData("TransactionalLineId");
		// The key is stamped on the item before import, so the item details model carries it too.
		eItem.setAttribute("TransactionalLineId", sUniqueKey);

		YRCXmlUtils.importElement(itemDetailsModel, eItem);
		setModel("ItemDetailsNameSpace", itemDetailsModel, false);
		// For a dependent service, remember the selected row as the line of
		// the required product
		if (isDependentService(eItem) && !YRCPlatformUI.equals(ctx.getUserData("AddedFromRelItems"), "Y")) {
			Table tbl = (Table) getControl("tblOrderLines");
			int selectedItemIndex = tbl.getSelectionIndex();
			TableItem[] tblItems = tbl.getItems();
			// getSelectionIndex returns -1 when no row is selected, and that value is stored
			// as-is.
			if (selectedItemIndex < tblItems.length) {
				indexForRequiredProd = selectedItemIndex;
			} else {
				indexForRequiredProd = -1;
			}
		}
		Element orderModel = getOrderDetailsNameSpace();

		String newItem = (String) ctx.getUserData("NewItem");
		if (!YRCPlatformUI.isVoid(newItem) && YRCPlatformUI.equals(newItem, "Y")) {
			showNewLinesIndicator();

			Element eOrderLines = YRCXmlUtils.getChildElement(orderModel,
					"OrderLines", true);
			Element eOrderLine = getBlankOrderLineAndResetIfNotBlank(orderModel);
			String orderLineToImportAfter = ctx.getInputXml()
					.getDocumentElement().getAttribute("ParentUniqueKey");
			if (!YRCPlatformUI.isVoid(getOrderLineElement(orderLineToImportAfter))) {
				// insertBefore with a null next sibling appends at the end, so a parent that is
				// the last line still gets the new line straight after it. If no line matches
				// ParentUniqueKey, the new line is not moved here.
				eOrderLines.insertBefore(eOrderLine,
						getOrderLineElement(orderLineToImportAfter)
								.getNextSibling());
			}
			eOrderLine.setAttribute("NewItem", "Y");
			eOrderLine.setAttribute("TransactionalLineId", sUniqueKey);

			// If the item is reconfigured, the bundle total is used instead of
			// the calculated unit price.
			Element oldOrderLine = null;
			Element reconfiguredOrderLines = null;
			String sConfigurationKey = (String) ctx.getUserData("ConfigurationKey");
			if (!YRCPlatformUI.isVoid(sConfigurationKey)) {
				eOrderLine.setAttribute("ConfigurationKey", sConfigurationKey);
				oldOrderLine = (Element) ctx.getUserData("OldOrderLine");
				reconfiguredOrderLines = (Element) ctx.getUserData("ReconfiguredOrderLines");
			}
			// An explicit Quantity from the caller wins. Otherwise open-box items and rule "02"
			// with the quantity hidden default the quantity with the flag true, and rule "01"
			// passes the flag as !showQty(). Any other rule leaves OrderedQty unset.
			String quantity = (String) ctx.getUserData("Quantity");
			if (!YRCPlatformUI.isVoid(quantity)) {
				YRCXmlUtils.setAttributeValue(eOrderLine,
						"/OrderLine/OrderLineTranQuantity/@OrderedQty",
						YRCFormatUtils.getFormattedValue("OrderedQty",
								(String) ctx.getUserData("Quantity")));

			} else {
				if ("Y".equals(ctx.getUserData("AddedFromOpenBoxPopup"))
						|| (tabFocusSetRule.equals("02") && !showQty())) {
					setOrderedQty(eItem, eOrderLine, true);

				} else if (tabFocusSetRule.equals("01")) {
					setOrderedQty(eItem, eOrderLine, !showQty());
				}
			}

			Element itemElement = YRCXmlUtils.getChildElement(eOrderLine,
					"Item", true);
			itemElement.setAttribute("ItemID", eItem.getAttribute("ItemID"));
			itemElement.setAttribute("UnitOfMeasure",
					eItem.getAttribute("UnitOfMeasure"));

			Element orderLineTranQuantity = YRCXmlUtils.getChildElement(
					eOrderLine, "OrderLineTranQuantity", true);
			YRCXmlUtils.setAttribute(orderLineTranQuantity, "TransactionalUOM",
					eItem.getAttribute("UnitOfMeasure"));
			String productClass = YRCXmlUtils.getAttributeValue(eItem,
					"/Item/PrimaryInformation/@DefaultProductClass");
			// Special condition: In case of Open Box items, the product class
			// is taken from the application context.
			if ("Y".equals(ctx.getUserData("AddedFromOpenBoxPopup"))) {
				productClass = YCDApplicationContext.getInstance()
						.getOpenBoxDefaultProductClass(sEnterpriseCode);
			}
			itemElement.setAttribute("ProductClass", productClass);

			eOrderLine.setAttribute("ItemGroupCode",
					eItem.getAttribute("ItemGroupCode"));

			Element linePriceInfo = YRCXmlUtils.getChildElement(eOrderLine,
					"LinePriceInfo", true);
			// A reconfigured line takes UnitPrice from the first non-cancelled BUNDLE line and
			// DisplayUnitPrice from its BundleTotal. ListPrice is not set on this path.
			if (YRCPlatformUI.isVoid(reconfiguredOrderLines)) {
				String unitPrice = getUnitPriceForNewLine(eOrderLine, eItem);
				String listPrice = getUnitPriceForNewLine(eOrderLine, eItem);
				linePriceInfo.setAttribute("DisplayUnitPrice", unitPrice);
				linePriceInfo.setAttribute("UnitPrice", unitPrice);
				linePriceInfo.setAttribute("ListPrice", listPrice);
				
			} else {
				String displayUnitPrice = getDisplayPriceForReconfiguredItems(reconfiguredOrderLines);
				String unitPrice = getUnitPriceForReconfiguredItems(reconfiguredOrderLines);
				linePriceInfo.setAttribute("UnitPrice", unitPrice);
				linePriceInfo.setAttribute("DisplayUnitPrice", displayUnitPrice);
			}

			// Open-box pricing runs after the standard pricing so that it overwrites those prices.
			if ("Y".equals(ctx.getUserData("AddedFromOpenBoxPopup"))) {
				eOrderLine = processOpenBoxItem(eOrderLine, ctx);
			}

			// Set default values on the order line element
			eOrderLine = setDefaultAttributesOnOrderLine(oldOrderLine, eOrderLine, eItem,
					isDeliveryOverrideUEImplemented(), ctx);

			Element eItemDetails = YRCXmlUtils.getChildElement(eOrderLine,
					"ItemDetails", true);
			// Association handling applies only to results of this API, which carries
			// ParentUniqueKey in its input.
			if (YRCPlatformUI.equals(ctx.getApiName(),
					"getCompleteItemListForOrderingWithOutAccessories")) {
				Element apiInput = ctx.getInputXml().getDocumentElement();
				Element relatedItems = (Element) ctx
						.getUserData("RelatedItems");
				eOrderLine.setAttribute("ParentUniqueKey",
						apiInput.getAttribute("ParentUniqueKey"));
				Element relatedItem = getRelatedItemMatching(itemElement,
						relatedItems);
				populateAssociationInfo(
						apiInput.getAttribute("ParentUniqueKey"), eItemDetails,
						relatedItem);
				if (YRCXmlUtils.hasAttribute(eItemDetails, "ParentUniqueKey")
						&& YRCXmlUtils.hasAttribute(eItemDetails,
								"AssociatedQuantity")) {
					Element parentOrderLine = getOrderLineElement(eItemDetails
							.getAttribute("ParentUniqueKey"));
					double dParentQty = getOrderedQty(parentOrderLine);
					double dAssociatedQty = YRCXmlUtils.getDoubleAttribute(
							eItemDetails, "AssociatedQuantity");
					// The child quantity is the parent's ordered quantity times the association
					// ratio. For example, a parent of 3 with AssociatedQuantity 2 gives 6, written
					// as "6.0". Reassigning quantity here also makes the focus step further down
					// take the no-argument setFocusAfterItemEntered path.
					double dChildQty = dParentQty * dAssociatedQty;
					quantity = String.valueOf(dChildQty);
					YRCXmlUtils.setAttributeValue(eOrderLine,
							"/OrderLine/OrderLineTranQuantity/@OrderedQty",
							String.valueOf(dChildQty));
					getRelatedItemMap().put(sUniqueKey,
							eItemDetails.getAttribute("RelationshipType"));
					if (YRCPlatformUI.equals(
							eOrderLine.getAttribute("ItemGroupCode"), "PROD")) {
						eOrderLine.setAttribute("DeliveryMethod",
								parentOrderLine.getAttribute("DeliveryMethod"));
					}
					if (YRCPlatformUI.equals(
							parentOrderLine.getAttribute("ItemGroupCode"), "PS")) {
						// Special treatment for related items of a service line
						String strFulMethod = getDeliveryMethodToDefault(eItem,
								"DEL");
						eOrderLine
								.setAttribute("DeliveryMethod", strFulMethod);
						// This runs after the multiplied quantity is written, so a related item of
						// a PS parent always ends at 1.00. The local quantity variable still holds
						// the multiplied value.
						YRCXmlUtils
								.setAttributeValue(
										eOrderLine,
										"/OrderLine/OrderLineTranQuantity/@OrderedQty",
										"1.00");
					}
				}
			}
			YRCXmlUtils.mergeElement(eItem, eItemDetails, false);
			// Will populate Order UoM in Alternate UoM List
			populateUOMInAlternateUOMList(YRCXmlUtils.getChildElement(eItemDetails, "AlternateUOMList", true), eItemDetails);
			addTableRows("tblOrderLines", 1);
			if (!YRCPlatformUI
					.isVoid(YRCXmlUtils
							.getAttributeValue(eOrderLine,
									"/OrderLine/OrderLineTranQuantity/@OrderedQty"))) {
				// Problem lines are only removed once an ordered quantity has been set.
				removeProblemLines(eOrderLine);
			}
			
			// Reset the Delivery method of a new line to DEL if Delivery Method = SHP and IsDeliveryAllowed of Item = 'Y',
			// SHP is the default delivery method and delivery is not shown separately.
			
			Element itemDetails = YRCXmlUtils.getChildElement(eOrderLine,
					"ItemDetails");
			String isDelAllowed = YRCXmlUtils.getAttributeValue(itemDetails, "/ItemDetails/PrimaryInformation/@IsDeliveryAllowed");
			String deliveryMethodAtOrderLine = eOrderLine.getAttribute( "DeliveryMethod" );
			// This runs after defaulting and related-item handling, so it can override a SHP set
			// by either of them. It only applies while the line is still new.
			if(isNewLine(eOrderLine) && YRCPlatformUI.equals(deliveryMethodAtOrderLine,"SHP") &&
					isShpDefaultDeliveryMethod() && !showDeliverySeparately() && YRCPlatformUI.equals(isDelAllowed, "Y")){
				eOrderLine.setAttribute("DeliveryMethod","DEL");
			}
			
			String setTabFocusRuleToBeUsed = (String) ctx.getUserData("YCD_FOCUS_NEXT_EDITABLE_FIELD");
			// Focus moves only when the delivery override UE is not implemented or the line is a
			// PS line.
			if (!isDeliveryOverrideUEImplemented()
					|| "PS".equals(YRCXmlUtils.getAttribute(eOrderLine,
							"ItemGroupCode"))) {
				Table tbl = (Table) getControl("tblOrderLines");
				int selectedItemIndex = tbl.getSelectionIndex();
				TableItem[] tblItems = tbl.getItems();
				if (selectedItemIndex < tblItems.length) {
					if (YRCPlatformUI.equals(setTabFocusRuleToBeUsed,
							"True")) {
						helper.setFocusAfterItemEntered(selectedItemIndex,
								tabFocusSetRule);
					} else {
						// Selection moves to the row after the one that was selected before focus
						// is set.
						tbl.setSelection(selectedItemIndex + 1);
						if (quantity != null) {
							helper.setFocusAfterItemEntered();
						} else {
							helper.setFocusAfterItemEntered(selectedItemIndex,
									tabFocusSetRule);
						}
					}
				}
			}
			if ("Y".equals(ctx.getUserData("AddedFromItemInquiry"))) {
				setFocusOnOrderEntryEditor(new Document[] { ctx
						.getOutputXml() });
			}
		}
		// These two calls run for every item, including when NewItem is not "Y".
		proceedWithAPIInvocation(eItem, ctx);
		callItemUOMListAPI(eItem);

	}

	/**
	 * Calls getItemUOMList for the item unless its UOM list is already held
	 * in the item UOM map.
	 * @param itemELe
	 */
	private void callItemUOMListAPI(Element itemELe) {
		// The cache is keyed by ItemID alone, so the API is called at most once per item whatever
		// its UOM.
		if (!itemUomModelMap.containsKey(itemELe.getAttribute("ItemID"))) {
			Document itemUomListInput = YCDInputXMLUtils.getItemUomList(sEnterpriseCode,
					YRCXmlUtils.getAttribute(itemELe, "ItemID"), "");
			YRCApiContext context = new YRCApiContext();
			context.setApiName("getItemUOMList");
			context
					.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			context.setInputXml(itemUomListInput);
			callApi(context);
		}
	}
	private void setOrderedQty(Element eItem, Element eOrderLine, boolean qtyToBeDefaultedTo1) {

		String orderQty = YCDItemUtils.getOrderQtyToBeDefaulted(eItem, qtyToBeDefaultedTo1);
		YRCXmlUtils
				.setAttributeValue(eOrderLine,
						"/OrderLine/OrderLineTranQuantity/@OrderedQty",
						orderQty);

	}

	/**
	 * Returns the UnitPrice of the first non-cancelled BUNDLE line, or an empty string when there
	 * is none.
	 */
	private String getUnitPriceForReconfiguredItems(Element reconfiguredOrderLines) {
		String toReturn = "";
		Element orderLinesElem = YRCXmlUtils.getChildElement(reconfiguredOrderLines, "OrderLines");
		ArrayList orderLinesList = YRCXmlUtils.getChildren(orderLinesElem, "OrderLine");
		int size = orderLinesList.size();
		for(int i=0;i<size;i++){
			Element orderLineElem = (Element)orderLinesList.get(i);
			if(YRCPlatformUI.equals(orderLineElem.getAttribute("KitCode"), "BUNDLE") && !YRCPlatformUI.equals(orderLineElem.getAttribute("Action"), "CANCEL")){
				Element linePriceInfo = YRCXmlUtils.getChildElement(orderLineElem, "LinePriceInfo");
				toReturn = linePriceInfo.getAttribute("UnitPrice");
				break;
			}
		}
		return toReturn;
	}

	/**
	 * Loop through relatedItems and return the Item element that matches the
	 * input item Element.
	 * 
	 * @param itemElement
	 *            - input item element.
	 * @param relatedItems
	 *            - list of related items.
	 * @return Element - item element.
	 */
	private Element getRelatedItemMatching(Element itemElement,
			Element relatedItems) {
		Element itemElemToReturn = null;
		String uom = itemElement.getAttribute("UnitOfMeasure");
		String itemID = itemElement.getAttribute("ItemID");
		Iterator it = YRCXmlUtils.getChildren(relatedItems);
		while (it.hasNext()) {
			Element itemElem = (Element) it.next();
			String uomToCompare = itemElem.getAttribute("UnitOfMeasure");
			String itemIDToCompare = itemElem.getAttribute("ItemID");
			if (YRCPlatformUI.equals(uom, uomToCompare)
					&& YRCPlatformUI.equals(itemID, itemIDToCompare)) {
				// There is no break, so when several related items match on ItemID and
				// UnitOfMeasure the last one wins. The result is null when none match.
				itemElemToReturn = itemElem;
			}
		}
		return itemElemToReturn;
	}

	private boolean isCheckInventoryRequired() {
		Element associationList = getModel("AsscRelation");
		return YCDOrderEntryUtils.isInventoryCheckRequired(associationList);
	}

	/**
	 * If Item added to line is a PROD item then information like DeliveryMethod
	 * is set. If 'oldOrderLine' is void, then delivery method/ship node is
	 * defaulted based on rules; otherwise the delivery method, ship node and
	 * ship-to address of the old order line are taken.
	 * 
	 * @param oldOrderLine , can be void or have value.
	 * @param orderLineToReturn
	 * @param eItem
	 * @param isUEImpl -scenario when UE is implemented.
	 * @param ctx
	 * @return the order line
	 */
	private Element setDefaultAttributesOnOrderLine(Element oldOrderLine,
			Element orderLineToReturn, Element eItem, boolean isUEImpl, YRCApiContext ctx) {

		// Only PROD items get delivery defaults, and nothing is set when the delivery override UE
		// is implemented.
		if ("PROD"
				.equals(eItem.getAttribute("ItemGroupCode"))) {
			// Set default delivery method for the line
			if (!isUEImpl) {
				// If old order-line is not null, get the delivery method
				// from it.
				String deliveryMethod = "";
				String shipNode = "";
				Element personInfoShipTo = null;
				if (!YRCPlatformUI.isVoid(oldOrderLine)) {
					deliveryMethod = oldOrderLine.getAttribute("DeliveryMethod");
					shipNode = oldOrderLine.getAttribute("ShipNode");
					personInfoShipTo = YRCXmlUtils.getChildElement(oldOrderLine,
							"PersonInfoShipTo");
				}
				// A delivery method from the old order line takes precedence. Rule-based
				// defaulting only happens when there is none.
				if (YRCPlatformUI.isVoid(deliveryMethod)) {
					if ("Y".equals(ctx.getUserData("AddedFromOpenBoxPopup"))) {
						deliveryMethod = getDeliveryMethodToDefaultForOpenBoxItem(eItem);
						// Inventory Attributes selected for the item
						Element openBoxElement = (Element)ctx.getUserData("OpenBoxElement");
						YRCXmlUtils.importElement(orderLineToReturn, YCDOpenBoxUtils.getOrderLineInvAttReqElement(openBoxElement, sEnterpriseCode));
					} else {							
						deliveryMethod = getDeliveryMethodToDefault(eItem);
					}
				}
				orderLineToReturn.setAttribute("DeliveryMethod", deliveryMethod);
				// Without an old order line, shipNode stays an empty string.
				setShipNodeOnOrderLine(orderLineToReturn, shipNode);
				// Reuse the ship-to address of the old order line.
				if (!YRCPlatformUI.isVoid(personInfoShipTo)) {
					YRCXmlUtils.importElement(orderLineToReturn, personInfoShipTo);				
				}				
			}
		}
		return orderLineToReturn;
	}

	/**
	 * Returns the BundleTotal of the first non-cancelled BUNDLE line, or an empty string when
	 * there is none.
	 */
	private String getDisplayPriceForReconfiguredItems(Element reconfiguredOrderLines) {
		String toReturn = "";
		Element orderLinesElem = YRCXmlUtils.getChildElement(reconfiguredOrderLines, "OrderLines");
		ArrayList orderLinesList = YRCXmlUtils.getChildren(
				orderLinesElem, "OrderLine");
		int size = orderLinesList.size();
		for(int i=0;i<size;i++){
			Element orderLineElem = (Element)orderLinesList.get(i);
			if(YRCPlatformUI.equals(orderLineElem.getAttribute("KitCode"), "BUNDLE") && !YRCPlatformUI.equals(orderLineElem.getAttribute("Action"), "CANCEL")){
				toReturn = orderLineElem.getAttribute("BundleTotal");
				break;
			}
		}
		return toReturn;
	}

	private Element processOpenBoxItem(Element eOrderLine, YRCApiContext ctx) {
		// Inventory Attributes selected for the item
		Element openBoxElement = (Element)ctx.getUserData("OpenBoxElement");
		YRCXmlUtils.importElement(eOrderLine, YCDOpenBoxUtils.getOrderLineInvAttReqElement(openBoxElement, sEnterpriseCode));

		String unitPrice = openBoxElement.getAttribute("UnitPrice");
		Element linePriceInfo = YRCXmlUtils.getChildElement(eOrderLine, "LinePriceInfo", true);
		if (!YRCPlatformUI.isVoid(unitPrice)) {
			// new Double throws NumberFormatException for a non-numeric UnitPrice.
			double dUnitPrice = new Double(unitPrice);
			// Only a non-zero open-box price is copied and locked. A zero or missing price sets
			// all three prices to "0" and leaves the price unlocked.
			if (dUnitPrice != 0.0) {
				linePriceInfo.setAttribute("UnitPrice",
						unitPrice);
				linePriceInfo.setAttribute(
						"DisplayUnitPrice",
						unitPrice);
				linePriceInfo.setAttribute("ListPrice", openBoxElement.getAttribute("ListPrice"));
				// Lock the price of the open box item.
				linePriceInfo.setAttribute("IsPriceLocked", "Y");
			} else {
				linePriceInfo.setAttribute("DisplayUnitPrice", "0");
				linePriceInfo.setAttribute("UnitPrice", "0");
				linePriceInfo.setAttribute("ListPrice", "0");
			}
		} else {
			linePriceInfo.setAttribute("DisplayUnitPrice", "0");
			linePriceInfo.setAttribute("UnitPrice", "0");
			linePriceInfo.setAttribute("ListPrice", "0");
		}

		Table tbl = (Table) getControl("tblOrderLines");
		TableColumn tblClmnOpenBox = tbl.getColumn(5); 
		// The open-box column is only shown if its width is 0, so an already visible column keeps
		// its layout.
		if (tblClmnOpenBox.getWidth() == 0) {
			showTableClm(tbl, 5, 7, 34, true);
		}
		// Order line changed, hence needs to be saved.
		setDirty(true);
		return eOrderLine;
	}

	private Element populateUOMInAlternateUOMList(Element alternateUOMList,
			Element item) {
		Element alternateUOM = YRCXmlUtils.createChild(alternateUOMList,
				"AlternateUOM");
		// Adding Order UOM and setting Quantity as 1
		alternateUOM.setAttribute("UnitOfMeasure", item
				.getAttribute("UnitOfMeasure"));
		alternateUOM.setAttribute("Quantity", "1");
		alternateUOM.setAttribute("IsOrderingUOM", "Y");

		Iterator it = YRCXmlUtils.getChildren(alternateUOMList);
		while (it.hasNext()) {
			Element alternateUomElem = (Element) it.next();
			String uom = alternateUomElem.getAttribute("UnitOfMeasure");
			boolean isUomForOrdering = isOrderingUOM(uom);
			if (!isUomForOrdering)
				alternateUOMList.removeChild(alternateUomElem);
		}
		YCDXMLUtils.sortChildren(alternateUOMList,
				new String[] { "UnitOfMeasure" }, true, new boolean[] { false });
		return alternateUOMList;
	}

	/**
	 * Checks whether the input uom is marked as an ordering UOM in the UOM
	 * master list.
	 * 
	 * @param uom
	 *            - unit of measure to check
	 * @return boolean
	 */
	private boolean isOrderingUOM(String uom) {
		// A UOM absent from the master list counts as not orderable. The first matching entry
		// decides.
		Element elemUomMasterList = getUOMModel();
		Iterator it = YRCXmlUtils.getChildren(elemUomMasterList);
		while (it.hasNext()) {
			Element uomElem = (Element) it.next();
			String uomToCompare = uomElem.getAttribute("UnitOfMeasure");
			if (YRCPlatformUI.equals(uom, uomToCompare)) {
				return YRCXmlUtils.getBooleanAttribute(uomElem,
						"IsOrderingUOM");
			}
		}
		return false;
	}
}
