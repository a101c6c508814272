/*
 * Base behaviour of the price match override popup; it passes screen, form id and input to
 * YCDBehavior and keeps the popup typed for its subclass.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Base of YCDPriceMatchOverridePopupBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDPriceMatchOverridePopupBaseBehavior extends YCDBehavior {

	protected YCDPriceMatchOverridePopup parent;

	public YCDPriceMatchOverridePopupBaseBehavior(YCDPriceMatchOverridePopup parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
