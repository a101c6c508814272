/*
 * Abstract base for the change payment method panel behavior: it keeps the panel with its concrete
 * type and passes form id and input to YCDBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDChangePaymentMethodPanelBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDChangePaymentMethodPanelBaseBehavior extends YCDBehavior {

	protected YCDChangePaymentMethodPanel parent;

	public YCDChangePaymentMethodPanelBaseBehavior(YCDChangePaymentMethodPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	/** The search-and-list contract of the screen: this screen has no criteria of its own, so nothing is searched or reset. */
	public boolean search() {
		return false;
	}

	public boolean resetSearchCriteria() {
		return false;
	}

	/**
	 * hide also answers false, like the search and reset methods above.
	 */
	public boolean hide() {
		return false;
	}
}
