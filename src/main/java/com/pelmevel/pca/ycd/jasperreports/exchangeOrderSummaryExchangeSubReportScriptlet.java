/*
 * Formats the rows of an exchange sub-report. Each afterDetailEval reads the exchange total,
 * return total and taxes, and derives a subtotal and a net change. It formats these and the row's
 * taxes, charges, unit price and extended price with the Locale field's locale and the
 * prefixSymbol and postfixSymbol fields, plus a quantity without symbols.
 */
package com.pelmevel.pca.ycd.jasperreports;

import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfc.util.YFCLocale;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

public class exchangeOrderSummaryExchangeSubReportScriptlet extends JRDefaultScriptlet {

    @Override
    public void afterReportInit() throws JRScriptletException {
    }

    @Override
    public void afterDetailEval() throws JRScriptletException {

        // All three totals must be Double fields. The subtractions below unbox them, so any null
        // throws NullPointerException.
        Double exchTotal = (Double) getFieldValue("ExchangeTotal");
        Double totalReturnValue = (Double) getFieldValue("ReturnTotal");
        Double totalTaxes = (Double) getFieldValue("GrandTaxes");

        // The subtotal is the exchange total minus the taxes, for example 120.0 - 20.0 = 100.0.
        Double subTotal = exchTotal - totalTaxes;
        // The net change is the exchange total minus the return total, for example 80.0 - 50.0 =
        // 30.0. It is negative when the return is worth more.
        Double netChange = exchTotal - totalReturnValue;

        String langCode = (String) getFieldValue("Locale");

        String formattedTaxes = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(langCode),
            ((Double) getFieldValue("GrandTaxes")).doubleValue()) + getFieldValue("postfixSymbol");

        String formattedCharges = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(langCode),
            ((Double) getFieldValue("GrandCharges")).doubleValue()) + getFieldValue("postfixSymbol");

        // UnitPrice and ExtendedPrice are cast straight to Double, so these fields must be
        // numeric, not text.
        String formattedUnitPrice = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(langCode),
            ((Double) getFieldValue("UnitPrice")).doubleValue()) + getFieldValue("postfixSymbol");

        String formattedExtendedPrice = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(langCode),
            ((Double) getFieldValue("ExtendedPrice")).doubleValue()) + getFieldValue("postfixSymbol");

        // OrderedQty is parsed from its toString, so it may be text or a number, but it has no "-"
        // passthrough.
        String quantity = YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(langCode), new Double(getFieldValue("OrderedQty").toString()).doubleValue());

        setVariableValue("FormattedUnitPrice", formattedUnitPrice);
        setVariableValue("FormattedExtendedPrice", formattedExtendedPrice);
        setVariableValue("FormattedTaxes", formattedTaxes);
        setVariableValue("FormattedCharges", formattedCharges);
        setVariableValue("FormattedQuantity", quantity);
        setVariableValue("SubTotal",
            getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(langCode), subTotal) + getFieldValue("postfixSymbol"));
        // The net change gets the same currency symbols as the other amounts.
        setVariableValue("FormattedNetChange",
            getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(langCode), netChange) + getFieldValue("postfixSymbol"));
    }

}
