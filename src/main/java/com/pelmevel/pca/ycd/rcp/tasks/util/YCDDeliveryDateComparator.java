/*
 * Orders XML elements by their DeliveryDate attribute, earliest first. Each date is formatted to a
 * string and parsed back with the Date(String) constructor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Comparator;
import java.util.Date;

import org.w3c.dom.Element;

public class YCDDeliveryDateComparator implements Comparator {

	public int compare(Object arg0, Object arg1) {
		Element e1 = (Element) arg0;
		Element e2 = (Element) arg1;
		String e1EDD = YRCDateTimeUtils.getFormattedDate(YRCXmlUtils.getDateTimeAttribute(e1, "DeliveryDate", false), true);
		String e2EDD = YRCDateTimeUtils.getFormattedDate(YRCXmlUtils.getDateTimeAttribute(e2, "DeliveryDate", false), true);
		// Returns -1, 0 or 1. Two dates that format to the same text compare equal, and text that
		// Date cannot parse throws IllegalArgumentException.
		if (new Date(e1EDD).before(new Date(e2EDD))) return -1;
		else if (new Date(e1EDD).equals(new Date(e2EDD))) return 0;
		else return 1;
	}

}
