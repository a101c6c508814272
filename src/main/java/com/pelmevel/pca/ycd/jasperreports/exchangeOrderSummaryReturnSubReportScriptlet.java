/*
 * Formats the rows of an exchange return sub-report. For each row, afterDetailEval formats the
 * unit price and extended price with the locale from the Locale field and wraps them in the
 * prefixSymbol and postfixSymbol fields. It also formats the ordered quantity without symbols.
 */
package com.pelmevel.pca.ycd.jasperreports;

import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfc.util.YFCLocale;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

public class exchangeOrderSummaryReturnSubReportScriptlet extends JRDefaultScriptlet {

    @Override
    public void afterReportInit() throws JRScriptletException {
    }

    @Override
    public void afterDetailEval() throws JRScriptletException {

        String langCode = (String) getFieldValue("Locale");

        // UnitPrice and ExtendedPrice must be Double fields, and a null value throws when it is
        // unboxed.
        String formattedUnitPrice = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(langCode),
            ((Double) getFieldValue("UnitPrice")).doubleValue()) + getFieldValue("postfixSymbol");

        String formattedExtendedPrice = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(langCode),
            ((Double) getFieldValue("ExtendedPrice")).doubleValue()) + getFieldValue("postfixSymbol");

        // The quantity is parsed from its toString, so the field may be text or numeric, but it
        // must always parse as a number.
        String quantity = YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(langCode), new Double(getFieldValue("OrderedQty").toString()).doubleValue());

        setVariableValue("FormattedUnitPrice", formattedUnitPrice);
        setVariableValue("FormattedExtendedPrice", formattedExtendedPrice);
        setVariableValue("FormattedQuantity", quantity);
    }
}
