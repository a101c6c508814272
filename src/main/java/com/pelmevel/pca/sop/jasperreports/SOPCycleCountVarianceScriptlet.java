/*
 * Builds a one-line store address for the cycle count variance report when the report is
 * initialised, reading the store fields of the current row. Each field passes through addressPart,
 * which adds a trailing space. The joined text is trimmed and stored in formattedStoreAddress.
 */
package com.pelmevel.pca.sop.jasperreports;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

public class SOPCycleCountVarianceScriptlet extends JRDefaultScriptlet {
	
	
	  public SOPCycleCountVarianceScriptlet() 
	  {
	    super();
	    }
		
	/**
	 * This method formats the store Addresses
	 * @throws JRScriptletException
	 */
	public void afterReportInit() throws JRScriptletException {
		
		// All eleven parts are joined with spaces; a missing field is left out. The report's
		// first row supplies the values.
		String formattedStoreAddress = (addressPart("StoreName") + addressPart("StoreAddressLine1")
		        + addressPart("StoreAddressLine2") + addressPart("StoreAddressLine3")
		        + addressPart("StoreAddressLine4") + addressPart("StoreAddressLine5")
		        + addressPart("StoreAddressLine6")
				+ addressPart("StoreCity") + addressPart("StoreZipCode")
				+ addressPart("StoreState") + addressPart("StoreCountry")).trim();
		this.setVariableValue("formattedStoreAddress", formattedStoreAddress);

	}

	/**
	 * Returns the field followed by one space, or an empty string when it is null, so a missing
	 * part leaves no double gap. StoreName "Main" and StoreCity "Austin", with the rest null, give
	 * "Main Austin" after the trim.
	 */
	private String addressPart(String fieldName) throws JRScriptletException {
		String value = (String) this.getFieldValue(fieldName);
		return value == null ? "" : value + " ";
	}

	

	private String formatDate(String isoDate) {

		String formattedDate = null;
		String javaZFormatDate = null;
		// A null or blank value gives a single space. Otherwise the last colon is removed and the
		// leading yyyy-MM-dd is reprinted as MM/dd/yyyy.
		if (isoDate != null && !(isoDate.trim()).equals("")) {
			int indx = isoDate.lastIndexOf(":");
			javaZFormatDate = isoDate.substring(0, indx)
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
