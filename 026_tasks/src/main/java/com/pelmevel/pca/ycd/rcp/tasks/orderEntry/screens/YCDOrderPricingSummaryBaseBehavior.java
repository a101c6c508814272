package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDOrderPricingSummaryBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDOrderPricingSummaryBaseBehavior extends YCDBehavior {

	protected YCDOrderPricingSummary parent;

	public YCDOrderPricingSummaryBaseBehavior(YCDOrderPricingSummary parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
