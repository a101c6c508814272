package com.pelmevel.pca.sop.jasperreports;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

/**
 * This Enhanced Scriptlet is used by Packing Acknowledge Report to display the following data 
 * in appropriate format.
 * Store Address is concatenated.
 * StoreZipCode
 * ShipmentDate 
 * Customer Name
 */


public class AcknowledgementReportScriptlet extends JRDefaultScriptlet 
{
	/*
	 * concatenates the Store Address.
	 * @see net.sf.jasperreports.engine.JRDefaultScriptlet#afterReportInit()
	 */
	public void afterReportInit() throws JRScriptletException 
	{
		
        // The non-blank parts are joined with a single space; null or blank fields are skipped.
        String [] addressParts = { (String)this.getFieldValue("StoreName"), (String)this.getFieldValue("StoreAddressLine1"), (String)this.getFieldValue("StoreAddressLine2"), (String)this.getFieldValue("StoreAddressLine3"), (String)this.getFieldValue("StoreCity"), (String)this.getFieldValue("StoreZipCode"), (String)this.getFieldValue("StoreState") };
        formatAddressLines(addressParts);
        StringBuilder addressBuilder = new StringBuilder();
        for (String part : addressParts) {
        	if (part.length() > 0) {
        		if (addressBuilder.length() > 0) {
        			addressBuilder.append(" ");
        		}
        		addressBuilder.append(part);
        	}
        }
        String formattedStoreAddress = addressBuilder.toString();
      
        this.setVariableValue("formattedStoreAddress", formattedStoreAddress);
        
	}
	/*
	 * Customer Name and Shipment Date Concatenated
	 */
	
	public void beforeDetailEval() throws JRScriptletException 
	{
        String shipmentDate = (String)this.getFieldValue("ShipmentDate");
        
        
        
        /*
         * ISO cannot be parsed in java Format, so rearranging the string to make it
         * into Java format Date.
         */
        String formattedShipmentDate = formatDate(shipmentDate);
        
        // The name is written last name first, with a space between the two parts.
        String formattedCustomerName = (String)this.getFieldValue("CustomerLastName") + " "+ (String)this.getFieldValue("CustomerFirstName");
        this.setVariableValue("formattedCustomerName", formattedCustomerName);
        this.setVariableValue("formattedShipmentDate", formattedShipmentDate);
       
        
	}
	private String formatDate(String isoDate){
		
		String formattedDate = null;
		String javaZFormatDate = null;
		if(isoDate!=null && !(isoDate.trim()).equals("")){
			int indx = isoDate.lastIndexOf(":");
			// Drops only the last colon, so a zone offset such as "+05:30" becomes "+0530". A
			// value with no colon is used as it is.
			javaZFormatDate = indx < 0 ? isoDate : isoDate.substring(0,indx) + isoDate.substring(indx + 1);
			
			// The "yyyy-MM-dd" pattern reads only the leading date and ignores the rest, so the
			// colon removal has no effect on the result. Example: "2008-01-06T10:00:00+05:30"
			// gives "01/06/2008". If the text does not start with a date, parse returns null and
			// format throws.
			formattedDate = (new  java.text.SimpleDateFormat("MM/dd/yyyy")).format((new SimpleDateFormat("yyyy-MM-dd")).parse(javaZFormatDate, new ParsePosition(0)));
		}
		else {
			// A null or blank date yields a single space rather than null.
			formattedDate = " ";
		}
		
		return formattedDate;
	}
	/**
	 * Moves the non-blank lines to the front in their original order and fills the rest with "".
	 * Example: {"a", null, "b"} becomes {"a", "b", ""}. The array is changed in place.
	 */
	private void formatAddressLines(String [] addressLines) {
		
		int index = 0;
		for (int i = 0; i < addressLines.length; i++) {
			if (addressLines[i] != null && !addressLines[i].trim().equals("")) {
				addressLines[index++] = addressLines[i];				
			}
		}
		while(index < addressLines.length) {
			addressLines[index++] = "";
		}
	}

	public static void main(String[] args) 
	{
		}
}
