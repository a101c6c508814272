/*
 * Base for the special product request behavior; it only keeps the popup under its concrete type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDQuoteItemSpecialRequestBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDQuoteItemSpecialRequestBaseBehavior extends YCDBehavior {

	/**
	 * The same object as passed to super, typed so subclasses can reach the popup without casts.
	 */
	protected YCDQuoteItemSpecialRequest parent;

	public YCDQuoteItemSpecialRequestBaseBehavior(YCDQuoteItemSpecialRequest parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
