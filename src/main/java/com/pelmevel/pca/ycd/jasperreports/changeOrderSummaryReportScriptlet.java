/*
 * Formats the values of a change-order summary report into report variables. afterReportInit joins
 * the store and bill-to city, state and zip fields with commas and builds a first-name, last-name
 * string. For each row, afterDetailEval formats the total, taxes, charges, unit price, extended
 * price, line subtotal, quantity and a derived subtotal with the locale from the Locale field.
 * Each amount is wrapped in the prefixSymbol and postfixSymbol fields.
 */
package com.pelmevel.pca.ycd.jasperreports;

import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfc.util.YFCLocale;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

public class changeOrderSummaryReportScriptlet extends JRDefaultScriptlet {

    @Override
    public void afterReportInit() throws JRScriptletException {

        // Joins the parts with bare commas and no spaces, for example "A,B,12345". A null part is
        // written as "null".
        setVariableValue("FormattedCityStateZipCodeStore",
            (String) getFieldValue("StoreCity") + "," + (String) getFieldValue("StoreState") + "," + (String) getFieldValue("StoreZipCode"));

        setVariableValue("FormattedCityStateZipCodeCustomer",
            (String) getFieldValue("PersonInfoBillToCity") + "," + (String) getFieldValue("PersonInfoBillToState") + ","
                + (String) getFieldValue("PersonInfoBillToZipCode"));

        setVariableValue("FormattedName", (String) getFieldValue("FirstName") + " " + (String) getFieldValue("LastName"));
    }

    @Override
    public void afterDetailEval() throws JRScriptletException {

        // Both fields must be Double. Computing subTotal unboxes them, so a null throws
        // NullPointerException.
        Double total = (Double) getFieldValue("Total");
        Double totalTaxes = (Double) getFieldValue("GrandTaxes");

        Object obj = null;
        String langCode = (String) getFieldValue("Locale");
        // The subtotal is the total minus the taxes, with charges left in, for example 110.0 -
        // 10.0 = 100.0.
        Double subTotal = total - totalTaxes;

        // Each amount is built as the prefix symbol, the locale-formatted number and the postfix
        // symbol. A null symbol field shows up as "null".
        String formattedTotal = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(langCode),
            ((Double) getFieldValue("Total")).doubleValue()) + getFieldValue("postfixSymbol");

        String formattedTaxes = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(langCode),
            ((Double) getFieldValue("GrandTaxes")).doubleValue()) + getFieldValue("postfixSymbol");

        String formattedCharges = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(langCode),
            ((Double) getFieldValue("GrandCharges")).doubleValue()) + getFieldValue("postfixSymbol");

        String formattedUnitPrice = null;
        // A "-" placeholder in UnitPrice passes through unchanged. Any other value is parsed from
        // its toString, so the field may hold text or a number, but text that is not numeric
        // throws NumberFormatException.
        if (YFCCommon.equals(getFieldValue("UnitPrice").toString(), "-")) {
            formattedUnitPrice = "-";
        } else {
            formattedUnitPrice = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(langCode),
                new Double(getFieldValue("UnitPrice").toString()).doubleValue()) + getFieldValue("postfixSymbol");
        }

        // ExtendedPrice is parsed from its text with no "-" check, so it must always hold a
        // number.
        String formattedExtendedPrice = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(langCode),
            new Double(getFieldValue("ExtendedPrice").toString()).doubleValue()) + getFieldValue("postfixSymbol");

        String formattedLineSubTotal = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(langCode),
            ((Double) getFieldValue("LineSubTotal")).doubleValue()) + getFieldValue("postfixSymbol");

        Object obj1 = null;
        String quantity = null;
        // OrderedQty gets the same "-" passthrough as the unit price. The quantity is formatted
        // without currency symbols.
        if (YFCCommon.equals(getFieldValue("OrderedQty").toString(), "-")) {
            quantity = "-";
        } else {
            quantity = YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(langCode),
                new Double(getFieldValue("OrderedQty").toString()).doubleValue());
        }

        setVariableValue("FormattedTotal", formattedTotal);
        setVariableValue("FormattedTaxes", formattedTaxes);
        setVariableValue("FormattedCharges", formattedCharges);
        setVariableValue("FormattedUnitPrice", formattedUnitPrice);
        setVariableValue("FormattedExtendedPrice", formattedExtendedPrice);
        setVariableValue("FormattedLineSubTotal", formattedLineSubTotal);
        setVariableValue("FormattedQuantity", quantity);
        // Formats the computed subtotal with the same locale and symbols as the other amounts.
        setVariableValue("SubTotal",
            getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(langCode), subTotal) + getFieldValue("postfixSymbol"));
    }

}
