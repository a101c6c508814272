package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.pca.ycd.rcp.common.IYCDBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;

/**
 * Supplies unit price text for a table column; bundle components show "Included", otherwise a
 * wrapped label provider is used, otherwise the display price.
 */
public class YCDUnitPriceDisplayProvider implements IYRCTableColumnTextProvider {

	private YRCTblClmBindingData unitPriceBindingData;
	private IYCDBehavior behavior;
	private IYRCTableColumnTextProvider temp;

	public YCDUnitPriceDisplayProvider(YRCTblClmBindingData unitPriceBindingData) {
		if (!YRCPlatformUI.isVoid(unitPriceBindingData)) {
			this.unitPriceBindingData = unitPriceBindingData;
			// The binding's own label provider is kept as a delegate, so this class can sit in
			// front of it without losing its text.
			temp = unitPriceBindingData.getLabelProvider();
		}
	}

	public void setBehavior(IYCDBehavior behavior) {
		this.behavior = behavior;

	}

	@Override
	public String getColumnText(Element element) {

		String sCurrency = null;

		// Set the currency
		String path = unitPriceBindingData.getCurrencyXPath();
		if (!YRCPlatformUI.isVoid(path)) {
			// The currency path is "<model name>:<attribute>"; a path with no colon yields one
			// part and is ignored.
			String[] split = path.split(":");
			if (split.length > 1) {
				if (!YRCPlatformUI.isVoid(behavior)) {
					Element eModel = behavior.getModel(split[0]);
					// Currency path is "<model name>:<attribute>"
					sCurrency = YRCXmlUtils.getAttributeValue(eModel, split[1]);
				}
			}
		}

		// Fall back to the context currency.
		if (YRCPlatformUI.isVoid(sCurrency) && !YRCPlatformUI.isVoid(behavior)) {
			// Used when no currency path is set, the model lacks the attribute, or it is empty.
			sCurrency = behavior.getContextCurrency();
		}

		// The element may wrap the OrderLine; get the OrderLine child in that case
		if (!YRCPlatformUI.equals(element.getNodeName(), "OrderLine")) {
			// If the wrapper has no OrderLine child, element becomes void and the method returns
			// an empty string.
			element = YRCXmlUtils.getChildElement(element, "OrderLine");
		}

		if (!YRCPlatformUI.isVoid(element)) {
			// The bundle check comes before the delegate, so components read "Included" even when
			// a delegate exists.
			if (isBundleComponent(element)) {
				return YRCPlatformUI.getString("Included");
			}

			// If there is a delegate, invoke that.
			if (!YRCPlatformUI.isVoid(temp)) {
				return temp.getColumnText(element);
			}

			// Else, return display unit price.
			return getDisplayUnitPrice(element, sCurrency);
		}

		return "";
	}

	/**
	 * Order of precedence: LinePriceInfo DisplayUnitPrice, then ComputedPrice UnitPrice, then
	 * LinePriceInfo UnitPrice; an empty string when none applies.
	 */
	public static String getDisplayUnitPrice(Element eOrderLine, String sCurrency) {
		Element eLinePriceInfo = YRCXmlUtils.getChildElement(eOrderLine, "LinePriceInfo");

		// If LinePriceInfo has a Display Unit Price, use it.
		if (!YRCPlatformUI.isVoid(eLinePriceInfo) && !YRCPlatformUI.isVoid(eLinePriceInfo.getAttribute("DisplayUnitPrice"))) {
			return YCDItemUtils.getFormattedPrice(eLinePriceInfo.getAttribute("DisplayUnitPrice"), sCurrency);
		}

		// If ComputedPrice is present, get UnitPrice mapped to Display Price

		Element eComputedPrice = YRCXmlUtils.getChildElement(eOrderLine, "ComputedPrice");
		if (!YRCPlatformUI.isVoid(eComputedPrice)) {
			// A present ComputedPrice wins even when its UnitPrice is empty, so the LinePriceInfo
			// UnitPrice is not reached.
			return YCDItemUtils.getFormattedPrice(eComputedPrice.getAttribute("UnitPrice"), sCurrency);
		}

		// If display unit price is not present, get unit price from line price
		// info.
		if (!YRCPlatformUI.isVoid(eLinePriceInfo) && YRCPlatformUI.isVoid(eLinePriceInfo.getAttribute("DisplayUnitPrice"))) {
			if (YRCXmlUtils.hasAttribute(eLinePriceInfo, "UnitPrice")) {
				return YCDItemUtils.getFormattedPrice(eLinePriceInfo.getAttribute("UnitPrice"), sCurrency);
			}
		}

		return "";
	}

	/**
	 * A line counts as a bundle component when it has a BundleParentLine child.
	 */
	public static boolean isBundleComponent(Element orderLinesElement) {
		Element parentLine = YRCXmlUtils.getChildElement(orderLinesElement, "BundleParentLine");
		if (!YRCPlatformUI.isVoid(parentLine)) {
			return true;
		}
		return false;
	}

}
