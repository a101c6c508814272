package com.pelmevel.pca.ycd.demo;

import com.pelmevel.pca.ycd.japi.ue.YCDGetAppeasementOffersUE;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

/**
 * Sample appeasement offers: the same offers as the store sample (percentage, coupon, gift card
 * and flat amount, from the Order in the input).
 */
public class YCDGetAppeasementOffersUEImpl implements YCDGetAppeasementOffersUE {

	public Document getAppeasementOffers(YFSEnvironment env, Document inDoc) throws YFSUserExitException {
		return new YCDGetAppeasementOffersForStoreUEImpl().getAppeasementOffersForStore(env, inDoc);
	}
}
