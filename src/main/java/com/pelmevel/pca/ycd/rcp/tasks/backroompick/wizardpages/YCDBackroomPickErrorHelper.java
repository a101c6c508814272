/*
 * Supplies per-control hooks for the backroom pick error page. It keeps the page, form id, input
 * and behavior, but its initialization, binding and embedding hooks add nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;

public class YCDBackroomPickErrorHelper {

	private Object input;
	private YCDBackroomPickError parent;
	private String formid;
	private YCDBackroomPickErrorBehavior behavior;

	public YCDBackroomPickErrorHelper(YCDBackroomPickError parent, String FORM_ID, Object input) {
		super();
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Set apart from the constructor, so behavior stays null until this is called.
	 */
	void setBehavior(YCDBackroomPickErrorBehavior behavior) {
		this.behavior = behavior;
	}

	
	void screenInitialized() {
		
	}

	void bindingRegistered() {
	}

	/**
	 * Always reports focus as handled by returning true.
	 */
	public boolean setFocus() {
		return true;
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,  String ctrlName) {

		// Only lblmessage here and bttnClose below are singled out, and neither branch changes the
		// binding data.
		if (YRCPlatformUI.equals(ctrlName, "lblmessage")) {

		}
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "bttnClose")) {

		}
	}

	/**
	 * Returns SWT.NONE for every control, so no extra style bits are added.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;

	}

	public void embedExistingScreen(Composite comp, String controlName) {

	}
	
	
}
