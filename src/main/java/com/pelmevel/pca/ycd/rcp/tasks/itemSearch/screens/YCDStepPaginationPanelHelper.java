/*
 * Holds the panel, form id and input passed by the panel's constructor and receives the panel's
 * lifecycle and binding callbacks. As shown, every callback has an empty body, setFocus reports
 * true, and getStyle gives SWT.NONE for any control name.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class YCDStepPaginationPanelHelper {

	private Object input;

	private YCDStepPaginationPanel parent;

	@SuppressWarnings("unused")
	private String formid;

	public YCDStepPaginationPanelHelper(YCDStepPaginationPanel parent, String FORM_ID,
			Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void screenInitialized() {

	}

	void bindingRegistered() {

	}

	public boolean setFocus() {

		return true;
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {

		// Matches the control name by calling YRCPlatformUI.equals; the branch has no statements,
		// so the binding data passes through unchanged.
		if (YRCPlatformUI.equals(ctrlName, "lblResultsPerPaqge")) {

		}

	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata, String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "cmbReultsPerPage")) {

		}

	}

	/**
	 * Ignores controlName, so every control receives the same style.
	 */
	public int getStyle(String controlName) {

		return SWT.NONE;

	}

	public void embedExistingScreen(Composite comp, String controlName) {

	}

}
