package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.widgets.Composite;

/**
 * Helper for the credit card display panel: a set of screen lifecycle hooks and binding
 * customization points. As shown, every hook is empty or returns a default.
 */
public class YCDCreditCardDisplayPanelHelper
{

	private Object input;
	private YCDCreditCardDisplayPanel parent;
	private String formid;
	private YCDCreditCardDisplayPanelBehavior behavior;

	public YCDCreditCardDisplayPanelHelper(YCDCreditCardDisplayPanel parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;

	}

	/**
	 * Gives the helper access to the behavior. It must be called after construction, because the
	 * behavior is not passed to the constructor.
	 */
	void setBehavior(YCDCreditCardDisplayPanelBehavior behavior) {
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
		// One branch per text control. They are empty, so the default bindings apply unchanged.
		if (YRCPlatformUI.equals(ctrlName, "txtCreditCardType")) {

		} else if (YRCPlatformUI.equals(ctrlName, "txtCardHolder")) {

		} else if (YRCPlatformUI.equals(ctrlName, "txtCreditCardNo")) {

		} else if (YRCPlatformUI.equals(ctrlName, "txtExpirationDate")) {

		}
	}

	/**
	 * Additional attribute can be added or existing can be changed for LabelBind
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
		// One branch per label control. No label binding is changed here.
		if (YRCPlatformUI.equals(ctrlName, "lblType")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblCardHolder")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblCreditCardNo")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblExpirationDate")) {

		}

	}

	/**
	 * If any special style to be set during initUI
	 */
	public int getStyle(String controlName) {
		// Zero means no extra style bits are added for any control during initUI.
		return 0x0;
	}

	/**
	 * If you need to embed another screen in this form you can do it during
	 * initUI
	 */
	public void embedExistingScreen(Composite comp, String controlName) {

	}

}
