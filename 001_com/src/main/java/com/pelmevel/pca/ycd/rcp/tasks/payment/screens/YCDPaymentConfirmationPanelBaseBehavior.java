package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDPaymentConfirmationPanelBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDPaymentConfirmationPanelBaseBehavior extends YCDBehavior {

	protected YCDPaymentConfirmationPanel parent;

	public YCDPaymentConfirmationPanelBaseBehavior(YCDPaymentConfirmationPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
