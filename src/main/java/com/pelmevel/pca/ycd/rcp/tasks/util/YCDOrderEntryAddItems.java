/*
 * Static helpers behind an order-entry lines grid. They read and rewrite order line and item XML
 * elements to decide what each row may do: delete, change quantity or unit of measure, or replace.
 * They also decide what each row shows (prices, adjustments, line totals, icons, unit of measure
 * text) and which delivery method a newly added item starts with. None of the methods keep state
 * of their own; shared data lives in the IYCDOrderEntryAddItems behavior passed in, which holds
 * the order model, the item details model, named configuration models and the related-item map.
 * Lines are matched by TransactionalLineId, falling back to OrderLineKey for lines without one,
 * and getOrderLineFromItem is where a new line gets that key and its item copy is imported into
 * the behavior's item details model. Before the order goes out, addBundleChildren rewrites the
 * line list so configured lines carry their configuration XML and removed lines shrink to a key
 * and an action.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDRelatedLinesPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens.YCDQuoteEntryQuoteLinesPanelBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holder of static helpers only; every member is static and works on the elements and behavior
 * handed to it, though several methods write attributes back into those elements as a side effect.
 */
public class YCDOrderEntryAddItems {
	
	// Attribute names used on the order line models
	public static final String UNIQUE_KEY 							= "TransactionalLineId";
	/**
	 * Set to Y on placeholder rows awaiting an item; such rows show 0.00 prices and a prompt
	 * instead of an item, and are excluded from the notes button and from the draft-line deletion
	 * case.
	 */
	public static final String BLANK_LINE							= "IsBlankLine";

	/**
	 * Written as Y on every line built by getOrderLineFromItem.
	 */
	public static final String NEW_ITEM								= "NewItem";

	/**
	 * SCALE and ROUNDING drive roundOff: a value is first set to eight decimals and then to two,
	 * both half-up.
	 */
	static int SCALE = 8;
	static int ROUNDING = BigDecimal.ROUND_HALF_UP;

	/**
	 * Only the exact rule value Y counts; any other value, or no value, reads as false.
	 */
	public static boolean isPickUpAllowedAtEnterpriseLevel(IYCDOrderEntryAddItems behavior){
		return "Y".equals(behavior.getRule("YCD_STORE_ENABLED"));
	}

	/**
	 * When this rule is Y, isShippingAllowed stops counting delivery permissions as shipping
	 * permissions.
	 */
	public static boolean showDeliverySeparately(IYCDOrderEntryAddItems behavior) {
		return "Y".equals(behavior.getRule("YCD_SHOW_DELIVERY_AS_FULFILLMENT_METHOD"));
	}

	public static String getDefaultDeliveryMethodDefinedInRule(IYCDOrderEntryAddItems behavior)
	{
		return behavior.getRule("YCD_DEFAULT_DELIVERY_METHOD");
	}

	/**
	 * A list that YRCPlatformUI.isVoid treats as void counts as having no modified configurations.
	 */
	public static boolean hasModifiedConfigurations(ArrayList modifiedConfigurations)
	{
		return !YRCPlatformUI.isVoid(modifiedConfigurations);
	}

	/**
	 * An empty key or a void list both give false without searching the list.
	 */
	public static boolean isModifiedConfiguration(String sUniqueKey, ArrayList modifiedConfigurations)
	{
		if(!YRCPlatformUI.isVoid(sUniqueKey) && !YRCPlatformUI.isVoid(modifiedConfigurations))
		{
			return modifiedConfigurations.contains(sUniqueKey);
		}
		return false;
	}

	/**
	 * Two cases allow deletion: a non-blank draft line, or, in the add-line and change-style
	 * tasks, a saved line (it has an OrderLineKey) that the behavior still reports as new and that
	 * is not cancelled. In both cases a line that names a bundle parent is refused, and any other
	 * line returns false.
	 */
	public static boolean canItemBeDeleted(Element element, IYCDOrderEntryAddItems behavior, String sTaskName) {
		if(behavior.isDraftOrderLine(element) && !isBlankLine(element)){
			String bundleParentOrderLineKey = YRCXmlUtils.getAttributeValue(element,
                    "/OrderLine/BundleParentLine/@OrderLineKey");

	        // bundle children cannot be deleted
			if (!YRCPlatformUI.isVoid(bundleParentOrderLineKey)) {
				return false;
			}
			return true;
		}
		if(("YCD_TASK_MULTI_ITEM_ADDLINE".equals(sTaskName)||"YCD_CHANGE_ITEM_STYLE".equals(sTaskName))&& hasOrderLineKey(element) && behavior.isNewLine(element)){//modifying an existing order through add line.
			String bundleParentOrderLineKey = YRCXmlUtils.getAttributeValue(element,
            "/OrderLine/BundleParentLine/@OrderLineKey");

			// bundle children cannot be deleted
			if (!YRCPlatformUI.isVoid(bundleParentOrderLineKey)) {
				return false;
			}
			// A MinLineStatus at or above 9000 blocks deletion here; see isCancelledLine for how
			// that comparison works.
			if (isCancelledLine(element)) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Counts Note elements anywhere under the line's Notes child; a single one is enough to return
	 * true.
	 */
	public static boolean hasNotes(Element element)
	{
		Element notesElement = YRCXmlUtils.getChildElement(element, "Notes", true);
		NodeList noteList= notesElement.getElementsByTagName("Note");
		if (noteList.getLength() > 0)
			return true;
		else
			return false;
	}

	/**
	 * A line is related when its ItemDetails names a ParentUniqueKey or its first relationship
	 * yields a ParentOrderLineKey; a line without ItemDetails returns false even if it has a
	 * relationship.
	 */
	public static boolean isRelatedLine(Element orderLineElem) {

		Element eItemDetails = YRCXmlUtils.getChildElement(orderLineElem,
				"ItemDetails");

		// if ParentUniqueKey is not empty then it is a related Line or a Service
		// The relationship check is based on this Key being not empty.
		String parentOrderLineKeyToCompare = YRCXmlUtils.getAttributeValue(orderLineElem,
		"/OrderLine/ParentOrderLineRelationships/OrderLineRelationship/@ParentOrderLineKey");
		boolean isRelated = false;
		if (!YRCPlatformUI.isVoid(eItemDetails)) {
			isRelated = (!YRCPlatformUI.isVoid(eItemDetails
					.getAttribute("ParentUniqueKey")) || !YRCPlatformUI
					.isVoid(parentOrderLineKeyToCompare));
		}
		return isRelated;

	}

	public static boolean isBlankLine(Element selectedOrderLine) {
		return "Y".equals(selectedOrderLine.getAttribute(BLANK_LINE));
	}

	/**
	 * MinLineStatus is compared to 9000 as text, so for example 9000 and 9000.200 count as
	 * cancelled while 3200 does not; an absent attribute reads as an empty string, which sorts
	 * below.
	 */
	public static boolean isCancelledLine(Element element){
		boolean isLineCancelled = false;

		String minLineStatus = element.getAttribute("MinLineStatus");
		if(minLineStatus.compareTo("9000") >= 0)
		{
			isLineCancelled = true;
		}
		return isLineCancelled;
	}

	/**
	 * True when the item offers a provided-service association that is not a return service, or
	 * when the item element held by the behavior reports visible associations. An explicit
	 * HasProvidedServiceAssociated of N, read from Item first and ItemDetails second, skips the
	 * service scan.
	 */
	public static boolean hasRelatedLines(Element element, IYCDOrderEntryAddItems behavior){

		boolean hasNonReturnService = false;
		boolean hasProvidedServiceAssociated = false;
		String sHasProvidedServiceAssociated = YRCXmlUtils.getAttributeValue(element, "/Item/PrimaryInformation/@HasProvidedServiceAssociated");
		if (YRCPlatformUI.isVoid(sHasProvidedServiceAssociated))
			sHasProvidedServiceAssociated = YRCXmlUtils.getAttributeValue(element, "/ItemDetails/PrimaryInformation/@HasProvidedServiceAssociated");
		if (YRCPlatformUI.equals(sHasProvidedServiceAssociated, "N"))
		{
			hasProvidedServiceAssociated = false;
		}
		else
		{
		// Only PS associations whose service item has IsReturnService N count; for example, one PS
		// association flagged Y and another flagged N still sets the flag.
		NodeList nodeList1 = element.getElementsByTagName("ItemServiceAssoc");
		int serviceAssociationLength = nodeList1.getLength();
		for(int i = 0; i < serviceAssociationLength; i++){
			Element itemServiceAssocElement = (Element) nodeList1.item(i);

			if(YRCPlatformUI.equals(itemServiceAssocElement.getAttribute("ServiceItemGroupCode"), "PS")){
				Element serviceItemElem = YRCXmlUtils.getChildElement(itemServiceAssocElement, "ServiceItem");
				Element priInfoElem = YRCXmlUtils.getChildElement(serviceItemElem, "PrimaryInformation");
				if(YRCPlatformUI.equals(priInfoElem.getAttribute("IsReturnService"), "N")){
					hasNonReturnService = true;
				}
			}

		}
			if(hasNonReturnService)
				hasProvidedServiceAssociated = true;
		}
		// Same key fallback as getItemType: TransactionalLineId when present, otherwise
		// OrderLineKey, used to fetch the item element from the behavior.
		String sKey = element.getAttribute(UNIQUE_KEY);
		if(YRCPlatformUI.isVoid(sKey))
			sKey = element.getAttribute("OrderLineKey");

		Element item = behavior.getItemElement(sKey);
		if(!hasProvidedServiceAssociated && !hasAssociations(item)){
			return false;
		}

		return true;
	}
	/**
	 * Takes an item element, not an order line, and reads IsModelItem from its PrimaryInformation.
	 */
	public static boolean isModelItem(Element itemElement) {
		Element primaryInfo = YRCXmlUtils.getChildElement(itemElement, "PrimaryInformation");
		return YRCXmlUtils.getBooleanAttribute(primaryInfo, "IsModelItem");
	}
	/**
	 * Three sources are tried in turn: the bundle utility, the line's own KitCode, then the
	 * KitCode under ItemDetails/PrimaryInformation; any one of them equal to BUNDLE is enough.
	 */
	public static boolean isBundleParent(Element selectedOrderLine) {

		if(YCDBundleUtil.isBundleParent(selectedOrderLine))
			return true;
		else if (YRCPlatformUI.equals(selectedOrderLine.getAttribute("KitCode"), "BUNDLE"))
			return true;
		// Check the KitCode on the item details
		Element itemDetails = YRCXmlUtils.getChildElement(selectedOrderLine, "ItemDetails");
		Element primaryInfo = YRCXmlUtils.getChildElement(itemDetails, "PrimaryInformation");
		if(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(primaryInfo, "KitCode"), "BUNDLE"))
			return true;
		return false;
	}
	/**
	 * Uses the same two KitCode checks as isBundleParent, here looking for PK.
	 */
	public static boolean isPhysicalKit(Element selectedOrderLine) {
		if(YRCPlatformUI.equals(selectedOrderLine.getAttribute("KitCode"), "PK"))
			return true;
		// Check the KitCode on the item details
		Element itemDetails = YRCXmlUtils.getChildElement(selectedOrderLine, "ItemDetails");
		Element primaryInfo = YRCXmlUtils.getChildElement(itemDetails, "PrimaryInformation");
		if(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(primaryInfo, "KitCode"), "PK"))
			return true;
		return false;
	}
	/**
	 * A saved line is recognised by a non-empty OrderLineKey; lines built by getOrderLineFromItem
	 * carry only a TransactionalLineId.
	 */
	public static boolean hasOrderLineKey(Element element) {
		return !YRCPlatformUI.isVoid(element.getAttribute("OrderLineKey"));
	}
	public static boolean hasAssociations(Element item) {
		return YRCXmlUtils.getBooleanAttribute(item, "HasVisibleAssociations");
	}

