/*
 * Fills the header variables of the exchange summary main report once, at afterReportInit:
 * comma-joined city, state and zip strings for the store and the bill-to customer, and a name made
 * of the first and last names. The per-row hook does nothing.
 */
package com.pelmevel.pca.ycd.jasperreports;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

public class exchangeOrderSummaryMainReportScriptlet extends JRDefaultScriptlet {

    @Override
    public void afterReportInit() throws JRScriptletException {

        // Parts are joined with bare commas, for example "A,B,12345", and null parts appear as
        // "null".
        setVariableValue("FormattedCityStateZipCodeStore",
            (String) getFieldValue("StoreCity") + "," + (String) getFieldValue("StoreState") + "," + (String) getFieldValue("StoreZipCode"));

        setVariableValue("FormattedCityStateZipCodeCustomer",
            (String) getFieldValue("PersonInfoBillToCity") + "," + (String) getFieldValue("PersonInfoBillToState") + ","
                + (String) getFieldValue("PersonInfoBillToZipCode"));

        setVariableValue("FormattedName", (String) getFieldValue("FirstName") + " " + (String) getFieldValue("LastName"));
    }

    @Override
    public void afterDetailEval() throws JRScriptletException {

    }
}
