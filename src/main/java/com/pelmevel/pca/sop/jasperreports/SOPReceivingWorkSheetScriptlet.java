/*
 * Fills a JasperReports report's date and address variables once the report has initialised.
 * afterReportInit reads the Shipdate and ExDate fields and turns each into an MM/dd/yyyy string
 * through formatDate. It also turns each into a locale-formatted string through YFCDate, using the
 * APP_USER_LOCALE parameter. It then joins the store fields through addressPart into one address
 * line and hands every result back to the report with setVariableValue.
 */
package com.pelmevel.pca.sop.jasperreports;

import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCLocale;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

public class SOPReceivingWorkSheetScriptlet extends JRDefaultScriptlet {

	// Note that the java SimpleDateFormat class does not follow the ISO8601
	// specification of a
	// timezone offset as being like '-06:00' which is UTC minus 6 hours. It
	// needs this format '-0600'.

	public void afterReportInit() throws JRScriptletException {
		String shipmentDate = (String) getFieldValue("Shipdate");
		String formattedShipmentDate = formatDate(shipmentDate);

		String eDate = (String) getFieldValue("ExDate");		
		String formattedexDate = null;
		String scripletExDate = null;
		String scripletShipDate = null;

		
		// Unlike the ship date, a null or blank ExDate leaves formattedexDate null rather than the
		// single space that formatDate returns.
		if (eDate != null && !"".equals(eDate.trim())) {
			formattedexDate = formatDate(eDate);
			scripletExDate = new YFCDate(eDate,	"yyyy-MM-dd'T'HH:mm:ss", true).getString(
					YFCLocale.getYFCLocale((String) getParameterValue("APP_USER_LOCALE")),	false);
		}

		if (shipmentDate != null && !"".equals(shipmentDate.trim())) {
			scripletShipDate = new YFCDate(shipmentDate, "yyyy-MM-dd'T'HH:mm:ss",	true).getString(
					YFCLocale.getYFCLocale((String) getParameterValue("APP_USER_LOCALE")), false);
		}
        
		setVariableValue("formattedExDate", formattedexDate);
		setVariableValue("scripletExDate", scripletExDate);
		setVariableValue("scripletShipDate", scripletShipDate);

		// concatenating store address
		String formattedStoreAddress = (addressPart("StoreName")
				+ addressPart("StoreAddressLine1")
				+ addressPart("StoreAddressLine2")
				+ addressPart("StoreAddressLine3")
				+ addressPart("StoreAddressLine4")
				+ addressPart("StoreAddressLine5")
				+ addressPart("StoreAddressLine6")
				+ addressPart("StoreCity")
				+ addressPart("StoreZipCode")
				+ addressPart("StoreState")
				+ addressPart("StoreCountry")).trim();
		setVariableValue("formattedStoreAddress", formattedStoreAddress);
		setVariableValue("formattedShipDate", formattedShipmentDate);
	}

	/**
	 * Returns the field followed by one space, or an empty string for null, so the final trim only
	 * removes the last space and all-null fields give an empty address.
	 */
	private String addressPart(String fieldName) throws JRScriptletException {
		String value = (String) getFieldValue(fieldName);
		return value == null ? "" : value + " ";
	}

	private String formatDate(String isoDate) {
		String formattedDate = null;
		String javaZFormatDate = null;
		// Null or blank input returns a single space instead of a date.
		if (isoDate != null && !isoDate.trim().equals("")) {
			// Removing the last colon turns an offset like -06:00 into -0600; input without a
			// colon is used as it is.
			int indx = isoDate.lastIndexOf(":");
			javaZFormatDate = indx < 0 ? isoDate : isoDate.substring(0, indx)
					+ isoDate.substring(indx + 1);
			// Only the leading yyyy-MM-dd part is parsed and any text after it is ignored, so
			// "2010-03-05T10:20:30-0600" gives "03/05/2010".
			formattedDate = new SimpleDateFormat("MM/dd/yyyy")
					.format(new SimpleDateFormat("yyyy-MM-dd").parse(
							javaZFormatDate, new ParsePosition(0)));
		} else
			formattedDate = " ";

		return formattedDate;
	}

	public static void main(String[] args) {

	}
}
