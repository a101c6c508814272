/*
 * Holds the per-screen hooks the special-request screen calls for setup, focus, binding and
 * control events. setBehavior keeps the behavior built for the same screen. In the code here the
 * other hooks change nothing: setFocus always returns true, getStyle always returns SWT.NONE and
 * embedExistingScreen adds no child screen.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDQuoteItemSpecialRequestHelper {

	private Object input;

	private YCDQuoteItemSpecialRequest parent;
	private String formid;
	private YCDQuoteItemSpecialRequestBehavior behavior;

	public YCDQuoteItemSpecialRequestHelper(YCDQuoteItemSpecialRequest parent, String FORM_ID, Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDQuoteItemSpecialRequestBehavior behavior) {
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
	 * The branch for these control names is empty, so the binding data leaves here exactly as the
	 * caller built it, for any ctrlName.
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "txtExternalId") || YRCPlatformUI.equals(ctrlName, "txtShortDescription")
				|| YRCPlatformUI.equals(ctrlName, "txtNotes")) {
		}
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblTitle") || YRCPlatformUI.equals(ctrlName, "lblProductType")
				|| YRCPlatformUI.equals(ctrlName, "lblExternalId") || YRCPlatformUI.equals(ctrlName, "lblShortDesc")
				|| YRCPlatformUI.equals(ctrlName, "lblNotes")) {
		}
	}

	/**
	 * The two buttons and two radio buttons share this branch, which also leaves their binding
	 * data unchanged.
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnConfirm") 
				|| YRCPlatformUI.equals(ctrlName, "bttnClose") 
				|| YRCPlatformUI.equals(ctrlName, "radioBttnDesignRequest") 
				|| YRCPlatformUI.equals(ctrlName, "radioBttnExternalProduct")) {
		}
	}

	void paintControl(TypedEvent e, String ctrlName) {
	}

	void widgetSelected(TypedEvent e, String ctrlName) {

	}

	/**
	 * Every control name gets SWT.NONE, so no extra style bits are added to any control created by
	 * the screen.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
	}
}
