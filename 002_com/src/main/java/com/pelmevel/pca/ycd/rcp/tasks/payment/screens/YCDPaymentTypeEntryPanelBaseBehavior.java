package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDPaymentTypeEntryPanelBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDPaymentTypeEntryPanelBaseBehavior extends YCDBehavior {

	protected YCDPaymentTypeEntryPanel parent;

	public YCDPaymentTypeEntryPanelBaseBehavior(YCDPaymentTypeEntryPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
