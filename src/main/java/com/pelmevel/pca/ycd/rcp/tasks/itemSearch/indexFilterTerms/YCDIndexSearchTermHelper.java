/*
 * Holds the hooks for the search term composite. Only two of them act: setFocus puts focus in
 * txtIndexSearchTerm and returns true, and widgetDefaultSelected fires the item search next action
 * for that field. The behavior is supplied later through setBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDIndexSearchTermHelper {

	private Object input;
	private YCDIndexSearchTerm parent;
	private String formid;
	/**
	 * This stays null until setBehavior is called. No method here reads it.
	 */
	private YCDIndexSearchTermBehavior behavior;

	public YCDIndexSearchTermHelper(YCDIndexSearchTerm parent, String FORM_ID, Object input){
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDIndexSearchTermBehavior behavior){
		this.behavior = behavior;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}
	
	public boolean setFocus() {
		// This reads the composite's txtIndexSearchTerm field directly and returns true whatever
		// the widget's own setFocus reports.
		parent.txtIndexSearchTerm.setFocus();
		return true;
	}

	public int getStyle(String controlName) {
		// Every control name gets SWT.NONE.
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
	}
	
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName){
		// The branch for the term field is empty, so its binding data is left as the composite set
		// it.
		if(YRCPlatformUI.equals(ctrlName, "txtIndexSearchTerm")){
		}	
	}

	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		// Default selection in the search term field fires the item search "next" action
		if(YRCPlatformUI.equals(ctrlName, "txtIndexSearchTerm")){
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemSearchNext");
		}
		
	}

}
