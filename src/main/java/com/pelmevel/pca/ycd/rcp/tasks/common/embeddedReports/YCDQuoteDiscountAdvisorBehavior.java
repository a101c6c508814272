/*
 * Ties the quote discount advisor screen to the base behaviour under its form id and input, and
 * closes the window that holds the screen.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.embeddedReports;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/**
 * Behaviour of the quote discount advisor popup: its two embedded reports load themselves; close
 * closes the popup.
 */
public class YCDQuoteDiscountAdvisorBehavior extends YCDBehavior {
	private final YCDQuoteDiscountAdvisor parent;

	public YCDQuoteDiscountAdvisorBehavior(YCDQuoteDiscountAdvisor parent, String formId, Object input,
			YCDQuoteDiscountAdvisorHelper helper) {
		super(parent, formId, input);
		this.parent = parent;
	}

	public void close() {
		// The disposed check stops getShell from running on a screen that is already gone, so a
		// second close does nothing.
		if (!parent.isDisposed()) parent.getShell().close();
	}
}
