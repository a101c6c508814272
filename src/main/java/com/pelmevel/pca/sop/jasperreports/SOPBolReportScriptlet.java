package com.pelmevel.pca.sop.jasperreports;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

public class SOPBolReportScriptlet extends JRDefaultScriptlet {

	
	public void  beforeDetailEval() throws JRScriptletException {

		String pro = (String)this.getFieldValue("ProNo");
	
		// Only a null or an exact empty string hides the section. A blank value is still shown.
		if(pro == null || pro.equalsIgnoreCase("")){
			
			// show drives whether the report prints the section tied to the number.
			this.setVariableValue("show",Boolean.FALSE);
			
		}
		else{
			
			this.setVariableValue("show", Boolean.TRUE);
			
		}

	}

	public static void main(String[] args) {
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
		// Null or blank input returns " ". A value with no colon or no leading date throws.
		// Example: "2008-01-06T..." gives "01/06/2008".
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
}
