package com.pelmevel.pca.sop.jasperreports;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

/**
 * Builds one space-joined store address line once after report init.
 */
public class SOPStoreDetailsScriptlet extends JRDefaultScriptlet {

	/**
	 * Fields are joined with single spaces in a fixed order; a null field appears as the text
	 * "null".
	 */
	public void afterReportInit() throws JRScriptletException {
		//concatenating store address
		String formattedStoreAddress = (String)getFieldValue("StoreName")+ " "+(String)getFieldValue("StoreAddressLine1")
										+ " "+(String)getFieldValue("StoreAddressLine2")+ " "+(String)getFieldValue("StoreAddressLine3")
										+ " "+(String)getFieldValue("StoreAddressLine4")+ " "+(String)getFieldValue("StoreAddressLine5")
										+ " "+(String)getFieldValue("StoreAddressLine6")+ " "+(String)getFieldValue("StoreCity")
										+ " "+(String)getFieldValue("StoreZipCode")+ " "+(String)getFieldValue("StoreState")
										+ " "+(String)getFieldValue("StoreCountry");
		setVariableValue("formattedStoreAddress",formattedStoreAddress);
	}

	public static void main(String[] args) {

	}
	
}
