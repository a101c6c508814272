package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Holder for screen-specific hooks; every hook here is a no-op apart from returning defaults.
 */
public class YCDDebitCardDisplayPanelHelper {
	private Object input;
	private YCDDebitCardDisplayPanel parent;
	private String formid;
	private YCDDebitCardDisplayPanelBehavior behavior;
	
	public YCDDebitCardDisplayPanelHelper(YCDDebitCardDisplayPanel parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}
	/**
	 * Set only after the constructor finishes, so behavior is null during screenInitialized and
	 * bindingRegistered.
	 */
	void setBehavior(YCDDebitCardDisplayPanelBehavior behavior) {
		this.behavior = behavior;
	}	

	/* Called when the screen has been initialized.
	 * 
	 */
	void screenInitialized() {
		
	}
	
	/*
	 * Called when all the bindings for the screen have been registered.
	 * 
	 */
	void bindingRegistered() {
		
		
	}

	/*
	 * Always reports the focus as set.
	 * 
	 */
	public boolean setFocus() {
		return true;
	}

	/*
	 * Sets the additional attributes specified in the data binding xml.
	 * 
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		// Every branch is empty, so no binding gets extra attributes; names that match no branch
		// are ignored.
		if (YRCPlatformUI.equals (ctrlName ,"lblType")){
			
		}
		else if (YRCPlatformUI.equals (ctrlName ,"txtDebitCardType")){
			
		}
		else if (YRCPlatformUI.equals (ctrlName ,"lblCardHolder")){
			
		}
		else if (YRCPlatformUI.equals (ctrlName ,"txtCardHolder")){
			
		}
		else if (YRCPlatformUI.equals (ctrlName ,"lblCreditCardNo")){
			
		}
		else if (YRCPlatformUI.equals (ctrlName ,"txtCreditCardNo")){
			
		}
		else if (YRCPlatformUI.equals (ctrlName ,"lblExpirationDate")){
			
		}
		else if (YRCPlatformUI.equals (ctrlName ,"txtExpirationDate")){
			
		}
	}

	/*
	 * Returns the required style for this screen.
	 * 
	 */
	public int getStyle(String controlName) {
		// Every control gets SWT.NONE regardless of controlName.
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
		
	}
}
