/*
 * Fills report variables with display text for a return order summary through two JasperReports
 * callbacks. Report initialisation joins the store and bill-to city, state and zip with commas and
 * builds the customer name. Each detail row repeats the customer fields and formats totals, taxes,
 * charges, line prices, the line subtotal and the return total as prefixSymbol plus a
 * locale-formatted number plus postfixSymbol. The original and returned quantities are formatted
 * without symbols. Every line price is shown as a number, with no bundle or info-only handling.
 */
package com.pelmevel.pca.ycd.jasperreports;

import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfc.util.YFCLocale;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

/**
 * Scriptlet to handle the dynamic parts of the UI for the return order summary report
 * 
 */
public class returnOrderSummaryReportScriptlet extends JRDefaultScriptlet { // NO_UCD

  /**
   * Runs once after report initialisation, joining the parts with commas and no spaces, so Austin,
   * TX and 78701 become Austin,TX,78701.
   */
  public void afterReportInit() throws JRScriptletException {
    String storeCity = (String) getFieldValue("StoreCity");
    String storeState = (String) getFieldValue("StoreState");
    String storeZipCode = (String) getFieldValue("StoreZipCode");
    setVariableValue("FormattedCityStateZipCodeStore", storeCity + "," + storeState + "," + storeZipCode);
    String customerCity = (String) getFieldValue("PersonInfoBillToCity");
    String customerState = (String) getFieldValue("PersonInfoBillToState");
    String customerZipCode = (String) getFieldValue("PersonInfoBillToZipCode");
    setVariableValue("FormattedCityStateZipCodeCustomer", customerCity + "," + customerState + "," + customerZipCode);
    String firstName = (String) getFieldValue("FirstName");
    String lastName = (String) getFieldValue("LastName");
    String formattedName = firstName + " " + lastName;
    setVariableValue("FormattedName", formattedName);
  }

  /**
   * Runs after each detail row, so the customer address and name track the current row. Every
   * amount field must hold a Double, or the cast or the unboxing throws.
   */
  public void afterDetailEval() throws JRScriptletException {
    String customerCity = (String) getFieldValue("PersonInfoBillToCity");
    String customerState = (String) getFieldValue("PersonInfoBillToState");
    String customerZipCode = (String) getFieldValue("PersonInfoBillToZipCode");
    setVariableValue("FormattedCityStateZipCodeCustomer", customerCity + "," + customerState + "," + customerZipCode);
    String firstName = (String) getFieldValue("FirstName");
    String lastName = (String) getFieldValue("LastName");
    String formattedName = firstName + " " + lastName;
    setVariableValue("FormattedName", formattedName);
    // The locale code read from the row drives every number format below.
    String sOrderLocale = (String) getFieldValue("Locale");

    // No subtotal or discount is computed for returns, and ReturnTotal is formatted from its own
    // field in the same way as the other amounts.
    String formattedTotal = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(sOrderLocale), ((Double) getFieldValue("Total")).doubleValue()) + getFieldValue("postfixSymbol");
    String formattedTaxes = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(sOrderLocale), ((Double) getFieldValue("GrandTaxes")).doubleValue()) + getFieldValue("postfixSymbol");
    String formattedCharges = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(sOrderLocale), ((Double) getFieldValue("GrandCharges")).doubleValue()) + getFieldValue("postfixSymbol");
    String formattedUnitPrice = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(sOrderLocale), ((Double) getFieldValue("UnitPrice")).doubleValue()) + getFieldValue("postfixSymbol");
    String formattedExtendedPrice = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(sOrderLocale), ((Double) getFieldValue("ExtendedPrice")).doubleValue()) + getFieldValue("postfixSymbol");
    String formattedLineSubTotal = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(sOrderLocale), ((Double) getFieldValue("LineSubTotal")).doubleValue()) + getFieldValue("postfixSymbol");
    String formattedReturnTotal = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(sOrderLocale), ((Double) getFieldValue("ReturnTotal")).doubleValue()) + getFieldValue("postfixSymbol");
    // Quantities are parsed from each field's text, so any type that prints as a number works,
    // while non-numeric text throws NumberFormatException.
    String formattedOriginalOrderedQty = YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(sOrderLocale), new Double(getFieldValue("OriginalOrderedQty").toString()).doubleValue());
    String formattedQty = YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(sOrderLocale), new Double(getFieldValue("OrderedQty").toString()).doubleValue());

    // The quantity variables here are named FormattedOriginalOrderedQty and FormattedQty, so the
    // report must declare those names.
    setVariableValue("FormattedReturnTotal", formattedReturnTotal);
    setVariableValue("FormattedTotal", formattedTotal);
    setVariableValue("FormattedTaxes", formattedTaxes);
    setVariableValue("FormattedCharges", formattedCharges);
    setVariableValue("FormattedUnitPrice", formattedUnitPrice);
    setVariableValue("FormattedExtendedPrice", formattedExtendedPrice);
    setVariableValue("FormattedLineSubTotal", formattedLineSubTotal);
    setVariableValue("FormattedName", formattedName);
    setVariableValue("FormattedOriginalOrderedQty", formattedOriginalOrderedQty);
    setVariableValue("FormattedQty", formattedQty);
  }

}
