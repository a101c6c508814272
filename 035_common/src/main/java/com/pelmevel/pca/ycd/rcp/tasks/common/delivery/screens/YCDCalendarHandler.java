/*
 * Abstract base holding calendar state for subclasses to share: a slot-first-view flag, a time
 * zone, the owning appointment dialogue, a list of non-working days and an available-days map;
 * both hook methods default to doing nothing, returning false or nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.w3c.dom.Element;

abstract public class YCDCalendarHandler {

	public boolean isSlotFirstView = true;
	public TimeZone tz;
	public YCDChangeDeliveryAppointmentDialogue calendar = null;
	public ArrayList alNonWorkingDays = new ArrayList();
	public HashMap mapForAvailableDays = new HashMap();
	
	public boolean applyThemeForCurrentDay(YCDCalendarDay currentComposite, Date overviewDate) {
		return false;
	}
	public void getListOfAvailableDates(Element elsAvailableDates, int monthCount) {
	}

}
