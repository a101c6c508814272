/*
 * getListOfAvailableDates fills the shared alNonWorkingDays list and mapForAvailableDays map, both
 * keyed by the same day string. applyThemeForCurrentDay then looks each calendar day up in them,
 * so it must run after the options are loaded. Both key paths use the same zone: tz, or the
 * install zone when tz is null.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Calendar handler of the delivery-service appointment dialog: collects, per day, the slots whose
 * AvailableDate has capacity and is serviced (a "Slots" element, keyed by the comparison date
 * string), and themes each calendar day as past, non-working, available (selectable) or unavailable.
 */
public class YCDDSCalendarHandler extends YCDCalendarHandler {

	private com.ibm.icu.util.TimeZone zone() {
		return tz == null ? YCDDateTimeUtils.getInstallTimeZone() : com.ibm.icu.util.TimeZone.getTimeZone(tz.getID());
	}

	/** elem: the appointment options (SuggestedOption/Option with Slots and Interactions). */
	public void getListOfAvailableDates(Element elem, int slotCount) {
		if (YRCPlatformUI.isVoid(elem)) return;
		Element option = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(elem, "SuggestedOption", true), "Option", true);
		// Non-working days are collected only while the list is empty, so a later call with new
		// options keeps the first set.
		if (alNonWorkingDays.isEmpty()) {
			NodeList nonWorking = option.getElementsByTagName("NonWorkingDay");
			for (int i = 0; i < nonWorking.getLength(); i++)
				alNonWorkingDays.add(dateKey(((Element) nonWorking.item(i)).getAttribute("Date")));
		}
		NodeList slots = option.getElementsByTagName("Slot");
		for (int i = 0; i < slots.getLength(); i++) {
			Element slot = (Element) slots.item(i);
			NodeList dates = slot.getElementsByTagName("AvailableDate");
			for (int j = 0; j < dates.getLength(); j++) {
				Element date = (Element) dates.item(j);
				// Both flags must be exactly "Y"; any other value or a missing attribute skips the
				// date.
				if (!"Y".equals(date.getAttribute("CapacityAvailable")) || !"Y".equals(date.getAttribute("RegionServiced"))) continue;
				String key = dateKey(date.getAttribute("Date"));
				Element daySlots = (Element) mapForAvailableDays.get(key);
				if (daySlots == null) {
					daySlots = YRCXmlUtils.createDocument("Slots").getDocumentElement();
					mapForAvailableDays.put(key, daySlots);
				}
				// The slot is copied shallowly, with attributes but no children, and only the
				// qualifying AvailableDate is deep-copied under it. A slot open on three days thus
				// appears once under each day's Slots, each time with just that day's date.
				Element copy = (Element) daySlots.getOwnerDocument().importNode(slot, false);
				daySlots.appendChild(copy);
				copy.appendChild(daySlots.getOwnerDocument().importNode(date, true));
			}
		}
	}

	private String dateKey(String xmlDate) {
		Date d = YCDDateTimeUtils.getDateFromXml(xmlDate, zone());
		// When the parser returns null, the raw XML string becomes the key instead of the
		// normalized day string.
		return d == null ? xmlDate : YCDDeliveryUtils.getComparisionDateStr(YCDDateTimeUtils.getDateWithoutTime(d, zone()), zone());
	}

	/** Themes the day; true when it has slots and can be selected. */
	public boolean applyThemeForCurrentDay(YCDCalendarDay day, Date date) {
		com.ibm.icu.util.TimeZone z = zone();
		Date dayStart = YCDDateTimeUtils.getDateWithoutTime(date, z);
		String key = YCDDeliveryUtils.getComparisionDateStr(dayStart, z);
		String theme;
		boolean available = false;
		// Checks run in order past, non-working, available, unavailable, so a past day is never
		// shown as available even when it has slots.
		if (dayStart.before(YCDDateTimeUtils.getDateWithoutTime(new Date(), z))) {
			theme = YCDChangeDeliveryAppointmentDialogue.THEME_PAST;
		} else if (alNonWorkingDays.contains(key)) {
			theme = YCDChangeDeliveryAppointmentDialogue.THEME_NON_WORKING_DAY;
		} else if (mapForAvailableDays.containsKey(key)) {
			theme = YCDChangeDeliveryAppointmentDialogue.THEME_AVAILABLE;
			day.setDate("<a>" + day.getDate() + "</a>");
			day.setSelectable(true);
			day.handleAvailability();
			available = true;
		} else {
			theme = YCDChangeDeliveryAppointmentDialogue.THEME_UNAVAILABLE;
			day.handleUnavailability();
		}
		// The theme is applied only when a calendar is attached; the return value does not depend
		// on it.
		if (calendar != null) calendar.applyThemeForChildControls(day, theme);
		return available;
	}
}
