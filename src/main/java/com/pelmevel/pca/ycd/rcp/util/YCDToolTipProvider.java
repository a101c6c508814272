/*
 * Supplies tooltip text for table cells bound to order line XML elements: getText picks a tooltip
 * by the column's binding path, covering item description, gift, open box, price match, price
 * lock, notes, local shipment and reshipped columns. Item tooltips start from the item display
 * string and add the parent line's display when the line is a related line or bundle component.
 * getRelatedToolTip, getToolTipForShipment and getToolTipForInvoice share childToolTips, keyed by
 * OrderLineKey, so whichever runs first for a key fixes the text later calls get. Most indicator
 * tooltips are returned only when the matching image-theme helper yields a non-void theme, so icon
 * and tooltip follow the same test.
 */
package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.utils.YCDOrderSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;

public class YCDToolTipProvider implements IYRCTableTooltipTextProvider {

	/**
	 * Maps OrderLineKey to a finished tooltip; filled lazily and never cleared here. DOM
	 * getAttribute returns an empty string for a missing attribute, so all lines without
	 * OrderLineKey share one entry.
	 */
	HashMap childToolTips = null;

	public YCDToolTipProvider() {
		childToolTips = new HashMap();
	}

	/**
	 * Returns the related tool tip from the given orderline element. If none is
	 * found then return the item display for the orderline.
	 * 
	 * @param elemOrderLine
	 * @return
	 */
	public String getRelatedToolTip(Element elemOrderLine) {
		if (!YRCPlatformUI.isVoid(elemOrderLine)) {
			String sOrderLineKey = elemOrderLine.getAttribute("OrderLineKey");
			// A void cached value counts as a miss, so an empty result is recomputed on the next
			// call.
			String displayItem = (String) childToolTips.get(sOrderLineKey);
			if (!YRCPlatformUI.isVoid(displayItem)) {
				return displayItem;
			}
			displayItem = YCDItemUtils.getItemDisplay(elemOrderLine, "DISPLAY");
			// The related-line test runs before the bundle test, so a line that is both gets the
			// related-line format.
			if (YCDRelatedLineController.isRelatedLine(elemOrderLine)) {
				Element elemParentLine = YCDRelatedLineController.getParentLine(elemOrderLine);
				if (!YRCPlatformUI.isVoid(elemParentLine)) {
					String parent = YCDItemUtils.getItemDisplay(elemParentLine, "DISPLAY");
					// The resource pattern receives the child display first and the parent display
					// second.
					displayItem = YRCPlatformUI.getFormattedString("RELATED_LINE_DISPLAY", new String[] { displayItem, parent });
				}
			} else if (YCDBundleUtil.isBundleComponent(elemOrderLine)) {
				Element elemParentLine = YCDBundleUtil.getParentLine(elemOrderLine);
				if (!YRCPlatformUI.isVoid(elemParentLine)) {
					String parent = YCDItemUtils.getItemDisplay(elemParentLine, "DISPLAY");
					displayItem = YRCPlatformUI.getFormattedString("COMPONENT_LINE_DISPLAY", new String[] { displayItem, parent });
				}
			}
			childToolTips.put(sOrderLineKey, displayItem);
			return displayItem;

		} else {
			return null;
		}
	}

