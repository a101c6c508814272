/*
 * Base behaviour for the alternate quote popup. It hands the popup, form id and input to
 * YCDBehavior and also keeps the popup in a field typed as the popup class.
 */
package com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDAlternateQuotePopupBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDAlternateQuotePopupBaseBehavior extends YCDBehavior {

	/**
	 * Set once in the constructor and holding the same object that is passed to the super
	 * constructor.
	 */
	protected YCDAlternateQuotePopup parent;

	public YCDAlternateQuotePopupBaseBehavior(YCDAlternateQuotePopup parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
