/*
 * Hands the debit card panel, form id and input to YCDBehavior and keeps the panel in a protected
 * field of its own type, so subclasses reach its widgets without casts.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDDebitCardDisplayPanelBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDDebitCardDisplayPanelBaseBehavior extends YCDBehavior {

	protected YCDDebitCardDisplayPanel parent;

	public YCDDebitCardDisplayPanelBaseBehavior(YCDDebitCardDisplayPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
