package com.pelmevel.pca.sop.rcp.ui.common;

import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCUserLocale;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class will handle formatting and manipulating dates.
 */
public class SOPDateTimeUtils {

  /**
   * Pattern strings below are read each time a formatter is built, so changing one changes every
   * later call that uses it.
   */
  static String monthYearFormat = "MMMM yyyy"; //$NON-NLS-1$

  static String monthDayFormat = "MMM d"; //$NON-NLS-1$

  static String monthDayYearFormat = "MMM d, yyyy"; //$NON-NLS-1$

  static String uniqueKeyFormat = "yyyyMMddHHmmss"; //$NON-NLS-1$

  /**
   * These shared SimpleDateFormat instances are reused across calls, and several methods set their
   * time zone before formatting, so a zone set by one call stays in effect for the next.
   */
  static SimpleDateFormat UNIQUE_KEY_FORMATTER;

  static SimpleDateFormat ISO_DATETIMETZ_FORMATTER;

  static SimpleDateFormat ISO_DATE_FORMATTER1;

  static SimpleDateFormat ISO_DATE_FORMATTER2;

  public static SimpleDateFormat ISO_DATE_FORMATTER3;

  public static SimpleDateFormat ISO_DATE_FORMATTER4;

  static {
    UNIQUE_KEY_FORMATTER = new SimpleDateFormat(SOPDateTimeUtils.uniqueKeyFormat);
    ISO_DATETIMETZ_FORMATTER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"); //$NON-NLS-1$
    // The time part is a quoted literal, so formatting always prints midnight whatever the date's
    // time is, e.g. any moment on 2024-03-05 gives "2024-03-05T00:00:00".
    ISO_DATE_FORMATTER1 = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00"); //$NON-NLS-1$
    ISO_DATE_FORMATTER2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"); //$NON-NLS-1$
    // Quoted literal time: every date formats as that day at 23:59:59 in the formatter's current
    // time zone.
    ISO_DATE_FORMATTER3 = new SimpleDateFormat("yyyy-MM-dd'T'23:59:59"); //$NON-NLS-1$
    ISO_DATE_FORMATTER4 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"); //$NON-NLS-1$
  }

  /**
   * Read once at class load; later changes to the user locale are not seen by these cached fields.
   */
  static YRCUserLocale _yrcUserLocale = YRCPlatformUI.getYRCUserLocale();

  static String USER_DATE_FORMAT = _yrcUserLocale.getDateFormat();

  static Locale _userLocale = _yrcUserLocale.getJLocale();

  static String _userTimeZone = _yrcUserLocale.getTimezone();

  static String USER_TIME_FORMAT = _yrcUserLocale.getTimeFormat();

  // Turns a trailing "-HH:mm" offset into "-HHmm" so that the "Z" pattern can parse it
  private static String formatTimeZone(String dateStr) {
    int lastHyphen = dateStr.lastIndexOf("-");//$NON-NLS-1$
    if (lastHyphen > 0) {
      String tz = dateStr.substring(lastHyphen);
      // Searches only within the text after the last hyphen, so colons in the time part are kept.
      int lastColon = tz.lastIndexOf(":");//$NON-NLS-1$
      if (lastColon > 0) {
        tz = tz.substring(0, lastColon) + tz.substring(lastColon + 1);
      }
      dateStr = dateStr.substring(0, lastHyphen) + tz;
    }
    return dateStr;
  }

  /**
   * <p>
   * Method which returns the TimeZone of the user locale.
   * 
   * </p>
   * 
   * @return TimeZone
   */
  public static TimeZone getInstallTimeZone() {
    return TimeZone.getTimeZone(_userTimeZone);
  }

  /**
   * <p>
   * Method which returns date in the localized Date format for date passed. The
   * date needs to be in a User Locale time zone passed.
   * 
   * </p>
   * 
   * @param date
   * @return String
   */
  public static String getFormattedDate(Date date, TimeZone tz) {
    SimpleDateFormat formatter = new SimpleDateFormat(USER_DATE_FORMAT);
    formatter.setTimeZone(tz);
    return date == null ? "" : formatter.format(date);
  }