	/** This method returns true if the delivery method is allowed for the current item
	 *
	 * @param deliveryMethod
	 * @return
	 */
	public static boolean isDeliveryMethodAllowed(Element itemElement, String deliveryMethod, IYCDOrderEntryAddItems behavior) {
		// Any code other than DEL, PICK or SHP, including an empty or null one, gives false;
		// getDeliveryMethodToDefault relies on this when it cycles to the next method.
		if("DEL".equals(deliveryMethod)) {
			return isDeliveryAllowed( YRCXmlUtils.getChildElement(itemElement, "PrimaryInformation", true));
		} else if("PICK".equals(deliveryMethod)) {
			return isPickupAllowed( YRCXmlUtils.getChildElement(itemElement, "PrimaryInformation", true));
		} else if("SHP".equals(deliveryMethod)) {
			return isShippingAllowed( YRCXmlUtils.getChildElement(itemElement, "PrimaryInformation", true), behavior);
		}
		return false;
	}

	/**
	 * The method isShippingAllowed returns true if shipping is allowed either through override or plain
	 * shipping is allowed for the item
	 *
	 * @param primaryInfoElemenet primary Information Element
	 * @return isShippingAllowed
	 */
	public static boolean isShippingAllowed(Element primaryInfoElemenet,IYCDOrderEntryAddItems behavior){
		// Unless delivery is shown separately, an allowed delivery also counts as shipping
		String shippingAllowed = primaryInfoElemenet.getAttribute("IsShippingAllowed");
		String shippingAllowedThroughOverride = primaryInfoElemenet.getAttribute("IsShippingAllowedThroughOverride");
		String deliveryAllowed = primaryInfoElemenet.getAttribute("IsDeliveryAllowed");
		String deliveryAllowedThroughOverride = primaryInfoElemenet.getAttribute("IsDeliveryAllowedThroughOverride");

		// With delivery shown as its own method, a non-empty shipping override decides alone and
		// the plain flag is ignored, so IsShippingAllowed Y with override N gives false. Otherwise
		// Y or M on any of the four shipping and delivery flags is enough; for example,
		// IsShippingAllowed N with IsDeliveryAllowed M gives true.
		if(showDeliverySeparately(behavior)){
			if(YRCPlatformUI.isVoid(shippingAllowedThroughOverride))
				return ("Y".equals(shippingAllowed) || "M".equals(shippingAllowed));
			else
				return ("Y".equals(shippingAllowedThroughOverride) || "M".equals(shippingAllowedThroughOverride));
		}
		else if(("Y".equals(shippingAllowed) || "M".equals(shippingAllowed)) || ("Y".equals(shippingAllowedThroughOverride) || "M".equals(shippingAllowedThroughOverride)) || ("Y".equals(deliveryAllowed) || "M".equals(deliveryAllowed) || ("Y".equals(deliveryAllowedThroughOverride) || "M".equals(deliveryAllowedThroughOverride))))
			return true;
		else
			return false;
	}

	/**
	 * The method isPickupAllowed returns true if pickup is allowed either through override or plain
	 * pickup is allowed for the item
	 *
	 * @param primaryInfoElemenet primary Information Element
	 * @return isPickupAllowed
	 */
	public static boolean isPickupAllowed(Element primaryInfoElemenet)
	{

		String pickupAllowed = primaryInfoElemenet.getAttribute("IsPickupAllowed");
		String pickupAllowedThroughOverride = primaryInfoElemenet.getAttribute("IsPickupAllowedThroughOverride");

		// A non-empty override replaces the plain flag rather than adding to it, so
		// IsPickupAllowed Y with override N gives false; both Y and M count as allowed.
		if(YRCPlatformUI.isVoid(pickupAllowedThroughOverride))
			return ("Y".equals(pickupAllowed) || "M".equals(pickupAllowed));
		else
			return ("Y".equals(pickupAllowedThroughOverride) || "M".equals(pickupAllowedThroughOverride));
	}

	/**
	 * The method isDeliveryAllowed returns true if delivery is allowed either through override or plain
	 * delivery is allowed for the item
	 *
	 * @param primaryInfoElemenet primary Information Element
	 * @return isDeliveryAllowed
	 */
	public static boolean isDeliveryAllowed(Element primaryInfoElemenet)
	{

		String deliveryAllowed = primaryInfoElemenet.getAttribute("IsDeliveryAllowed");
		String deliveryAllowedThroughOverride = primaryInfoElemenet.getAttribute("IsDeliveryAllowedThroughOverride");

		// Same rule as pickup: when the override is present it wins outright over
		// IsDeliveryAllowed.
		if(YRCPlatformUI.isVoid(deliveryAllowedThroughOverride))
			return ("Y".equals(deliveryAllowed) || "M".equals(deliveryAllowed));
		else
			return ("Y".equals(deliveryAllowedThroughOverride) || "M".equals(deliveryAllowedThroughOverride));
	}

	// returns the image name for the notes column
	public static String getImageThemeForNotesColumn(Element element,
			String taskName) {

		// Saved lines in the add-line and change-style tasks get no notes button, and neither do
		// blank rows; every other line gets the checked or unchecked image depending on hasNotes.
		if (("YCD_TASK_MULTI_ITEM_ADDLINE".equals(taskName) || "YCD_CHANGE_ITEM_STYLE"
				.equals(taskName))
				&& hasOrderLineKey(element)) {
			return null;
		} else if (!isBlankLine(element)) {
			if (hasNotes(element))
				return "ButtonNotesCheck";
			else
				return "ButtonNotesUncheck";
		}
		return null;
	}
	public static String getItemDisplay(Element element){
		// Blank rows show the localized Enter_Item_ID prompt instead of an item description.
		if(isBlankLine(element)) {
			return YRCPlatformUI.getString("Enter_Item_ID"); //$NON-NLS-1$
		}
		return YCDItemUtils.getItemDisplay(element, "DISPLAY");
	}

	// Using the ItemGroupCode to decide the image
	public static String getThemeForRelatedIcon(Element childLineElement)
	{
		// Child rows of item group PS get the service icon; any other group, including an empty
		// one, gets the plain child icon.
		String itemGroupCode = childLineElement.getAttribute("ItemGroupCode");
		if(YRCPlatformUI.equals(itemGroupCode, "PS"))
		{
			return "RelatedServiceIcon";
		}
		else
			return "ChildIcon";
	}

	/**
	 * Finds the parent by the ParentUniqueKey on ItemDetails when it is set. When that attribute
	 * is absent or empty, the first ParentOrderLineKey in the line's relationships is used
	 * instead. Both lookups go through the behavior, and a line without ItemDetails returns null.
	 */
	public static Element getParentOrderLine(Element orderLineElem, IYCDOrderEntryAddItems behavior){

		Element eItemDetails = YRCXmlUtils.getChildElement(orderLineElem,
				"ItemDetails");

		if (!YRCPlatformUI.isVoid(eItemDetails)) {
			// In case of bundle ParentUniqueKey is "" so the
			// OrderLineKey of the Parent is used
			if (!YRCXmlUtils.hasAttribute(eItemDetails, "ParentUniqueKey")
					|| YRCPlatformUI.isVoid(eItemDetails
							.getAttribute("ParentUniqueKey"))) {

				String parentOrderLineKeyToCompare = YRCXmlUtils.getAttributeValue(orderLineElem,
				"/OrderLine/ParentOrderLineRelationships/OrderLineRelationship/@ParentOrderLineKey");
				return  behavior.getOrderLineElement(parentOrderLineKeyToCompare);
			} else {
				String sParentUniqueKey = eItemDetails
						.getAttribute("ParentUniqueKey");
				if (!YRCPlatformUI.isVoid(sParentUniqueKey)) {
					return behavior.getOrderLineElement(sParentUniqueKey);
				}
			}
		}
		return null;
	}
	public static String getUnitPrice(Element eOrderLine, Element eOrder, IYCDOrderEntryAddItems behavior) {


		if(!YRCPlatformUI.isVoid(eOrder)){
			String currency = YRCXmlUtils.getAttributeValue(eOrder, "/Order/PriceInfo/@Currency");
			if(!YRCPlatformUI.isVoid(eOrderLine)){

				// if it is a blank line show 0.00 as unit price
				if (YRCXmlUtils.getBooleanAttribute(eOrderLine, "IsBlankLine")) {
					return YCDFormatUtils
							.getFormattedCurrency(YRCFormatUtils
									.getFormattedValue("UnitPrice",
											"0.00"), currency,
											null);
				}
				// The computed price takes priority over the line price info
				String orderLineUnitPrice = YRCXmlUtils.getAttributeValue(
						eOrderLine,
						"/OrderLine/ComputedPrice/@UnitPrice");

				if (YRCPlatformUI.isVoid(orderLineUnitPrice)) {
					orderLineUnitPrice = YRCXmlUtils.getAttributeValue(
							eOrderLine,
							"/OrderLine/LinePriceInfo/@DisplayUnitPrice");

					if (YRCPlatformUI.isVoid(orderLineUnitPrice)) {
						orderLineUnitPrice = YRCXmlUtils

						.getAttributeValue(
								eOrderLine,
								"/OrderLine/LinePriceInfo/@UnitPrice");
					}
				}


				// This check runs after the stored lookups, so a reconfigured line shows an empty
				// price even when a stored price was found.
				String uniqueKey = eOrderLine.getAttribute(UNIQUE_KEY);
				if (behavior.isModifiedConfiguration(uniqueKey)) {
					return "";
				}

				if (YRCPlatformUI.isVoid(orderLineUnitPrice)) {

						// The item element keyed by this line's TransactionalLineId supplies the
						// price; if reading OrderedQty throws, the column is left empty rather
						// than priced.
						Element itemElement = behavior.getItemElement(uniqueKey);
						double orderedQty = 0.0;
						try
						{
							orderedQty = YRCXmlUtils.getDoubleAttribute(eOrderLine,
								"OrderedQty");
						}
						catch (Exception e) {
							return "";// ordered qty may be missing on the line
						}
					String unitPrice = getPrice(itemElement, "UnitPrice",
							orderedQty);
					orderLineUnitPrice = unitPrice;
					}

				if (!YRCPlatformUI.isVoid(orderLineUnitPrice)) {

					String formattedPrice = YRCFormatUtils.getFormattedValue(
							"@DisplayUnitPrice",
							orderLineUnitPrice);
					return YCDFormatUtils.getFormattedCurrency(formattedPrice,
							currency, null);
				}
			}
		}
		return "";
	}

