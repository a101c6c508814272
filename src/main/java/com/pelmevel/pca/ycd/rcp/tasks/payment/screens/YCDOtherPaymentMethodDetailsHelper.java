/*
 * Supplies per-form hooks for the payment-reference screen; every hook here is empty or returns a
 * constant, so bindings, focus and embedding keep the screen's defaults.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.widgets.Composite;

public class YCDOtherPaymentMethodDetailsHelper {

	private Object input;
	private YCDOtherPaymentMethodDetails parent;
	private String formid;

	private YCDOtherPaymentMethodDetailsBehavior behavior;

	public YCDOtherPaymentMethodDetailsHelper(
			YCDOtherPaymentMethodDetails parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Called last in the screen constructor, so behavior is null during screenInitialized,
	 * bindingRegistered and every binding-attribute call.
	 */
	void setBehavior(YCDOtherPaymentMethodDetailsBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {

	}

	void bindingRegistered() {
	}

	public boolean setFocus() {
		// Returning true reports focus as handled without moving it.
		return true;
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
		// Compares control names through YRCPlatformUI.equals; each branch is empty, so the
		// binding data passes through unchanged.
		if (YRCPlatformUI.equals(ctrlName, "txtRef1")) {

		}
		if (YRCPlatformUI.equals(ctrlName, "txtRef2")) {

		}
		if (YRCPlatformUI.equals(ctrlName, "txtRef3")) {

		}
		if (YRCPlatformUI.equals(ctrlName, "txtMaxChargeLimit")) {

		}
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
		// Label names are matched the same way, and the two currency labels have no branch at all.
		if (YRCPlatformUI.equals(ctrlName, "lblRef1")) {

		}
		if (YRCPlatformUI.equals(ctrlName, "lblRef2")) {

		}
		if (YRCPlatformUI.equals(ctrlName, "lblRef3")) {

		}
		if (YRCPlatformUI.equals(ctrlName, "lblMaxChargeLimit")) {

		}
	}

	/**
	 * Always SWT.NONE, so no extra style bits apply to any control.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

    public void embedExistingScreen(final Composite comp,
			final String controlName) {
	}
}
