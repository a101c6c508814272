/*
 * Typed base for the popup behaviour: it passes the screen, form id and input to YCDBehavior and
 * keeps the screen in parent as a YCDPaymentMethodPopup.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDPaymentMethodPopupBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDPaymentMethodPopupBaseBehavior extends YCDBehavior {

	protected YCDPaymentMethodPopup parent;

	public YCDPaymentMethodPopupBaseBehavior(YCDPaymentMethodPopup parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
