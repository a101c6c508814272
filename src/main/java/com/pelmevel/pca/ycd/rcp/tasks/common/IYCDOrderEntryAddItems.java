/*
 * Declares what the shared add-items logic needs from a lines screen. This covers models and rules
 * read by name, context values such as organization, currency, pricing date and document type, and
 * lookups of lines and items by a shared unique key. It also covers per-line checks on what may be
 * edited, and callbacks for quantity, unit of measure, lookups, bar codes and the style-size
 * popup. Implementations hold all the state; callers reach it only through these methods.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common;

import com.pelmevel.pca.ycd.rcp.common.YCDStatusModController;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup;

import java.sql.Timestamp;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An add-items lines screen (order entry, quote entry) as YCDOrderEntryAddItems sees it: the order's
 * context, its lines and items by unique key, and the handlers the lines table calls.
 */
public interface IYCDOrderEntryAddItems {
	public Element getModel(String namespace);

	public void setModel(String namespace, Element model);

	public Object getInputObject();

	public String getRule(String ruleName);

	public YCDStatusModController getStatusModController();

	public void hideOrShowControl(String controlName, boolean visible, boolean exclude);

	public String getContextOrganizationCode();

	public String getContextCurrency();

	public Timestamp getContextPricingDate();

	public String getContextDocumentType();

	public String getContextUserID();

	public String getContextBillToID();

	public Element getOrderDetailsNameSpace();

	public Element getItemDetailsNameSpace();

	public Element getShipToAddressOnOrder();

	public HashMap getRelatedItemMap();

	/**
	 * getOrderLineElement, getItemElement and isModifiedConfiguration all take the same unique
	 * key, so a line, its item and its configuration state are matched through that one key.
	 */
	public Element getOrderLineElement(String uniqueKey);

	public Element getItemElement(String uniqueKey);

	public Element getItemConfigurationXml(Element orderLine);

	public boolean isModifiedConfiguration(String uniqueKey);

	public boolean isDraftOrderLine(Element orderLine);

	public boolean isNewLine(Element orderLine);

	public boolean isBlankLine(Element orderLine);

	public boolean isPickUpAllowedAtEnterpriseLevel();

	public boolean isDeliveryOverrideUEImplemented();

	public boolean showRefreshFunctionality();

	public boolean showQty();

	public boolean hideUOM();

	/**
	 * These checks are made per line, so quantity and unit of measure edits can be allowed on some
	 * lines and refused on others.
	 */
	public boolean canQtyBeModified(Element orderLine);

	public boolean canUOMBeModified(Element orderLine);

	public String getDeliveryMethodToDefault(Element item, String deliveryMethodToDefault);

	public void setShipNodeOnOrderLine(Element orderLine, String shipNodeToDefault);

	public void handleNoQuantity(Element item, Element orderLine);

	/**
	 * The handlers get the entered value as a string together with the order line it belongs to.
	 */
	public void handleQtyChanged(String value, Element orderLine);

	public void handleUOMChanged(String value, Element orderLine);

	public void handleLookupIconSelected(String value);

	public void handleCellSelected();

	public void translateBarCode(String itemID);

	public void getItemDetailsForNewlyAddedItems(Element items, String apiName, String source);

	public Element getItemElementForStyleSizePopupWhenChoosingStyle(Element item, String modelItemID);

	/**
	 * The popup's result arrives with the old style line, the parent's unique key, the associated
	 * quantity, the relationship type and the parent line's relationships.
	 */
	public void handleItemAddedFromStyleSizePopup(YCDStyleSizeColorPopup popup, Element oldStyleLine, String parentUniqueKey,
			String associatedQty, String prodRelationshipType, Element parentOrderLineRelationships);

	public void setFocusOnOrderEntryEditor(Document[] itemXmls);

	public void reloadParent();
}
