/*
 * Keeps the payment methods panel, its form id and its input, all set once in the constructor; the
 * class has no methods beyond that.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens;

/** Helper of YCDPaymentMethodsPanel: keeps the screen, its form id and its input. */
public class YCDPaymentMethodsPanelHelper {

	private final YCDPaymentMethodsPanel parent;
	private final String formId;
	private final Object input;

	public YCDPaymentMethodsPanelHelper(YCDPaymentMethodsPanel parent, String formId, Object input) {
		this.parent = parent;
		this.formId = formId;
		this.input = input;
	}

}
