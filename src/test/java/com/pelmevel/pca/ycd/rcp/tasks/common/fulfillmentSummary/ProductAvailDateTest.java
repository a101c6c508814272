/*
 * Checks that a line whose earliest ship date is today at 10:00 shows the localized FS_Today text,
 * so the time part must not move the date off today.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The fulfillment summary's availability of a line whose earliest ship date carries a time. */
class ProductAvailDateTest {

	@Test
	void aLineAvailableTodayAtTenShowsToday() {
		// LocalDate.now() gives yyyy-MM-dd, joined to T10:00:00 to form a date with a time.
		Element line = YRCXmlUtils.createFromString("<OrderLine OrderLineKey='OL1' EarliestProductShipDate='" + LocalDate.now() + "T10:00:00'/>").getDocumentElement();
		assertEquals(YRCPlatformUI.getString("FS_Today"), YCDFulfillmentSummaryUtils.getProductAvailDate(line));
	}
}
