/*
 * Base behaviour of the payment method line display screen; the constructor hands screen, form id
 * and input to YCDBehavior and then keeps the screen with its concrete type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Base of YCDPaymentMethodLineDisplayBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDPaymentMethodLineDisplayBaseBehavior extends YCDBehavior {

	protected YCDPaymentMethodLineDisplay parent;

	public YCDPaymentMethodLineDisplayBaseBehavior(YCDPaymentMethodLineDisplay parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
