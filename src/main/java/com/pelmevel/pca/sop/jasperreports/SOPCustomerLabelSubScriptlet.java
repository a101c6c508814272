package com.pelmevel.pca.sop.jasperreports;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

public class SOPCustomerLabelSubScriptlet extends JRDefaultScriptlet
{
	
	
							  
	public SOPCustomerLabelSubScriptlet() {
	    super();
		
	}
	/*
	 * Formats the order date and joins the customer's first and last name.
	 * @see net.sf.jasperreports.engine.JRDefaultScriptlet#afterReportInit()
	 */
	public void afterReportInit() throws JRScriptletException  {
		
		

		String orderDate = (String) this.getFieldValue("OrderDate");		
        // Returns a single space when the order date is null or blank.
        String formattedDate = formatDate(orderDate);
        
       

        String formattedName = "";
        // A missing part is left out but the comma always stays. Example: null and "Doe" gives
        // ",Doe", and two nulls give ",".
        if((String)this.getFieldValue("FirstName") != null){
        	formattedName = formattedName + (String)this.getFieldValue("FirstName");
        }
        formattedName = formattedName + ",";
     
        if((String)this.getFieldValue("LastName") != null) {
        	formattedName = formattedName + (String)this.getFieldValue("LastName");
        }


        this.setVariableValue("Name", formattedName);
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
		// Parses only the leading yyyy-MM-dd. Example: "2008-01-06T10:00:00-05:00" gives
		// "01/06/2008". A value with no colon is used as it is.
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
