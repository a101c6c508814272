/*
 * Closes the rating popup's shell on Close; the disposed check makes a call after the popup is
 * gone do nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.customerRating;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Behaviour of the customer rating report popup: the report loads itself; Close closes the popup. */
public class YCDCustomerRatingReportBehavior extends YCDBehavior {
	private final YCDCustomerRatingReport parent;

	public YCDCustomerRatingReportBehavior(YCDCustomerRatingReport parent, String formId, Object input,
			YCDCustomerRatingReportHelper helper) {
		super(parent, formId, input);
		this.parent = parent;
	}

	public void close() {
		if (!parent.isDisposed()) parent.getShell().close();
	}
}
