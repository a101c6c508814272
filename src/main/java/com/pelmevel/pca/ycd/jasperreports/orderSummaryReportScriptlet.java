/*
 * Fills report variables with display-ready text for an order summary through two JasperReports
 * callbacks. At report initialisation it builds the store and bill-to addresses and the customer
 * name. After each detail row it rebuilds the customer fields and formats the totals, line prices,
 * subtotal and quantity for the order's locale, placing amounts between the row's prefixSymbol and
 * postfixSymbol. A line's price text depends on whether it has a bundle parent and on its
 * info-only price flag.
 */
package com.pelmevel.pca.ycd.jasperreports;

import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfc.util.YFCLocale;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

/**
 * Scriptlet to handle the dynamic parts of the UI for the order summary report
 * 
 */
public class orderSummaryReportScriptlet extends JRDefaultScriptlet { // NO_UCD
  /**
   * Joins each address as city,state,zip with commas and no spaces, so Austin, TX and 78701 give
   * Austin,TX,78701. A null part shows as the text null because string concatenation renders it
   * that way.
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
   * Runs after each detail row is evaluated, so every variable here follows that row, including
   * the customer address and name set again below. Amount fields must hold Double values: another
   * type fails the cast, and a null fails on doubleValue.
   */
  public void afterDetailEval() throws JRScriptletException {
    double OrderTotal = ((Double) getFieldValue("Total")).doubleValue();
    double OrderTaxesTotal = ((Double) getFieldValue("GrandTaxes")).doubleValue();
    String sOrderLocale = (String) getFieldValue("Locale");
    // Only taxes are removed, so charges and discounts stay in the subtotal; for example, Total
    // 110.0 and GrandTaxes 10.0 give 100.0.
    double subTotal = OrderTotal - OrderTaxesTotal;
    String customerCity = (String) getFieldValue("PersonInfoBillToCity");
    String customerState = (String) getFieldValue("PersonInfoBillToState");
    String customerZipCode = (String) getFieldValue("PersonInfoBillToZipCode");
    setVariableValue("FormattedCityStateZipCodeCustomer", customerCity + "," + customerState + "," + customerZipCode);
    String firstName = (String) getFieldValue("FirstName");
    String lastName = (String) getFieldValue("LastName");
    String formattedName = firstName + " " + lastName;
    setVariableValue("FormattedName", formattedName);

    String sIsPriceForInfoOnly = (String) getFieldValue("IsPriceForInfoOnly");
    // Each amount is built as prefixSymbol, then the number formatted for the order locale, then
    // postfixSymbol, so a currency sign can sit on either side.
    String formattedTotal = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(sOrderLocale), ((Double) getFieldValue("Total")).doubleValue()) + getFieldValue("postfixSymbol");
    String formattedTaxes = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(sOrderLocale), ((Double) getFieldValue("GrandTaxes")).doubleValue()) + getFieldValue("postfixSymbol");
    String formattedCharges = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(sOrderLocale), ((Double) getFieldValue("GrandCharges")).doubleValue()) + getFieldValue("postfixSymbol");
    String formattedDiscounts = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(sOrderLocale), ((Double) getFieldValue("GrandDiscounts")).doubleValue()) + getFieldValue("postfixSymbol");

    // Both prices stay empty when the line has a bundle parent and the flag is neither N nor Y,
    // since no branch below matches that case.
    String formattedUnitPrice = "";
    String formattedExtendedPrice = "";
    // For a component line priced on its own (flag N, parent key present), the asterisk goes
    // between the number and postfixSymbol, so prefix $ with a formatted 12.50 yields $12.50*.
    if (("N").equals(sIsPriceForInfoOnly) && (!YFCCommon.isVoid((String) getFieldValue("BundleParentOrderLineKey")))) { // check pricing for comp items
      formattedUnitPrice = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(sOrderLocale), ((Double) getFieldValue("UnitPrice")).doubleValue()) + "*" + getFieldValue("postfixSymbol");
      formattedExtendedPrice = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(sOrderLocale), ((Double) getFieldValue("ExtendedPrice")).doubleValue()) + "*" + getFieldValue("postfixSymbol");
    } else if (YFCCommon.isVoid((String) getFieldValue("BundleParentOrderLineKey"))) {
      // This branch is reached by any line without a bundle parent, whatever its flag, and gives
      // the plain formatted price.
      formattedUnitPrice = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(sOrderLocale), ((Double) getFieldValue("UnitPrice")).doubleValue()) + getFieldValue("postfixSymbol");
      formattedExtendedPrice = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(sOrderLocale), ((Double) getFieldValue("ExtendedPrice")).doubleValue()) + getFieldValue("postfixSymbol");
    } else if (("Y").equals(sIsPriceForInfoOnly)) {
      // A component whose price is for information only shows the localized text stored under the
      // key Included instead of an amount.
      formattedUnitPrice = YFCI18NUtils.getString("Included", YFCLocale.getYFCLocale(sOrderLocale));
      formattedExtendedPrice = YFCI18NUtils.getString("Included", YFCLocale.getYFCLocale(sOrderLocale));
    }
    String formattedLineSubTotal = getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(sOrderLocale), ((Double) getFieldValue("LineSubTotal")).doubleValue()) + getFieldValue("postfixSymbol");
    // OrderedQty is read through toString and parsed, so the field may be of any type whose text
    // is a number, while non-numeric text throws NumberFormatException.
    String formattedQuantity = YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(sOrderLocale), new Double(getFieldValue("OrderedQty").toString()).doubleValue());

    setVariableValue("FormattedTotal", formattedTotal);
    setVariableValue("FormattedTaxes", formattedTaxes);
    setVariableValue("FormattedCharges", formattedCharges);
    setVariableValue("FormattedDiscounts", formattedDiscounts);
    setVariableValue("FormattedUnitPrice", formattedUnitPrice);
    setVariableValue("FormattedExtendedPrice", formattedExtendedPrice);
    setVariableValue("FormattedLineSubTotal", formattedLineSubTotal);
    setVariableValue("FormattedQuantity", formattedQuantity);
    setVariableValue("SubTotal", getFieldValue("prefixSymbol") + YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(sOrderLocale), subTotal) + getFieldValue("postfixSymbol"));
  }

}