  /**
   * <p>
   * Method which returns date in the localized Time format for date passed.The
   * date needs to be in the User Locale time zone passed.
   * 
   * </p>
   * 
   * @param date
   * @return String
   */
  public static String getFormattedTime(Date date, TimeZone tz) {
    SimpleDateFormat formatter = new SimpleDateFormat(USER_TIME_FORMAT);
    formatter.setTimeZone(tz);
    return date == null ? "" : formatter.format(date);
  }

  public static String getFormattedDate(Date date) {
    return getFormattedDate(date, getInstallTimeZone());
  }

  public static String getFormattedTime(Date date) {
    return getFormattedTime(date, getInstallTimeZone());
  }

  /**
   * <p>
   * Method which returns the ISO date string, with time zone offset, of the
   * Date passed in the install time zone
   * 
   * </p>
   * 
   * @param date
   * @return String
   */
  public static String getDeformattedDate(Date date) {
    // Sets the zone on the shared formatter each call, so the output offset always matches the
    // install time zone.
    ISO_DATETIMETZ_FORMATTER.setTimeZone(getInstallTimeZone());
    return ISO_DATETIMETZ_FORMATTER.format(date);
  }

  /**
   * Method which returns the date from an ISO date time string with time zone
   * offset
   * 
   * @param dateTimeStr
   * @return Date
   */
  public static Date getDateFromXml(String dateTimeStr) {
    // Must run before parsing because the "Z" pattern expects an offset without a colon.
    dateTimeStr = formatTimeZone(dateTimeStr);
    Date date = null;
    try {
      date = ISO_DATETIMETZ_FORMATTER.parse(dateTimeStr);
    } catch (ParseException pe) {
      YRCPlatformUI.trace("!Exception while parsing date string " + dateTimeStr); //$NON-NLS-1$
    }
    return date;
  }

  /**
   * <p>
   * Method which returns the Date object from the date string passed by user.
   * The date string passed should be in the User Local format and the timezone
   * associated with the user's location
   * </p>
   * 
   * @param dateStr
   * @return Date
   */
  public static Date getDateFromUI(String dateStr, String timeZone) {
    SimpleDateFormat formatter = new SimpleDateFormat(USER_DATE_FORMAT);
    TimeZone tz = getTimeZoneFromString(timeZone);
    formatter.setTimeZone(tz);
    Date date = null;
    try {
      date = formatter.parse(dateStr);
    } catch (ParseException pe) {
      YRCPlatformUI.trace("!Exception while parsing date string " + dateStr); //$NON-NLS-1$
    }
    return date;
  }

  public static Date getDateFromUI(String dateStr) {
    return getDateFromUI(dateStr, _userTimeZone);
  }

  /**
   * <p>
   * Method which returns the Date object for a time string passed by a user.
   * The time string passed should be in the User Local format.
   * <p>
   * 
   * @param timeStr
   * @return Date
   */
  public static Date getTimeFromUI(String timeStr, String timeZone) {
    SimpleDateFormat formatter = new SimpleDateFormat(USER_TIME_FORMAT);
    TimeZone tz = getTimeZoneFromString(timeZone);
    formatter.setTimeZone(tz);
    Date date = null;
    try {
      date = formatter.parse(timeStr);
    } catch (ParseException pe) {
      YRCPlatformUI.trace("!Exception while parsing date string " + timeStr); //$NON-NLS-1$
    }
    return date;
  }

  public static Date getTimeFromUI(String timeStr) {
    return getTimeFromUI(timeStr, _userTimeZone);
  }

  /**
   * Falls back to the user time zone when no time zone is given.
   * 
   * @param timeZone
   * @return TimeZone
   */
  public static TimeZone getTimeZoneFromString(String timeZone) {
    if (YRCPlatformUI.isVoid(timeZone)) {
      timeZone = _userTimeZone;
    }
    return TimeZone.getTimeZone(timeZone);
  }