	/**
	 * The method accepts selected order line and computes the price adjustment on the line:
	 *
	 * Charges - Discount, rounded off to two decimal digits.
	 *
	 * @param eOrderLine
	 */
	public static String getPriceAdjustment(Element eOrderLine, Element eOrder){
		// Unlike getAdjustments, this method rounds and writes nothing back to the line; for
		// example, Charges 10 and Discount 3.5 give 6.5, which roundOff leaves as 6.5 and which is
		// then formatted in the order currency.
		String currency = YRCXmlUtils.getAttributeValue(eOrder, "/Order/PriceInfo/@Currency");

		if(!YRCPlatformUI.isVoid(eOrderLine)){
			// if it is a blank line show 0.00 as Price Adjustment
			if (YRCXmlUtils.getBooleanAttribute(eOrderLine, "IsBlankLine")) {
				return YCDFormatUtils
						.getFormattedCurrency(YRCFormatUtils
								.getFormattedValue("UnitPrice",
										"0.00"), currency,
										null);
			}
			Element eComputedPrice = YRCXmlUtils
					.getChildElement(eOrderLine, "ComputedPrice", true);
			double dHeaderAdjustments = (YRCXmlUtils.getDoubleAttribute(
					eComputedPrice, "Charges") -
					YRCXmlUtils.getDoubleAttribute(eComputedPrice, "Discount"));
			dHeaderAdjustments = roundOff(dHeaderAdjustments);
			return YCDFormatUtils.getFormattedCurrency(String
					.valueOf(dHeaderAdjustments), currency, null);

		}
		return "";

	}

	/**
	 * The method Rounds off to two decimal digit.
	 *
	 * @param d1
	 * @return double
	 */
	public static double roundOff(double d1){

		// Going through Double.toString uses the shortest decimal form of the value. So 1.005
		// becomes 1.00500000 at eight places and then 1.01 at two places with half-up, instead of
		// rounding the longer binary expansion of the double.
		BigDecimal B1 =new BigDecimal(new Double(d1).toString());
		B1 = B1.setScale(SCALE, ROUNDING);
		B1 = B1.setScale(2, ROUNDING);
		return B1.doubleValue();
	}

	/**
	 * Two modes, chosen by the behavior's refresh setting. With refresh on, a saved line that is
	 * not reconfigured shows its stored total, and any other non-blank line gets a prompt text
	 * instead of a number. With refresh off, the total is computed locally as OrderedQty times
	 * DisplayUnitPrice.
	 */
	public static String getLinePrice(Element eOrderLine, Element eOrder, IYCDOrderEntryAddItems behavior) {

		String currency = YRCXmlUtils.getAttributeValue(eOrder, "/Order/PriceInfo/@Currency");

		if (behavior.showRefreshFunctionality()) {

			// if it is a blank line show 0.00 as unit price
			if (YRCXmlUtils.getBooleanAttribute(eOrderLine, "IsBlankLine")) {
				return YCDFormatUtils
						.getFormattedCurrency(YRCFormatUtils
								.getFormattedValue("UnitPrice",
										"0.00"), currency,
										null);
			}

			if (hasOrderLineKey(eOrderLine) &&
					!behavior.isModifiedConfiguration(eOrderLine.getAttribute(UNIQUE_KEY))) {

				String lineTotal;

				if(hasOrderLineKey(eOrderLine)) {

					// Control visibility is toggled as a side effect of filling this cell: a saved
					// line hides the update label and shows the totals panel, and the else branch
					// below does the reverse.
					behavior.hideOrShowControl("lblUpdateOrder", false, true);
					behavior.hideOrShowControl("pnlLineTotalDetails", true, false); //$NON-NLS-1$
					// Totals are tried in this order:
					// LineOverallTotals/DisplayLineTotalWithoutTaxes, then
					// ComputedPrice/LineTotalWithoutTax, then LineOverallTotals/LineTotal.
					lineTotal = YRCXmlUtils.getAttribute(YRCXmlUtils
							.getChildElement(eOrderLine, "LineOverallTotals"),
					"DisplayLineTotalWithoutTaxes");

					if (YRCPlatformUI.isVoid(lineTotal)) {

						lineTotal = YRCXmlUtils.getAttribute(YRCXmlUtils
								.getChildElement(eOrderLine, "ComputedPrice"),
						"LineTotalWithoutTax");

						if (YRCPlatformUI.isVoid(lineTotal)) {
							lineTotal = YRCXmlUtils.getAttribute(YRCXmlUtils
									.getChildElement(eOrderLine,
											"LineOverallTotals"), "LineTotal");
						}
					}
				} else {
					return "";
				}


				// The behavior's parent is reloaded on every such call, after the total is read
				// and before it is formatted.
				behavior.reloadParent();
				lineTotal = YRCFormatUtils.getFormattedValue("@UnitPrice", lineTotal);

				return YCDFormatUtils.getFormattedCurrency(lineTotal, currency,
						null);
			} else{
				behavior.hideOrShowControl("lblUpdateOrder", true, false);
				behavior.hideOrShowControl("pnlLineTotalDetails", false, true); //$NON-NLS-1$
				return YRCPlatformUI.getString("Update_Order_To_View_Line_Total");
			}
		}
		else{

			// For example, OrderedQty 3 and DisplayUnitPrice 4.5 give 13.5, which is formatted
			// with the order currency.
			double linePrice = getDoubleLinePrice(eOrderLine);
			String strLinePrice = YRCFormatUtils.getFormattedValue("@UnitPrice", String.valueOf(linePrice));
			return YCDFormatUtils.getFormattedCurrency(strLinePrice, currency,
					null);
		}

	}
	// To get and set Adjustments
	public static String getAdjustments(Element eOrderLine, Element eOrder, IYCDOrderEntryAddItems behavior) {

		String currency = YRCXmlUtils.getAttributeValue(eOrder, "/Order/PriceInfo/@Currency");

		// With refresh on, blank rows and lines that are unsaved or reconfigured get 0.00 stored;
		// blank rows display 0.00 and the others display an update prompt.
		if (!YRCPlatformUI.isVoid(behavior) && behavior.showRefreshFunctionality()) {
			// if it is a blank line show 0.00 as adjustment
			if (YRCXmlUtils.getBooleanAttribute(eOrderLine, "IsBlankLine")) {

				Element eComputedPrice = YRCXmlUtils
				.getChildElement(eOrderLine, "ComputedPrice", true);

				YRCXmlUtils.setAttribute(eComputedPrice, "AdjustedValue",0.00);

				return YCDFormatUtils.getFormattedCurrency("0.00", currency, "@Adjustments");
			}

			if(!hasOrderLineKey(eOrderLine) ||
					behavior.isModifiedConfiguration(eOrderLine.getAttribute(UNIQUE_KEY)))
			{
				Element eComputedPrice = YRCXmlUtils
				.getChildElement(eOrderLine, "ComputedPrice", true);

				YRCXmlUtils.setAttribute(eComputedPrice, "AdjustedValue",0.00);
				return YRCPlatformUI.getString("Update_To_View_Adjustments");
			}
			if(hasOrderLineKey(eOrderLine)) {

				Element eComputedPrice = YRCXmlUtils
						.getChildElement(eOrderLine, "ComputedPrice");
				if(!YRCPlatformUI.isVoid(eComputedPrice)) {

					// For example, Charges 5 and Discount 7.25 store and show -2.25; unlike in
					// getPriceAdjustment, the value is not passed through roundOff.
					double adjustment = YRCXmlUtils.getDoubleAttribute(
							eComputedPrice, "Charges") -
							YRCXmlUtils.getDoubleAttribute(eComputedPrice, "Discount");
					YRCXmlUtils.setAttribute(eComputedPrice, "AdjustedValue",adjustment);

					String strAdjustment = YRCFormatUtils
					.getFormattedValue("@UnitPrice",
							String.valueOf(adjustment));
					return YCDFormatUtils.getFormattedCurrency(strAdjustment,
							currency, null);
				}
			}
		}
		else {

			// Without refresh, the stored ComputedPrice is used regardless of whether the line is
			// saved or reconfigured; a line without one falls through to the zero default below.
			Element eComputedPrice = YRCXmlUtils
			.getChildElement(eOrderLine, "ComputedPrice");
			if(!YRCPlatformUI.isVoid(eComputedPrice)) {

				double adjustment = YRCXmlUtils.getDoubleAttribute(
						eComputedPrice, "Charges") -
						YRCXmlUtils.getDoubleAttribute(eComputedPrice, "Discount");
				YRCXmlUtils.setAttribute(eComputedPrice, "AdjustedValue",adjustment);

				String strAdjustment = String.valueOf(YRCFormatUtils
						.getFormattedValue("@UnitPrice",
						        String.valueOf(adjustment)));
				return YCDFormatUtils.getFormattedCurrency(strAdjustment,
						currency, null);
			}

		}


		// Default to zero adjustments

		Element eComputedPrice = YRCXmlUtils
		.getChildElement(eOrderLine, "ComputedPrice", true);
			YRCXmlUtils.setAttribute(eComputedPrice, "AdjustedValue",0.00);
		return YCDFormatUtils.getFormattedCurrency("0.00",
				currency, "@Adjustments");
	}

