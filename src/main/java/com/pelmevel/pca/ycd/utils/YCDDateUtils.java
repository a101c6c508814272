package com.pelmevel.pca.ycd.utils;

import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.TimeZone;
import com.obbenor.baseutil.SCUtil;
import com.pelmevel.yfc.util.YFCConfigurator;
import com.pelmevel.yfc.util.YFCLocale;
import com.pelmevel.yfc.util.YFCTimeZone;

import java.text.ParseException;
import java.util.Date;

/**
 * Extends TimeZone only to host static helpers; the instance overrides report a zero offset with
 * no daylight time.
 */
public class YCDDateUtils extends TimeZone {

	private static final long serialVersionUID = -3886695907591975544L;

	public static String getInstallationTimeZone() {
		String tz = YFCTimeZone.getInstallTimeZoneString();
		// A bare offset such as "+05:30" becomes "GMT+05:30" so TimeZone.getTimeZone reads it as a
		// custom zone.
		if (tz.startsWith("+") || tz.startsWith("-")) {
			tz = "GMT" + tz;
		}
		return tz;
	}

	public int getOffset(int era, int year, int month, int day, int dayOfWeek,
			int milliseconds) {
		return 0;
	}

	public void setRawOffset(int offsetMillis) {
	}

	public int getRawOffset() {
		return 0;
	}

	public boolean useDaylightTime() {
		return false;
	}

	public boolean inDaylightTime(Date date) {
		return false;
	}

	public static TimeZone getInstallTimeZone() {
		String localeCode = YFCConfigurator.getInstance().getProperty(
				"yfs.install.localecode");
		YFCLocale locale = YFCLocale.getYFCLocale(localeCode);
		return getTimeZoneVal(locale);
	}

	/**
	 * This methods returns Slot timezone date format.
	 * 
	 * @param tz
	 * @return SimpleDateFormat
	 */
	public static SimpleDateFormat getSimpleDateFormatter(TimeZone tz){

		// Minute precision: seconds and any trailing text past the minutes are not read by the
		// parser.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm");
		formatter.setTimeZone(tz);
		return formatter;
	}

	/**
	 * This method coverts Availability Slot Timezone (NST/EST etc) incoming
	 * parameter string to TimeZone object.
	 * 
	 * @param tz
	 * @return TimeZone
	 */
	public static TimeZone getTimeZoneFromString(String tz) {
		return TimeZone.getTimeZone(tz);
	}

	/**
	 * This method offsets Availability/Slot Timezone DST time by 1hr.
	 * 
	 * @param avlDate
	 * @param startTime
	 * @param slotTzFormatter
	 * @return startDateTzSlot, or null if it cannot be parsed
	 */
	public static Date adjustTimeWithoutDST(String avlDate, String startTime,
			SimpleDateFormat slotTzFormatter) {
		// Adjust the startTime with 1hr
		String timeStr = "";
		Date startDateTzSlot = null;
		if (!SCUtil.isVoid(startTime)) {
			String[] splitVal = startTime.split(":");
			if (!SCUtil.isVoid(splitVal[0])) {
				// Only the hour moves; "23:30" becomes "24:30", left to the formatter's leniency.
				// A non-numeric hour throws NumberFormatException, which is not caught.
				int time = Integer.valueOf(splitVal[0]);
				time = time + 1;
				timeStr = Integer.toString(time);
			}
			for (int i = 1; i < splitVal.length; i++) {
				timeStr = timeStr + ":" + splitVal[i];
			}

			// Example: avlDate "2020-03-08", startTime "09:30" gives "2020-03-08T10:30:00";
			// parsing stops at the pattern's end and reads 10:30.
			String startDateTime = avlDate + "T" + timeStr + ":00";
			try {
				startDateTzSlot = slotTzFormatter.parse(startDateTime);

			} catch (ParseException e) {
				// Unparseable input leaves the result null.
			}
		}
		return startDateTzSlot;
	}

	/**
	 * Returns the time zone of the given locale, or the default time zone.
	 * 
	 * @param aLocale
	 * @return TimeZone
	 */
	private static TimeZone getTimeZoneVal(YFCLocale aLocale) {
		TimeZone lTz = null;
		if (aLocale != null) {
			lTz = TimeZone.getTimeZone(aLocale.getTimezone());
		}
		// The null check falls back to the JVM default zone when no locale is configured.
		if (lTz == null) {
			lTz = TimeZone.getDefault();
		}
		return lTz;
	}
}
