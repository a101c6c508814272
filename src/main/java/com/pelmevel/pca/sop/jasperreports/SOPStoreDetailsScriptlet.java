/*
 * Builds one store address string from the store fields once the report has initialised and hands
 * it to the report as the formattedStoreAddress variable.
 */
package com.pelmevel.pca.sop.jasperreports;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

public class SOPStoreDetailsScriptlet extends JRDefaultScriptlet {

	/**
	 * Fields are joined with single spaces in a fixed order; a null field is left out.
	 */
	public void afterReportInit() throws JRScriptletException {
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
	 * Appends one space after a non-null value and gives an empty string for null, so the trim in
	 * afterReportInit drops only the trailing space and all-null fields yield an empty address.
	 */
	private String getFieldText(String fieldName) throws JRScriptletException {
		String value = (String)getFieldValue(fieldName);
		return value == null ? "" : value + " ";
	}

	public static void main(String[] args) {

	}
	
}
