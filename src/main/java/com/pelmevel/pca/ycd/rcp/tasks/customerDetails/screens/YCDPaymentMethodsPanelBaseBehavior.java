/*
 * Abstract base for the payment methods behaviour. It passes construction to YCDBehavior and keeps
 * the panel typed in parent; no abstract actions are declared.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDPaymentMethodsPanelBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDPaymentMethodsPanelBaseBehavior extends YCDBehavior {

	protected YCDPaymentMethodsPanel parent;

	public YCDPaymentMethodsPanelBaseBehavior(YCDPaymentMethodsPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
