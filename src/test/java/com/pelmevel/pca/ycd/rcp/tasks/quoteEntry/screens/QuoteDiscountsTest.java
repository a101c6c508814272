/*
 * Calls validateModifiedValue on the override attribute, with a promotion whose rule actions have
 * maximum manual adjustments of -5 and -10, and checks the status code: 1 when the value is taken
 * and 3 when it is refused.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The available discounts pop-up's override cell, on a promotion whose rule has discounts of at most 5 and at most 10: what it lets through. */
class QuoteDiscountsTest {
	private static final String OVERRIDE = "@OverrideAdjustmentValue";
	private final YCDAvailableDiscountsCellModifier cell = new YCDAvailableDiscountsCellModifier();

	private static Element promotion() {
		// The limits are stored as negatives, while the tests type positive overrides against
		// them.
		return YRCXmlUtils.createFromString("<Promotion PromotionKey=\"P1\"><PricingRule><PricingRuleActionList>"
				+ "<PricingRuleAction MaximumManualAdjustment=\"-5\" Adjustment=\"-5\"/><PricingRuleAction MaximumManualAdjustment=\"-10\" Adjustment=\"-10\"/>"
				+ "</PricingRuleActionList></PricingRule></Promotion>").getDocumentElement();
	}

	/** The largest discount is the limit: 8 is taken, 12 is not. */
	@Test
	void anOverrideUpToTheLargestDiscountIsTaken() {
		// 8 is within the larger limit of 10 and is taken, while 12 exceeds it and is refused.
		assertEquals(1, cell.validateModifiedValue(OVERRIDE, "8", promotion()).getStatusCode());
		assertEquals(3, cell.validateModifiedValue(OVERRIDE, "12", promotion()).getStatusCode());
	}

	/** Text that is no number is refused in the cell; a cleared cell (no override) is taken. */
	@Test
	void anOverrideThatIsNoNumberIsRefused() {
		assertEquals(3, cell.validateModifiedValue(OVERRIDE, "abc", promotion()).getStatusCode());
		// The empty string stands for a cleared cell and must be taken, not treated as a
		// non-number.
		assertEquals(1, cell.validateModifiedValue(OVERRIDE, "", promotion()).getStatusCode());
	}
}
