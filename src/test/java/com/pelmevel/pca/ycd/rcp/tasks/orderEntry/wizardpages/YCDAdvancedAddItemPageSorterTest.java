/*
 * Builds one OrderLine element per value, sorts the list with YCDAdvancedAddItemPageSorter.compare
 * and a null first argument, and checks the resulting attribute order. The sorter keeps state
 * between calls: setting the same field twice reverses the order.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOrderEntryAddItems;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Order lines sorted by a column of the advanced add item page. */
class YCDAdvancedAddItemPageSorterTest {

	private static List<String> sort(YCDAdvancedAddItemPageSorter s, String attr, String... values) {
		List<Element> lines = new ArrayList<>();
		for (String v : values) {
			Element l = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
			// An empty value marks the line with BLANK_LINE = "Y" and sets no attribute, so that
			// line reads back as "" in the output list.
			if (v.isEmpty()) l.setAttribute(YCDOrderEntryAddItems.BLANK_LINE, "Y"); else l.setAttribute(attr, v);
			lines.add(l);
		}
		lines.sort((a, b) -> s.compare(null, a, b));
		List<String> out = new ArrayList<>();
		for (Element l : lines) out.add(l.getAttribute(attr));
		return out;
	}

	@Test
	void numbersSortAsNumbersWithBlankLinesLastAndTheSameColumnTwiceReverses() {
		YCDAdvancedAddItemPageSorter s = new YCDAdvancedAddItemPageSorter();
		s.setSortingField("@OrderedQty");
		// Numeric order puts 2, 9, 10 where text order would give "10" before "2"; the blank line
		// comes last.
		assertEquals(List.of("2", "9", "10", ""), sort(s, "OrderedQty", "10", "", "2", "9"));
		s.setSortingField("@OrderedQty");
		// The second call with the same field gives 10, 9, 2, and the blank line still stays last.
		assertEquals(List.of("10", "9", "2", ""), sort(s, "OrderedQty", "10", "", "2", "9"));
	}

	@Test
	void textSortsIgnoringCase() {
		YCDAdvancedAddItemPageSorter s = new YCDAdvancedAddItemPageSorter();
		s.setSortingField("@ItemID");
		assertEquals(List.of("apple", "Banana", "cherry"), sort(s, "ItemID", "cherry", "Banana", "apple"));
	}
}
