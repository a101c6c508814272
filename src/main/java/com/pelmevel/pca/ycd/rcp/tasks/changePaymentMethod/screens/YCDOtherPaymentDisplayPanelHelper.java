/*
 * Supplies customization hooks for the panel. The panel creates it first and calls
 * screenInitialized after building widgets. It then calls setAdditionalLabelBindingAttributes for
 * each label, bindingRegistered after all bindings, and setBehavior with the new behavior. Every
 * hook here is empty or returns a fixed value.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDOtherPaymentDisplayPanelHelper{

	private Object input;
	private YCDOtherPaymentDisplayPanel parent;
	private String formid;
	private YCDOtherPaymentDisplayPanelBehavior behavior;

	public YCDOtherPaymentDisplayPanelHelper(YCDOtherPaymentDisplayPanel parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDOtherPaymentDisplayPanelBehavior behavior){
		this.behavior = behavior;
	}

	void screenInitialized()
	{}

	void bindingRegistered()
	{}

	/**
	 * Reports focus as set without moving it.
	 */
	public boolean setFocus()
	{return true;}

	/**
	 * Matches the four value-label names but adds nothing; the panel shown never calls this text
	 * variant.
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName,"txtPaymentMethod")
					|| YRCPlatformUI.equals(ctrlName,"txtPaymentReference1")
					|| YRCPlatformUI.equals(ctrlName,"txtPaymentReference2")
					|| YRCPlatformUI.equals(ctrlName,"txtPaymentReference3")  ) {
			}
	}

	/**
	 * Matches the four caption names, but the body is empty, so bindings keep only what the panel
	 * set.
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName,"lblType")
				|| YRCPlatformUI.equals(ctrlName,"lblPaymentReference1")
				|| YRCPlatformUI.equals(ctrlName,"lblPaymentReference2")
				|| YRCPlatformUI.equals(ctrlName,"lblPaymentReference3")  ) {
			}
	}

	void paintControl(TypedEvent e, String ctrlName) {
	}

	/**
	 * Returns SWT.NONE for every control name.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
	}

}
