/*
 * Screen hooks for the send-email form. The binding hooks compare control names but change
 * nothing. setFocus and setFocusOnFirstEditableField move focus into the address fields, and
 * closeDialog closes the form's shell. The behavior uses closeDialog for both Cancel and a
 * completed send.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.widgets.Composite;

public class YCDSendOrderEmailHelper {

	private Object input;

	private YCDSendOrderEmail parent;

	private String formid;

	private YCDSendOrderEmailBehavior behavior;

    public YCDSendOrderEmailHelper(YCDSendOrderEmail parent,
                                        String FORM_ID,
                                        Object input) {
        this.parent = parent;
        this.formid = FORM_ID;
        this.input = input;
    }

	/**
	 * Set by the form's constructor after the behavior is built; nothing in this class reads it.
	 */
	void setBehavior(YCDSendOrderEmailBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {

	}

	void bindingRegistered() {

	}

	public boolean setFocus() {
		// Searches the address composite, so focus lands on the first editable field there rather
		// than on a button.
		YCDUIUtils.setFocusOnFirstEditableField(parent.cmpstAddress);
		return true;

	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "txtTo") || YRCPlatformUI.equals(ctrlName, "txtCc") ||
				YRCPlatformUI.equals(ctrlName, "txtMemo")){

		}
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "lblTo") || YRCPlatformUI.equals(ctrlName, "lblCc") ||
				YRCPlatformUI.equals(ctrlName, "lblMemo")){

		}
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName,"bttnConfirm") ||YRCPlatformUI.equals(ctrlName,"bttnCancel")){

		}
	}

	public int getStyle(final String controlName) {
		return SWT.NONE;
	}

 public void embedExistingScreen(Composite comp, String controlName) {

	}

 public void closeDialog(){
	 // Closes the whole shell that contains the form, ending the dialog.
	 parent.getShell().close();
 }

public void setFocusOnFirstEditableField(){
	// Focuses the To field directly, without the search that setFocus performs.
	this.parent.txtTo.setFocus();
}

}
