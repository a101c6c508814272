package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Helper Class ( also known as UI Extension class )
 * *
 */
public class YCDCategoryListPanelHelper {
	private Object input;
	private YCDCategoryListPanel parent;
	private String formid;
	private YCDCategoryListPanelBehavior behavior;
	
	public YCDCategoryListPanelHelper(YCDCategoryListPanel parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Called by the panel after the behavior exists; the behavior field is null until then.
	 */
	void setBehavior(YCDCategoryListPanelBehavior behavior) {
		this.behavior = behavior;
	}
	void screenInitialized(){
	}
	
	void bindingRegistered(){
	}
	

	/**
	 * This method is called whenever a screen is requested to show up, to set
	 * the initial focus
	 */

	public boolean setFocus() {
		return true;
	}

	/**
	 * The SWTDOM toolkit calls this method to obtain the SWT style values
	 * (SWT.SINGLE, SWT.MULTI...etc) that are to be applied to a composite or
	 * control. The method is called during the creation of the control
	 * (Instantiation phase).
	 */

	public int getStyle(String controlName) {
		// SWT.NONE adds no extra style bits to any control.
		return SWT.NONE;
	}

	/**
	 * Embedding existing composites to new ones
	 * 
	 */

	public void embedExistingScreen(Composite comp, String controlName) {
	}

	/**
	 * Behavior specific
	 */

	public void setAdditionalLabelBindingAttributes(YRCLabelBindingData testlblbd,String controlName) {
		
	}

	
}
