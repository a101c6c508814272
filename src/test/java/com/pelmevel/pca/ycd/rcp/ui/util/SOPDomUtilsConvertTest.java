/*
 * Checks that convertAttributesIntoElements turns each attribute of a list element into a Field
 * child row holding the attribute's name in Name and its value in Value.
 */
package com.pelmevel.pca.ycd.rcp.ui.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** A list element's attributes become its rows. */
class SOPDomUtilsConvertTest {
	@Test
	void eachAttributeBecomesARowWithItsValue() {
		Element list = YRCXmlUtils.createFromString("<Fields Color='Red'/>").getDocumentElement();
		SOPDomUtils.convertAttributesIntoElements(list, "Name", "Field", "Value", false, true, false);
		Element row = YRCXmlUtils.getChildElement(list, "Field");
		assertEquals("Color", row.getAttribute("Name"));
		assertEquals("Red", row.getAttribute("Value"));
	}
}
