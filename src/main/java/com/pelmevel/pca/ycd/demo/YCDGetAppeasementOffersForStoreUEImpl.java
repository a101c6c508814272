/*
 * Builds the list of appeasement offers a store user can choose from for an order. The entry point
 * checks the input and records the requested AppeasementLevel in a field. It then loads the
 * order's details through YCDFoundationBridge with an enterprise-specific template and assembles
 * an AppeasementOffers document. The percentage offers are priced from the order's GrandTotal and
 * a DISCOUNT_PERC value in a bundled properties file. The coupon, gift card and flat-amount offers
 * carry only a type and a preference flag. The environment and level live in instance fields set
 * at the start of each call, so the helpers rely on that call having run first.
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

public class YCDGetAppeasementOffersForStoreUEImpl implements
		YCDGetAppeasementOffersForStoreUE {
	
	/**
	 * Environment of the current call, cast to YFSContext and handed to both bridge calls.
	 */
	private YFSContext _oEnv;
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YCDGetAppeasementOffersUEImpl.class);
	/**
	 * AppeasementLevel of the current request; it is set before the offers are built and read when
	 * the current-order percentage amount is chosen.
	 */
	private String level = "";
	
	public YCDGetAppeasementOffersForStoreUEImpl() {
	}

	/**
	 * 
	 *<AppeasementOffers OrderHeaderKey="">
	 *<AppeasementOffer Preferred="Y|N" OfferAmount = "" OfferType = ""/>
	 *<AppeasementOffer Preferred="Y|N" OfferAmount = "" OfferType = ""/>
	 *</AppeasementOffers>
	 * @throws YFSUserExitException
	 */
	public Document getAppeasementOffersForStore(YFSEnvironment env,
			Document inXML) throws YFSUserExitException {
		_oEnv = (YFSContext) env;
		// A null input is rejected with an exception before any parsing happens.
		if (YFCCommon.isVoid(inXML)) {
			YFCException e = new YFCException(
					"Input to the user exit cannot be null");
			throw e;
		}

		YFCDocument inDoc = YFCDocument.getDocumentFor(inXML);
		YFCElement inElem = inDoc.getDocumentElement();
	    level = inElem.getAttribute("AppeasementLevel");
		// The Order child supplies the identifiers used to load the order.
		YFCElement orderElem  = inElem.getChildElement("Order");

		String orderHeaderKey = orderElem.getAttribute("OrderHeaderKey");
		String enterpriseCode = orderElem.getAttribute("EnterpriseCode");
		String orderNo = orderElem.getAttribute("OrderNo");

		// The call fails only when all three identifiers are empty. A request carrying just
		// OrderNo, with no key or enterprise, passes this check.
		if (YFCCommon.isVoid(orderHeaderKey)
				&& (YFCCommon.isVoid(orderNo) && YFCCommon
						.isVoid(enterpriseCode))) {
			YFCException e = new YFCException("Mandatory Parameters Missing");
			e.setAttribute("OrderHeaderKey", orderHeaderKey);
			e.setAttribute("EnterpriseCode", enterpriseCode);
			e.setAttribute("OrderNo", orderNo);
			throw e;
		}

		YFCElement inputToOrderDetails = getInputForOrderDetails(
				orderHeaderKey, enterpriseCode, orderNo);
		// The template decides which order data comes back, and the percentage calculation needs
		// OverallTotals with GrandTotal in it.
		YFCDocument apiTmpl = getAPITemplate("getOrderDetails_AppeasementUE",
				enterpriseCode);
		YFCElement orderData = callGetCompleteOrderDetails(
				inputToOrderDetails, apiTmpl);
		YFCDocument appeasementOffers = processDataAndGetAppeasementOffers(orderData);

		return appeasementOffers.getDocument();
	}

	private YFCDocument processDataAndGetAppeasementOffers(YFCElement orderData) {
		YFCElement overallTotals = orderData.getChildElement("OverallTotals");

		// The file is read again on every call; an IOException is only logged, which leaves the
		// map without DISCOUNT_PERC.
		Properties propertyMap = new Properties(); 
		try {
			propertyMap.load(YCDGetAppeasementOffersForStoreUEImpl.class.getResourceAsStream("/resources/wsc_appeasement_variable.properties"));
		} catch (IOException e) {
			cat.debug("IO Exception",e );
		}
		
		String discountPerc=propertyMap.getProperty("DISCOUNT_PERC");
		//NOw Create the appeasement offers xml
		YFCDocument appeasementOffersDocument = YFCDocument.createDocument("AppeasementOffers");
		YFCElement appeasementOffersElem = appeasementOffersDocument.getDocumentElement();
		appeasementOffersElem.setAttribute("OrderHeaderKey", orderData.getAttribute("OrderHeaderKey"));
		// ChargeCategory and ChargeName go on the root element, so they apply to the whole offer
		// list.
		setChargeCataegoryAndNameForAppeasementOffers(appeasementOffersElem);
		
		//Create Percent Offers
		createPercentageAppeasementOffers(appeasementOffersElem,discountPerc,overallTotals);
		//Create Free Gift And coupon 
		createGiftAndCouponOffers(appeasementOffersElem);
		//Create Flat Amount Offers
		createFlatAmountOffers(appeasementOffersElem);
		
		// The document holds six AppeasementOffer children in this order: percent on this order,
		// percent on a future order, coupon, gift card, flat amount on this order and flat amount
		// on a future order.
		return appeasementOffersDocument;
	}

	/**
	 * Flat-amount offers carry no amount; only their type and a Preferred flag of N are set.
	 */
	private void createFlatAmountOffers(YFCElement appeasementOffersElem) {
		YFCElement appeasementOfferFlatAmountCurrent = appeasementOffersElem.createChild("AppeasementOffer");
		YFCElement appeasementOfferFlatAmountFuture = appeasementOffersElem.createChild("AppeasementOffer");
		
		appeasementOfferFlatAmountCurrent.setAttribute("OfferType", "FLAT_AMOUNT_ORDER");
		appeasementOfferFlatAmountCurrent.setAttribute("Preferred", "N");	
		
		appeasementOfferFlatAmountFuture.setAttribute("OfferType", "FLAT_AMOUNT_FUTURE_ORDER");
		appeasementOfferFlatAmountFuture.setAttribute("Preferred", "N");
		
	}

	private void createGiftAndCouponOffers(YFCElement appeasementOffersElem) {
		YFCElement appeasementOfferCoupon = appeasementOffersElem.createChild("AppeasementOffer");
		YFCElement appeasementOfferGiftCard = appeasementOffersElem.createChild("AppeasementOffer");

		appeasementOfferCoupon.setAttribute("OfferType", "COUPON");
		appeasementOfferCoupon.setAttribute("Preferred", "N");	
				
		appeasementOfferGiftCard.setAttribute("OfferType", "GIFT_CARD");
		appeasementOfferGiftCard.setAttribute("Preferred", "N");
	
	}

	/**
	 * With DISCOUNT_PERC 10 and GrandTotal 200, the offer amount is 10 * .01 * 200 = 20.0. The
	 * current-order offer gets that amount only when AppeasementLevel is ORDER, and 0.0 otherwise.
	 * The future-order offer always gets it. The current-order offer is the only one marked
	 * Preferred Y.
	 */
	private void createPercentageAppeasementOffers(
			YFCElement appeasementOffersElem, String discountPerc,
			YFCElement overallTotals) {
		Double discountValue = 0.0;
		YFCElement appeasementOfferCurrentOrder = appeasementOffersElem.createChild("AppeasementOffer");
		YFCElement appeasementOfferFutureOrder = appeasementOffersElem.createChild("AppeasementOffer");
				// DISCOUNT_PERC must hold text that Double.parseDouble accepts.
				Double percentage = Double.parseDouble(discountPerc);
				Double grandTotal = overallTotals.getDoubleAttribute("GrandTotal");
				discountValue = percentage*.01*grandTotal;
				
				appeasementOfferCurrentOrder.setDoubleAttribute("DiscountPercent", percentage);	
				if (level.equals("ORDER")) {
					appeasementOfferCurrentOrder.setDoubleAttribute("OfferAmount", discountValue);	
				} else {
					appeasementOfferCurrentOrder.setDoubleAttribute("OfferAmount", 0.00);	
				}
				appeasementOfferCurrentOrder.setAttribute("OfferType", "PERCENT_ORDER");
				appeasementOfferCurrentOrder.setAttribute("Preferred", "Y");	
				
				appeasementOfferFutureOrder.setDoubleAttribute("DiscountPercent", percentage);	
				appeasementOfferFutureOrder.setDoubleAttribute("OfferAmount", discountValue);	
				appeasementOfferFutureOrder.setAttribute("OfferType", "PERCENT_FUTURE_ORDER");
				appeasementOfferFutureOrder.setAttribute("Preferred", "N");	

	}
	
	/**
	 * Sends the document that owns the built Order element to the bridge's order-details call and
	 * returns the root of the reply.
	 */
	private YFCElement callGetCompleteOrderDetails(
			YFCElement inputToOrderDetails, YFCDocument apiTmpl) {
		YFCDocument orderDetails = YCDFoundationBridge.getInstance()
				.getOrderDetails(_oEnv,
						inputToOrderDetails.getOwnerDocument(), apiTmpl);
		return orderDetails.getDocumentElement();
	}

	private YFCDocument getAPITemplate(String apiName, String enterpriseCode) {
		return YCDFoundationBridge.getInstance().getAPITemplate(_oEnv, apiName,
				enterpriseCode, null);
	}

	/**
	 * Copies only the non-empty identifiers into a new Order element, so the lookup uses whichever
	 * of key, enterprise and order number were supplied.
	 */
	private YFCElement getInputForOrderDetails(String orderHeaderKey,
			String enterpriseCode, String orderNo) {
		YFCElement inputToOrderDetails = YFCDocument
				.createDocument("Order").getDocumentElement();
		
		if (!YFCCommon.isVoid(orderHeaderKey)) {
			inputToOrderDetails.setAttribute("OrderHeaderKey",
					orderHeaderKey);
		}
		if (!YFCCommon.isVoid(enterpriseCode)) {
			inputToOrderDetails.setAttribute("EnterpriseCode",
					enterpriseCode);
		}

		if (!YFCCommon.isVoid(orderNo)) {

			inputToOrderDetails.setAttribute("OrderNo", orderNo);
		}
		return inputToOrderDetails;
	}
	
	private void setChargeCataegoryAndNameForAppeasementOffers(YFCElement eOut) {
		eOut.setAttribute("ChargeCategory", "CUSTOMER_APPEASEMENT");
		eOut.setAttribute("ChargeName", "CUSTOMER_APPEASEMENT");
	}

}
