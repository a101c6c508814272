package com.pelmevel.pca.sop.jasperreports;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

/**
 * This Enhanced Scriptlet is used by Packing slip Report to display the following data 
 * in appropriate format.
 * ShipmentDate 
 */


public class PickTicketReportScriptlet extends JRDefaultScriptlet 
{
	public void afterReportInit() throws JRScriptletException 
	{
		/*
		 * Formats the Shipment date from (2008-01-06) to (01/06/2008)
		 */
        String shipmentDate = (String)this.getFieldValue("ShipmentDate");
        
        
        
        /*
         * ISO cannot be parsed in java Format, so rearranging the string to make it
         * into Java format Date.
         */
        String formattedShipmentDate = formatDate(shipmentDate);
        this.setVariableValue("formattedShipmentDate", formattedShipmentDate);
	}
	
	
	
	private String formatDate(String isoDate){
		
		String formattedDate = null;
		String javaZFormatDate = null;
		if(isoDate!=null && !(isoDate.trim()).equals("")){
			// Only the last colon is removed. A value with no colon is used as it is.
			int indx = isoDate.lastIndexOf(":");
			javaZFormatDate = indx < 0 ? isoDate : isoDate.substring(0,indx) + isoDate.substring(indx + 1);
			
			// Only the leading yyyy-MM-dd part is parsed. Example: "2008-01-06..." gives
			// "01/06/2008". A value that does not start with a date makes format throw.
			formattedDate = (new  java.text.SimpleDateFormat("MM/dd/yyyy")).format((new SimpleDateFormat("yyyy-MM-dd")).parse(javaZFormatDate, new ParsePosition(0)));
		}
		else {
			// A null or blank date becomes a single space.
			formattedDate = " ";
		}
		
		return formattedDate;
	}
	

	public static void main(String[] args) 
	{
		}
}
