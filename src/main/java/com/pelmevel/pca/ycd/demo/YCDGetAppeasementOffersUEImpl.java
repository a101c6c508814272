/*
 * Demo offer source that reuses the store implementation's offers for the same input and keeps
 * only PERCENT_ORDER and PERCENT_FUTURE_ORDER offers, removing every other AppeasementOffer from
 * the returned document in place.
 */
package com.pelmevel.pca.ycd.demo;

import com.pelmevel.pca.ycd.japi.ue.YCDGetAppeasementOffersUE;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.Arrays;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Sample appeasement offers: the percentage offers of the store sample (from the Order in the input), the ones the
 * call center's offer page can show and take. Its other offers (coupon, gift card, and flat amounts with no amount,
 * which the store asks for) have no text on that page (a flat amount offer there carries its OfferAmount).
 */
public class YCDGetAppeasementOffersUEImpl implements YCDGetAppeasementOffersUE {

	public Document getAppeasementOffers(YFSEnvironment env, Document inDoc) throws YFSUserExitException {
		Document offers = new YCDGetAppeasementOffersForStoreUEImpl().getAppeasementOffersForStore(env, inDoc);
		NodeList list = offers.getElementsByTagName("AppeasementOffer");
		// Walks backwards because the NodeList from getElementsByTagName is live: removing while
		// moving forward would shift the next offer into the current index and skip it.
		for (int i = list.getLength() - 1; i >= 0; i--) {
			Element offer = (Element) list.item(i);
			if (!Arrays.asList("PERCENT_ORDER", "PERCENT_FUTURE_ORDER").contains(offer.getAttribute("OfferType")))
				offer.getParentNode().removeChild(offer);
		}
		return offers;
	}
}