	/**
	 * Looks up the description of the line's Item UOM in the master list. The first match wins,
	 * and an empty UOM or no match gives an empty string.
	 */
	public static String getUOM(Element eOrderLine, Element itemUOMMasterList) {

		String unitOfMeasure = YRCXmlUtils.getAttributeValue(
				eOrderLine,
				"/OrderLine/Item/@UnitOfMeasure");
		String unitOfMeasureDescription = "";
		if (!YRCPlatformUI.isVoid(unitOfMeasure)) {
			Iterator I = YRCXmlUtils.getChildren(itemUOMMasterList);
			while (I.hasNext()) {
				Element eUom = (Element) I.next();
				if (eUom.getAttribute("UnitOfMeasure").equals(
						unitOfMeasure)) {
					unitOfMeasureDescription = YRCPlatformUI
					.getDBString(eUom
							.getAttribute("Description"));
					break;
				}
			}
		}
		return unitOfMeasureDescription;
	}

	/**
	 * For the UOM column only, each alternate UOM under ItemDetails is stamped with its
	 * description from the master list, and that same list element is returned for the dropdown;
	 * other properties get null.
	 */
	public static Element getUOMList(Element orderLineElement, String property, Element eItemUOMMasterList)
	{
		if(YRCPlatformUI.equals(property, "Item/@UnitOfMeasure"))
		{
			Element itemDetailsElem = YRCXmlUtils.getChildElement(orderLineElement, "ItemDetails");
			Element alternateUOMList = YRCXmlUtils.getChildElement(itemDetailsElem, "AlternateUOMList", true);
			Iterator it = YRCXmlUtils.getChildren(alternateUOMList);
			while(it.hasNext())
			{
				Element alternateUOM = (Element) it.next();
				String unitOfMeasureDescription = getUnitOfMeasureDescription(alternateUOM.getAttribute("UnitOfMeasure"),
						eItemUOMMasterList);
				alternateUOM.setAttribute("UnitOfMeasureDescription", unitOfMeasureDescription);
			}
			return alternateUOMList;
		}
		return null;
	}

	/**
	 * Same lookup as getUOM, but for a given UOM code; it returns an empty string when the code is
	 * not in the list.
	 */
	private static String getUnitOfMeasureDescription(String uom, Element eItemUOMMasterList)
	{
		Iterator I = YRCXmlUtils.getChildren(eItemUOMMasterList);
		while (I.hasNext()) {
			Element eUom = (Element) I.next();
			if (eUom.getAttribute("UnitOfMeasure").equals(
					uom)) {
				return YRCPlatformUI
				.getDBString(eUom
						.getAttribute("Description"));

			}
		}
		return "";
	}

	/** Get the Unit Price from the item Element
	 *
	 * @param itemElement
	 * @param attr
	 * @return
	 */
	public static String getPrice(Element itemElement, String attr,
			double orderedQty) {
		// A BundleTotal above zero that differs from UnitPrice wins outright. Otherwise the first
		// QuantityRangePrice whose BreakQtyLow..BreakQtyHigh range contains the quantity, bounds
		// included, supplies the attribute; for example, ranges 1–9 at 10.00 and 10–99 at 9.00
		// give 9.00 for a quantity of 12. With no matching range the attribute on ComputedPrice
		// itself is used, and a void item element gives an empty string.
		String unitPrice = "";
		if (!YRCPlatformUI.isVoid(itemElement)) {
			Element computedPrice = YRCXmlUtils.getChildElement(itemElement,
					"ComputedPrice", true);

			// in case of Bundles the bundle total is used as the unit price
			if (YRCXmlUtils.getDoubleAttribute(computedPrice,
					"BundleTotal") > 0
					&& !YRCPlatformUI.equals(computedPrice
							.getAttribute("UnitPrice"),
							computedPrice
									.getAttribute("BundleTotal"))) {
				unitPrice = computedPrice
						.getAttribute("BundleTotal");
			} else {
				// getElementsByTagName searches all descendants, so ranges at any depth under
				// ComputedPrice are checked, in document order.
				NodeList qtyPriceRangeList = computedPrice
						.getElementsByTagName("QuantityRangePrice");
				for (int count = 0; count < qtyPriceRangeList.getLength(); count++) {
					Element qtyRangePriceElem = (Element) qtyPriceRangeList
							.item(count);
					double dBreakQtyHigh = YRCXmlUtils.getDoubleAttribute(
							qtyRangePriceElem, "BreakQtyHigh");
					double dBreakQtyLow = YRCXmlUtils.getDoubleAttribute(
							qtyRangePriceElem, "BreakQtyLow");

					if (orderedQty <= dBreakQtyHigh
							&& orderedQty >= dBreakQtyLow) {

						return unitPrice = qtyRangePriceElem.getAttribute(attr);

					}

				}
				unitPrice = computedPrice.getAttribute(attr);
			}
		}

		return unitPrice;
	}

