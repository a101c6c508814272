/*
 * Checks three static helpers with fixed inputs: how a fetched count is classified into a result
 * type, which count-sheet numbers a batch list leaves out, and how a date-time with a trailing Z
 * is formatted.
 */
package com.pelmevel.pca.sop.rcp.ui.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.pelmevel.pca.sop.rcp.ui.common.SOPDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

class SOPUIUtilTest {

	@Test
	void resultTypeDependsOnPageSizeOrMaximumByFetchKind() {
		// With the last argument false the count is compared with the page size, 20: a count of 20
		// gives 1 and 21 gives 2. With true it is compared with the maximum, 100: 100 gives 3 and
		// 101 gives 4.
		assertEquals(1, SOPUIUtil.getResultType(20, 20, 100, false));
		assertEquals(2, SOPUIUtil.getResultType(21, 20, 100, false));
		assertEquals(3, SOPUIUtil.getResultType(100, 20, 100, true));
		assertEquals(4, SOPUIUtil.getResultType(101, 20, 100, true));
	}

	@Test
	void countSheetsGiveLowestHighestThenEachMissingBatchNo() {
		// Batches 3, 1 and 6 put the lowest, 1, and the highest, 6, first. After them come 2, 4
		// and 5, the numbers in the range 1 to 5 that no batch carries.
		List<?> sheets = SOPUIUtil.getHighestAndLowestCountSheetno(YRCXmlUtils.createFromString(
				"<BatchList><Batch BatchNo=\"3\"/><Batch BatchNo=\"1\"/><Batch BatchNo=\"6\"/></BatchList>").getDocumentElement(), 1, 5);
		assertEquals(List.of(1, 6, 2, 4, 5), sheets);
	}

	@Test
	void dateTimeWithAUtcSuffixIsShownAsEmptyTextInsteadOfThrowing() {
		// Both the date and the time part are expected as an empty string rather than an
		// exception.
		assertEquals("", SOPDateTimeUtils.getFormattedDate("2024-03-05T10:00:00Z", "UTC"));
		assertEquals("", SOPDateTimeUtils.getFormattedTime("2024-03-05T10:00:00Z", "UTC"));
	}
}
