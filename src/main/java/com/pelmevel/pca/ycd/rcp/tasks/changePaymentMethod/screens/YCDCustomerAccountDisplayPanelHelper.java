package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.widgets.Composite;

/**
 * Helper for the customer account display panel: lifecycle hooks and binding customization points
 * that as shown leave every default unchanged.
 */
public class YCDCustomerAccountDisplayPanelHelper
{

	private Object input;
	private YCDCustomerAccountDisplayPanel parent;
	private String formid;
	private YCDCustomerAccountDisplayPanelBehavior behavior;

	public YCDCustomerAccountDisplayPanelHelper(
			YCDCustomerAccountDisplayPanel parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;

	}

	/**
	 * Links this helper to its behavior after construction. The constructor takes only the panel,
	 * form id and input.
	 */
	void setBehavior(YCDCustomerAccountDisplayPanelBehavior behavior) {
		this.behavior = behavior;
	}

	/**
	 * Called after applying binding and setting initial values for widgets
	 */
	void screenInitialized() {
	}

	/**
	 * Called after creating binding, listeners added, after enablement and
	 * screenInitialized
	 */
	void bindingRegistered() {
	}

	/**
	 * Called after other helper methods, initial focus can be set
	 * 
	 * @return boolean
	 */
	public boolean setFocus() {
		return true;
	}

	/**
	 * Additional attribute can be added or existing can be changed for textBind
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
		// Branches for the account number and balance text controls. Both are empty, so their
		// bindings are left as created.
		if (YRCPlatformUI.equals(ctrlName, "txtCustomerAccountNo")) {

		} else if (YRCPlatformUI.equals(ctrlName, "txtAccountBalance")) {

		}
	}

	/**
	 * Additional attribute can be added or existing can be changed for LabelBind
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
		// Label branches are also empty, leaving both label bindings at their defaults.
		if (YRCPlatformUI.equals(ctrlName, "lblCustomerAccountNo")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblAccountBalance")) {

		}

	}

	/**
	 * If any special style to be set during initUI
	 */
	public int getStyle(String controlName) {
		// No extra SWT style bits for any control. The controlName argument is ignored.
		return 0x0;
	}

	/**
	 * If you need to embed another screen in this form you can do it during
	 * initUI
	 */
	public void embedExistingScreen(Composite comp, String controlName) {

	}

}
