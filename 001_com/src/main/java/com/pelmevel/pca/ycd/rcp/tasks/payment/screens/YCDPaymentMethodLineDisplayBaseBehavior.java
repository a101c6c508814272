package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDPaymentMethodLineDisplayBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDPaymentMethodLineDisplayBaseBehavior extends YCDBehavior {

	protected YCDPaymentMethodLineDisplay parent;

	public YCDPaymentMethodLineDisplayBaseBehavior(YCDPaymentMethodLineDisplay parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
