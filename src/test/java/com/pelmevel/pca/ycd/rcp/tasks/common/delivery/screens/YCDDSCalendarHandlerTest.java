/*
 * Feeds YCDDSCalendarHandler a promise with one 08:00:00 slot offered on three dates. The check is
 * that getListOfAvailableDates puts in mapForAvailableDays only the date that has both capacity
 * and a serviced region, under its slot.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Appointment options become per-day slot lists. */
class YCDDSCalendarHandlerTest {

	@Test
	void onlyDatesWithCapacityInAServicedRegionGetSlots() {
		// Only 05-01 has CapacityAvailable and RegionServiced both Y; 05-02 lacks capacity and
		// 05-03 lacks region service.
		Element options = YRCXmlUtils.createFromString("<Promise><SuggestedOption><Option><Slots>"
				+ "<Slot StartTime=\"08:00:00\"><AvailableDates>"
				+ "<AvailableDate Date=\"2030-05-01\" CapacityAvailable=\"Y\" RegionServiced=\"Y\"/>"
				+ "<AvailableDate Date=\"2030-05-02\" CapacityAvailable=\"N\" RegionServiced=\"Y\"/>"
				+ "<AvailableDate Date=\"2030-05-03\" CapacityAvailable=\"Y\" RegionServiced=\"N\"/>"
				+ "</AvailableDates></Slot></Slots></Option></SuggestedOption></Promise>").getDocumentElement();
		YCDDSCalendarHandler handler = new YCDDSCalendarHandler();
		handler.getListOfAvailableDates(options, 1);

		assertEquals(1, handler.mapForAvailableDays.size());
		// The map's single value is a slot list whose first child is the slot and which holds the
		// kept date.
		Element slots = (Element) handler.mapForAvailableDays.values().iterator().next();
		Element date = (Element) slots.getElementsByTagName("AvailableDate").item(0);
		assertEquals("2030-05-01", date.getAttribute("Date"));
		assertEquals("08:00:00", ((Element) slots.getFirstChild()).getAttribute("StartTime"));
	}
}