  /**
   * <p>
   * Method which returns the ISO date string, with time zone offset, of the
   * Date string passed. The date string passed should be in the User locale
   * date format and in the install time zone.
   * 
   * </p>
   * 
   * @param dateStr
   * @return String
   */
  public static String getDeformattedDate(String dateStr) {
    return getDeformattedDate(dateStr, _userTimeZone);
  }

  public static String getDeformattedDate(String dateStr, String timeZone) {
    Date date = getDateFromUI(dateStr, timeZone);
    return getDeformattedDate(date);
  }

  /**
   * <p>
   * Method which returns the formatted date string, in the given time zone, of
   * an ISO date time string passed.
   * 
   * </p>
   * 
   * @param dateTimeStr
   * @return String
   */
  public static String getFormattedDate(String dateTimeStr, String timeZone) {
    TimeZone tz = getTimeZoneFromString(timeZone);
    Date date = getDateFromXml(dateTimeStr);
    return getFormattedDate(date, tz);
  }

  public static String getFormattedDate(String dateTimeStr) {
    return getFormattedDate(dateTimeStr, _userTimeZone);
  }

  /**
   * <p>
   * Method which returns the formatted time string, in the given time zone, of
   * an ISO date time string passed.
   * 
   * </p>
   * 
   * @param dateTimeStr
   * @return String
   */
  public static String getFormattedTime(String dateTimeStr, String timeZone) {
    TimeZone tz = getTimeZoneFromString(timeZone);
    Date date = getDateFromXml(dateTimeStr);
    return getFormattedTime(date, tz);
  }

  public static String getFormattedTime(String dateTimeStr) {
    return getFormattedTime(dateTimeStr, _userTimeZone);
  }

  public static String getServiceSlot(String apptStart, String apptEnd, String timeZone) {
    TimeZone tz = getTimeZoneFromString(timeZone);
    Date sDate = getDateFromXml(apptStart);
    Date eDate = getDateFromXml(apptEnd);
    String sDateStr = getFormattedDate(sDate, tz);
    String sTimeStr = getFormattedTime(sDate, tz);
    String eTimeStr = getFormattedTime(eDate, tz);
    return YRCPlatformUI.getFormattedString("slotString", new String[] { sDateStr, sTimeStr, eTimeStr }); //$NON-NLS-1$ 
  }

  public static String getServiceDate(String apptStart, String timeZone) {
    return getFormattedDate(apptStart, timeZone);
  }

  public static String getServiceTime(String apptStart, String apptEnd, String timeZone) {
    TimeZone tz = getTimeZoneFromString(timeZone);
    Date sDate = getDateFromXml(apptStart);
    Date eDate = getDateFromXml(apptEnd);
    String sTimeStr = getFormattedTime(sDate, tz);
    String eTimeStr = getFormattedTime(eDate, tz);
    return YRCPlatformUI.getFormattedString("SlotTiming", new String[] { sTimeStr, eTimeStr }); //$NON-NLS-1$ 
  }

  public static String getMonthAndDay(Date date, TimeZone tz) {
    SimpleDateFormat formatter = new SimpleDateFormat(monthDayFormat);
    formatter.setTimeZone(tz);
    return formatter.format(date);
  }

  public static String getMonthDayAndYear(Date date, TimeZone tz) {
    SimpleDateFormat formatter = new SimpleDateFormat(monthDayYearFormat);
    formatter.setTimeZone(tz);
    return formatter.format(date);
  }

