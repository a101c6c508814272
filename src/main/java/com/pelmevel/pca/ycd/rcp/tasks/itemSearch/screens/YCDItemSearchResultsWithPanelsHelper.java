/*
 * Holds the hooks the results screen calls during construction: it stores the screen, form ID and
 * input, and gets the behavior last through setBehavior. Both init callbacks do nothing, setFocus
 * always reports true and getStyle always gives SWT.NONE.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class YCDItemSearchResultsWithPanelsHelper {
	private Object input;
	private YCDItemSearchResultsWithPanels parent;
	private String formid;
	private YCDItemSearchResultsWithPanelsBehavior behavior;
	/**
	 * Constructor of YCDItemSearchResultsWithPanelsHelper
	 */
	public YCDItemSearchResultsWithPanelsHelper(YCDItemSearchResultsWithPanels parent, String FORM_ID, Object input) {
		this.parent=parent;
		this.formid=FORM_ID;
		this.input=input;
	}
	void setBehavior(YCDItemSearchResultsWithPanelsBehavior behavior){
		this.behavior=behavior;
	}
	void screenInitialized(){}
	void bindingRegistered(){};

	public boolean setFocus() {
		return true;
	}	

	public int getStyle(String controlName){
		return SWT.NONE;
	}
    public void embedExistingScreen(Composite comp, String controlName){
	}
}
