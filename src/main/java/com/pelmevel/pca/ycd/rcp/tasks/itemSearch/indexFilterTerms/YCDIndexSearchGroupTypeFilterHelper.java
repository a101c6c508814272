package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms;

import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * This file is to be used for writing the implementation-specific code. If
 * you want to extend/ over ride any other situations, modify this file but
 * keep the method names intact.
 */
public class YCDIndexSearchGroupTypeFilterHelper {
	private Object input;
	private YCDIndexSearchGroupTypeFilter parent;
	private String formid;
	private YCDIndexSearchGroupTypeFilterBehavior behavior;

	public YCDIndexSearchGroupTypeFilterHelper(
			YCDIndexSearchGroupTypeFilter parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Called last from the composite's constructor, so behavior stays null during
	 * screenInitialized and bindingRegistered.
	 */
	void setBehavior(YCDIndexSearchGroupTypeFilterBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
		/*
		 * write code to create Model objects and call a service, if neccessary
		 */
	}

	void bindingRegistered() {
		/*
		 * write code to set initializers (SetValue / Populater) to the model
		 * objects
		 */
	}

	/**
	 * Always returns true, so the composite's setFocus reports success without moving focus.
	 */
	public boolean setFocus() {
		/* write code to set focus to desired field */
		return true;
	}

	void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bindingdata, String ctrlName) {
		/*
		 * write code to set additional attributes specific to implementation
		 */

		if (YRCPlatformUI.equals(ctrlName,
				"YCDIndexSearchGroupTypeFilterbttnProduct")
				|| YRCPlatformUI.equals(ctrlName,
						"YCDIndexSearchGroupTypeFilterbttnPS")
				|| YRCPlatformUI.equals(ctrlName,
						"YCDIndexSearchGroupTypeFilterbttnBoth")) {
		}

	}

	/**
	 * Default selection on any of the three radios fires the next search step; other control names
	 * are ignored.
	 */
	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName,
				"YCDIndexSearchGroupTypeFilterbttnProduct")
				|| YRCPlatformUI.equals(ctrlName,
						"YCDIndexSearchGroupTypeFilterbttnPS")
				|| YRCPlatformUI.equals(ctrlName,
						"YCDIndexSearchGroupTypeFilterbttnBoth")) {
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemSearchNext");
		}
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
	}
}
