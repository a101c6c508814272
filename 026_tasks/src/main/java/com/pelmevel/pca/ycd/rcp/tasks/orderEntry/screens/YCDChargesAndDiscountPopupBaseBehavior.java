package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDChargesAndDiscountPopupBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDChargesAndDiscountPopupBaseBehavior extends YCDBehavior {

	protected YCDChargesAndDiscountPopup parent;

	public YCDChargesAndDiscountPopupBaseBehavior(YCDChargesAndDiscountPopup parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
