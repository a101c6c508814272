/*
 * Formats each order-line row of a report. Both beforeReportInit and afterDetailEval pull the
 * parent report's XML data source out of REPORT_PARAMETERS_MAP, wrap its sub-document and cache
 * the ItemUOMMasterList element in a field. For each row, afterDetailEval reads the locale and the
 * currency prefix and postfix symbols from the same map. It passes the unit price, extended price
 * and discount to the shared bundle-pricing formatters and writes the results into report
 * variables, along with a quantity-plus-unit string and an image path. getUomDescription reads the
 * cached element, so it must run after one of those lookups has set it.
 */
package com.pelmevel.pca.ycd.jasperreports;

import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCI18NDBUtils;
import com.pelmevel.yfc.util.YFCLocale;

import java.util.Map;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRScriptletException;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

public class StandardTemplateScripletOrderLine extends JRDefaultScriptlet {
    /**
     * Holds the unit-of-measure master list. It stays null until a lookup succeeds, and a failed
     * lookup keeps the previous value.
     */
    private YFCElement uomDescListElement;

    private YFCLogCategory cat = YFCLogCategory.instance(StandardTemplateScripletOrderLine.class);

    @Override
    public void beforeReportInit() throws JRScriptletException {
        try {
            // Only JRException is caught. If the map has no ParentReportDataSource entry, src is
            // null and subDocument() throws NullPointerException, which escapes the hook.
            JRXmlDataSource src = (JRXmlDataSource) ((Map<?, ?>) this.getParameterValue("REPORT_PARAMETERS_MAP")).get("ParentReportDataSource");
            YFCDocument doc = YFCDocument.getDocumentFor(src.subDocument());
            YFCElement rootElement = doc.getDocumentElement();
            uomDescListElement = rootElement.getChildElement("ItemUOMMasterList");
        } catch (JRException e) {
            // The report goes on after the failure is logged, and getUomDescription then falls
            // back to "Each" while the field is still null.
            cat.error("JRException in StandardTemplateScripletOrderLine.getUomDescription()", e);
        }
    }

    @Override
    public void afterReportInit() throws JRScriptletException {
        // Joins the two fields with a slash, for example "img" and "a.png" give "img/a.png". A
        // null field is concatenated as the text "null". The same value is written again for every
        // row.
        setVariableValue("ImageDescription", getFieldValue("ImageLocation") + "/" + getFieldValue("ImageName"));
    }

    @Override
    public void afterDetailEval() throws JRScriptletException {// get details of order line
        // Looks up the list again for each row, so the cache always follows the current
        // sub-document of the parent source.
        try {
            JRXmlDataSource src = (JRXmlDataSource) ((Map<?, ?>) this.getParameterValue("REPORT_PARAMETERS_MAP")).get("ParentReportDataSource");
            YFCDocument doc = YFCDocument.getDocumentFor(src.subDocument());
            YFCElement rootElement = doc.getDocumentElement();
            uomDescListElement = rootElement.getChildElement("ItemUOMMasterList");
        } catch (JRException e) {
            cat.error("JRException in StandardTemplateScripletOrderLine.getUomDescription()", e);
        }

        // The locale code drives every number formatter below, and getUomDescription reads it
        // again on its own.
        String langCode = (String) ((Map<?, ?>) this.getParameterValue("REPORT_PARAMETERS_MAP")).get("Locale");
        String prefixSymbol = (String) ((Map<?, ?>) this.getParameterValue("REPORT_PARAMETERS_MAP")).get("PARAM_PREFIX_SYMBOL");
        String postfixSymbol = (String) ((Map<?, ?>) this.getParameterValue("REPORT_PARAMETERS_MAP")).get("PARAM_POSTFIX_SYMBOL");

        String extendedPrice = null;
        // A null or empty ExtendedPrice becomes "0.0", so the line-total formatter always gets
        // numeric text.
        if (YFCCommon.isVoid((String) getFieldValue("ExtendedPrice"))) {
            extendedPrice = "0.0";
        } else {
            extendedPrice = (String) getFieldValue("ExtendedPrice");
        }

        // UnitPrice is passed on without a default, unlike the extended price and the discount.
        String unitPrice = (String) getFieldValue("UnitPrice");
        String bundleParentOLK = (String) getFieldValue("BundleParentOrderLineKey");
        String isLinePriceInfo = (String) getFieldValue("IsLinePriceForInformationOnly");

        // All three formatters take the same locale, symbols, bundle parent key and informational
        // flag, and differ only in the amount they format.
        String formattedUnitPrice = SAAQuoteScripletCommonUtils.formattedUnitPriceWithBundlePricingStrategy(unitPrice, langCode, prefixSymbol, postfixSymbol,
                bundleParentOLK, isLinePriceInfo);
        String formattedLineTotal = SAAQuoteScripletCommonUtils.formattedLineTotalWithBundlePricingStrategy(extendedPrice, langCode, prefixSymbol,
                postfixSymbol, bundleParentOLK, isLinePriceInfo);
        String discount = (String) getFieldValue("Discount");
        // An empty discount becomes "0.0", the same default the extended price gets.
        if (YFCCommon.isVoid(discount)) {
            discount = "0.0";
        }
        String formattedAdjustment = SAAQuoteScripletCommonUtils.formattedAdjustmentWithBundlePricingStrategy(discount, langCode, prefixSymbol, postfixSymbol,
                bundleParentOLK, isLinePriceInfo);

        // The quantity, a space and the unit description. For example, OrderQty "2" with a
        // matching master described "Box" gives "2 Box", with no list it gives "2 Each", and with
        // no match it gives "2 " with a trailing space.
        setVariableValue("OrderedQty", getFieldValue("OrderQty") + " " + getUomDescription((String) getFieldValue("UOM")));
        // The formatted unit price is stored under FormattedListPrice, so the template must
        // declare a variable with that name.
        setVariableValue("FormattedListPrice", formattedUnitPrice);
        setVariableValue("FormattedDiscount", formattedAdjustment);
        setVariableValue("FormattedExtendedPrice", formattedLineTotal);
        setVariableValue("ImageDescription", getFieldValue("ImageLocation") + "/" + getFieldValue("ImageName"));
    }

    /**
     * Returns "Each" when no master list is cached. Otherwise it returns the localized Description
     * of the first ItemUOMMaster whose UnitOfMeasure equals uom, or "" if none matches. A null uom
     * throws once a child is reached, because equals is called on it.
     */
    private String getUomDescription(String uom) {
        String Description = "";
        String langCode = "";
        try {
            // If the parameter read fails, langCode stays "" and is still passed to
            // YFCLocale.getYFCLocale.
            langCode = (String) ((Map<?, ?>) this.getParameterValue("REPORT_PARAMETERS_MAP")).get("Locale");
        } catch (JRScriptletException e) {
            cat.error("JRException in StandardTemplateScripletOrderLine.getUomDescription()", e);
        }
        if (YFCCommon.isVoid(uomDescListElement)) {
            Description = "Each";
            return Description;
        }
        // The loop breaks on the first match, so when UnitOfMeasure values repeat, the earliest
        // child wins.
        for (YFCIterable it = uomDescListElement.getChildren("ItemUOMMaster"); it.hasNext();) {
            YFCElement childElement = (YFCElement) it.next();
            if (uom.equals(childElement.getAttribute("UnitOfMeasure"))) {
                Description = YFCI18NDBUtils.getString(childElement.getAttribute("Description"), YFCLocale.getYFCLocale(langCode));
                break;
            }
        }
        return Description;
    }
}
