/*
 * Tests the date utilities: reading a server string in an ICU time zone, counting whole days,
 * turning a display date into the server form and building an end-of-day string.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import com.ibm.icu.util.TimeZone;

import org.junit.jupiter.api.Test;

/** Server date strings read and written in a time zone. */
class YCDDateTimeUtilsTest {

	@Test
	void aServerTimeWithoutOffsetIsWallClockTimeInTheZone() {
		Date d = YCDDateTimeUtils.getDateFromXml("2024-03-12T10:30:00", TimeZone.getTimeZone("America/New_York"));
		// On this date New York is on daylight time (UTC−4), so 10:30 local time becomes 14:30
		// UTC.
		assertEquals(java.time.Instant.parse("2024-03-12T14:30:00Z"), d.toInstant());
	}

	@Test
	void dayDifferenceCountsWholeDaysAcrossAClockChange() {
		TimeZone ny = TimeZone.getTimeZone("America/New_York");
		// The clocks change on 10 March, so 9 to 12 March spans only 71 hours, yet the difference
		// must still be 3 days.
		Date before = YCDDateTimeUtils.getDateFromXml("2024-03-09", ny);
		Date after = YCDDateTimeUtils.getDateFromXml("2024-03-12", ny);
		assertEquals(3, YCDDateTimeUtils.getDateDifference(after, before));
		// The sign follows the order of the arguments: the first date minus the second.
		assertEquals(-3, YCDDateTimeUtils.getDateDifference(before, after));
	}

	@Test
	void aDisplayDateBecomesAServerDate() {
		// A month/day/year display string becomes year-month-day on the same calendar date.
		assertEquals("2024-03-12", YCDDateTimeUtils.getDeformattedDate("03/12/2024", "Asia/Tokyo"));
	}

	@Test
	void endOfDayIsTheLastSecondOfThatDate() {
		assertEquals("2024-03-12T23:59:59", YCDDateTimeUtils.getConvertedEndOfDay("2024-03-12"));
	}
}
