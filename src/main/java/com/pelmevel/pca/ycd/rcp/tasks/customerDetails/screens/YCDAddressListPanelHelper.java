package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens;

import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import org.eclipse.swt.widgets.Composite;

/**
 * Holds the parent composite, form id, input and behavior for the address list panel. The empty
 * methods are hooks for extra work.
 */
public class YCDAddressListPanelHelper {

	private Object input;
	private Composite parent;
	private String formid;
	private YCDAddressListPanelBehavior behavior;


	public YCDAddressListPanelHelper(Composite parent, String FORM_ID,
			Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;

	}

	/**
	 * behavior stays null until this is called.
	 */
	void setBehavior(YCDAddressListPanelBehavior behavior) {
		this.behavior = behavior;
	}

	/**
	 * Hook for additional work after bindings have been registered.
	 */
	void bindingRegistered() {

	}

	/**
	 * Hook for additional work when the screen is initialized.
	 */
	void screenInitialized() {

	}

	/**
	 * Hook for setting additional attributes on label binding
	 *
	 * @param data
	 * @param ctrlName_
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData data,
			String ctrlName_) {

	}


	/**
	 * Focus goes to the parent composite, and its result is returned unchanged.
	 */
	public boolean setFocus() {
		return parent.setFocus();
	}


}
