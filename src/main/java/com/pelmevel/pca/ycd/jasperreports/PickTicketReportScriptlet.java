/*
 * Sets two report variables once the report is initialised: the ShipmentDate field rewritten from
 * yyyy-MM-dd to MM/dd/yyyy, and the customer name as first name then last name.
 */
package com.pelmevel.pca.ycd.jasperreports;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

public class PickTicketReportScriptlet extends JRDefaultScriptlet {

	public void afterReportInit() throws JRScriptletException {	
		setVariableValue("formattedShipmentDate", formatDate((String)getFieldValue("ShipmentDate")));
		setVariableValue("FormattedName", (String)getFieldValue("CustomerFirstName") +" "+ (String)getFieldValue("CustomerLastName"));
	}
	/**
	 * Drops the last ':' so a zone offset like +hh:mm becomes +hhmm, then parses from position 0,
	 * which reads only the leading year-month-day and ignores the rest; null or blank input gives
	 * a single space.
	 */
	private String formatDate(String originalDate) {
		SimpleDateFormat sdfDestination = null;
	    ParsePosition pos = null;
	    Date shipmentDate = null;
	    String formattedShipmentDate = null;
	        if(originalDate != null && !originalDate.trim().equals("")) {
	            // drop the last ':' (the one in the time zone offset) before parsing
	            int ind = originalDate.lastIndexOf(":");
	            // A value with no ':' is used as it is.
	            if (ind >= 0)
	                originalDate = originalDate.substring(0, ind) + originalDate.substring(ind+1);
	            SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");
	            pos = new ParsePosition(0);
	            shipmentDate = sdfSource.parse(originalDate, pos);
	            sdfDestination = new SimpleDateFormat("MM/dd/yyyy");
	            formattedShipmentDate = sdfDestination.format(shipmentDate);
	        } else {
	            formattedShipmentDate = " ";
	          }
	            return formattedShipmentDate;
	}
	
}
