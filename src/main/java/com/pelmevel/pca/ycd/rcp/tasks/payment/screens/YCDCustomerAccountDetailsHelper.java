/*
 * Keeps the references that the Customer Account Details panel hands it (panel, form id, input
 * and, later, the behavior) and offers per-control hooks for text, label and combo bindings,
 * styles, focus and embedding. Each of these hooks leaves its arguments unchanged.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.widgets.Composite;

/**
 * Customer Account Details panel on the Payment Method Details Dialog.
 */
public class YCDCustomerAccountDetailsHelper {

	private Object input;

	private YCDCustomerAccountDetails parent;

	private String formid;

	private YCDCustomerAccountDetailsBehavior behavior;

	/**
	 * Stores the panel, form id and input as given; the behavior field stays null until
	 * setBehavior is called.
	 */
	public YCDCustomerAccountDetailsHelper(YCDCustomerAccountDetails parent,
			String FORM_ID, Object input) {
		super();
		this.parent=parent;
		this.formid=FORM_ID;
		this.input=input;
	}

	/**
	 * Package-private, so only classes in this package can attach the behavior.
	 */
	void setBehavior(YCDCustomerAccountDetailsBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
		
	}

	void bindingRegistered() {


	}


	/**
	 * Returns true without moving focus.
	 */
	public boolean setFocus() {
		return true;
	}

	/**
	 * Each branch matches one text control name and has an empty body, so bindingdata is left as
	 * passed for every name, including null.
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "txtCustAccNo")) {

		}
		if (YRCPlatformUI.equals(ctrlName, "txtCustPONo")) {

		}
		if (YRCPlatformUI.equals(ctrlName, "txtRef1")) {

		}
		if (YRCPlatformUI.equals(ctrlName, "txtRef2")) {

		}
		if (YRCPlatformUI.equals(ctrlName, "txtAccountLimit")) {

		}

		if (YRCPlatformUI.equals(ctrlName, "txtMaxChargeLimit")) {

		}

	}

	/**
	 * Like the text hook, these branches leave the label binding data unchanged.
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblCustAccNo")) {

		}
		if (YRCPlatformUI.equals(ctrlName, "lblCustPONo")) {

		}
		if (YRCPlatformUI.equals(ctrlName, "lblref1")) {

		}
		if (YRCPlatformUI.equals(ctrlName, "lblref2")) {

		}
		if (YRCPlatformUI.equals(ctrlName, "lblAccountLimitCurrency")) {

		}
		if (YRCPlatformUI.equals(ctrlName, "lblAccountLimit")) {

		}
		if (YRCPlatformUI.equals(ctrlName, "lblMaxChrageLimit")) {

		}

	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "cmbAccountLimitCurrency")) {

		}

	}

	/**
	 * Returns SWT.NONE for every control, so no extra style bits are added.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
		// Do nothing.
	}

}
