/*
 * Fills the report variables for each recommended-line row. Both beforeReportInit and
 * afterDetailEval fetch the parent report's XML data source from REPORT_PARAMETERS_MAP and keep
 * its ItemUOMMasterList element in a field. afterDetailEval then reads the locale and currency
 * symbols from that map and formats the unit price, extended price and discount through the shared
 * bundle-pricing helpers. It also builds a quantity string from getUomDescription, which searches
 * the cached list, and an image path from two fields.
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

public class StandardTemplateScripletRecommendedLines extends JRDefaultScriptlet {
    /**
     * The cached unit-of-measure master list. It is null until a lookup succeeds and keeps its
     * last value when a later lookup fails.
     */
    private YFCElement uomDescListElement;

    private YFCLogCategory cat = YFCLogCategory.instance(StandardTemplateScripletRecommendedLines.class);

    @Override
    public void beforeReportInit() throws JRScriptletException {
        try {
            // Only JRException is handled here. A missing ParentReportDataSource entry makes src
            // null, and the NullPointerException from subDocument() is not caught.
            JRXmlDataSource src = (JRXmlDataSource) ((Map<?, ?>) this.getParameterValue("REPORT_PARAMETERS_MAP")).get("ParentReportDataSource");
            YFCDocument doc = YFCDocument.getDocumentFor(src.subDocument());
            YFCElement rootElement = doc.getDocumentElement();
            uomDescListElement = rootElement.getChildElement("ItemUOMMasterList");
        } catch (JRException e) {
            // After the error is logged, the report continues, and quantities show "Each" while no
            // list has been cached.
            cat.error("JRException in StandardTemplateScripletRecommendedLines.beforeReportInit()", e);
        }
    }

    @Override
    public void afterReportInit() throws JRScriptletException {
        // Concatenates ImageLocation, "/" and ImageName, and a null field appears as "null".
        // afterDetailEval rewrites this value for every row.
        setVariableValue("ImageDescription", getFieldValue("ImageLocation") + "/" + getFieldValue("ImageName"));
    }

    @Override
    public void afterDetailEval() throws JRScriptletException {
        // Looks up the list again for each detail row, so the cache matches the sub-document of
        // the row being printed.
        try {
            JRXmlDataSource src = (JRXmlDataSource) ((Map<?, ?>) this.getParameterValue("REPORT_PARAMETERS_MAP")).get("ParentReportDataSource");
            YFCDocument doc = YFCDocument.getDocumentFor(src.subDocument());
            YFCElement rootElement = doc.getDocumentElement();
            uomDescListElement = rootElement.getChildElement("ItemUOMMasterList");
        } catch (JRException e) {
            cat.error("JRException in StandardTemplateScripletRecommendedLines.afterDetailEval()", e);
        }

        String langCode = (String) ((Map<?, ?>) this.getParameterValue("REPORT_PARAMETERS_MAP")).get("Locale");
        String prefixSymbol = (String) ((Map<?, ?>) this.getParameterValue("REPORT_PARAMETERS_MAP")).get("PARAM_PREFIX_SYMBOL");
        String postfixSymbol = (String) ((Map<?, ?>) this.getParameterValue("REPORT_PARAMETERS_MAP")).get("PARAM_POSTFIX_SYMBOL");

        String extendedPrice = null;
        // A null or empty ExtendedPrice is replaced with "0.0" before formatting.
        if (YFCCommon.isVoid((String) getFieldValue("ExtendedPrice"))) {
            extendedPrice = "0.0";
        } else {
            extendedPrice = (String) getFieldValue("ExtendedPrice");
        }

        // UnitPrice, BundleParentOrderLineKey and IsLinePriceForInformationOnly go to the
        // formatters unchanged, with no defaults.
        String unitPrice = (String) getFieldValue("UnitPrice");
        String bundleParentOLK = (String) getFieldValue("BundleParentOrderLineKey");
        String isLinePriceInfo = (String) getFieldValue("IsLinePriceForInformationOnly");

        String formattedUnitPrice = SAAQuoteScripletCommonUtils.formattedUnitPriceWithBundlePricingStrategy(unitPrice, langCode, prefixSymbol, postfixSymbol,
                bundleParentOLK, isLinePriceInfo);
        String formattedLineTotal = SAAQuoteScripletCommonUtils.formattedLineTotalWithBundlePricingStrategy(extendedPrice, langCode, prefixSymbol,
                postfixSymbol, bundleParentOLK, isLinePriceInfo);
        // Unlike the extended price, the discount gets no "0.0" default, so a void value reaches
        // the formatter as is.
        String discount = (String) getFieldValue("Discount");
        String formattedDiscount = SAAQuoteScripletCommonUtils.formattedAdjustmentWithBundlePricingStrategy(discount, langCode, prefixSymbol, postfixSymbol,
                bundleParentOLK, isLinePriceInfo);

        // Produces text such as "3 Box" when UOM matches a master entry, "3 Each" when no list is
        // cached, and "3 " when nothing matches.
        setVariableValue("OrderedQty", getFieldValue("OrderQty") + " " + getUomDescription((String) getFieldValue("UOM")));
        // This scriptlet stores the unit price under FormattedUnitPrice, which the template must
        // declare.
        setVariableValue("FormattedUnitPrice", formattedUnitPrice);
        setVariableValue("FormattedDiscount", formattedDiscount);
        setVariableValue("FormattedExtendedPrice", formattedLineTotal);
        setVariableValue("ImageDescription", getFieldValue("ImageLocation") + "/" + getFieldValue("ImageName"));
    }

    /**
     * Returns "Each" when the list is void. Otherwise it returns the locale-translated Description
     * of the first ItemUOMMaster whose UnitOfMeasure equals uom, or "" when no child matches. uom
     * must not be null if the list has children.
     */
    private String getUomDescription(String uom) {
        String Description = "";
        String langCode = "";
        try {
            // When this read throws, langCode keeps its "" value and is still used for the lookup.
            langCode = (String) ((Map<?, ?>) this.getParameterValue("REPORT_PARAMETERS_MAP")).get("Locale");
        } catch (JRScriptletException e) {
            cat.error("JRException in StandardTemplateScripletRecommendedLines.getUomDescription()", e);
        }
        if (YFCCommon.isVoid(uomDescListElement)) {
            Description = "Each";
            return Description;
        }
        // Stops at the first matching child, so a repeated UnitOfMeasure resolves to the earliest
        // entry.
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
