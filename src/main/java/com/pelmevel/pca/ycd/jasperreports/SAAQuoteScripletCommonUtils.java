package com.pelmevel.pca.ycd.jasperreports;

import com.obbenor.baseutil.SCXmlUtil;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCI18NDBUtils;
import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfc.util.YFCLocale;

/**
 * Common utility class for SAA jasper scriplets
 *
 */
public class SAAQuoteScripletCommonUtils {

    /**
     * common method with proper input params to format unit price value for both z header and item header flag
     * @param priceForDisplay
     * @param locale
     * @param currencyPrefixSymbol
     * @param currencyPostfixSymbol
     * @param bundleFlag
     * @param bundleHeaderFlag - should be true for bundle header (replace * with blank value when bundle header and * if not)
     * @return
     */
    public static String formattedUnitPriceWithBundlePricingStrategy(
            String priceForDisplay,
            String locale,
            String currencyPrefixSymbol,
            String currencyPostfixSymbol,
            String bundleFlag,
            String bundleHeaderFlag ) {

        // Shared price formatting for the quote scriptlets, so unit price, line total and
        // adjustment display the same way.
        String unitPrice = null;
        // if price for display from getPriceForDisplay is "Included" then this should be displayed directly as included else get item unit price formatted
        if (YFCCommon.isVoid(priceForDisplay) || !"Included".equals(priceForDisplay)) {
            // A missing price is shown as a formatted zero, not left blank.
            if (YFCCommon.isVoid(priceForDisplay)) priceForDisplay = "0.0";
            unitPrice = currencyPrefixSymbol+YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(locale),priceForDisplay)+currencyPostfixSymbol;
        } else {
            // The literal "Included" is passed through the localized string lookup, not formatted
            // as a number.
            unitPrice = YFCI18NDBUtils.getString(priceForDisplay, YFCLocale.getYFCLocale(locale));
        }
        // A bundle component gets a trailing "*"; a bundle header gets no marker, and a non-bundle
        // line is left unchanged.
        if(! YFCCommon.isVoid(bundleFlag) && ! SCXmlUtil.getBoolean(bundleHeaderFlag)) {
            unitPrice += "*";
        }else if(! YFCCommon.isVoid(bundleFlag) && SCXmlUtil.getBoolean(bundleHeaderFlag)) {
        	// Appending "" leaves the unit price as it is, so a bundle header still shows its
        	// price.
        	unitPrice += "";
        }
        return unitPrice;
    }

    /**
     * common method with proper input params to format line total value for both z header and item header flag
     * @param priceForDisplay
     * @param locale
     * @param currencyPrefixSymbol
     * @param currencyPostfixSymbol
     * @param bundleFlag
     * @param bundleHeaderFlag - should be true for bundle header (replace * with blank value when bundle header and * if not)
     * @return
     */
    public static String formattedLineTotalWithBundlePricingStrategy(
            String priceForDisplay,
            String locale,
            String currencyPrefixSymbol,
            String currencyPostfixSymbol,
            String bundleFlag,
            String bundleHeaderFlag ) {
        String lineTotal = null;

        // if price for display from getPriceForDisplay is "Included" then this should be displayed directly as included else get line total formatted
        if (YFCCommon.isVoid(priceForDisplay) || !"Included".equals(priceForDisplay)) {
            if (YFCCommon.isVoid(priceForDisplay)) priceForDisplay = "0.0";
            lineTotal = currencyPrefixSymbol+ YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(locale),priceForDisplay)+currencyPostfixSymbol;
        } else {
            lineTotal = YFCI18NDBUtils.getString(priceForDisplay, YFCLocale.getYFCLocale(locale));
        }

        // Same bundle marking as unit price, except a bundle header's line total is blanked out
        // entirely.
        if(! YFCCommon.isVoid(bundleFlag) && ! SCXmlUtil.getBoolean(bundleHeaderFlag)) {
            lineTotal += "*";
        }else if(! YFCCommon.isVoid(bundleFlag) && SCXmlUtil.getBoolean(bundleHeaderFlag)) {
            lineTotal = "";
        }

        return lineTotal;
    }

    /**
     * common method with proper input params to format adjustment value for both z header and item header flag
     * @param priceForDisplay
     * @param locale
     * @param currencyPrefixSymbol
     * @param currencyPostfixSymbol
     * @param bundleFlag
     * @param bundleHeaderFlag - should be true for bundle header (replace * with blank value when bundle header and * if not)
     * @return
     */
    public static String formattedAdjustmentWithBundlePricingStrategy(
            String priceForDisplay,
            String locale,
            String currencyPrefixSymbol,
            String currencyPostfixSymbol,
            String bundleFlag,
            String bundleHeaderFlag ) {
    	// The initial value is always overwritten below, so this method never returns a bare
    	// space.
    	String init = " ";
        String adjustment = init;

        boolean adjustmentIsNegative = false;

        // Formats the magnitude and puts the sign back in front of the prefix, so "-5" becomes
        // "-$5.00" rather than "$-5.00".
        if(!YFCCommon.isVoid(priceForDisplay) && priceForDisplay.startsWith("-")) {
            adjustmentIsNegative = true;
            // strip off the '-'
            priceForDisplay = priceForDisplay.substring(1);
        }

        // There is no null or "Included" handling here, unlike the other two methods; a void price
        // goes straight to the formatter.
        adjustment = currencyPrefixSymbol+ YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(locale),priceForDisplay)+currencyPostfixSymbol;

        // prepend a -ve if applicable
        if(adjustmentIsNegative) {
            adjustment = "-" + adjustment;
        }

        // Bundle headers are not blanked here; they simply get no "*".
        if(!YFCCommon.isVoid(bundleFlag) && !SCXmlUtil.getBoolean(bundleHeaderFlag)) {
            adjustment += "*";
        }

        return adjustment;
    }
}
