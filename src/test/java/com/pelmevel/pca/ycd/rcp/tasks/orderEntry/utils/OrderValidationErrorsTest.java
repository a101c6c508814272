/*
 * Builds a three-line validation answer and checks whether hasValidationErrors reports errors.
 * Bundle parent OL1 has an empty Errors, component OL2 has no Errors element, and OL3 has whatever
 * errors the test passes in.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The validation answer an added line is checked with, for a bundle whose component line carries no Errors. */
class OrderValidationErrorsTest {
	private static Element validation(String otherLineErrors) {
		return YRCXmlUtils.createFromString("<Order><OrderLines><OrderLine OrderLineKey='OL1' IsBundleParent='Y'><Errors/></OrderLine>"
				+ "<OrderLine OrderLineKey='OL2'><BundleParentLine OrderLineKey='OL1'/></OrderLine>"
				+ "<OrderLine OrderLineKey='OL3'><Errors>" + otherLineErrors + "</Errors></OrderLine></OrderLines></Order>").getDocumentElement();
	}

	@Test
	void componentWithoutErrorsCountsAsNone() {
		// With OL3 empty the answer has no errors, but one Error on OL3 gives true, so the
		// component's missing element does not decide the result.
		assertFalse(YCDOrderEntryUtils.hasValidationErrors(validation(""), null));
		assertTrue(YCDOrderEntryUtils.hasValidationErrors(validation("<Error ErrorCode='YCD_ITEM_NOT_AVAILABLE'/>"), null));
	}
}
