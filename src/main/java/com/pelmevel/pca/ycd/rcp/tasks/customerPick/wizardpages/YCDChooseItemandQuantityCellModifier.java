/*
 * Asked by the table for each edit. allowModify decides per column and row, and getModifiedValue
 * shapes the typed text before it is stored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;

/**
 * Cell editing rules for the choose-items table: only the picked quantity can be edited, and not
 * on a bundle parent line. Every value is taken as typed (trimmed); the table's colour provider
 * marks quantities that are not numbers or out of range.
 */
class YCDChooseItemandQuantityCellModifier extends YRCCellModifier2 {

	protected boolean allowModify(String property, String value, Element rowElem) {
		// A null property would throw here. The bundle check looks at the row's OrderLine child.
		return property.equals("@PickedQty")
				&& !YCDBundleUtil.isBundleParent(YRCXmlUtils.getChildElement(rowElem, "OrderLine"));
	}

	protected String getModifiedValue(String property, String value, Element rowElem) {
		// A cell typed as " 3 " is stored as "3", and null stays null.
		return value == null ? null : value.trim();
	}
}