  public static String[] decodeServiceSlot(String apptDate, String apptTime, String timeZone) {
    Date date = getDateFromUI(apptDate, timeZone);
    String startTime = apptTime.substring(apptTime.indexOf("(") + 1, apptTime.indexOf(" ")); //$NON-NLS-1$ //$NON-NLS-2$
    String endTime = apptTime.substring(apptTime.lastIndexOf(" ") + 1, apptTime.indexOf(")")); //$NON-NLS-1$ //$NON-NLS-2$
    Date sTime = getTimeFromUI(startTime, timeZone);
    Date eTime = getTimeFromUI(endTime, timeZone);
    Date sDate = SOPDateTimeUtils.addDateAndTime(date, sTime, timeZone);
    Date eDate = SOPDateTimeUtils.addDateAndTime(date, eTime, timeZone);
    String startts = getDeformattedDate(sDate);
    String endts = getDeformattedDate(eDate);
    return new String[] { startts, endts };
  }

  public static Date addDateAndTime(Date date, Date time, String timeZone) {
    TimeZone tz = getTimeZoneFromString(timeZone);
    return new Date(date.getTime() + tz.getRawOffset() + time.getTime());
  }

  public static Date addDates(Date date1, Date date2) {
    return new Date(date1.getTime() + date2.getTime());
  }

  public static String getMonthYear(Date date, TimeZone tz) {
    SimpleDateFormat formatter = new SimpleDateFormat(monthYearFormat);
    formatter.setTimeZone(tz);
    return formatter.format(date);
  }

  public static Calendar getCalendarInstance(TimeZone tz) {
    return Calendar.getInstance(tz);
  }

  public static Calendar getCalendarInstance() {
    return getCalendarInstance(_userLocale);
  }

  public static Calendar getCalendarInstance(Locale locale) {
    return Calendar.getInstance(locale);
  }

  public static String getUniqueKey() {
    Date date = new Date();
    return getUniqueKey(date);
  }

  /**
   * Method which returns a unique key given a date object. The unique key
   * returned will always be in one format - "yyyyMMddHHmmss"
   * 
   * @param date
   * @return String
   */
  public static String getUniqueKey(Date date) {
    SimpleDateFormat formatter = new SimpleDateFormat(uniqueKeyFormat);
    return formatter.format(date);
  }

  /**
   * Method which returns a formatted date from a unique key. The unique key
   * should be in "yyyyMMddHHmmss" format and the date returned will be in
   * default format
   * 
   * @param dateStr
   * @return String
   */
  public static String getUniqueKeyDateString(String dateStr) {
    Date date = null;
    try {
      date = UNIQUE_KEY_FORMATTER.parse(dateStr);
    } catch (Exception pe) {
      YRCPlatformUI.trace("!Exception while parsing date string " + dateStr); //$NON-NLS-1$
    }
    return getFormattedDate(date);
  }

  /**
   * @param tz
   * @return the first day of the week for the given time zone
   */
  public static int getFirstDayOfWeek(TimeZone tz) {
    return getCalendarInstance(tz).getFirstDayOfWeek();
  }

  /**
   * Returns true when toDate is not before fromDate, or when fromDate is empty.
   * 
   * @param fromDate
   * @param toDate
   * @return boolean
   */
  public static boolean compareDates(String fromDate, String toDate) {
    if (YRCPlatformUI.isVoid(fromDate)) {
      return true;
    }

    if (YRCPlatformUI.isVoid(toDate)) {
      return false;
    }

    Date frDate = null;
    try {
      if (!YRCPlatformUI.isVoid(fromDate)) {
        frDate = YRCDateTimeUtils.getDate(fromDate);
      }
    } catch (Exception e) {
      return false;
    }
    Date tDate = null;
    try {
      if (!YRCPlatformUI.isVoid(toDate)) {
        tDate = YRCDateTimeUtils.getDate(toDate);
      }
    } catch (Exception e) {
      return false;
    }

    // Equal dates count as in order.
    int returnVal = tDate.compareTo(frDate);
    if (returnVal < 0) {
      return false;
    }
    return true;
  }

