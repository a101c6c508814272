/*
 * Companion for YCDCompareItemsPanel that keeps the panel, its form id and its input, and receives
 * the panel's lifecycle and binding callbacks during construction. Every callback here has an
 * empty body, setFocus always returns true and getStyle returns SWT.NONE for any control name.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class YCDCompareItemsPanelHelper {

	private Object input;
	private YCDCompareItemsPanel parent;

	private String formid;


	public YCDCompareItemsPanelHelper(YCDCompareItemsPanel parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;


		this.input = input;
	}


	void screenInitialized(){
	
	}

	void bindingRegistered(){
	
	}
	
	public boolean setFocus() {

		return true;
	}
	




	void setAdditionalLabelBindingAttributes ( YRCLabelBindingData bindingdata, String ctrlName){
		
		// Matches the label's binding name as set by the panel; the branch is empty, so the
		// binding data is left unchanged.
		if ( YRCPlatformUI.equals(ctrlName, "YCDCompareItemsPanellbl")) {
		}

		
	}

	void setAdditionalButtonBindingAttributes ( YRCButtonBindingData bindingdata, String ctrlName){
		
		// Matches the button's binding name; nothing is added to its binding data.
		if ( YRCPlatformUI.equals(ctrlName, "YCDCompareItemsPanelComparebttn")) {
		}

		
	}


	public int getStyle(String controlName) {

		return SWT.NONE;

	}

	public void embedExistingScreen(Composite comp, String controlName) {
	}
	
}
