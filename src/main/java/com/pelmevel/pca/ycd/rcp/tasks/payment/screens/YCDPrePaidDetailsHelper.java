/*
 * Supplies the hooks the prepaid panel calls during construction, each a no-op or a fixed default
 * value. The binding attribute methods branch on the control name, but every branch is empty, so
 * the binding data passes through unchanged. setFocus always reports success, and getStyle always
 * gives SWT.NONE.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class YCDPrePaidDetailsHelper {
	private Object input;
	private YCDPrePaidDetails parent;
	private String formid;
	private YCDPrePaidDetailsBehavior behavior;

	public YCDPrePaidDetailsHelper(YCDPrePaidDetails parent, String FORM_ID, Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;

	}

	/**
	 * Called only at the end of the panel's constructor, so behavior is null during
	 * screenInitialized and bindingRegistered.
	 */
	void setBehavior(YCDPrePaidDetailsBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	public boolean setFocus() {
		return true;
	}

	/**
	 * Names are compared through YRCPlatformUI.equals; no branch touches bindingdata, including
	 * the final else.
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "txtTransactionNo")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtRegisterNo")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtTenderType")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtMaxChrageLimit")) {
		} else {
		}
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblTransactionNo")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblRegisterNo")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblTenderType")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblMaxChargeLimit")) {
		} else {
		}
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
	}
}
