/*
 * Chooses which compiled report files a bill-of-lading report prints, based on the reportname
 * field. Before each detail row is evaluated, the field is compared to four names without regard
 * to case. Each match sets report1; the three supplement names also set report2 and turn showrep
 * on. A private helper reprints the leading yyyy-MM-dd of a value as MM/dd/yyyy.
 */
package com.pelmevel.pca.sop.jasperreports;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

public class SOPBolReportDecisionScriptlet extends JRDefaultScriptlet {

	
	public void  beforeDetailEval() throws JRScriptletException {

		String report = (String)this.getFieldValue("reportname");
	
		// The plain bill of lading needs one report, so report2 is left as it was and showrep is
		// false. A name that matches none of the four sets no variable, and the variables keep
		// their earlier values.
		if(report.equalsIgnoreCase("/SOP_BOLPrint.jasper")){
			
			this.setVariableValue("report1","SOP_BOLPrint.jasper");
			this.setVariableValue("showrep", Boolean.FALSE);
			
		}
		
		else if(report.equalsIgnoreCase("/SOP_BOLCarrierSupplement.jasper")){
			this.setVariableValue("report1","SOP_BOLCarrierSupplementPrintMain.jasper");
			this.setVariableValue("report2","SOP_BOLCarrierSupplementPrintSuppl.jasper");
			this.setVariableValue("showrep", Boolean.TRUE);
			
		}
		
		else if(report.equalsIgnoreCase("/SOP_BOLCustomerSupplement.jasper")){
			this.setVariableValue("report1","SOP_BOLCutomerSupplementPrintMain.jasper");
			this.setVariableValue("report2","SOP_BOLCustomerSupplementSuppl.jasper");
			this.setVariableValue("showrep", Boolean.TRUE);
		}
		
		else if(report.equalsIgnoreCase("/SOP_BOLSupplement.jasper")){
			this.setVariableValue("report1","SOP_BOLSupplementPrintMain.jasper");
			this.setVariableValue("report2","SOP_BOLSupplemntPrintSuppl.jasper");
			this.setVariableValue("showrep", Boolean.TRUE);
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
		// A null or blank value gives a single space. Otherwise the last colon is dropped and only
		// the leading date is parsed, so "2008-01-06T10:00:00-05:00" gives "01/06/2008".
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
