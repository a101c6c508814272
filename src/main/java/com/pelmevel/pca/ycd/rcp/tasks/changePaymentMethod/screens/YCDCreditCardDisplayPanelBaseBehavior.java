/*
 * Hands the credit card panel, form id and input to YCDBehavior and keeps the panel in a protected
 * field of its own type, so subclasses reach its widgets without casts.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDCreditCardDisplayPanelBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDCreditCardDisplayPanelBaseBehavior extends YCDBehavior {

	protected YCDCreditCardDisplayPanel parent;

	public YCDCreditCardDisplayPanelBaseBehavior(YCDCreditCardDisplayPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
