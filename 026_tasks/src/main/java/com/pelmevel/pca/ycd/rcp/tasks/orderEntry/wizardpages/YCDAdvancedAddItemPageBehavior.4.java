package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUnitPriceDisplayLine;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.ArrayList;
import java.util.Iterator;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAdvancedAddItemPageBehavior extends YCDAdvancedAddItemPageBaseBehavior implements
		YCDOverridePricePanelObserver, IYCDUIChangeSource, IYCDUIChangeListener, IYCDOrderEntryAddItems,
		IYCDUnitPriceDisplayLine {

	private Object input;
	private YCDAdvancedAddItemPageHelper helper;
	private String sEnterpriseCode;
	private String sUserID = null;
	private int lastRowSelected = -1;

	private void handleItemAddedFromRelatedItems(YRCApiContext ctx, String apiName) {
		Element tempElement = (Element) ctx.getUserData("RelatedItems");
		String parentUniqueKey = tempElement.getAttribute("ParentUniqueKey");
		String function = tempElement.getAttribute("Function");
		String parentDelMethod = tempElement.getAttribute("ParentDeliveryMethod");
		boolean replaceItem = shouldItemBeReplaced(function);
		if (replaceItem) {
			Element oldLine = getOrderLineElement(parentUniqueKey);
			Element itemListToAdd = ctx.getOutputXml().getDocumentElement();
			Element relatedItems = (Element) ctx.getUserData("RelatedItems");
			Double associatedQty = YRCXmlUtils.getDoubleAttribute(YRCXmlUtils.getChildElement(relatedItems, "Item"),
					"AssociatedQuantity");
			// The replacement quantity is the old line's ordered quantity times the associated
			// quantity. For example, OrderedQty 3 and AssociatedQuantity 2 give "6.0", passed
			// through the UnitPrice format.
			String lineQty = YRCFormatUtils.getFormattedValue("UnitPrice", Double.toString(getOrderedQty(oldLine)
					* associatedQty));
			ArrayList<Element> newLines = createNewLinesForNewlyAddedItems(itemListToAdd, parentDelMethod, "", lineQty,
					null, oldLine);
			// Only the first new line replaces the old one. createNewLinesForNewlyAddedItems
			// returns an empty list when supersession leaves no Item, and get(0) would then throw.
			removeOldAndAddNew(oldLine, newLines.get(0), true);
		} else {
			setItemModelFromInquiry(ctx, ctx.getApiName());
		}
	}

	/**
	 * With no OrderedQty on the line this returns 1.0, so the replacement quantity then equals the
	 * associated quantity alone.
	 */
	private Double getOrderedQty(Element oldLine) {
		String orderedQty = YRCXmlUtils.getAttributeValue(oldLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty");
		if (!YRCPlatformUI.isVoid(orderedQty)) {
			return Double.parseDouble(orderedQty);
		} else {
			return 1.0;
		}
	}

	private boolean shouldItemBeReplaced(String function) {
		return YRCPlatformUI.equals(function, "REPLACE");
	}

	private void setItemModelFromInquiry(YRCApiContext ctx, String apiName) {
		helper.closeCellEditor();
		Document[] apiOutputs = ctx.getOutputXmls();
		Document[] apiInputs = ctx.getInputXmls();
		Element extractedItemList = YCDOrderEntryUtils.extractItems(ctx);
		YCDOrderEntryUtils.handleEntitlements(getModel("NewItem"), extractedItemList);
		resetItemToBeAddedModel();
		// A single output document goes through style handling or setItemModel. Several documents
		// are merged into one ItemList first.
		if (apiOutputs.length == 1) {
			ArrayList<Element> styleItems = handleStyleItem(apiOutputs[0].getDocumentElement());
			// Exactly one style item is added as a style; any other count falls back to the
			// regular item model.
			if (styleItems.size() == 1) {
				Element styleItem = styleItems.get(0);
				if (YRCPlatformUI.equals(apiName, "getCompleteItemListForOrderingWithOutAccessories")) {
					Element apiInput = apiInputs[0].getDocumentElement();
					Element relatedItems = (Element) ctx.getUserData("RelatedItems");
					Element relatedItem = getRelatedItemMatching(styleItem, relatedItems);
					populateAssociationInfo(apiInput.getAttribute("ParentUniqueKey"), styleItem, relatedItem);
				}
				addStyleItem(styleItem);
				setFocusOnOrderEntryEditor(apiOutputs);
			} else {
				setItemModel(apiOutputs[0], ctx);
			}
		} else {
			// When several documents were returned but no item was extracted, only focus moves on.
			if (!YRCXmlUtils.getChildren(extractedItemList).hasNext()) {
				helper.setFocusAfterItemEntered();
			} else {
				Element itemListElement = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
				Element relatedItems = (Element) ctx.getUserData("RelatedItems");
				for (int i = 0; i < apiOutputs.length; i++) {
					Element apiOutput = apiOutputs[i].getDocumentElement();
					if (YRCPlatformUI.equals(apiName, "getCompleteItemListForOrderingWithOutAccessories")) {
						Element eItem = YRCXmlUtils.getChildElement(apiOutput, "Item");
						Element relatedItem = getRelatedItemMatching(eItem, relatedItems);
						String parentDelMethod = apiInputs[i].getDocumentElement().getAttribute(
								"ParentDeliveryMethod");
						eItem.setAttribute("ParentUniqueKey", apiInputs[i].getDocumentElement()
								.getAttribute("ParentUniqueKey"));
						// The parent's delivery method is kept when the item allows it. Otherwise
						// a default is chosen against the current order lines table.
						boolean isDelMethodAllowed = YCDOrderEntryAddItems.isDeliveryMethodAllowed(eItem,
								parentDelMethod, this);
						if (isDelMethodAllowed) {
							eItem.setAttribute("ParentDeliveryMethod", parentDelMethod);
						} else {
							eItem.setAttribute("ParentDeliveryMethod",
									YCDOrderEntryAddItems.getDeliveryMethodToDefault(eItem, parentDelMethod,
											parent.tblOrderLines, this));
						}
						populateAssociationInfo(apiInputs[i].getDocumentElement().getAttribute(
								"ParentUniqueKey"), eItem, relatedItem);
					}
					YRCXmlUtils.importElement(itemListElement, YRCXmlUtils.getChildElement(apiOutput, "Item"));
				}
				ArrayList<Element> styleItems = handleStyleItem(itemListElement);
				if (styleItems.size() == 1) {
					addStyleItem(styleItems.get(0));
					// The style item is removed here so it is not also turned into a regular order
					// line.
					itemListElement.removeChild(styleItems.get(0));
				}
				// The flag is carried onto the list so the overload below can hand it to a lone
				// item.
				itemListElement.setUserData("AddedFromItemInquiry", ctx.getUserData("AddedFromItemInquiry"), null);
				createNewLinesForNewlyAddedItems(itemListElement);
				setFocusOnOrderEntryEditor(new Document[] { itemListElement.getOwnerDocument() });
			}
		}
	}

	private void populateAssociationInfo(String parentUniqueKey, Element eItem, Element relatedItem) {
		eItem.setAttribute("ParentUniqueKey", parentUniqueKey);
		eItem.setAttribute("AssociatedQuantity",
				YRCXmlUtils.getAttribute(relatedItem, "AssociatedQuantity"));
		String itemGroupCode = eItem.getAttribute("ItemGroupCode");
		// Only PROD items take their relationship from the association type; all other groups get
		// the enterprise's service relationship.
		if (YRCPlatformUI.equals(itemGroupCode, "PROD")) {
			eItem.setAttribute("AssociationType",
					YRCXmlUtils.getAttribute(relatedItem, "AssociationType"));
			eItem.setAttribute("RelationshipType", getRelationshipTypeForAssociationType(YRCXmlUtils
					.getAttribute(relatedItem, "AssociationType")));
		} else {
			// Default service relationship of the enterprise
			eItem.setAttribute("RelationshipType", YCDApplicationContext.getInstance()
					.getServiceRelationShip(sEnterpriseCode));
		}
	}

	/**
	 * A void ItemID is passed on as an empty string.
	 */
	private void addStyleItem(Element element) {
		String itemId = YRCXmlUtils.getAttribute(element, "ItemID");
		if (!YRCPlatformUI.isVoid(itemId)) {
			addStyleItem(element, itemId);
		} else {
			addStyleItem(element, "");
		}
	}

	private void setItemModel(Document outXml, YRCApiContext ctx) {
		Element eItemList = outXml.getDocumentElement();
		int noOfOutput = YCDOrderEntryUtils.getNoOfChildren(eItemList);
		if (noOfOutput == 1) {
			Element eItem = null;
			Element styleSizeElement = getStyleItemIfReturned(ctx);
			boolean isStyleItem = YRCXmlUtils.getBooleanAttribute(styleSizeElement, "IsModelItem");
			if (isStyleItem) {
				eItem = YRCXmlUtils.getChildElement(styleSizeElement, "Item");
				Element customerInformation = YRCXmlUtils.createChild(eItem, "CustomerInformation");
				customerInformation.setAttribute("BuyerUserId", sUserID);
				addStyleItem(eItem);
			} else {
				eItemList = YCDOrderEntryUtils.getSupersededItemList(eItemList);
				eItem = YRCXmlUtils.getFirstChildElement(eItemList);
				// No orderable item is left after supersession, so the entered
				// line is reset instead of being processed further.
				if (YRCPlatformUI.isVoid(eItem)) {
					Table tbl = (Table) getControl("tblOrderLines");
					TableItem[] tblItem = tbl.getItems();
					if (tblItem.length > 0) {
						// The last table row holds the line whose item was just entered.
						Element orderLine = (Element) tblItem[tbl.getItemCount() - 1].getData();
						resetModelsWhenItemCannotBeAdded(orderLine);
						helper.setFocusAfterItemEntered();
					}
					return;
				}
				String itemGroupCode = eItem.getAttribute("ItemGroupCode");
				boolean isPSItem = YRCPlatformUI.equals(itemGroupCode, "PS");
				// Only PROD and PS item groups go on to load item and order details; any other
				// group is reported as not found.
				if (!YRCPlatformUI.equals("PROD", itemGroupCode) && !isPSItem) {
					handleNoItemsFound();
					helper.setFocusAfterItemEntered();
					return;
				}
				setModelsForItemDetailsAndOrderDetails(ctx);
			}
		} else if (noOfOutput == 0) {
			// Items coming from item inquiry raise no "not found" error, but focus still moves on.
			if (!YRCPlatformUI.equals(ctx.getUserData("AddedFromItemInquiry"), "Y"))
				handleNoItemsFound();
			helper.setFocusAfterItemEntered();
		} else if (noOfOutput > 1) {
			Element styleSizeElement = getStyleItemIfReturned(ctx);
			boolean isStyleItem = YRCXmlUtils.getBooleanAttribute(styleSizeElement, "IsModelItem");
			if (isStyleItem) {
				Element eItem = YRCXmlUtils.getChildElement(styleSizeElement, "Item");
				Element customerInformation = YRCXmlUtils.createChild(eItem, "CustomerInformation");
				customerInformation.setAttribute("BuyerUserId", sUserID);
				addStyleItem(eItem, YRCXmlUtils.getAttribute(styleSizeElement, "Item"));
			} else {
				Table tbl = (Table) getControl("tblOrderLines");
				boolean multipleItemsFound = true;
				ArrayList<Element> matchingItems = new ArrayList<Element>();
				TableItem[] tblItem = tbl.getItems();
				// With an empty table nothing happens: no error is shown and focus does not move.
				if (tblItem.length > 0) {
					Element orderLine = (Element) tblItem[tbl.getItemCount() - 1].getData();
					Element itemDetails = YRCXmlUtils.getChildElement(orderLine,
							"ItemDetails", true);
					String itemIdEntered = itemDetails.getAttribute("ItemID");
					Iterator it = YRCXmlUtils.getChildren(eItemList);
					while (it.hasNext()) {
						Element itemElem = (Element) it.next();
						String itemIdToCompare = itemElem.getAttribute("ItemID");
						if (YRCPlatformUI.equals(itemIdEntered, itemIdToCompare)) {
							matchingItems.add(itemElem);
							multipleItemsFound = false;
						}
					}
					int size = matchingItems.size();
					// Two or more exact ItemID matches are treated the same as none and reported
					// as multiple items.
					if (size > 1) {// more than one match but not complete
						multipleItemsFound = true;
					}
					// The entered line is reset in both branches, including before the details
					// models are loaded for a single match.
					resetModelsWhenItemCannotBeAdded(orderLine);
					if (multipleItemsFound) {
						YRCPlatformUI.showError("Multiple_Items_Found", "Multiple_Items_Found");
						helper.setFocusAfterItemEntered();
					} else {
						setModelsForItemDetailsAndOrderDetails(ctx);
					}
				}
			}
		}
	}

	private void handleNoItemsFound() {
		Table tbl = (Table) getControl("tblOrderLines");
		TableItem[] tblItem = tbl.getItems();
		// Nothing is reset or shown when the table has no rows.
		if (tblItem.length > 0) {
			Element orderLine = (Element) tblItem[tbl.getItemCount() - 1].getData();
			resetModelsWhenItemCannotBeAdded(orderLine);
			YRCPlatformUI.showError(YRCPlatformUI.getString("No_Items_Found"), YRCPlatformUI
					.getString("No_Items_Found_Msg"));
		}
	}

	private void resetModelsWhenItemCannotBeAdded(Element orderLine) {
		Element itemDetails = YRCXmlUtils.getChildElement(orderLine, "ItemDetails", true);
		itemDetails.setAttribute("ItemID", "");
		orderLine.setAttribute("APICallInProgress", "N");
		// Resetting Old ItemID incase it was set so that next item inquiry
		// is performed
		orderLine.setAttribute("OldItemID", "");
		Element orderDetailsModel = getOrderDetailsNameSpace();
		setModel("getSalesOrderDetailsForSummaryPage", orderDetailsModel);
	}

	private ArrayList createNewLinesForNewlyAddedItems(Element itemListElement, String delMethodToDefault,
			String shipNodeToDefault, String quantityToDefault, Element parentOrderLineRelationships, Element oldStyleLine) {
		ArrayList newLines = new ArrayList();
		itemListElement = YCDOrderEntryUtils.getSupersededItemList(itemListElement);
		if (YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(itemListElement, "Item"))) {
			return newLines;
		}
		String addedFromInquiry = (String) itemListElement.getUserData("AddedFromItemInquiry");
		ArrayList itemChildren = YRCXmlUtils.getChildren(itemListElement, "Item");
		Iterator it = itemChildren.iterator();
		while (it.hasNext()) {
			Element itemElement = (Element) it.next();
			// The inquiry flag is copied onto the item only when the list holds exactly one Item.
			if (itemChildren.size() == 1) {
				itemElement.setUserData("AddedFromItemInquiry", addedFromInquiry, null);
			}
			// Once a value is set here it is no longer void. Every later item in the loop
			// therefore reuses the first item's ParentDeliveryMethod rather than its own.
			if (YRCPlatformUI.isVoid(delMethodToDefault)) {
				delMethodToDefault = YRCXmlUtils.getAttribute(itemElement, "ParentDeliveryMethod");
			}
			YRCXmlUtils.importElement(getItemDetailsNameSpace(), itemElement);
			Element newOrderLineElement = getOrderLineFromItemElem(itemElement, delMethodToDefault, shipNodeToDefault,
					quantityToDefault, parentOrderLineRelationships, oldStyleLine);
			Element eItemDetails = YRCXmlUtils.getChildElement(newOrderLineElement,
					"ItemDetails", true);
			populateUOMInAlternateUOMList(
					YRCXmlUtils.getChildElement(eItemDetails, "AlternateUOMList", true),
					eItemDetails);
			newLines.add(newOrderLineElement);
			// update order details model
			// update order lines
			Element orderdetailsNameSpace = getOrderDetailsNameSpace();
			Element orderLinesFromOrderDetailsNameSpace = YRCXmlUtils.getChildElement(orderdetailsNameSpace,
					"OrderLines");

			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttributeValue(newOrderLineElement,
					"/OrderLine/OrderLineTranQuantity/@OrderedQty"))) {
				ArrayList orderLinesAL = YRCXmlUtils.getChildren(orderLinesFromOrderDetailsNameSpace,
						"OrderLine");
				// Takes the second-to-last OrderLine, the one just ahead of the trailing line. The
				// list must hold at least two OrderLine children, or this index throws.
				Element newOLElem = (Element) orderLinesAL.get(orderLinesAL.size() - 2);
				removeProblemLines(newOLElem);
			}
			// remove the blank
			// line first
			Element blankLElement = getBlankOrderLine(orderdetailsNameSpace);
			orderLinesFromOrderDetailsNameSpace.removeChild(blankLElement);
			// remove the blank line, add a new one in the last.
			blankLElement = createNewBlankOrderLine();
			YRCXmlUtils.importElement(orderLinesFromOrderDetailsNameSpace, blankLElement);
			helper.closeCellEditor();
		}
		showNewLinesIndicator();
		// When the delivery override UE is implemented the last argument is false, and the UE runs
		// on the order details below instead of moving focus.
		setModel("getSalesOrderDetailsForSummaryPage", getOrderDetailsNameSpace(),
				!isDeliveryOverrideUEImplemented());
		if (parent.getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) parent.getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage
					.showCustomerMessage(YCDItemUtils.createCSRMessage(itemListElement)));
		}
		if (!isDeliveryOverrideUEImplemented()) {
			if (YRCPlatformUI.isVoid(oldStyleLine)) {// Check to avoid setting
				// focus in case of
				// Change Item Style
				helper.setFocusAfterItemEntered();
			} else {
				// When changing a style, the previously selected row is selected again instead of
				// focus moving to the entry line.
				parent.tblOrderLines.setSelection(lastRowSelected);
			}
		} else {
			callOverrideDeliveryMethodUEForOrderLines(getOrderDetailsNameSpace());
		}
		return newLines;
	}

	public ArrayList createNewLinesForNewlyAddedItems(Element itemListElement) {
		return createNewLinesForNewlyAddedItems(itemListElement, "", "", "", null, null);
	}

	private void showNewLinesIndicator() {
		Table tbl = (Table) getControl("tblOrderLines");
		// Column 8 is revealed only while it is hidden (width 0) and only for the multi-item add
		// and change-style tasks.
		TableColumn col = tbl.getColumn(8);
		if (col.getWidth() == 0) {
			String taskName = ((YRCEditorInput) input).getTaskName();
			if ("YCD_TASK_MULTI_ITEM_ADDLINE".equalsIgnoreCase(taskName)
					|| "YCD_CHANGE_ITEM_STYLE".equalsIgnoreCase(taskName)) {
				showTableClm((Table) getControl("tblOrderLines"), 8, 7, 34, true);
			}
		}
	}

	public void setFocusOnOrderEntryEditor(Document[] itemXmls) {
		int noOfItems = itemXmls.length;
		Element itemListElement = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
		for (int i = 0; i < noOfItems; i++) {
			// Documents whose root is not ItemList add no items. They still count toward
			// noOfItems, so the message is still set when they are present.
			if (YRCPlatformUI.equals(itemXmls[i].getDocumentElement().getNodeName(), "ItemList")) {
				Iterator itemItr = YRCXmlUtils.getChildren(itemXmls[i].getDocumentElement());
				while (itemItr.hasNext()) {
					Element itemElem = (Element) itemItr.next();
					if (!YRCPlatformUI.isVoid(itemElem))
						YRCXmlUtils.importElement(itemListElement, itemElem);
				}
			}
		}
		// No customer message is set when no documents are given, but the editor is still opened.
		if (noOfItems != 0 && parent.getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) parent.getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage
					.showCustomerMessage(YCDItemUtils.createCSRMessage(itemListElement)));
		}

		// Open the order entry editor
		YRCPlatformUI.openEditor(YCDEditorStore.getOrderEntryEditorId(), (YRCEditorInput) input);
	}

	private boolean isDependentService(Element item) {
		return YRCPlatformUI.equals("N", YRCXmlUtils.getAttributeValue(item,
				"/Item/PrimaryInformation/@IsStandaloneService"));
	}
}
