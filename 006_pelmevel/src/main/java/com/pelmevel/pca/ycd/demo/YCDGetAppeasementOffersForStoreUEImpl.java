/*
 * Builds the list of appeasement offers that a store user exit returns for one order.
 * getAppeasementOffersForStore checks the input and reads the order identifiers and the
 * AppeasementLevel. It then fetches the order through YCDFoundationBridge, using a template looked
 * up for the enterprise, and passes the result to processDataAndGetAppeasementOffers. That method
 * writes an AppeasementOffers document with six AppeasementOffer children. Each call stores the
 * environment in _oEnv and the level in the field level, and the helper methods read those fields
 * later, so both must be set before any helper runs.
 */
package com.pelmevel.pca.ycd.demo;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDGetAppeasementOffersForStoreUE;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.io.IOException;
import java.util.Properties;

import org.w3c.dom.Document;

/**
 * Class to get appeasement offer for store .
 * 
 */

public class YCDGetAppeasementOffersForStoreUEImpl implements YCDGetAppeasementOffersForStoreUE {

    /**
     * Environment of the current call, cast to YFSContext; it is set at the start of
     * getAppeasementOffersForStore and read by both bridge calls.
     */
    private YFSContext _oEnv;
    private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetAppeasementOffersUEImpl.class);
    /**
     * AppeasementLevel of the current request; only the value "ORDER" changes the result, by
     * giving the current-order percentage offer a nonzero amount.
     */
    private String level = "";

	@Override
	public Document getAppeasementOffersForStore(YFSEnvironment env, Document inXML) throws YFSUserExitException {

        // Stored before any bridge call, since callGetCompleteOrderDetails and getAPITemplate both
        // take the environment from this field.
        _oEnv = (YFSContext) env;

        if (YFCCommon.isVoid(inXML)) {
            YFCException e = new YFCException("Input to the user exit cannot be null");
            throw e;
        }

        YFCDocument inDoc = YFCDocument.getDocumentFor(inXML);
        YFCElement inElem = inDoc.getDocumentElement();
        level = inElem.getAttribute("AppeasementLevel");
        	
        // The input must carry an Order child; its OrderHeaderKey, EnterpriseCode and OrderNo
        // identify the order to look up.
        YFCElement orderElem = inElem.getChildElement("Order");
        String orderHeaderKey = orderElem.getAttribute("OrderHeaderKey");
        String enterpriseCode = orderElem.getAttribute("EnterpriseCode");
        String orderNo = orderElem.getAttribute("OrderNo");

        // Rejects the request only when all three identifiers are empty, and any one that is
        // present is passed on; the exception carries the three values so the caller can see what
        // arrived.
        if (YFCCommon.isVoid(orderHeaderKey) && YFCCommon.isVoid(orderNo) && YFCCommon.isVoid(enterpriseCode)) {
            YFCException e = new YFCException("Mandatory Parameters Missing");
            e.setAttribute("OrderHeaderKey", orderHeaderKey);
            e.setAttribute("EnterpriseCode", enterpriseCode);
            e.setAttribute("OrderNo", orderNo);
            throw e;
        }

        /* Calling getOrderDetails API to get required Information */
        YFCElement inputToOrderDetails = getInputForOrderDetails(orderHeaderKey, enterpriseCode, orderNo);
        // The template is resolved per enterprise under the name getOrderDetails_AppeasementUE and
        // shapes which order data comes back, including the OverallTotals read later.
        YFCDocument apiTmpl=getAPITemplate("getOrderDetails_AppeasementUE",enterpriseCode);
        YFCElement orderData = callGetCompleteOrderDetails(inputToOrderDetails,apiTmpl);
        YFCDocument appeasementOffers = processDataAndGetAppeasementOffers(orderData);
        
		return appeasementOffers.getDocument();
	}

    private YFCDocument processDataAndGetAppeasementOffers(YFCElement orderData) {
        // OverallTotals supplies the GrandTotal that the percentage offers are computed from.
        YFCElement overallTotals = orderData.getChildElement("OverallTotals");

        // loading the appeasement properties
        Properties propertyMap = new Properties();
        try {
            // The percentage comes from a classpath properties file. An IOException is only logged
            // at debug level and processing continues; if DISCOUNT_PERC is then absent,
            // Double.parseDouble receives null and throws.
            propertyMap.load(YCDGetAppeasementOffersForStoreUEImpl.class.getResourceAsStream("/resources/wsc_appeasement_variable.properties"));
        } catch (IOException e) {
            cat.debug("IO Exception", e);
        }
        String discountPerc = propertyMap.getProperty("DISCOUNT_PERC");
        //Create a document for the offer 
        YFCDocument appeasementOffersDocument = YFCDocument.createDocument("AppeasementOffers");
        YFCElement appeasementOffersElem = appeasementOffersDocument.getDocumentElement();
        // Copies the key of the order that the offers belong to.
        appeasementOffersElem.setAttribute("OrderHeaderKey", orderData.getAttribute("OrderHeaderKey"));
        // This call order gives the root its charge attributes first and then its children in a
        // fixed order: two percentage offers, coupon, gift card, then the two flat-amount offers.
        setChargeCataegoryAndNameForAppeasementOffers(appeasementOffersElem);
        createPercentageAppeasementOffers(appeasementOffersElem,discountPerc,overallTotals);
        createGiftAndCouponOffers(appeasementOffersElem);
        createFlatAmountOffers(appeasementOffersElem);
        return appeasementOffersDocument;
    }

    /**
     * Adds two flat-amount offers, one for the current order and one for a future order; neither
     * is preferred and neither carries an amount.
     */
    private void createFlatAmountOffers(YFCElement appeasementOffersElem) {
        YFCElement appeasementOfferFlatAmountCurrent = appeasementOffersElem
                .createChild("AppeasementOffer");
        YFCElement appeasementOfferFlatAmountFuture = appeasementOffersElem
                .createChild("AppeasementOffer");
        appeasementOfferFlatAmountCurrent.setAttribute("OfferType", "FLAT_AMOUNT_ORDER");
        appeasementOfferFlatAmountCurrent.setAttribute("Preferred", "N");
        appeasementOfferFlatAmountFuture.setAttribute("OfferType", "FLAT_AMOUNT_FUTURE_ORDER");
        appeasementOfferFlatAmountFuture.setAttribute("Preferred", "N");
    }

    /**
     * Adds a coupon offer and then a gift card offer, neither preferred; each child is created
     * before its attributes are set, so creation order fixes document order.
     */
    private void createGiftAndCouponOffers(YFCElement appeasementOffersElem) {
        YFCElement appeasementOfferCoupon = appeasementOffersElem
                .createChild("AppeasementOffer");
        YFCElement appeasementOfferGiftCard = appeasementOffersElem
                .createChild("AppeasementOffer");
        appeasementOfferCoupon.setAttribute("OfferType", "COUPON");
        appeasementOfferCoupon.setAttribute("Preferred", "N");
        appeasementOfferGiftCard.setAttribute("OfferType", "GIFT_CARD");
        appeasementOfferGiftCard.setAttribute("Preferred", "N");
    }

    /**
     * Adds the current-order and future-order percentage offers. The amount is percentage × 0.01 ×
     * GrandTotal, so with DISCOUNT_PERC 10 and GrandTotal 250 it is 25.0.
     */
    private void createPercentageAppeasementOffers(YFCElement appeasementOffersElem, String discountPerc,
            YFCElement overallTotals) {
        Double discountValue = 0.0;
        YFCElement appeasementOfferCurrentOrder = appeasementOffersElem
                .createChild("AppeasementOffer");
        YFCElement appeasementOfferFutureOrder = appeasementOffersElem
                .createChild("AppeasementOffer");

        Double percentage = Double.parseDouble(discountPerc);
        Double grandTotal = overallTotals.getDoubleAttribute("GrandTotal");
        discountValue = percentage * 0.01 * grandTotal;

        appeasementOfferCurrentOrder.setDoubleAttribute("DiscountPercent", percentage);
        // With AppeasementLevel ORDER the current-order offer gets the 25.0 from the example
        // above; any other level, including empty, gives 0.0 while the offer still reports the
        // percentage.
        if ("ORDER".equals(level)) {
            appeasementOfferCurrentOrder.setDoubleAttribute("OfferAmount", discountValue);
        } else {
            appeasementOfferCurrentOrder.setDoubleAttribute("OfferAmount", 0.0);
        }
        appeasementOfferCurrentOrder.setAttribute("OfferType", "PERCENT_ORDER");
        // This is the only offer marked as preferred.
        appeasementOfferCurrentOrder.setAttribute("Preferred", "Y");

        appeasementOfferFutureOrder.setDoubleAttribute("DiscountPercent", percentage);
        // The future-order offer always carries the computed amount, whatever the level.
        appeasementOfferFutureOrder.setDoubleAttribute("OfferAmount", discountValue);
        appeasementOfferFutureOrder.setAttribute("OfferType", "PERCENT_FUTURE_ORDER");
        appeasementOfferFutureOrder.setAttribute("Preferred", "N");
    }

    private YFCElement callGetCompleteOrderDetails(YFCElement inputToOrderDetails, YFCDocument apiTmpl) {
        // The bridge receives the whole owning document of the built Order element, not the
        // element alone.
        YFCDocument orderDetails = YCDFoundationBridge.getInstance().getOrderDetails(_oEnv, inputToOrderDetails.getOwnerDocument(),apiTmpl);
        return orderDetails.getDocumentElement();
    }

    private YFCDocument getAPITemplate(String apiName, String enterpriseCode){
    	
    	return YCDFoundationBridge.getInstance().getAPITemplate(_oEnv, apiName,enterpriseCode,null);
    	
    }
    
    /**
     * Builds the getOrderDetails input, copying only the identifiers that are non-empty, so absent
     * values never appear as empty attributes.
     */
    private YFCElement getInputForOrderDetails(String orderHeaderKey, String enterpriseCode, String orderNo) {
        YFCElement inputToOrderDetails = YFCDocument.createDocument("Order").getDocumentElement();
        if (!YFCCommon.isVoid(orderHeaderKey)) {
            inputToOrderDetails.setAttribute("OrderHeaderKey", orderHeaderKey);
        }
        if (!YFCCommon.isVoid(enterpriseCode)) {
            inputToOrderDetails.setAttribute("EnterpriseCode", enterpriseCode);
        }
        if (!YFCCommon.isVoid(orderNo)) {
            inputToOrderDetails.setAttribute("OrderNo", orderNo);
        }
        return inputToOrderDetails;
    }

    /**
     * Sets these attributes on the root, so all offers in the document share one charge category
     * and charge name.
     */
    private void setChargeCataegoryAndNameForAppeasementOffers(YFCElement eOut) {
        //ChargeCategory and ChargeName set as CUSTOMER_APPEASEMENT
        eOut.setAttribute("ChargeCategory", "CUSTOMER_APPEASEMENT");
        eOut.setAttribute("ChargeName", "CUSTOMER_APPEASEMENT");

    }
}