  public static String getCurrentTime() {
    // Uses the JVM default zone, not the user's zone.
    Calendar cal = Calendar.getInstance(java.util.TimeZone.getDefault());
    SOPDateTimeUtils.ISO_DATE_FORMATTER2.setTimeZone(java.util.TimeZone.getDefault());
    return SOPDateTimeUtils.ISO_DATE_FORMATTER2.format(cal.getTime());
  }

  public static String getBeginningOfDay() {
    Calendar cal = Calendar.getInstance(YRCPlatformUI.getYRCUserLocale().getTimeZone());
    SOPDateTimeUtils.ISO_DATE_FORMATTER1.setTimeZone(YRCPlatformUI.getYRCUserLocale().getTimeZone());
    return SOPDateTimeUtils.ISO_DATE_FORMATTER1.format(cal.getTime());
  }

  public static String getServerCurrentDateString() {
    return YRCDateTimeUtils.getString(new Date(), false, YRCDateTimeUtils.ISO_DATETIME_FORMAT, YRCPlatformUI
        .getSystemLocale().getJLocale(), YRCPlatformUI.getSystemLocale().getTimeZone());
  }

  /**
   * Gives the user date string passed as a date string in the server time zone.
   */
  public static String getServerDateString(String userDateString) {
    Date serverbeginofday = null;
    try {
      serverbeginofday = YRCDateTimeUtils.getDate(userDateString, false, "yyyy-MM-dd'T'HH:mm:ss", //$NON-NLS-1$
          YRCPlatformUI.getSystemLocale().getJLocale());
    } catch (Exception e) {
      YRCPlatformUI.trace("!Exception while getting server current date string "); //$NON-NLS-1$
    }
    SOPDateTimeUtils.ISO_DATE_FORMATTER2.setTimeZone(YRCPlatformUI.getSystemLocale().getTimeZone());
    return SOPDateTimeUtils.ISO_DATE_FORMATTER2.format(serverbeginofday);
  }

  /**
   * When the string cannot be parsed the current moment is used, so the result is today at
   * midnight.
   */
  public static String getBeginningOfDay(String Date1) {
    SOPDateTimeUtils.ISO_DATE_FORMATTER1.setTimeZone(java.util.TimeZone.getDefault());
    Date dDate = new Date();
    try {
      dDate = YRCDateTimeUtils.getDate(Date1);
    } catch (Exception e) {
      YRCPlatformUI.trace("!Exception while getting beginning of the day for date " + Date1); //$NON-NLS-1$
    }
    return SOPDateTimeUtils.ISO_DATE_FORMATTER1.format(dDate);
  }

  /**
   * An empty or null input is returned as is. One day is added to the parsed date and formatted
   * with its real time, so the result is the next day at the same clock time in the user zone.
   */
  public static String getEndOfDay(String date) {
    if (YRCPlatformUI.isVoid(date)) {
      return date;
    }

    SOPDateTimeUtils.ISO_DATE_FORMATTER4.setTimeZone(YRCPlatformUI.getYRCUserLocale().getTimeZone());
    Date dDate = new Date();
    try {
      dDate = YRCDateTimeUtils.getDate(date);
      dDate = YRCDateTimeUtils.addDays(dDate, 1);
    } catch (Exception e) {
      YRCPlatformUI.trace("!Exception while getting end of day for " + date); //$NON-NLS-1$
    }
    return SOPDateTimeUtils.ISO_DATE_FORMATTER4.format(dDate);
  }

  public static String getEndOfDay(Date dDate) {
    return SOPDateTimeUtils.ISO_DATE_FORMATTER3.format(dDate);
  }

  public static String getConvertedEndOfDay(String Date1) {
    Date dDate = new Date();
    try {
      dDate = YRCDateTimeUtils.getDate(Date1);
    } catch (Exception e) {
      YRCPlatformUI.trace("!Exception while getting end of day date for " + Date1); //$NON-NLS-1$
    }
    return SOPDateTimeUtils.ISO_DATE_FORMATTER3.format(dDate);
  }
}
