package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDCustomerAccountDetailsBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDCustomerAccountDetailsBaseBehavior extends YCDBehavior {

	protected YCDCustomerAccountDetails parent;

	public YCDCustomerAccountDetailsBaseBehavior(YCDCustomerAccountDetails parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
