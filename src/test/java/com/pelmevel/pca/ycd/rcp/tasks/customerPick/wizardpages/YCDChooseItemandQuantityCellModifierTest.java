/*
 * Checks which cells YCDChooseItemandQuantityCellModifier lets the user edit, and that it trims
 * what is typed, on ShipmentLine rows of Quantity 3.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import com.pelmevel.yfc.rcp.YRCXmlUtils;

class YCDChooseItemandQuantityCellModifierTest {

	/**
	 * The OrderLine attributes given decide whether the row counts as a bundle.
	 */
	private static Element row(String orderLineAttrs) {
		return YRCXmlUtils.createFromString("<ShipmentLine Quantity=\"3\"><OrderLine " + orderLineAttrs + "/></ShipmentLine>").getDocumentElement();
	}

	@Test
	void onlyPickedQuantityOfANonBundleParentIsEditable() {
		YCDChooseItemandQuantityCellModifier m = new YCDChooseItemandQuantityCellModifier();
		// Only @PickedQty is editable, and only when KitCode is not BUNDLE and IsBundleParent is
		// not Y.
		assertTrue(m.allowModify("@PickedQty", "1", row("KitCode=\"\"")));
		assertFalse(m.allowModify("@Quantity", "1", row("KitCode=\"\"")));
		assertFalse(m.allowModify("@PickedQty", "1", row("KitCode=\"BUNDLE\"")));
		assertFalse(m.allowModify("@PickedQty", "1", row("IsBundleParent=\"Y\"")));
	}

	@Test
	void theTypedValueIsTrimmed() {
		// " 2 " comes back as "2".
		assertEquals("2", new YCDChooseItemandQuantityCellModifier().getModifiedValue("@PickedQty", " 2 ", row("")));
	}
}
