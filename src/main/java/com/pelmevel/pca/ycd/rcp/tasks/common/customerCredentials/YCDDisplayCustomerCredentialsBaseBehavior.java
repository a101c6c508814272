/*
 * Abstract base behaviour of the customer credentials panel: it passes the panel, form id and
 * input to YCDBehavior and keeps the panel in a typed field for subclasses.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.customerCredentials;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDDisplayCustomerCredentialsBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDDisplayCustomerCredentialsBaseBehavior extends YCDBehavior {

	protected YCDDisplayCustomerCredentials parent;

	public YCDDisplayCustomerCredentialsBaseBehavior(YCDDisplayCustomerCredentials parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
