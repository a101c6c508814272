/*
 * Builds three display strings from field values once the report is initialised and stores them in
 * report variables: the store address joined from up to six parts, the customer name as last name
 * then first name, and the shipment date rewritten from year-month-day to month/day/year.
 */
package com.pelmevel.pca.ycd.jasperreports;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

public class AcknowledgementReportScriptlet extends JRDefaultScriptlet{

    public void afterReportInit() throws JRScriptletException {
        
        // Parts are joined with single spaces; a null field is left out.
        String formattedStoreAddress = (addressPart("StoreAddressLine1")
                                        +addressPart("StoreAddressLine2")
                                        +addressPart("StoreAddressLine3")
                                        +addressPart("StoreCity")
                                        +addressPart("StoreZipCode")
                                        +addressPart("StoreState")).trim();

        String reqShipmentDate = (String)getFieldValue("ShipmentDate");
        String formattedShipmentDate = formatDate(reqShipmentDate);
        String formattedCustomerName = (String)getFieldValue("CustomerLastName")+" "+(String)getFieldValue("CustomerFirstName");
        
        setVariableValue("formattedStoreAddress", formattedStoreAddress);
        setVariableValue("formattedCustomerName", formattedCustomerName);
        setVariableValue("formattedShipmentDate", formattedShipmentDate);
    }

    /**
     * Returns the field with one trailing space, or an empty string for null, so the six parts
     * join with single spaces and the outer trim() removes only the final one.
     */
    private String addressPart(String fieldName) throws JRScriptletException {
        String value = (String)getFieldValue(fieldName);
        return value == null ? "" : value + " ";
    }

    /**
     * Reads only the leading yyyy-MM-dd part, because parse with a ParsePosition stops after the
     * day and ignores any time or zone that follows, then rewrites it as MM/dd/yyyy; null or blank
     * input yields a single space rather than null.
     */
    private String formatDate(String originalDate) {
        SimpleDateFormat sdfDestination = null;
        ParsePosition pos = null;
        Date shipmentDate = null;
        String formattedShipmentDate = null;
            if(originalDate != null && !originalDate.trim().equals("")) {
                // drop the last ':' (the one in the time zone offset) before parsing
                int ind = originalDate.lastIndexOf(":");
                // Input with no ':' is used as it is.
                if (ind >= 0)
                    originalDate = originalDate.substring(0, ind) + originalDate.substring(ind+1);
                SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");
                pos = new ParsePosition(0);
                shipmentDate = sdfSource.parse(originalDate, pos);
                sdfDestination = new SimpleDateFormat("MM/dd/yyyy");
                formattedShipmentDate = sdfDestination.format(shipmentDate);
            } else {
                formattedShipmentDate = " ";
              }
                return formattedShipmentDate;
    }
    
}
