package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Helper holding the screen hooks for the check panel; the behavior is attached after construction
 * through setBehavior.
 */
public class YCDCheckDisplayPanelHelper {

	private Object input;

	private YCDCheckDisplayPanel parent;

	private String formid;

	private YCDCheckDisplayPanelBehavior behavior;

	public YCDCheckDisplayPanelHelper(YCDCheckDisplayPanel parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Called once the behavior exists, because the behavior needs this helper in its constructor.
	 */
	void setBehavior(YCDCheckDisplayPanelBehavior behavior) {
		this.behavior = behavior;
	}

	/**
	 * Runs right after the controls are built and before bindings are registered.
	 */
	void screenInitialized() {
		this.parent.grpPaymentMethod.setForeground(YRCPlatformUI
				.getBackGroundColor("HeaderPanel.3"));
		// Layout is forced through all children so the group picks up the colour change at once.
		this.parent.layout(true, true);
	}

	/*
	 * append any binding extensibility behavior on the controls defined
	 */
	void bindingRegistered() {
	}

	public boolean setFocus() {
		return true;
	}

	/*
	 * setAdditionalTextBindingAttributes method to provide additional binding
	 * attributes to the textbox
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
		// Each branch receives the binding data before it is attached, so attributes added here
		// take effect at binding time.
		if (YRCPlatformUI.equals(ctrlName, "txtCheckNumber")) {
			// Append the additional binding attributes that you want to achieve
		} else if (YRCPlatformUI.equals(ctrlName, "txtCheckAmount")) {
			// Append the additional binding attributes that you want to achieve
		} else if (YRCPlatformUI.equals(ctrlName, "txtCheckReference")) {
			// Append the additional binding attributes that you want to achieve
		}
	}

	/*
	 * setAdditionalLabelBindingAttributes method to provide additional binding
	 * attributes to the label
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblCheckNumber")) {
			// Append the additional binding attributes that you want to achieve
		} else if (YRCPlatformUI.equals(ctrlName, "lblCheckAmount")) {
			// Append the additional binding attributes that you want to achieve
		} else if (YRCPlatformUI.equals(ctrlName, "lblCheckReference")) {
			// Append the additional binding attributes that you want to achieve
		}
	}

	/**
	 * Style used for controls; it is always SWT.NONE here.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	/*
	 * Embeds existing panels in place of a control; nothing is embedded here.
	 */
	public void embedExistingScreen(Composite comp, String controlName) {
	}
}
