/*
 * Base behaviour of the customer account details screen; it only passes the screen, form id and
 * input to YCDBehavior and keeps the screen typed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Base of YCDCustomerAccountDetailsBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDCustomerAccountDetailsBaseBehavior extends YCDBehavior {

	protected YCDCustomerAccountDetails parent;

	public YCDCustomerAccountDetailsBaseBehavior(YCDCustomerAccountDetails parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
