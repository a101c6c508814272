/*
 * Holds shared state for delivery calendar views: a first-view flag, a time zone, the owning
 * dialogue, non-working days and a map of available days. Both hook methods are empty here.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.ibm.icu.util.TimeZone;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.w3c.dom.Element;

public abstract class YCDCalendarHandler {

	public boolean isSlotFirstView = true;
	public TimeZone tz;
	public YCDChangeDeliveryAppointmentDialogue calendar=null;
	public ArrayList alNonWorkingDays = new ArrayList();
	public HashMap mapForAvailableDays=new HashMap();
	
	public YCDCalendarHandler() {
	}

	public void getListOfAvailableDates(Element elem, int slotCount) {	
	}
	
	/**
	 * The base version applies no theme and always returns false.
	 */
	public boolean applyThemeForCurrentDay(YCDCalendarDay currentComposite, Date dateToApply) {
		return false;
	}
}
