/*
 * Checks that YCDAlertUtils.getValidElement returns null for empty, blank or malformed text and
 * returns a parsed document for well-formed XML.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class YCDAlertUtilsTest {

	@Test
	void onlyWellFormedXmlGivesADocument() {
		assertNull(YCDAlertUtils.getValidElement(""));
		assertNull(YCDAlertUtils.getValidElement("  "));
		assertNull(YCDAlertUtils.getValidElement("Order 12 <not closed"));
		assertEquals("7", YCDAlertUtils.getValidElement("<Order OrderNo=\"7\"/>").getDocumentElement().getAttribute("OrderNo"));
	}
}
