package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUnitPriceDisplayLine;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAdvancedAddItemPageBehavior extends YCDAdvancedAddItemPageBaseBehavior implements YCDOverridePricePanelObserver, IYCDUIChangeSource,
		IYCDUIChangeListener, IYCDOrderEntryAddItems, IYCDUnitPriceDisplayLine {

	private YCDAdvancedAddItemPageHelper helper;
	private String sEnterpriseCode;
	private String sUserID = null;
	private String sBillToID = null;
	private boolean isUEImpl = false;
	private HashMap<String, String> relatedItemMap = new HashMap<String, String>();

	private Element originalSalesOrderElement;

	private String tabFocusSetRule;

	private String customerSearchRule;

	/**
	 * Drops the EvaluateOptions and PromiseLine children if present; missing children are ignored.
	 */
	private void resetAvailabilityForProdItem(Element itemElementForUniqueKey) {
		Element evaluateOptions = YRCXmlUtils.getChildElement(itemElementForUniqueKey, "EvaluateOptions");
		if (!YRCPlatformUI.isVoid(evaluateOptions)) {
			itemElementForUniqueKey.removeChild(evaluateOptions);
		}
		Element promiseLine = YRCXmlUtils.getChildElement(itemElementForUniqueKey, "PromiseLine");
		if (!YRCPlatformUI.isVoid(promiseLine)) {
			itemElementForUniqueKey.removeChild(promiseLine);
		}
	}

	@Override
	public void actionPerformed(YCDUIChangeEvent event) {
		Element eventXML = (Element) event.getSource();
		String eventAction = eventXML.getAttribute("EventAction");
		// The note model is updated before the override is copied to the similar lines.
		if (YRCPlatformUI.equals(eventAction, "ErrorValidationOverridden")) {
			setNoteForValidationError(eventXML);
			handleOverrideEventReceived(eventXML);
		} else {
			handleItemListAddition(eventXML);
		}
	}

	private void handleOverrideEventReceived(Element eventXML) {
		Element overrideResult = YRCXmlUtils.getChildElement(eventXML, "OverrideResult");
		if (YRCPlatformUI.isVoid(overrideResult)) {
			return;
		}
		Element orderLineOverride = YRCXmlUtils.getChildElement(eventXML, "OrderLine");
		if (YRCPlatformUI.isVoid(orderLineOverride)) {
			return;
		}
		resetOverrideForSimilarItems(orderLineOverride, overrideResult);
	}

	private void setNoteForValidationError(Element eventXML) {
		Element notesModel = YCDOrderEntryUtils.setUpdatedNotesModelForValidationErrors(eventXML, this);
		// The returned notes model replaces OverrideNoteModel as a whole.
		setModel("OverrideNoteModel", notesModel);
	}

	private void resetOverrideForSimilarItems(Element overrideOrderLine, Element overrideResult) {
		Element salesOrderNamespace = getModel("getSalesOrderDetailsForSummaryPage");
		Element orderLinesElem = YRCXmlUtils.getChildElement(salesOrderNamespace, "OrderLines");
		Iterator orderLinesItr = YRCXmlUtils.getChildren(orderLinesElem);
		String eventItemID = YRCXmlUtils.getAttributeValue(overrideOrderLine, "/OrderLine/Item/@ItemID");

		String eventUom = YRCXmlUtils.getAttributeValue(overrideOrderLine, "/OrderLine/Item/@UnitOfMeasure");

		String eventProductClass = YRCXmlUtils.getAttributeValue(overrideOrderLine, "/OrderLine/Item/@ProductClass");

		Element overRideResulOrderOverride = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(overrideResult, "OrderLine"),
				"OrderOverride");

		while (orderLinesItr.hasNext()) {
			Element orderLineElem = (Element) orderLinesItr.next();
			String orderLineItemID = YRCXmlUtils.getAttributeValue(orderLineElem, "/OrderLine/Item/@ItemID");

			String orderLineUom = YRCXmlUtils.getAttributeValue(orderLineElem, "/OrderLine/Item/@UnitOfMeasure");

			String orderLineProductClass = YRCXmlUtils.getAttributeValue(orderLineElem, "/OrderLine/Item/@ProductClass");
			// A line counts as similar only when ItemID, UnitOfMeasure and ProductClass all match.
			// Every matching line gets a copy of the new override.
			if (YRCPlatformUI.equals(eventItemID, orderLineItemID) && YRCPlatformUI.equals(eventUom, orderLineUom)
					&& YRCPlatformUI.equals(eventProductClass, orderLineProductClass)) {
				Element olOverrideResult = YRCXmlUtils.getChildElement(orderLineElem, "OrderOverride");
				if (YRCPlatformUI.isVoid(olOverrideResult)) {
					YRCXmlUtils.importElement(orderLineElem, overRideResulOrderOverride);
				} else {
					// Any existing OrderOverride is removed before the import, so a line never
					// ends up with two of them.
					orderLineElem.removeChild(olOverrideResult);
					YRCXmlUtils.importElement(orderLineElem, overRideResulOrderOverride);
				}
			}
		}
	}

	public void handleItemListAddition(Element eventXML) {
		if (!YRCPlatformUI.isVoid(eventXML)) {
			// A ParentUniqueKey marks items added from related items. These use the list API
			// without accessories; all others use the list API with accessories.
			if (!YRCPlatformUI.isVoid(eventXML.getAttribute("ParentUniqueKey")))
				getItemDetailsForNewlyAddedItems(eventXML, "getCompleteItemListForOrderingWithOutAccessories", "AddedFromRelItems");
			else
				getItemDetailsForNewlyAddedItems(eventXML, "getCompleteItemListForOrderingWithAccessories", "AddedFromItemInquiry");
		}
		setFocusOnOrderEntryEditor();
	}

	public void getItemDetailsForNewlyAddedItems(Element itemListElement, String apiName, String sourceOfItem) {
		Iterator itemListItr = YRCXmlUtils.getChildren(itemListElement);
		ArrayList<Element> modelItems = new ArrayList<Element>();

		while (itemListItr.hasNext()) {
			Element itemElement = (Element) itemListItr.next();
			// Model items are taken out of the list before the API input is built, so the
			// multi-API call covers only the remaining items. The model items are then handled
			// separately below.
			if ((isModelItem(itemElement))) {
				modelItems.add(itemElement);
				itemListElement.removeChild(itemElement);
			}
		}
		YRCApiContext apiContext = createMultiAPIInputForGetCompleteItemList(itemListElement, apiName, sourceOfItem);
		if (!YRCPlatformUI.isVoid(apiContext))
			callApi(apiContext);

		// A single model item goes to addStyleItem with the parent's key and delivery method.
		// Several are wrapped in a new ItemList that carries only ParentUniqueKey.
		if (modelItems.size() == 1) {
			Element modelItem = modelItems.get(0);

			modelItem.setAttribute("ParentUniqueKey", itemListElement.getAttribute("ParentUniqueKey"));
			modelItem.setAttribute("ParentDeliveryMethod", itemListElement.getAttribute("ParentDeliveryMethod"));

			addStyleItem(modelItem, modelItem.getAttribute("ItemID"));
		} else if (modelItems.size() > 1) {
			Document modelItemListDoc = YRCXmlUtils.createDocument("ItemList");
			Element modelItemListElem = modelItemListDoc.getDocumentElement();
			modelItemListElem.setAttribute("ParentUniqueKey", itemListElement.getAttribute("ParentUniqueKey"));
			for (Element modelitemElem : modelItems) {
				modelitemElem.setAttribute("ParentUniqueKey", itemListElement.getAttribute("ParentUniqueKey"));
				YRCXmlUtils.importElement(modelItemListElem, modelitemElem);
			}
			createNewLinesForNewlyAddedItems(modelItemListElem);
		}
	}

	private YRCApiContext createMultiAPIInputForGetCompleteItemList(Element itemListElement, String apiName, String sourceOfItem) {
		YRCApiContext context = new YRCApiContext();
		ArrayList itemArray = YRCXmlUtils.getChildren(itemListElement, "Item");
		int noOfItems = itemArray.size();
		String[] apiNames = new String[noOfItems];
		Document[] apiInputs = new Document[noOfItems];
		// An empty list yields null, and the caller then makes no API call.
		if (noOfItems == 0)
			return null;
		Element itemElement = null;
		for (int i = 0; i < noOfItems; i++) {
			itemElement = (Element) itemArray.get(i);
			Element apiInput = YCDInputXMLUtils.getInputForCompleteItemList(itemElement.getAttribute("ItemID"),
					getContextOrganizationCode(), getContextOrganizationCode(), sBillToID, true, getContextCurrency()).getDocumentElement();
			apiInput.setAttribute("IgnoreOrdering", "Y");
			apiInput.setAttribute("UnitOfMeasure", itemElement.getAttribute("UnitOfMeasure"));
			// TransactionalLineId is passed through only when the items belong to existing lines.
			if (YRCPlatformUI.equals(sourceOfItem, "ForExistingLines"))
				apiInput.setAttribute("TransactionalLineId", itemElement.getAttribute("TransactionalLineId"));
			if (!YRCPlatformUI.isVoid(sUserID)) {
				apiInput.setAttribute("BuyerUserId", sUserID);
			}
			if (!YRCPlatformUI.isVoid(sBillToID)) {
				Element eCustomerInformation = YRCXmlUtils.getChildElement(apiInput, "CustomerInformation", true);
				eCustomerInformation.setAttribute("CustomerID", sBillToID);
			}
			if (YRCPlatformUI.equals(sourceOfItem, "AddedFromRelItems")) {

				apiInput.setAttribute("ParentUniqueKey", itemListElement.getAttribute("ParentUniqueKey"));
				apiInput.setAttribute("ParentDeliveryMethod", itemListElement.getAttribute("ParentDeliveryMethod"));
				String replace = itemListElement.getAttribute("Function");
				itemListElement.setAttribute("Function", replace);
				context.setUserData("RelatedItems", itemListElement);
			}
			apiInputs[i] = apiInput.getOwnerDocument();
			apiNames[i] = apiName;
		}

		context.setApiNames(apiNames);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		context.setInputXmls(apiInputs);
		String itemID = YRCXmlUtils.getChildElement(itemListElement, "Item", true).getAttribute("ItemID");
		if (YRCPlatformUI.isVoid(itemID))
			itemID = "";
		// Only the first Item's ID is used, even for a multi-item call. The zero-item case
		// returned earlier, so that Item already exists and getChildElement creates nothing.
		String sUniqueKey = itemID + System.currentTimeMillis();
		context.setUserData("TransactionalLineId", sUniqueKey);
		context.setUserData("NewItem", "Y");
		context.setUserData(sourceOfItem, "Y");
		// Quantity and the focus hint are set only for a single-item add. With no quantity, focus
		// moves to the next editable field, except for related items.
		if (noOfItems == 1 && !YRCPlatformUI.isVoid(itemElement)) {
			if (!YRCPlatformUI.isVoid(itemElement.getAttribute("Quantity"))) {
				context.setUserData("Quantity", itemElement.getAttribute("Quantity"));
			} else if (!YRCPlatformUI.equals(sourceOfItem, "AddedFromRelItems")) {
				context.setUserData("YCD_FOCUS_NEXT_EDITABLE_FIELD", "True");
			}
		}
		return context;
	}

	public Element getOrderLineFromItemElem(Element itemElement, String delMethodToDefault, String shipNodeToDefault,
			String quantityToDefault, Element parentOrderLineRelationships, Element oldStyleLine) {
		Element orderModel = getOrderDetailsNameSpace();
		Element eOrderLines = YRCXmlUtils.getChildElement(orderModel, "OrderLines");
		Element eOrderLine = YRCXmlUtils.createChild(eOrderLines, "OrderLine");
		String orderLineToImportAfter = itemElement.getAttribute("ParentUniqueKey");
		// createChild has already appended the line at the end; insertBefore moves it to just
		// after the parent line. When the parent is the last line, getNextSibling is null and DOM
		// insertBefore appends, so the line stays at the end.
		if (!YRCPlatformUI.isVoid(getOrderLineElement(orderLineToImportAfter))) {
			eOrderLines.insertBefore(eOrderLine, getOrderLineElement(orderLineToImportAfter).getNextSibling());
		}

		// Runs after the parent placement, so a style line's position wins over the parent's when
		// both lines exist.
		if (!YRCPlatformUI.isVoid(oldStyleLine)) {
			orderLineToImportAfter = oldStyleLine.getAttribute("TransactionalLineId");
			if (!YRCPlatformUI.isVoid(getOrderLineElement(orderLineToImportAfter))) {
				eOrderLines.insertBefore(eOrderLine, getOrderLineElement(orderLineToImportAfter).getNextSibling());
			}
		}
		if (!YRCPlatformUI.isVoid(quantityToDefault)) {
			// Double.parseDouble throws NumberFormatException on non-numeric text, so
			// quantityToDefault must be blank or a number. Zero becomes "1.00"; other values are
			// written via String.valueOf, so "2" is stored as "2.0".
			double quantity = Double.parseDouble(quantityToDefault);
			if (quantity != 0.00)
				YRCXmlUtils.setAttributeValue(eOrderLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty", String.valueOf(quantity));
			else
				YRCXmlUtils.setAttributeValue(eOrderLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty", "1.00");
		} else {
			// A line added from item inquiry under rule "02" starts with a blank quantity.
			if (!YRCPlatformUI.isVoid(itemElement.getUserData("AddedFromItemInquiry")) && "02".equals(tabFocusSetRule)) {
				YRCXmlUtils.setAttributeValue(eOrderLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty", "");
			} else if (((tabFocusSetRule.equals("02") && !showQty())) || YRCPlatformUI.isVoid(itemElement.getUserData("AddedFromItemInquiry"))
					|| "01".equals(tabFocusSetRule)) {
				helper.removeErrors(eOrderLine);
			}

			setOrderedQty(itemElement, eOrderLine, !showQty());
		}
		Element orderLineItemElement = YRCXmlUtils.getChildElement(eOrderLine, "Item", true);
		eOrderLine.setAttribute("NewItem", "Y");
		// ItemID plus the current millis, e.g. ITEM1 at 1000 gives "ITEM11000". The same key goes
		// on the order line and the item element, and it keys relatedItemMap.
		String uniqueKey = itemElement.getAttribute("ItemID") + System.currentTimeMillis();
		eOrderLine.setAttribute("TransactionalLineId", uniqueKey);
		itemElement.setAttribute("TransactionalLineId", uniqueKey);
		orderLineItemElement.setAttribute("ItemID", itemElement.getAttribute("ItemID"));
		orderLineItemElement.setAttribute("UnitOfMeasure", itemElement.getAttribute("UnitOfMeasure"));

		YRCXmlUtils.setAttributeValue(eOrderLine, "/OrderLine/OrderLineTranQuantity/@TransactionalUOM",
				itemElement.getAttribute("UnitOfMeasure"));

		orderLineItemElement.setAttribute("ProductClass",
				YRCXmlUtils.getAttributeValue(itemElement, "/Item/PrimaryInformation/@DefaultProductClass"));
		eOrderLine.setAttribute("ItemGroupCode", itemElement.getAttribute("ItemGroupCode"));
		Element orderLineItemDetailsElement = YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails", true);
		YRCXmlUtils.setAttributes(orderLineItemElement, orderLineItemDetailsElement);
		// Without the UE, only PROD items get a computed delivery method. With the UE, the item's
		// own DelMethod comes before delMethodToDefault. Otherwise no delivery method is set here.
		if ("PROD".equals(itemElement.getAttribute("ItemGroupCode")) && !isUEImpl) {
			String deliveryMethod = getDeliveryMethodToDefault(itemElement, delMethodToDefault);
			eOrderLine.setAttribute("DeliveryMethod", deliveryMethod);

		} else if (isUEImpl) {
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(itemElement, "DelMethod"))) {
				eOrderLine.setAttribute("DeliveryMethod", YRCXmlUtils.getAttribute(itemElement, "DelMethod"));
			} else if (!YRCPlatformUI.isVoid(delMethodToDefault)) {
				eOrderLine.setAttribute("DeliveryMethod", delMethodToDefault);
			}

		}

		// This must follow the delivery method step, because the store ship node depends on it.
		setShipNodeOnOrderLine(eOrderLine, shipNodeToDefault);

		Element linePriceInfo = YRCXmlUtils.getChildElement(eOrderLine, "LinePriceInfo", true);

		String unitPrice = getUnitPriceForNewLine(eOrderLine, itemElement);
		String listPrice = getListPriceForNewLine(eOrderLine, itemElement);

		// The display price and the unit price start equal.
		linePriceInfo.setAttribute("DisplayUnitPrice", unitPrice);
		linePriceInfo.setAttribute("UnitPrice", unitPrice);
		linePriceInfo.setAttribute("ListPrice", listPrice);
		Element eItemDetails = YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails", true);
		// The item data is merged into the line's ItemDetails and also imported into the shared
		// item details namespace.
		YRCXmlUtils.mergeElement(itemElement, eItemDetails, false);
		YRCXmlUtils.importElement(getItemDetailsNameSpace(), itemElement);
		if (!YRCPlatformUI.isVoid(parentOrderLineRelationships)) {
			Element itemDetailsElement = YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails", true);
			String parentOrderLineKey = YRCXmlUtils.getAttributeValue(parentOrderLineRelationships,
					"ParentOrderLineRelationships/OrderLineRelationship/@ParentOrderLineKey");
			if (!YRCPlatformUI.isVoid(parentOrderLineKey)) {
				itemDetailsElement.setAttribute("ParentUniqueKey", parentOrderLineKey);
				// The relationship type is recorded only when the parent relationships carry a
				// ParentOrderLineKey.
				relatedItemMap.put(uniqueKey, YRCXmlUtils.getAttributeValue(parentOrderLineRelationships,
						"ParentOrderLineRelationships/OrderLineRelationship/@RelationshipType"));
			}

		} else if (YRCXmlUtils.hasAttribute(itemElement, "ParentUniqueKey") && YRCXmlUtils.hasAttribute(itemElement, "AssociatedQuantity")) {
			Element parentOrderLine = getOrderLineElement(itemElement.getAttribute("ParentUniqueKey"));
			double dParentQty = getDoubleQty(YRCXmlUtils.getAttributeValue(parentOrderLine,"/OrderLine/OrderLineTranQuantity/@OrderedQty"));
			// An empty or zero parent quantity counts as 1, so the child gets exactly its
			// AssociatedQuantity. Parent 3 and associated 2 give "6.0"; parent 0 and associated 2
			// give "2.0".
			if (0 == dParentQty) {
				dParentQty = 1;
			}
			double dAssociatedQty = YRCXmlUtils.getDoubleAttribute(itemElement, "AssociatedQuantity");
			double dChildQty = dParentQty * dAssociatedQty;
			YRCXmlUtils.setAttributeValue(eOrderLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty", String.valueOf(dChildQty));

			String itemGroupCode = itemElement.getAttribute("ItemGroupCode");
			// PROD items map their AssociationType to a relationship type. Other items take the
			// enterprise's service relationship.
			if ("PROD".equals(itemGroupCode)) {
				itemElement.setAttribute("RelationshipType", getRelationshipTypeForAssociationType(itemElement.getAttribute("AssociationType")));
				eItemDetails.setAttribute("RelationshipType", getRelationshipTypeForAssociationType(itemElement.getAttribute("AssociationType")));
				relatedItemMap.put(uniqueKey, getRelationshipTypeForAssociationType(itemElement.getAttribute("AssociationType")));
			} else {
				// Service Item, lets get the service relationship from the
				// application context
				String serviceRelationship = YCDApplicationContext.getInstance().getServiceRelationShip(sEnterpriseCode);
				itemElement.setAttribute("RelationshipType", serviceRelationship);
				eItemDetails.setAttribute("RelationshipType", serviceRelationship);
				relatedItemMap.put(uniqueKey, serviceRelationship);
			}
		}
		return eOrderLine;
	}

	private String getDeliveryMethodToDefault(Element itemElement) {
		return getDeliveryMethodToDefault(itemElement, "");
	}

	private void setShipNodeOnOrderLine(Element orderLine) {
		setShipNodeOnOrderLine(orderLine, "");
	}

	public void setShipNodeOnOrderLine(Element orderLine, String shipNodeToDefault) {
		String shipNode = YCDApplicationContext.getInstance().getStore();
		// An explicit shipNodeToDefault always wins. Otherwise only the store application touches
		// ShipNode: methods other than SHP and DEL get the store, SHP and DEL have it removed, and
		// an empty method leaves it unchanged.
		if (YRCPlatformUI.isVoid(shipNodeToDefault)) {
			if (YCDApplicationContext.getInstance().isStoreApplication()) {
				String deliveryMethod = orderLine.getAttribute("DeliveryMethod");
				if (!YRCPlatformUI.isVoid(deliveryMethod)) {
					if (!YRCPlatformUI.equals(deliveryMethod, "SHP") && !YRCPlatformUI.equals(deliveryMethod, "DEL"))
						orderLine.setAttribute("ShipNode", shipNode);

					if ((YRCPlatformUI.equals(deliveryMethod, "SHP") || YRCPlatformUI.equals(deliveryMethod, "DEL"))
							&& orderLine.hasAttribute("ShipNode")) {
						orderLine.removeAttribute("ShipNode");
					}

				}
			}
		} else {
			orderLine.setAttribute("ShipNode", shipNodeToDefault);
		}
	}

	public void openItemSearch(Element e) {
		String sItemID = "";
		Element itemDetailsElem = YRCXmlUtils.getChildElement(e, "ItemDetails");
		if (!YRCPlatformUI.isVoid(itemDetailsElem))
			sItemID = itemDetailsElem.getAttribute("ItemID");

		// The buyer user ID is passed to item search only when customerSearchRule is "N".
		if (YRCPlatformUI.equals(customerSearchRule, "N")) {
			YCDOrderEntryUtils.openItemSearch(sItemID, sEnterpriseCode, sBillToID, false, false, "sales", getContextCurrency(), null,
					getContextBuyerUserId());

		} else {
			YCDOrderEntryUtils.openItemSearch(sItemID, sEnterpriseCode, sBillToID, false, false, "sales", getContextCurrency(),
					null);
		}
	}

	private void setModelForNewLines(Element orderDetailsAfterAPI) {
		Element originalOrder = originalSalesOrderElement;
		Element newLinesModel = getModel("LinesForConfirmedOrder");
		// The model is created once and then reused, so the header attributes are copied only on
		// the first call. Later calls only append lines.
		if (YRCPlatformUI.isVoid(newLinesModel)) {
			newLinesModel = YRCXmlUtils.createDocument("Order").getDocumentElement();
			newLinesModel.setAttribute("OrderHeaderKey", originalOrder.getAttribute("OrderHeaderKey"));
			YRCXmlUtils.setAttributes(orderDetailsAfterAPI, newLinesModel);
		}
		Element newLinesLineElement = YRCXmlUtils.getChildElement(newLinesModel, "OrderLines", true);
		Element orderLinesAfterAPI = YRCXmlUtils.getChildElement(orderDetailsAfterAPI, "OrderLines", true);
		Iterator it = YRCXmlUtils.getChildren(orderLinesAfterAPI);
		while (it.hasNext()) {
			Element orderLineAfterAPI = (Element) it.next();
			String orderLineKey = orderLineAfterAPI.getAttribute("OrderLineKey");
			// A line is new when its OrderLineKey is absent from the original order. Such lines
			// are added to the model on every call.
			if (!isOrderLineKeyPresent(YRCXmlUtils.getChildElement(originalOrder, "OrderLines", true), orderLineKey)) {
				YRCXmlUtils.importElement(newLinesLineElement, orderLineAfterAPI);
			}
		}
		setModel("LinesForConfirmedOrder", newLinesModel);
	}

}