	/**
	 * Rewrites the order's line list in place, changing configured lines and lines marked for
	 * removal.
	 */
	public static void addBundleChildren(Element eOrder, IYCDOrderEntryAddItems behavior) {

		Element orderLinesElement = YRCXmlUtils
		.getChildElement(eOrder, "OrderLines");
		Iterator orderLineIterator = YRCXmlUtils
		.getChildren(orderLinesElement);
		while (orderLineIterator.hasNext()) {
			Element orderLineElement = (Element) orderLineIterator.next();

			if (!YRCPlatformUI.equals("REMOVE", orderLineElement.getAttribute("Action"))) {

				String sUniqueKey = orderLineElement.getAttribute(UNIQUE_KEY);
				if (YRCPlatformUI.isVoid(sUniqueKey))
					sUniqueKey = orderLineElement
							.getAttribute("OrderLineKey");

				// Only lines with a key and a configuration XML held by the behavior are changed.
				// Their XML is serialized into BOMXML and saved lines are marked REPLACE_BUNDLE.
				// New lines lose their Item child and take OrderedQty from OrderLineTranQuantity,
				// which is then removed.
				if(!YRCPlatformUI.isVoid(sUniqueKey) && !YRCPlatformUI.isVoid(behavior.getItemConfigurationXml(orderLineElement))) {

					orderLineElement.setAttribute("BOMXML", YRCXmlUtils.getString(behavior.getItemConfigurationXml(orderLineElement)));

					if(!YRCPlatformUI.isVoid(orderLineElement.getAttribute("OrderLineKey")))
					{
						orderLineElement.setAttribute("Action", "REPLACE_BUNDLE");
					}
					else{

						if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLineElement, "Item"))){
							orderLineElement.removeChild(YRCXmlUtils.getChildElement(orderLineElement, "Item"));
						}
						if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLineElement, "OrderLineTranQuantity"))){
							orderLineElement.setAttribute("OrderedQty",YRCXmlUtils.getChildElement(orderLineElement, "OrderLineTranQuantity").getAttribute("OrderedQty"));
							orderLineElement.removeChild(YRCXmlUtils.getChildElement(orderLineElement, "OrderLineTranQuantity"));
						}
					}
				}
			}
			else
				if(YRCPlatformUI.equals("REMOVE", orderLineElement.getAttribute("Action")))
				{

					// Replace the removed line by a plain REMOVE line
					Element oldOrderLineElem = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
					// A REMOVE line is rebuilt as a bare OrderLine holding only OrderLineKey and
					// Action, so none of its other attributes or children are sent with it.
					oldOrderLineElem.setAttribute("OrderLineKey", orderLineElement.getAttribute("OrderLineKey"));
					oldOrderLineElem.setAttribute("Action", "REMOVE");

					orderLinesElement.removeChild(orderLineElement);
					YRCXmlUtils.importElement(orderLinesElement, oldOrderLineElem);
				}
		}
	}
	// retrieve the line price

	public static double getDoubleLinePrice(Element element) {

		// Quantity times DisplayUnitPrice from LinePriceInfo; if reading OrderedQty throws, the
		// result is 0.0.
		double orderedQty=0.0;
		try
		{
			orderedQty = YRCXmlUtils.getDoubleAttribute(element,
				"OrderedQty");
		}
		catch (Exception e) {
			return 0.0;// ordered qty may be missing on the line
		}
		orderedQty = YRCXmlUtils.getDoubleAttribute(element,
				"OrderedQty");

		Element linePriceInfo = YRCXmlUtils.getChildElement(element,
				"LinePriceInfo", true);

		// DisplayUnitPrice is shown both in Price and the Line Total column.
		double unitPrice = YRCXmlUtils.getDoubleAttribute(linePriceInfo,
				"DisplayUnitPrice");
		return orderedQty * unitPrice;

	}

	/**
	 * Focus moves to the order-entry editor first, then the style/size/color popup opens for the
	 * model item with the buyer taken from the element's CustomerInformation child. After open
	 * returns, the popup's result goes to the behavior together with the element's parent key,
	 * associated quantity and association type.
	 */
	public static void addStyleItem(Element element, String modelItemID, IYCDOrderEntryAddItems behavior) {
		behavior.setFocusOnOrderEntryEditor( new Document[0]);
		Element styleSizePopupInputElement = behavior.getItemElementForStyleSizePopupWhenChoosingStyle(element, modelItemID);
		styleSizePopupInputElement.setAttribute("BuyerUserId",YRCXmlUtils.getChildElement(element, "CustomerInformation").getAttribute("BuyerUserId"));
		YCDStyleSizeColorPopup popup = new YCDStyleSizeColorPopup(YRCPlatformUI.getShell(), SWT.NONE, styleSizePopupInputElement, SWT.NONE, true, false, behavior.getContextDocumentType());
		YRCDialog dialog = new YRCDialog(popup, 580, 510, YRCPlatformUI.getFormattedString("Style_Size_Popup", new String[] {modelItemID}), null);
		dialog.open();
		behavior.handleItemAddedFromStyleSizePopup(popup, null, element.getAttribute("ParentUniqueKey"), element.getAttribute("AssociatedQuantity"), element.getAttribute("AssociationType"),null);
	}

	/**
	 * Configuration models are named ItemConfigurationXml_ followed by the line key, the same name
	 * that setItemConfigurationModel writes.
	 */
	public static Element getItemConfigurationXml(String sUniqueKey, IYCDOrderEntryAddItems behavior) {
		return behavior.getModel("ItemConfigurationXml_"+sUniqueKey);
	}

	// Stores the configuration xml as a model and records the key as modified
	public static ArrayList setItemConfigurationModel(Element eConfigXml,
			String sUniqueKey, ArrayList modifiedConfigurations, IYCDOrderEntryAddItems behavior) {

		// A void list is replaced by a new one, so callers must keep the returned list rather than
		// the one they passed in. Each key is added only once: saving twice for the same line
		// leaves a single entry, while the model itself is overwritten each time.
		if(YRCPlatformUI.isVoid(modifiedConfigurations))
			modifiedConfigurations = new ArrayList();

		if(!modifiedConfigurations.contains(sUniqueKey))
			modifiedConfigurations.add(sUniqueKey);

		behavior.setModel("ItemConfigurationXml_"+sUniqueKey,eConfigXml);

		return modifiedConfigurations;
	}

	// adds the item details to the order line
	public static Element getOrderLineFromItem(Element eOrderLine, Element itemElement,String quantityToDefault,String delMethodToDefault, String shipNodeToDefault ,
			Element eAssociationRelationList,Element parentOrderLineRelationships, IYCDOrderEntryAddItems behavior)
	{
		//set the quantity on orderlines
		if (!YRCPlatformUI.isVoid(quantityToDefault)) {
			// A non-empty quantity is parsed; zero becomes 1.00 and any other value is written
			// back through String.valueOf, so 2 becomes 2.0. A non-numeric value throws
			// NumberFormatException out of this method, and with no quantity at all the behavior
			// decides.
			double quantity = Double.parseDouble(quantityToDefault);
			if (quantity != 0)
				eOrderLine.setAttribute("OrderedQty",
						String.valueOf(quantity));
			else eOrderLine.setAttribute("OrderedQty","1.00");
		}
		else
			behavior.handleNoQuantity(itemElement,eOrderLine);
		//set selected item on order line
		Element orderLineItemElement=YRCXmlUtils.getChildElement(eOrderLine, "Item", true);

		// Setting the IsNewItem Flag on the added Orderline
		eOrderLine.setAttribute(NEW_ITEM,"Y");

		// Create Unique Key for the Transactional Line ID using ItemID+ CurrentTime
		String uniqueKey = itemElement.getAttribute("ItemID") + System.currentTimeMillis();
		// The same generated key goes on both the line and the item element, so getItemDetails can
		// match the item copy to the line; for example, item ABC gets ABC followed by the current
		// time in milliseconds.
		eOrderLine.setAttribute(UNIQUE_KEY, uniqueKey);
		itemElement.setAttribute(UNIQUE_KEY, uniqueKey);

		orderLineItemElement.setAttribute("ItemID", itemElement.getAttribute("ItemID"));
		orderLineItemElement.setAttribute("UnitOfMeasure", itemElement.getAttribute("UnitOfMeasure"));

		// The transactional UOM mirrors the item UOM, and the Item child's attributes are then
		// copied onto ItemDetails.
		YRCXmlUtils.setAttributeValue(eOrderLine,"/OrderLine/OrderLineTranQuantity/@TransactionalUOM" ,itemElement.getAttribute("UnitOfMeasure"));
		orderLineItemElement.setAttribute("ProductClass", YRCXmlUtils.getAttributeValue(itemElement, "/Item/PrimaryInformation/@DefaultProductClass"));
		eOrderLine.setAttribute("ItemGroupCode", itemElement.getAttribute("ItemGroupCode"));

		//set selected item details on order line
		Element orderLineItemDetailsElement=YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails", true);
		YRCXmlUtils.setAttributes(orderLineItemElement, orderLineItemDetailsElement);

		//set the delivery method if present
		if (!YRCPlatformUI.isVoid(delMethodToDefault)) {
			//Delivery method is defaulted for product items unless the delivery override UE is implemented
			if("PROD".equals(itemElement.getAttribute("ItemGroupCode")) && !behavior.isDeliveryOverrideUEImplemented()){
				// Product items get a method chosen by the behavior unless the delivery override
				// hook is on. With the hook on, the item's own DelMethod is preferred and the
				// passed method is the fallback. Non-product items get no DeliveryMethod when the
				// hook is off.
				String deliveryMethod = behavior.getDeliveryMethodToDefault(itemElement, delMethodToDefault);
				if (!YRCPlatformUI
						.isVoid(deliveryMethod)) {
					eOrderLine.setAttribute("DeliveryMethod", deliveryMethod);
				}
			} else if(behavior.isDeliveryOverrideUEImplemented()) {
				if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(itemElement, "DelMethod"))) {
					eOrderLine.setAttribute("DeliveryMethod", YRCXmlUtils.getAttribute(itemElement, "DelMethod"));
				}
				else if(!YRCPlatformUI.isVoid(delMethodToDefault)){
					eOrderLine.setAttribute("DeliveryMethod", delMethodToDefault);
				}
			}

		}
		//set the shipnode on the line
		behavior.setShipNodeOnOrderLine(eOrderLine, shipNodeToDefault);

		//set the price Information
		Element linePriceInfo=YRCXmlUtils.getChildElement(eOrderLine, "LinePriceInfo", true);
		// Prices are looked up after OrderedQty is set above, because both lookups pick a quantity
		// range from it; the unit price fills both DisplayUnitPrice and UnitPrice.
		String unitPrice = getUnitPriceForNewLine(eOrderLine,
				itemElement);
		String listPrice = getListPriceForNewLine(eOrderLine,
				itemElement);
		linePriceInfo.setAttribute("DisplayUnitPrice",
				unitPrice);
		linePriceInfo.setAttribute("UnitPrice",
				unitPrice);
		linePriceInfo.setAttribute("ListPrice",
				listPrice);

		//Also set all attributes from the itemElement
		Element eItemDetails = YRCXmlUtils.getChildElement(eOrderLine,
				"ItemDetails", true);
		// The item's attributes are merged into ItemDetails, and the item element is imported into
		// the behavior's item details model, which getItemDetails searches by TransactionalLineId.
		YRCXmlUtils.mergeElement(itemElement, eItemDetails, false);
		YRCXmlUtils.importElement(behavior.getItemDetailsNameSpace(),itemElement);
		//takes care of all the necessary parentunique id details on the new items selected.
		if(!YRCPlatformUI.isVoid(parentOrderLineRelationships)){
			Element itemDetailsElement = YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails",true);
			String parentOrderLineKey = YRCXmlUtils.getAttributeValue(parentOrderLineRelationships,"ParentOrderLineRelationships/OrderLineRelationship/@ParentOrderLineKey");
			if(!YRCPlatformUI.isVoid(parentOrderLineKey)) {
				itemDetailsElement.setAttribute("ParentUniqueKey",parentOrderLineKey);
				behavior.getRelatedItemMap().put(uniqueKey,YRCXmlUtils.getAttributeValue(parentOrderLineRelationships,"ParentOrderLineRelationships/OrderLineRelationship/@RelationshipType"));
			}
		}else{
			// Otherwise an item carrying ParentUniqueKey and AssociatedQuantity gets its quantity
			// scaled by the parent line's quantity, overwriting the quantity set at the start. For
			// example, parent OrderedQty 3 and AssociatedQuantity 2 give 6.0, and a parent
			// quantity of 0 counts as 1.
			if (YRCXmlUtils.hasAttribute(itemElement, "ParentUniqueKey")
					&& YRCXmlUtils.hasAttribute(itemElement,
							"AssociatedQuantity")) {
				Element parentOrderLine = behavior.getOrderLineElement(itemElement.getAttribute("ParentUniqueKey"));
				double dParentQty = YRCXmlUtils.getDoubleAttribute(parentOrderLine,
						"OrderedQty");
				if (0 == dParentQty)
					dParentQty = 1;
				double dAssociatedQty = YRCXmlUtils.getDoubleAttribute(itemElement,
						"AssociatedQuantity");
				double dChildQty = dParentQty * dAssociatedQty;
				eOrderLine.setAttribute("OrderedQty", String
						.valueOf(dChildQty));

				// Pass the RelationshipType value to the main element as well
				// that holds the values for the itemdetails
				String itemGroupCode = itemElement.getAttribute("ItemGroupCode");
				//Product items take the RelationshipType from the association list, services from the application context
				if("PROD".equals(itemGroupCode)){
					// Product items map their AssociationType to a relationship type through the
					// association list, while other groups take the service relationship for the
					// organization from the application context. Either value is written on the
					// item, on ItemDetails and in the related-item map.
					itemElement.setAttribute("RelationshipType",getRelationshipTypeForAssociationType(itemElement.getAttribute("AssociationType"), eAssociationRelationList));
					eItemDetails.setAttribute("RelationshipType",getRelationshipTypeForAssociationType(itemElement.getAttribute("AssociationType"), eAssociationRelationList));
					behavior.getRelatedItemMap().put(uniqueKey,getRelationshipTypeForAssociationType(itemElement.getAttribute("AssociationType"),	eAssociationRelationList));
				} else {
					String serviceRelationship = YCDApplicationContext.getInstance().getServiceRelationShip(behavior.getContextOrganizationCode());
					itemElement.setAttribute("RelationshipType",serviceRelationship);
					eItemDetails.setAttribute("RelationshipType",serviceRelationship);
					behavior.getRelatedItemMap().put(uniqueKey, serviceRelationship);
				}
			}
		}

		return eOrderLine;
	}

	/**
	 * If reading OrderedQty throws NumberFormatException, the quantity is cleared on the line and
	 * the price is taken for quantity 0.
	 */
	public static String getUnitPriceForNewLine(Element orderLine,
			Element itemElement) {
		String unitPrice = null;
		try {
			unitPrice = getPrice(itemElement, "UnitPrice",
					YRCXmlUtils.getDoubleAttribute(orderLine,
							"OrderedQty"));
		} catch (NumberFormatException e) {
			YRCXmlUtils.setAttribute(orderLine, "OrderedQty", "");
			unitPrice = getPrice(itemElement, "UnitPrice", 0);
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI
						.trace("The ordered qty was not a string hence resetting the qty to null");
		}

		return unitPrice;

	}

	/**
	 * Mirrors getUnitPriceForNewLine for ListPrice, including clearing an unreadable quantity.
	 */
	public static String getListPriceForNewLine(Element orderLine,
			Element itemElement) {
		String listPrice = null;
		try {
			listPrice = getPrice(itemElement, "ListPrice",
					YRCXmlUtils.getDoubleAttribute(orderLine,
							"OrderedQty"));
		} catch (NumberFormatException e) {
			YRCXmlUtils.setAttribute(orderLine, "OrderedQty", "");
			listPrice = getPrice(itemElement, "ListPrice", 0);
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI
						.trace("The ordered qty was not a string hence resetting the qty to null");
		}
		return listPrice;
	}

	/**
	 * Scans the whole list without stopping early, so when several entries share an association
	 * type the last one wins; no match gives null.
	 */
	public static String getRelationshipTypeForAssociationType(String associationType,Element associationList) {
		String relationshipType = null;
		Iterator it = YRCXmlUtils.getChildren(associationList);
		String associationTypeToCompare = null;
		while(it.hasNext())
		{
		    Element asscRelationship = (Element)it.next();
		    associationTypeToCompare = asscRelationship.getAttribute("AssociationType");
		    if(YRCPlatformUI.equals(associationType, associationTypeToCompare))
		    {
		        relationshipType = asscRelationship.getAttribute("RelationshipType");
		    }
		  }
		return relationshipType;
	}
		//Creates an empty ItemList model if none is given
		public static Element getItemDetailsNameSpace(Element itemDetailsModel)
		{
			// Gives callers an empty ItemList root when no model exists yet.
			if (YRCPlatformUI.isVoid(itemDetailsModel))
				itemDetailsModel = YRCXmlUtils.createDocument("ItemList").getDocumentElement();


			return itemDetailsModel;
		}

		/**
		 * This method returns the ItemDetailsModel for the given UniqueKey
		 * @param sUniqueKey
		 * @return
		 */
		public static Element getItemDetails(String sUniqueKey, IYCDOrderEntryAddItems behavior){

			// Looks first in the behavior's item details model for a child with this
			// TransactionalLineId, then falls back to the ItemDetails child of the matching order
			// line; returns null when neither exists.
			Element itemDetailsModel = behavior.getItemDetailsNameSpace();
			Iterator it = YRCXmlUtils.getChildren(itemDetailsModel);
			Element eReturn = null;
			while(it.hasNext()){
				Element itemElement = (Element) it.next();

				if(YRCPlatformUI.equals(itemElement.getAttribute(UNIQUE_KEY), sUniqueKey)){
					eReturn =  itemElement;
					return eReturn;
				}
			}

			//not found in the model, return the item details element from the order line
			Element eOrderLine = behavior.getOrderLineElement(sUniqueKey);
			if (!YRCPlatformUI.isVoid(eOrderLine) && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails")))
				return YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails");

			return eReturn;
		}

		/**
		 * Lines carrying a TransactionalLineId are matched only on it, and lines without one are
		 * matched on OrderLineKey. So a saved line is found by its OrderLineKey only when it has
		 * no TransactionalLineId or the two values are equal.
		 */
		public static Element getOrderLineElement(String uniqueKey, Element orderDetails) {
			Element	orderLinesElement = YRCXmlUtils.getChildElement(orderDetails, "OrderLines",true);
			Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
			while (it.hasNext()) {
				Element orderLine = (Element) it.next();

				String keyOnLine = orderLine.getAttribute(UNIQUE_KEY);
				if(!YRCPlatformUI.isVoid(keyOnLine)){
					if(YRCPlatformUI.equals(orderLine.getAttribute(UNIQUE_KEY), uniqueKey)){
						return orderLine;
					}
				} else {
					String orderLineKey = orderLine.getAttribute("OrderLineKey");
					if(!YRCPlatformUI.isVoid(orderLineKey) && YRCPlatformUI.equals(uniqueKey, orderLineKey)){
						return orderLine;
					}
				}

			}
			return null;
		}

		/**
		 * Same matching rule as the overload above, applied to the behavior's order model.
		 */
		public static Element getOrderLineElement(String uniqueKey, IYCDOrderEntryAddItems behavior) {
			Element orderDetails = behavior.getOrderDetailsNameSpace();
			Element orderLinesElement = YRCXmlUtils.getChildElement(orderDetails, "OrderLines",true);
			Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
			while (it.hasNext()) {
				Element orderLine = (Element) it.next();

				String keyOnLine = orderLine.getAttribute(UNIQUE_KEY);
				if(!YRCPlatformUI.isVoid(keyOnLine)){
					if(YRCPlatformUI.equals(orderLine.getAttribute(UNIQUE_KEY), uniqueKey)){
						return orderLine;
					}
				} else {
					String orderLineKey = orderLine.getAttribute("OrderLineKey");
					if(!YRCPlatformUI.isVoid(orderLineKey) && YRCPlatformUI.equals(uniqueKey, orderLineKey)){
						return orderLine;
					}
				}

			}
			return null;
		}

		/**
		 * This method returns the delivery method that should be shown when an item is added
		 *  - first takes the default delivery method passed through the input
		 *  - if none is passed it takes the default delivery method from rule
		 *  - if pickup is not allowed at enterprise level, pickup is replaced by delivery
		 *  - the nearest order line above the selected line that has a delivery method provides it,
		 *  	unless a delivery method was passed in
		 *  - if the method is not allowed for the item, it iterates through delivery, shipping and pickup
		 *  	to find an allowed one
		 * @param delMethodToDefault
		 * @param tOrderLines
		 * @param behavior
		 * @return
		 */
		public static String getDeliveryMethodToDefault(Element itemElement, String delMethodToDefault, Table tOrderLines, IYCDOrderEntryAddItems behavior)
		{
			String defaultDeliveryMethod= "";
			//		set the default to the delivery method provided while adding the item to order entry
			if(YRCPlatformUI.isVoid(delMethodToDefault))
			{
				defaultDeliveryMethod = getDefaultDeliveryMethodDefinedInRule(behavior);
			}
			else
				defaultDeliveryMethod = delMethodToDefault;
			//			if default delivery method is pickup and it is disabled at enterprise level
			//				replace delivery method by delivery
			if(!behavior.isPickUpAllowedAtEnterpriseLevel() && defaultDeliveryMethod.equals("PICK"))
			{
				defaultDeliveryMethod = "DEL";
			}

			// No selection is treated as the first row.
			int currentIndex = tOrderLines.getSelectionIndex();
			if (currentIndex == -1)
				currentIndex = 0;

			if (tOrderLines.getItemCount() > 0) {
				TableItem tblCurrentItem = tOrderLines.getItems()[currentIndex];
				Element currentOrderLine = (Element) tblCurrentItem.getData();

				// When the selected row is not a product and the item is new (no key) or is that
				// row itself, no method is defaulted and an empty string is returned.
				if(!"PROD".equals(currentOrderLine.getAttribute("ItemGroupCode"))
						&& (YRCPlatformUI.isVoid(itemElement
								.getAttribute(UNIQUE_KEY))
						|| YRCPlatformUI
								.equals(itemElement
										.getAttribute(UNIQUE_KEY),
										currentOrderLine
												.getAttribute(UNIQUE_KEY))))
				{
					return "";
				}

				// Walks upward from the row above the selection and stops at the first row with a
				// non-empty DeliveryMethod; that value replaces the default only when no method
				// was passed in. For example, with row 3 selected, row 2 empty and row 1 on SHP,
				// SHP is taken.
				int prevIndex = currentIndex-1;
				if (prevIndex >=0) {
					String previousDeliveryMethod = "";
					while (YRCPlatformUI.isVoid(previousDeliveryMethod) && prevIndex >=0) {
						TableItem tblItem = tOrderLines.getItems()[prevIndex];
						Element previousOrderLine = (Element) tblItem.getData();
						previousDeliveryMethod = previousOrderLine.getAttribute("DeliveryMethod");
						prevIndex--;
					}
					if (!YRCPlatformUI.isVoid(previousDeliveryMethod) && YRCPlatformUI.isVoid(delMethodToDefault)) {//Check for previous delivery method.
						defaultDeliveryMethod = previousDeliveryMethod;
					}

				}
			}

			// If the chosen method is not allowed, the next two in the cycle DEL, SHP, PICK are
			// tried: PICK moves to DEL and then SHP, and an unknown or empty method starts at DEL
			// because indexOf gives -1. If none is allowed, the last method tried is returned.
			ArrayList<String> arrValidDelMethods = new ArrayList<String>();

			arrValidDelMethods.add("DEL");
			arrValidDelMethods.add("SHP");
			arrValidDelMethods.add("PICK");
			boolean allowed = isDeliveryMethodAllowed(itemElement, defaultDeliveryMethod, behavior);
			if(allowed){
				return defaultDeliveryMethod;
			}else{
				for (int i = 0; i<2; i++){
					int index = arrValidDelMethods.indexOf(defaultDeliveryMethod);
					int newIndex = (index + 1) % 3;
					defaultDeliveryMethod = arrValidDelMethods.get(newIndex);
					allowed = isDeliveryMethodAllowed(itemElement, defaultDeliveryMethod, behavior);
					if(allowed){
						break;
					}
				}
			}
			return defaultDeliveryMethod;
		}

		/**
		 * Opens the notes dialog on a draft copy of the line; returns true only when notes were
		 * added, and only after merging them into the line.
		 */
		public static boolean addNotesToCurrentLine(Element orderLineElem, String sOrderHeaderKey,
				String sEnterpriseCode, boolean isQuote) {
			YCDOrderNotes orderNotesPopup = new YCDOrderNotes(YRCPlatformUI
					.getShell(), SWT.NONE, getNotesElement(orderLineElem,
							sOrderHeaderKey, sEnterpriseCode, isQuote));
			if (isQuote) {
				orderNotesPopup.hideSmiley();
			}
			YRCDialog dialog = new YRCDialog(orderNotesPopup, 750, 550,
					YRCPlatformUI.getString("OrderLine_Notes_Dialog"),
					"ApplicationTitleImage");
			dialog.open();
			Element elem = orderNotesPopup.getPageBehavior()
			.getNotesAddedForDraftOrderLine();
			// A line without Notes takes the new Notes element whole. Otherwise each new Note is
			// appended to the existing Notes, which is then removed and re-imported. NumberOfNotes
			// is recounted afterwards, so 2 existing notes plus 1 added gives 3.
			if (!YRCPlatformUI.isVoid(elem) && elem.hasChildNodes()) {
				Element eNotes = YRCXmlUtils.getChildElement(orderLineElem, "Notes");
				if (YRCPlatformUI.isVoid(eNotes)) {
					YRCXmlUtils.importElement(orderLineElem, elem);
				}
				else{
					Iterator it= YRCXmlUtils.getChildren(elem);
					Element noteElem;
					Element notesElement= YRCXmlUtils.getChildElement(orderLineElem, "Notes");
					while(it.hasNext())
					{
						noteElem = (Element) it.next();
						YRCXmlUtils.importElement(notesElement, noteElem);

					}
					orderLineElem.removeChild(eNotes);
					YRCXmlUtils.importElement(orderLineElem, notesElement);
				}
				YRCXmlUtils.setAttribute(YRCXmlUtils.getChildElement(orderLineElem,
				"Notes", true), "NumberOfNotes",
				YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(orderLineElem,
										"Notes", true),
								"Note").size());

				return true;
			}
			return false;
		}

		/**
		 * Wraps the line in a new draft order with Status Draft, the quote document type for
		 * quotes and the order header key when known, as input for the notes screen.
		 */
		private static Element getNotesElement(Element orderLineElem, String sOrderHeaderKey,
				String sEnterpriseCode, boolean isQuote) {
			Element order = YCDOrderEntryUtils.createNewDraftOrderElement(sEnterpriseCode);
			if (isQuote) {
				order
						.setAttribute("DocumentType", YCDApplicationContext
								.getInstance().getQuoteOrderDocumentType());
			}
			if (!YRCPlatformUI.isVoid(sOrderHeaderKey)) {
				YRCXmlUtils.setAttribute(order, "OrderHeaderKey",
						sOrderHeaderKey);
			}
			Element notes = YRCXmlUtils.createChild(order,
					"OrderLines");
			YRCXmlUtils.importElement(notes, orderLineElem);
			order.setAttribute("Status", "Draft");
			return order;
		}

		/**
		 * A store set in the application context takes precedence; otherwise the context
		 * organization is used.
		 */
		public static String getOrgForAvailability(IYCDOrderEntryAddItems behavior) {
			// get store no if picked from application context
			String ent = YCDApplicationContext.getInstance().getStore();

			if (YRCPlatformUI.isVoid(ent)) {

				ent = behavior.getContextOrganizationCode();
			}

			return ent;
		}

		/**
		 * Only blank rows may have their item changed; every other line gives false.
		 */
		public static boolean canItemBeChanged(Element element) {

			String itemID = YRCXmlUtils.getAttributeValue(element, "/OrderLine/ItemDetails/@ItemID");

			if(isBlankLine(element))
				return true;
			if(!isBlankLine(element)){
				return false;
			}
			if (YRCPlatformUI.isVoid(itemID)) {
				itemID = YRCXmlUtils.getAttributeValue(element, "/OrderLine/Item/@ItemID");
			}
			if(YRCPlatformUI.isVoid(itemID)){
				return true;
			}
			return false;

		}

		/**
		 * Checks run in this order: hidden quantity column, blank row, open-box item, new line
		 * that is not cancelled, then draft lines. Among draft lines, bundle children and PS lines
		 * whose OrderingQuantityStrategy is PROD are refused. Anything else gives false.
		 */
		public static boolean canQtyBeModified (Element element, IYCDOrderEntryAddItems behavior){

			// Quantity cannot be modified when it is not shown
			if(!behavior.showQty())
				return false;
			if(isBlankLine(element))
				return true;
			if(YCDOpenBoxUtils.isOpenBoxItem(element, behavior.getContextOrganizationCode())){
				return false;
			}
			String minLineStatus = element.getAttribute("MinLineStatus");
			// Not-cancelled here means MinLineStatus below 9000 as text, the same boundary
			// isCancelledLine uses.
			if(behavior.isNewLine(element) && minLineStatus.compareTo("9000") < 0)
			{
				return true;
			}
			if(!isBlankLine(element) && behavior.isDraftOrderLine(element)){
				String itemGroupCode = element.getAttribute("ItemGroupCode");
				String bundleParentOrderLineKey = YRCXmlUtils.getAttributeValue(element, "/OrderLine/BundleParentLine/@OrderLineKey");
				if("PS".equals(itemGroupCode) && "PROD".equals(YRCXmlUtils.getAttributeValue(element, "/OrderLine/ItemDetails/@OrderingQuantityStrategy"))){
					return false;
				}
				if (!YRCPlatformUI.isVoid(bundleParentOrderLineKey)) {
					return false;
				}
				return true;
			}
			return false;


		}

		/**
		 * Editable only when the UOM column is shown and the line is a non-blank draft that is not
		 * a bundle child and has at least one alternate UOM.
		 */
		public static boolean canUOMBeModified(Element orderLineElement, IYCDOrderEntryAddItems behavior) {
			// UOM is not editable for bundle children.
			if(behavior.hideUOM()) return false;
			String bundleParentOrderLineKey = YRCXmlUtils.getAttributeValue(orderLineElement, "/OrderLine/BundleParentLine/@OrderLineKey");
			return !isBlankLine(orderLineElement)
					&& behavior.isDraftOrderLine(orderLineElement) && hasUOMs(orderLineElement)
					&& YRCPlatformUI.isVoid(bundleParentOrderLineKey);
		}

		private static boolean hasUOMs(Element orderLineElement) {
			Element itemDetailsElement = YRCXmlUtils.getChildElement(orderLineElement, "ItemDetails", true);
			Element alternateUOMList = YRCXmlUtils.getChildElement(itemDetailsElement, "AlternateUOMList");
			return YCDOrderEntryUtils.getNoOfChildren(alternateUOMList) > 0;
		}
		public static void handleLookupIconSelected(String itemid, IYCDOrderEntryAddItems behavior) {

			// The editor input is expected to be a YRCEditorInput. Quote screens open the search
			// with the quote flags and other screens with the sales ones, both passing the pricing
			// date through getPricingDateString.
			String sBillToID = ((YRCEditorInput)
					behavior.getInputObject()).getAttributeValue("Order/@BillToID");
			if(behavior instanceof YCDQuoteEntryQuoteLinesPanelBehavior)
			YCDOrderEntryUtils.openItemSearch(itemid, behavior.getContextOrganizationCode(),
					sBillToID, false, true, "quote", behavior.getContextCurrency(),
					getPricingDateString(behavior.getContextPricingDate()));
			else
			YCDOrderEntryUtils.openItemSearch(itemid, behavior.getContextOrganizationCode(),
					sBillToID, false, false, "sales", behavior.getContextCurrency(),
					getPricingDateString(behavior.getContextPricingDate()));

		}

		/**
		 * Returns an image index taken from the item element, checked in this order: 3
		 * reconfigured, 0 preconfigured, 1 configurable, 2 bundle parent, 4 physical kit, else -1.
		 * It also returns -1 when the behavior has no item for the line.
		 */
		public static int getItemType(Element selectedOrderLine, IYCDOrderEntryAddItems behavior) {
			String uniqueKey = selectedOrderLine.getAttribute(UNIQUE_KEY);
			if (YRCPlatformUI.isVoid(uniqueKey))
				uniqueKey = selectedOrderLine.getAttribute("OrderLineKey");
			Element itemElement = behavior.getItemElement(uniqueKey);
			if (!YRCPlatformUI.isVoid(itemElement)) {
				boolean isConfigurable = YRCXmlUtils.getBooleanAttribute(YRCXmlUtils
						.getChildElement(itemElement, "PrimaryInformation"), "IsConfigurable");

				boolean isPreconfigured = YRCXmlUtils.getBooleanAttribute(YRCXmlUtils
						.getChildElement(itemElement, "PrimaryInformation"), "IsPreConfigured");

				boolean isReconfigured = isItemConfigured(selectedOrderLine, behavior);

				// Setting the image type based on the modified flags
				int i = -1;
				if(isReconfigured) {
					i=3;
					//If Item is Preconfigured takes preconfigured image
				} else if(isPreconfigured)
					i=0;
				//if the item is not modified but is configurable showing the configurable image
				else if(isConfigurable)
					i=1;
				else if(isBundleParent(selectedOrderLine) )
					i=2;
				else if(isPhysicalKit(selectedOrderLine) )
					i=4;
				return i;
			}
			return -1;
		}


		/**
		 * A line counts as configured when it already has a ConfigurationKey or its key is in the
		 * behavior's set of modified configurations.
		 */
		private static boolean isItemConfigured(Element orderLineElem, IYCDOrderEntryAddItems behavior) {

			if (!YRCPlatformUI.isVoid(orderLineElem)) {
				return ((!YRCPlatformUI.isVoid(orderLineElem.getAttribute("ConfigurationKey")))
						|| behavior.isModifiedConfiguration(orderLineElem.getAttribute(UNIQUE_KEY)));
			}
			return false;

		}
		public static String getCheckBoxImage (String sAlreadyChecked)	{
			if (sAlreadyChecked != null && sAlreadyChecked.equals("Y")) {
				return "TableCheckboxCheckedImageLarge";
			}
			else {
				return "TableCheckboxUnCheckedImageLarge";
			}
		}

		/**
		 * Returns false if cancelling is not allowed on the order line
		 * or on any line related to it.
		 * */
		public static boolean canItemBeReplaced(Element element, IYCDOrderEntryAddItems behavior){
			// Checks CANCEL modification entries first on the line and then on each related line.
			// The first entry whose ModificationAllowed is false ends the method with false, and
			// lines without CANCEL entries leave the result true.
			Element modifications = YRCXmlUtils.getChildElement(element, "Modifications");
			boolean toReturn = true;

			if (!YRCPlatformUI.isVoid(modifications)) {

				Iterator modificationIter = YRCXmlUtils
						.getChildren(modifications);

				while (modificationIter.hasNext()) {

					Element modification = (Element) modificationIter.next();
					if (YRCPlatformUI.equals(modification.getAttribute("ModificationType"), "CANCEL")) {

						toReturn = YRCXmlUtils.getBooleanAttribute(
								modification, "ModificationAllowed");
						if (!toReturn)
							return toReturn;
					}

				}

			}
			//Check the related lines.
			Element orderDetailsNameSpace = behavior.getOrderDetailsNameSpace();
			Element orderLinesElement = YRCXmlUtils.getChildElement(
					orderDetailsNameSpace, "OrderLines");
			// The line's OrderLineKey serves as both the key and the parent key when matching.
			// Related lines are therefore those whose TransactionalLineId, ParentUniqueKey or
			// ParentOrderLineKey equals it, and a line whose own TransactionalLineId equals it is
			// skipped.
			String parentUniqueKey = element.getAttribute("OrderLineKey");

			Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
			while (it.hasNext()) {

				Element orderLineElement = (Element) it.next();
				Element eItemDetails = YRCXmlUtils.getChildElement(
						orderLineElement, "ItemDetails");
				if(YRCPlatformUI.equals(parentUniqueKey,orderLineElement.getAttribute
						(UNIQUE_KEY))){
					continue;
				}
				if(isRelatedToParentLine(parentUniqueKey,eItemDetails,orderLineElement,parentUniqueKey)){
					modifications = YRCXmlUtils.getChildElement(orderLineElement, "Modifications");

				if (!YRCPlatformUI.isVoid(modifications)) {

					Iterator modificationIter = YRCXmlUtils
							.getChildren(modifications);

					while (modificationIter.hasNext()) {

						Element modification = (Element) modificationIter.next();
						if (YRCPlatformUI.equals(modification.getAttribute("ModificationType"), "CANCEL")) {

							toReturn = YRCXmlUtils.getBooleanAttribute(
									modification, "ModificationAllowed");
							if (!toReturn)
								return toReturn;
						}

					}

					}
				}


			}
			return true;
		}



	/**
	 * True if the line's own key or its ItemDetails ParentUniqueKey equals sUniqueKey, or if its
	 * first relationship's ParentOrderLineKey equals parentOrderLineKey.
	 */
	public static boolean isRelatedToParentLine(String sUniqueKey,Element eItemDetails,Element orderLineElement,String parentOrderLineKey)
	{
		String parentOrderLineKeyToCompare = YRCXmlUtils.getAttributeValue(orderLineElement,
			"/OrderLine/ParentOrderLineRelationships/OrderLineRelationship/@ParentOrderLineKey");
		return (YRCPlatformUI.equals(sUniqueKey,orderLineElement.getAttribute(UNIQUE_KEY))|| YRCPlatformUI.equals(sUniqueKey,eItemDetails.getAttribute("ParentUniqueKey")))|| YRCPlatformUI.equals(parentOrderLineKey,parentOrderLineKeyToCompare);
	}

		/**
		 * Opens the related items popup and adds the selected items.
		 * @param behavior*/

		public static void openRelatedItemsPopUp(Element e, Element associationList, IYCDOrderEntryAddItems behavior)
		{

			// Cancelled lines get no popup.
			if(isCancelledLine(e)){
				return;
			}
			HashMap relatedItemsInfo = new HashMap();
			Element itemDetails = YRCXmlUtils.getChildElement(e, "ItemDetails");
			Element item = YRCXmlUtils.getChildElement(e, "Item");
			HashMap itemInfo = new HashMap();
			// Item ID and UOM come from ItemDetails when set, otherwise from the Item child.
			if(!YRCPlatformUI.isVoid(itemDetails.getAttribute("ItemID")))
				itemInfo.put("itemid",itemDetails.getAttribute("ItemID"));
			else if(!YRCPlatformUI.isVoid(item)) 
				itemInfo.put("itemid", item.getAttribute("ItemID"));
			if(!YRCPlatformUI.isVoid(itemDetails.getAttribute("UnitOfMeasure")))
				itemInfo.put("uom",itemDetails.getAttribute("UnitOfMeasure"));
			else if(!YRCPlatformUI.isVoid(item))
				itemInfo.put("uom",item.getAttribute("UnitOfMeasure"));
			String parentTranQty = e.getAttribute("OrderedQty");
			// The parent quantity defaults to 1.00, and a zero or unparsable OrderedQty also
			// leaves the popup working with 1.00.
			double parentQty = 1.00;
			try{
				parentQty = Double.parseDouble(parentTranQty);
				if(parentQty  == 0)
					parentQty = 1.00;
			}catch (Exception exception) {
				if(YRCPlatformUI.isTraceEnabled()) YRCPlatformUI.trace("Since invalid Ordered qty was entered inventory check would be made for 1.00 qty");
			}
			String[] store = {YRCXmlUtils
					.getAttribute(e, "ShipNode")};
			Element personInfoShip = behavior.getShipToAddressOnOrder();
			// Whether cancelling is allowed, as found by canItemBeReplaced, is passed to the popup
			// under CANCEL.
			itemInfo.put("CANCEL", canItemBeReplaced(e, behavior));
			YCDRelatedLinesPopup relatedLinesPopup = new YCDRelatedLinesPopup(
					YRCPlatformUI.getShell(), SWT.NONE, getCurrencyModel(behavior),
					itemInfo, personInfoShip, associationList, parentQty, behavior.getContextOrganizationCode(),
					store, behavior.getContextUserID(), behavior.getContextBillToID(), behavior instanceof YCDQuoteEntryQuoteLinesPanelBehavior ? false : true,
					behavior.getContextPricingDate(), behavior.getContextDocumentType());
			YRCDialog dialog = new YRCDialog(relatedLinesPopup, 780, 430,
					YRCPlatformUI.getString("Related_Items"),
					"ApplicationTitleImage");
			dialog.open();
			Element selectedAssociatedLines = relatedLinesPopup.getPanelBehavior().getSelectedLines();
			// The replace check runs on the raw selection, before massageRelatedItemsOutput keeps
			// only the Item children.
			String replace = YCDOrderEntryUtils.isReplaceRequired(selectedAssociatedLines)?"REPLACE":"RELATE";
			selectedAssociatedLines = massageRelatedItemsOutput(selectedAssociatedLines);
			// The parent keys, the parent's delivery method and the REPLACE or RELATE function are
			// stamped on the list root before the behavior fetches full item details for the new
			// lines.
			if(!YRCPlatformUI.isVoid(selectedAssociatedLines)){
				selectedAssociatedLines.setAttribute("ParentUniqueKey", e.getAttribute(UNIQUE_KEY));
				if(!YRCPlatformUI.isVoid(e.getAttribute("OrderLineKey")))
				{
					selectedAssociatedLines.setAttribute("ParentOrderLineKey", e.getAttribute("OrderLineKey"));
				}
				relatedItemsInfo.put(e.getAttribute(UNIQUE_KEY), selectedAssociatedLines);
				selectedAssociatedLines.setAttribute("ParentDeliveryMethod", e.getAttribute("DeliveryMethod"));
				selectedAssociatedLines.setAttribute("Function",replace);
				behavior.getItemDetailsForNewlyAddedItems(
						selectedAssociatedLines,
						"getCompleteItemListForOrderingWithOutAccessories", "AddedFromRelItems");
			}
		}


		/*************** Creates the currency model for the related items popup
		 * @param behavior */
		private static Element getCurrencyModel(IYCDOrderEntryAddItems behavior)
		{
			// A one-attribute Currency element holding the context currency.
			Element currency = YRCXmlUtils.createDocument("Currency").getDocumentElement();
			YRCXmlUtils.setAttribute(currency, "Currency", behavior.getContextCurrency());
			return currency;

		}

		/*************** API returns a modelList, needs to be massaged to ItemList
		 * @param selectedAssociatedLines
		 * @return */
		private static Element massageRelatedItemsOutput(Element selectedAssociatedLines)
		{
			// Each selected association's Item is copied into a new ItemList, with the
			// association's AssociatedQuantity stamped on it first; that is the attribute
			// getOrderLineFromItem reads to scale a child quantity.
			Element association;
			String associatedQty;
			Element itemElem;
			Element itemList = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
			Iterator it = YRCXmlUtils.getChildren(selectedAssociatedLines);
			while(it.hasNext())
			{
				association = (Element)it.next();
				associatedQty = association.getAttribute("AssociatedQuantity");
				itemElem = YRCXmlUtils.getChildElement(association, "Item");
				itemElem.setAttribute("AssociatedQuantity", associatedQty);
				YRCXmlUtils.importElement(itemList, itemElem);
			}
			return itemList;

		}

		/*************** Returns null when the pricing date is today
		 * @param date
		 * @return */

		public static Timestamp getPricingDateString(Timestamp date)
		{
			// Dates are compared as formatted strings, so a date whose string matches today's
			// returns null and any other date is returned unchanged; null input returns null.
			if(!YRCPlatformUI.isVoid(date))
			{
				String availableDate = YRCDateTimeUtils.getString(date, true);
				String strCurrentDate = YRCDateTimeUtils.getString((Date) YRCDateTimeUtils
						.newDate(), true);
				if (YRCPlatformUI.equals(availableDate, strCurrentDate)) {
					return null;
				}
				return date;
			}
			return null;
		}


	}
