/*
 * Callbacks the error page calls while it is built and bound, together with the page, form id and
 * input it was created with. The page sets the behavior last, after both notifications have run.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;

/**
 * Customisation hooks for the error page. Every hook here does nothing, and getStyle always
 * returns SWT.NONE.
 */
public class YCDCreateExchangeErrorMessageHelper {
	private Object input;
	private YCDCreateExchangeErrorMessage parent;
	private String formid;
	private YCDCreateExchangeErrorMessageBehavior behavior;

	public YCDCreateExchangeErrorMessageHelper(
			YCDCreateExchangeErrorMessage parent, String FORM_ID, Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Called at the end of the page constructor, so behavior is still null during
	 * screenInitialized and bindingRegistered.
	 */
	void setBehavior(YCDCreateExchangeErrorMessageBehavior behavior) {
		this.behavior = behavior;

	}

	
	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	public boolean setFocus() {
		return true;
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblError"))
			;
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnClose"))
			;
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}
	
	public void embedExistingScreen(Composite comp, String controlName){
	}

}
