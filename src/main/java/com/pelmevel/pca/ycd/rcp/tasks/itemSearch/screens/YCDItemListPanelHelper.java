/*
 * Companion for YCDItemListPanel that stores the panel, its form id, its input and a behavior
 * supplied later through setBehavior. Its lifecycle callbacks do nothing, setFocus always returns
 * true and getStyle always returns SWT.NONE.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class YCDItemListPanelHelper {

	private Object input;
	private YCDItemListPanel parent;
	private YCDItemListPanelBehavior behavior;
	private String formid;

	public YCDItemListPanelHelper(YCDItemListPanel parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}
	
	/**
	 * Set after construction; behavior stays null until this is called.
	 */
	void setBehavior(YCDItemListPanelBehavior behavior) {
	  this.behavior = behavior;
	}
	
	void screenInitialized(){
	
	}

	void bindingRegistered(){
	
	}
	
	public boolean setFocus() {

		return true;
	}
	


	public int getStyle(String controlName) {

		return SWT.NONE;

	}

	public void embedExistingScreen(Composite comp, String controlName) {
	}
	
}