	/**
	 * Same flow as the one-argument overload, but the related parent is looked up with
	 * elemOrderHandle and appended as a literal "\nParent: " suffix instead of the resource
	 * pattern.
	 */
	public String getRelatedToolTip(Element elemOrderLine, Element elemOrderHandle) {
		if (!YRCPlatformUI.isVoid(elemOrderLine)) {
			String sOrderLineKey = elemOrderLine.getAttribute("OrderLineKey");
			String displayItem = (String) childToolTips.get(sOrderLineKey);
			if (!YRCPlatformUI.isVoid(displayItem)) {
				return displayItem;
			}
			displayItem = YCDItemUtils.getItemDisplay(elemOrderLine, "DISPLAY");
			if (YCDRelatedLineController.isRelatedLine(elemOrderLine)) {
				Element elemParentLine = YCDRelatedLineController.getParentLine(elemOrderLine, elemOrderHandle);
				if (!YRCPlatformUI.isVoid(elemParentLine)) {
					String parent = YCDItemUtils.getItemDisplay(elemParentLine, "DISPLAY");
					displayItem += "\nParent: " + parent;
				}
			} else if (YCDBundleUtil.isBundleComponent(elemOrderLine)) {
				Element elemParentLine = YCDBundleUtil.getParentLine(elemOrderLine);
				if (!YRCPlatformUI.isVoid(elemParentLine)) {
					String parent = YCDItemUtils.getItemDisplay(elemParentLine, "DISPLAY");
					displayItem = YRCPlatformUI.getFormattedString("COMPONENT_LINE_DISPLAY", new String[] { displayItem, parent });
				}
			}
			childToolTips.put(sOrderLineKey, displayItem);
			return displayItem;

		} else {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider#getText(org.w3c.dom.Element
	 * , java.lang.String)
	 */
	public String getText(Element element, String property) {
		// Both item-description binding paths route to the one-argument overload, so they share
		// its cached text.
		if (YRCPlatformUI.equals(property, "Item/@ItemShortDesc;Item/@ItemID")
				|| YRCPlatformUI.equals(property, "OrderLine/Item/@ItemShortDesc")) {

			return getRelatedToolTip(element);

		} else if (YRCPlatformUI.equals(property, "@GiftFlag")) {
			String giftFlagIndicatorImageTheme = YCDGiftUtils.getGiftFlagIndicatorImage(element);
			if (!YRCPlatformUI.isVoid(giftFlagIndicatorImageTheme)) {
				return YCDGiftUtils.getGiftIndicatorTooltip(element);
			}
		} else if (YRCPlatformUI.equals(property, "Item/@OpenBox")) {
			// The enterprise code is read from the root of the element's owning document, so the
			// element must sit in a document whose root carries EnterpriseCode.
			Element elemOrder = element.getOwnerDocument().getDocumentElement();
			String sEnterpriseCode = elemOrder.getAttribute("EnterpriseCode");
			return YCDOpenBoxUtils.getImageTooltip(element, sEnterpriseCode);
		}

		else if (YRCPlatformUI.equals(property, "@IsPriceMatched")) {
			String priceMatchIndicatorImageTheme = getPriceMatchIndicatorImage(element);
			if (!YRCPlatformUI.isVoid(priceMatchIndicatorImageTheme)) {
				return getPriceMatchIndicatorToolTip();
			}
			return null;
		}

		else if (YRCPlatformUI.equals(property, "@IsPriceLocked")) {
			String priceMatchIndicatorImageTheme = getPriceOverrideIndicatorImage(element);
			if (!YRCPlatformUI.isVoid(priceMatchIndicatorImageTheme)) {
				return getPriceOverrideIndicatorToolTop();
			}
			return null;
		}

		else if (YRCPlatformUI.equals(property, "Notes/@NumberOfNotes")) {
			String orderLineNotesIndicatorImageTheme = getNotesImageTheme(element);
			if (!YRCPlatformUI.isVoid(orderLineNotesIndicatorImageTheme)) {
				return getOrderLineNotesIndicatorToolTop();
			}
			return null;
		}

		else if (YRCPlatformUI.equals(property, "@HasLocalShipment")) {
			String hasLocalShipmentImageTheme = getHasLocalShipment(element);
			if (!YRCPlatformUI.isVoid(hasLocalShipmentImageTheme)) {
				// Bundle parents get a tooltip that can drop the quantity when it is zero.
				if (YCDBundleUtil.isBundleParent(element)) {
					return getLocalShipmentIndicatorBundleToolTip(element);
				}
				return getLocalShipmentIndicatorToolTop(element);
			}
			return null;
		}

		else if (YRCPlatformUI.equals(property, "@ReshippedQty")) {
			String reshippedQty = YRCXmlUtils.getAttribute(element, "ReshippedQty");
			// Any non-void value, even "0", yields the reship tooltip, whereas
			// getReshippedIndicatorImage requires a quantity above zero.
			if (!YRCPlatformUI.isVoid(reshippedQty)) {
				return YRCPlatformUI.getString("InitiateReturn_Reship_Item");
			}
		}

		return null;
	}

	/**
	 * Prefers BundleUnitPrice and falls back to UnitPrice when that is void; for example
	 * BundleUnitPrice absent and UnitPrice "12.50" formats "12.50" into Bundle_Total_Unit_Price.
	 */
	private String getBundleLineTotal(Element orderLineElem) {
		String bundleUnitPrice = "0.0";
		Element linePriceInfo = YRCXmlUtils.getChildElement(orderLineElem, "LinePriceInfo");
		if (linePriceInfo != null) {
			bundleUnitPrice = linePriceInfo.getAttribute("BundleUnitPrice");
		}
		if (YRCPlatformUI.isVoid(bundleUnitPrice)) {
			bundleUnitPrice = linePriceInfo.getAttribute("UnitPrice");
		}
		bundleUnitPrice = YRCPlatformUI.getFormattedString("Bundle_Total_Unit_Price", new String[] { bundleUnitPrice });
		return bundleUnitPrice;
	}

	public static String getPriceMatchIndicatorImage(Element orderLineElement) {
		String imageTheme = "";
		String isPriceMatched = orderLineElement.getAttribute("IsPriceMatched");
		// Matches "Y" or "y"; any other value, including empty, gives an empty theme that
		// suppresses the tooltip in getText.
		if (!YRCPlatformUI.isVoid(isPriceMatched) && (isPriceMatched.equalsIgnoreCase("Y"))) {
			imageTheme = "pricematched";
		}
		return imageTheme;
	}

	public String getPriceOverrideIndicatorToolTop() {
		return YRCPlatformUI.getString("PriceOverride_Indicator_ToolTip");
	}

	public String getOrderLineNotesIndicatorToolTop() {
		return YCDOrderSummaryUtils.getOrderLineNotesIndicatorToolTip();
	}

	public static String getPriceMatchIndicatorToolTip() {
		return YRCPlatformUI.getString("PriceMatch_Indicator_ToolTip");
	}

	public static String getReshippedIndicatorImage(Element orderLineElement) {
		String imageTheme = "";
		String reshippedQty = orderLineElement.getAttribute("ReshippedQty");
		// A missing attribute means nothing was reshipped
		if (YRCPlatformUI.isVoid(reshippedQty)) {
			return imageTheme;
		}
		// Parses the quantity as a double: "2" gives 2.0 and theme "reshipped", "0" gives 0.0 and
		// an empty theme; non-numeric text makes parseDouble throw NumberFormatException.
		double reshippedQuantity = Double.parseDouble(reshippedQty);
		if (reshippedQuantity > 0.0) {
			imageTheme = "reshipped";
		} else {
			imageTheme = "";
		}
		return imageTheme;
	}

	public static String getPriceOverrideIndicatorImage(Element orderLineElement) {
		String imageTheme = "";
		// Reads the lock flag from the LinePriceInfo child, so the line is expected to carry that
		// child.
		String isPriceLocked = YRCXmlUtils.getChildElement(orderLineElement, "LinePriceInfo").getAttribute(
				"IsPriceLocked");
		if (isPriceLocked.equalsIgnoreCase("Y")) {
			imageTheme = "priceoverride";
		} else {
			imageTheme = "";
		}
		return imageTheme;
	}

	public static String getNotesImageTheme(Element element) {

		Element elemNotes = YRCXmlUtils.getChildElement(element, "Notes");
		double number = YRCXmlUtils.getDoubleAttribute(elemNotes, "NumberOfNotes");

		// Any positive note count, such as 1.0, selects the notes icon theme; zero gives an empty
		// theme.
		if (number > 0.0) {
			return "ButtonNotesCheck";
		} else
			return "";
	}
	public String getHasLocalShipment(Element element) {
		String imageTheme = "";
		String hasLocalShipment = element.getAttribute("HasLocalShipment");
		// A missing attribute reads as an empty string, so it counts as not shipped locally.
		if (hasLocalShipment.equalsIgnoreCase("Y")) {
			imageTheme = "shippingdocument";
		} else {
			imageTheme = "";
		}
		return imageTheme;
	}
	public String getLocalShipmentIndicatorToolTop(Element element) {

		String sPostReleaseQty = element.getAttribute("PostReleaseModificationQty");

		// The raw PostReleaseModificationQty is formatted with the "Quantity" format before being
		// placed in the message.
		return YRCPlatformUI.getFormattedString("LocalShipment_Indicator_ToolTip", new String[] { YRCFormatUtils.getFormattedValue("Quantity",
				sPostReleaseQty) });

	}
	public String getLocalShipmentIndicatorBundleToolTip(Element element) {

		String sPostReleaseQty = element.getAttribute("PostReleaseModificationQty");

		double quant = YRCXmlUtils.getDoubleAttribute(element, "PostReleaseModificationQty");

		// A quantity of exactly zero shows the bundle message without a number; any other value
		// fills the quantity into the general local shipment message.
		if (quant == 0) {
			return YRCPlatformUI.getString("LocalShipment_Bundle_Indicator_ToolTip");
		} else
			return YRCPlatformUI.getFormattedString("LocalShipment_Indicator_ToolTip", new String[] { YRCPlatformUI.getString(sPostReleaseQty) });
	}

	public String getToolTipForShipment(Element OrderLine, Element Shipment) {
		String sOrderLineKey = OrderLine.getAttribute("OrderLineKey");
		String displayItem = (String) childToolTips.get(sOrderLineKey);
		if (!YRCPlatformUI.isVoid(displayItem)) {
			return displayItem;
		}
		displayItem = YCDItemUtils.getItemDisplay(OrderLine, "DISPLAY");
		// The bundle test runs before the related-line test, and a bundle component returns
		// without being stored, so its text is rebuilt on every call.
		if (YCDBundleUtil.isBundleComponent(OrderLine)) {
			Element elemParentLine = YCDBundleUtil.getParentLineForShipmentLine(OrderLine, Shipment);
			String parent = YCDItemUtils.getItemDisplay(elemParentLine, "DISPLAY");
			displayItem = YRCPlatformUI.getFormattedString("COMPONENT_LINE_DISPLAY", new String[] { displayItem, parent });
			return displayItem;
		} else if (YCDRelatedLineController.isRelatedLine(OrderLine)) {
			// Related parents are found through the shipment, and the parent display is appended
			// as a literal "\nParent: " suffix.
			Element elemParentLine = YCDRelatedLineController.getParentLineForShipment(OrderLine, Shipment);
			if (!YRCPlatformUI.isVoid(elemParentLine)) {
				String parent = YCDItemUtils.getItemDisplay(elemParentLine, "DISPLAY");
				displayItem += "\nParent: " + parent;
			}

		}
		childToolTips.put(sOrderLineKey, displayItem);
		return displayItem;

	}

	public String getToolTipForInvoice(Element OrderLine, Element invoiceDetails) {
		String sOrderLineKey = OrderLine.getAttribute("OrderLineKey");
		String displayItem = (String) childToolTips.get(sOrderLineKey);
		if (!YRCPlatformUI.isVoid(displayItem)) {
			return displayItem;
		}
		displayItem = YCDItemUtils.getItemDisplay(OrderLine, "DISPLAY");
		// Only bundle components get parent text here; other lines cache and return the plain item
		// display.
		if (YCDBundleUtil.isBundleComponent(OrderLine)) {
			Element elemParentLine = YCDBundleUtil.getParentLineForInvoiceLine(OrderLine, invoiceDetails);
			String parent = YCDItemUtils.getItemDisplay(elemParentLine, "DISPLAY");
			displayItem = YRCPlatformUI.getFormattedString("COMPONENT_LINE_DISPLAY", new String[] { displayItem, parent });
			return displayItem;
		}
		childToolTips.put(sOrderLineKey, displayItem);
		return displayItem;

	}

}
