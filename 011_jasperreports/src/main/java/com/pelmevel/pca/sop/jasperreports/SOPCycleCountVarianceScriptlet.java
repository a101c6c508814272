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
		
		// All eleven parts are joined with spaces and no null check, so a missing field prints as
		// "null". The report's first row supplies the values.
		String formattedStoreAddress = (String) this.getFieldValue("StoreName") + " "+ (String) this.getFieldValue("StoreAddressLine1") + " "
		        + (String) this.getFieldValue("StoreAddressLine2") + " " +(String) this.getFieldValue("StoreAddressLine3") + " "
		        +(String) this.getFieldValue("StoreAddressLine4") + " " +(String) this.getFieldValue("StoreAddressLine5") 
		        + " " + (String) this.getFieldValue("StoreAddressLine6") + " "
				+ (String) this.getFieldValue("StoreCity") + " " + (String) this.getFieldValue("StoreZipCode") + " " 
				+ (String) this.getFieldValue("StoreState") + " " +(String) this.getFieldValue("StoreCountry");
		this.setVariableValue("formattedStoreAddress", formattedStoreAddress);

	}

	

	private String formatDate(String isoDate) {

		String formattedDate = null;
		String javaZFormatDate = null;
		// Blank input gives " ". Otherwise a colon and a leading yyyy-MM-dd date are both
		// required, or an exception is thrown.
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
