/*
 * Base behaviour of the discount percentage report: hands screen, form id and input to YCDBehavior
 * and keeps the report typed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.pastDiscounts;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDDiscountPercentageReportBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDDiscountPercentageReportBaseBehavior extends YCDBehavior {

	/**
	 * Same object passed to super.
	 */
	protected YCDDiscountPercentageReport parent;

	public YCDDiscountPercentageReportBaseBehavior(YCDDiscountPercentageReport parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
