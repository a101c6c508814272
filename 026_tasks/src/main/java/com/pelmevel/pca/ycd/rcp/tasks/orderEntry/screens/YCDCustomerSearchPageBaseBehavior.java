package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDCustomerSearchPageBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDCustomerSearchPageBaseBehavior extends YCDBehavior {

	protected YCDCustomerSearchPage parent;

	public YCDCustomerSearchPageBaseBehavior(YCDCustomerSearchPage parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
