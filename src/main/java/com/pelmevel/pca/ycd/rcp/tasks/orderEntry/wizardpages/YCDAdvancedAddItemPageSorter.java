/*
 * Viewer sorter for the add item page's line table; it compares XML order line elements on the
 * inherited sortingField and sortOrder.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOrderEntryAddItems;
import com.pelmevel.yfc.rcp.IYRCViewerSorter;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.viewers.Viewer;
import org.w3c.dom.Element;

/**
 * Sorts the order lines of the advanced add item page by the chosen column: numbers as numbers,
 * other values as text; blank lines (still to be filled in) always stay at the end.
 */
public class YCDAdvancedAddItemPageSorter extends IYRCViewerSorter {

	public int compare(Viewer viewer, Object e1, Object e2) {
		if (!(e1 instanceof Element) || !(e2 instanceof Element) || sortingField == null)
			return 0;
		boolean blank1 = YCDOrderEntryAddItems.isBlankLine((Element) e1), blank2 = YCDOrderEntryAddItems.isBlankLine((Element) e2);
		// A blank line against a filled one gives 1, so the blank sorts after it. Blank lines
		// return before sortOrder is applied, so they stay last in both directions.
		if (blank1 || blank2)
			return blank1 == blank2 ? 0 : blank1 ? 1 : -1;
		String v1 = value((Element) e1), v2 = value((Element) e2);
		int result;
		try {
			// If either value does not parse as a number (an empty one included), both are
			// compared as text without regard to case.
			result = Double.compare(Double.parseDouble(v1), Double.parseDouble(v2));
		} catch (NumberFormatException e) {
			result = v1.compareToIgnoreCase(v2);
		}
		return result * sortOrder;
	}

	private String value(Element e) {
		// A field starting with "@" is a direct attribute of the line; anything else is read
		// through YRCXmlUtils as a path.
		String v = sortingField.startsWith("@") ? e.getAttribute(sortingField.substring(1)) : YRCXmlUtils.getAttributeValue(e, sortingField);
		return v == null ? "" : v;
	}
}
