package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.Comparator;

import org.w3c.dom.Element;

public class YCDOrderStatusComparator implements Comparator{

	
	/**
	 * This returns 0 only when both expected delivery and expected shipment dates are equal. Otherwise
	 * it orders by expected delivery date, then by expected shipment date, with missing dates first.
	 */
	public int compare(Object arg1, Object arg2) {
	
		Element e1 = (Element)arg1;
		Element e2 = (Element)arg2;
		
		Element e11 = YRCXmlUtils.getChildElement(e1, "Details");
		Element e21 = YRCXmlUtils.getChildElement(e2, "Details");
	 
		Timestamp e1EDD = YRCXmlUtils.getDateTimeAttribute(e11,"ExpectedDeliveryDate",true);
		Timestamp e1ESD = YRCXmlUtils.getDateTimeAttribute(e11,"ExpectedShipmentDate",true);
		Timestamp e2EDD = YRCXmlUtils.getDateTimeAttribute(e21,"ExpectedDeliveryDate",true);
		Timestamp e2ESD = YRCXmlUtils.getDateTimeAttribute(e21,"ExpectedShipmentDate",true);
	
		if (YRCDateTimeUtils.equals(e1EDD,e2EDD) && YRCDateTimeUtils.equals(e1ESD,e2ESD))
			return 0;
		int result = compareDates(e1EDD, e2EDD);
		if (result != 0)
			return result;
		return compareDates(e1ESD, e2ESD);
	}

	private static int compareDates(Timestamp t1, Timestamp t2) {
		if (t1 == null)
			return (t2 == null) ? 0 : -1;
		if (t2 == null)
			return 1;
		return t1.compareTo(t2);
	}

}
