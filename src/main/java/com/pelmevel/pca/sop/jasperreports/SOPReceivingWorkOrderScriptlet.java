package com.pelmevel.pca.sop.jasperreports;

import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCLocale;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

/**
 * Fills report variables once after report init from the current field values; the page reads them
 * as formattedOrderDate, scripletDate and formattedStoreAddress.
 */
public class SOPReceivingWorkOrderScriptlet  extends JRDefaultScriptlet{
		//Note that the java SimpleDateFormat class does not follow the ISO8601 specification of a 
		//    timezone offset as being like '-06:00' which is UTC minus 6 hours.  It needs this format '-0600'.
		
		public void afterReportInit() throws JRScriptletException {
			String OrdDate = (String)getFieldValue("OrderDate");
			String formattedOrdDate = formatDate(OrdDate);
			setVariableValue("formattedOrderDate",formattedOrdDate);
			// A blank OrderDate yields " " from formatDate, so the trim check sends it to the null
			// branch rather than parsing an empty date.
			if(formattedOrdDate!=null && !"".equals(formattedOrdDate.trim())){
				String scripletDate = null;
				// The date is parsed again as a full date-time with the yyyy-MM-dd'T'HH:mm:ss
				// pattern and rendered in the APP_USER_LOCALE locale.
				scripletDate = new YFCDate(OrdDate, "yyyy-MM-dd'T'HH:mm:ss", true).getString(YFCLocale.getYFCLocale((String) getParameterValue("APP_USER_LOCALE")), false);
				setVariableValue("scripletDate",scripletDate);
			}else{
				setVariableValue("scripletDate",null);
			}
			//concatenating store address
			String formattedStoreAddress = (getFieldText("StoreName")+getFieldText("StoreAddressLine1")
											+getFieldText("StoreAddressLine2")+getFieldText("StoreAddressLine3")
											+getFieldText("StoreAddressLine4")+getFieldText("StoreAddressLine5")
											+getFieldText("StoreAddressLine6")+getFieldText("StoreCity")
											+getFieldText("StoreZipCode")+getFieldText("StoreState")
											+getFieldText("StoreCountry")).trim();
			setVariableValue("formattedStoreAddress",formattedStoreAddress);
		}
		
		/**
		 * Returns the field value followed by a space, or an empty string when the field is null.
		 */
		private String getFieldText(String fieldName) throws JRScriptletException {
			String value = (String)getFieldValue(fieldName);
			return value == null ? "" : value + " ";
		}
		
		/**
		 * Returns MM/dd/yyyy for a date string, or a single space when the input is null or blank.
		 */
		private String formatDate(String isoDate){
			 String formattedDate = null;
			 String javaZFormatDate = null;
			  if(isoDate!=null && !isoDate.trim().equals("")){
					int indx = isoDate.lastIndexOf(":");
					// Drops the last colon, e.g. "2010-03-05T10:20:30-06:00" becomes
					// "2010-03-05T10:20:30-0600"; a string with no colon is used as it is.
					javaZFormatDate = indx < 0 ? isoDate : isoDate.substring(0,indx)+isoDate.substring(indx+1);
				 // Only the leading yyyy-MM-dd is read, so "2010-03-05..." formats as
				 // "03/05/2010"; text the parser cannot read yields a null Date.
				 formattedDate = new SimpleDateFormat("MM/dd/yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(javaZFormatDate,new ParsePosition(0)));
			  }
			  else
				  formattedDate = " ";
			
		  return formattedDate;
		  }
		public static void main(String[] args) {

		}
		
	
}
