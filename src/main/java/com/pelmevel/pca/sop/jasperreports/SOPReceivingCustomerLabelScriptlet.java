package com.pelmevel.pca.sop.jasperreports;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

public class SOPReceivingCustomerLabelScriptlet extends JRDefaultScriptlet
{
	
	
							  
	public SOPReceivingCustomerLabelScriptlet() {
	    super();
		
	}
	/*
	 * concatenates the Store Address.
	 * @see net.sf.jasperreports.engine.JRDefaultScriptlet#afterReportInit()
	 */
	public void afterReportInit() throws JRScriptletException  {
		
		
		

		String orderDate = (String) this.getFieldValue("OrderDate");		
        // Returns a single space for a null or blank date. Otherwise the value needs a leading
        // yyyy-MM-dd date, or an exception is thrown.
        String formattedDate = formatDate(orderDate);
        
       

        // Starts empty so that an address with every part null produces "" rather than "null".
        String formattedStoreAddress = "";
        // Parts are separated by ", ". Null parts are
        // skipped, and StoreAddressLine5 is never included.
        if((String)this.getFieldValue("StoreAddressLine1") != null){
        	formattedStoreAddress = formattedStoreAddress + (String)this.getFieldValue("StoreAddressLine1");
        }
     
        if((String)this.getFieldValue("StoreAddressLine2") != null) {
        	formattedStoreAddress = formattedStoreAddress + (formattedStoreAddress.length() > 0 ? ", " : "") + (String)this.getFieldValue("StoreAddressLine2");
        }

        if((String)this.getFieldValue("StoreAddressLine3") != null) {
        	formattedStoreAddress = formattedStoreAddress + (formattedStoreAddress.length() > 0 ? ", " : "") + (String)this.getFieldValue("StoreAddressLine3");
        }

        if((String)this.getFieldValue("StoreAddressLine4") != null){
        	formattedStoreAddress = formattedStoreAddress + (formattedStoreAddress.length() > 0 ? ", " : "") + (String)this.getFieldValue("StoreAddressLine4");
        }
     
        if((String)this.getFieldValue("StoreAddressLine6") != null) {
        	formattedStoreAddress = formattedStoreAddress + (formattedStoreAddress.length() > 0 ? ", " : "") + (String)this.getFieldValue("StoreAddressLine6");
        }

        if((String)this.getFieldValue("StoreCity") != null) {
        	formattedStoreAddress = formattedStoreAddress + (formattedStoreAddress.length() > 0 ? ", " : "") + (String)this.getFieldValue("StoreCity");
        }
    
        if((String)this.getFieldValue("StoreZipCode") != null){
        	formattedStoreAddress = formattedStoreAddress + (formattedStoreAddress.length() > 0 ? ", " : "") + (String)this.getFieldValue("StoreZipCode");
        }
        
        if((String)this.getFieldValue("StoreState") != null) {
        	formattedStoreAddress = formattedStoreAddress + (formattedStoreAddress.length() > 0 ? ", " : "") + (String)this.getFieldValue("StoreState");
        }
     
        if((String)this.getFieldValue("StoreCountry") != null) {
        	formattedStoreAddress = formattedStoreAddress + (formattedStoreAddress.length() > 0 ? ", " : "") + (String)this.getFieldValue("StoreCountry");
        }


        this.setVariableValue("formattedStoreAddress", formattedStoreAddress);
        this.setVariableValue("formattedDate", formattedDate);
        
	}


	
	
	
	/**
	 * This method is used for formatting Date Value retreived from the XML
	 * ISO cannot be parsed in java Format, so rearranging the string to make it
	 * into Java format Date.
	 * 
	 * @param isoDate
	 * @return
	 */
	private String formatDate(String isoDate) {
		String formattedDate = null;
		String javaZFormatDate = null;
		// Example: "2008-01-06T00:00:00+05:30" gives "01/06/2008". A value with no colon is used
		// as it is.
		if (isoDate != null && !(isoDate.trim()).equals("")) {
			int indx = isoDate.lastIndexOf(":");
			javaZFormatDate = indx < 0 ? isoDate : isoDate.substring(0, indx)
					+ isoDate.substring(indx + 1);
			formattedDate = (new java.text.SimpleDateFormat("MM/dd/yyyy"))
					.format((new SimpleDateFormat("yyyy-MM-dd")).parse(
							javaZFormatDate, new ParsePosition(0)));
		} else {
			formattedDate = " ";
		}
		return formattedDate;
	}


	public static void main(String[] args) {
	}
}
