/*
 * Calls getBundleFulfillmentOptions with the flag "N" on a built promise answer and checks that
 * the entry under key "2" is the earlier of the two assignment ship dates, in the format the
 * @ShipDate binding uses.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The one date a bundle shows when delivery is not shown separately: the earlier of its ship and delivery dates. */
class BundleFulfillmentOptionsTest {
	/**
	 * Builds one promise line with two options, and both dates sit in ShipDate attributes, so the
	 * test alone decides which is earlier: option 1 gets delDate and option 2 gets shipDate.
	 */
	private static Element promise(String delDate, String shipDate) {
		return YRCXmlUtils.createFromString("<Promise><PromiseLines><PromiseLine><Options>"
				+ "<Option OptionNo='1'><Assignments><Assignment ShipDate='" + delDate + "'/></Assignments></Option>"
				+ "<Option OptionNo='2'><Assignments><Assignment ShipDate='" + shipDate + "'/></Assignments></Option>"
				+ "</Options></PromiseLine></PromiseLines></Promise>").getDocumentElement();
	}

	@Test
	void anEarlierShipDateIsShown() {
		// Option 1 is on the 20th and option 2 on the 10th, so the 10th must appear under "2".
		HashMap map = YCDOrderEntryConfigureBrowserUtil.getBundleFulfillmentOptions(promise("2030-01-20", "2030-01-10"), "N");
		assertEquals(YRCFormatUtils.getFormattedValue("@ShipDate", "2030-01-10"), map.get("2"));
		// The order is swapped: option 1 is on the 5th, so the 5th appears under "2" even though
		// it comes from option 1.
		map = YCDOrderEntryConfigureBrowserUtil.getBundleFulfillmentOptions(promise("2030-01-05", "2030-01-10"), "N");
		assertEquals(YRCFormatUtils.getFormattedValue("@ShipDate", "2030-01-05"), map.get("2"));
	}
}
