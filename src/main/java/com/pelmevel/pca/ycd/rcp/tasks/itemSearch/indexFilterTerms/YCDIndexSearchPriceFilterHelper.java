/*
 * Holds the hooks that the price filter composite calls while it is built and when its fields
 * raise events. Most hooks do nothing. setFocus moves focus into the minimum price field, and
 * widgetDefaultSelected fires the item search next action for either price field. The behavior
 * arrives through setBehavior, which the composite calls last in its constructor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms;

import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * Helper of the YCDIndexSearchPriceFilter composite, holding the hooks
 * called while the composite is built and its events.
 */
public class YCDIndexSearchPriceFilterHelper {

	private Object input;
	private YCDIndexSearchPriceFilter parent;
	private String formid;
	/**
	 * This field stays null until setBehavior runs at the end of the composite's constructor, so
	 * the construction hooks must not use it.
	 */
	private YCDIndexSearchPriceFilterBehavior behavior;

	public YCDIndexSearchPriceFilterHelper(YCDIndexSearchPriceFilter parent, String FORM_ID, Object input){
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDIndexSearchPriceFilterBehavior behavior){
		this.behavior = behavior;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}
	
	public boolean setFocus() {
		// This reads the composite's package-private field directly and returns true whatever the
		// widget's own setFocus reports.
		parent.YCDIndexSearchPriceFiltertxtMinPrice.setFocus();
		return true;
	}

	public int getStyle(String controlName) {
		// Every control name gets SWT.NONE.
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
	}
	
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName){
		// Each price field has a branch where its binding data could be changed. Both branches are
		// empty, so the bindings keep the settings made in the composite.
		if(YRCPlatformUI.equals(ctrlName, "YCDIndexSearchPriceFiltertxtMinPrice")){
		}else if(YRCPlatformUI.equals(ctrlName, "YCDIndexSearchPriceFiltertxtMaxPrice")){
		}	
	}
	
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName){
		if(YRCPlatformUI.equals(ctrlName, "YCDIndexSearchPriceFilterlblMinPrice")){
		}else if(YRCPlatformUI.equals(ctrlName, "YCDIndexSearchPriceFilterlblMaxPrice")){
		}	
	}

	/**
	 * Any name other than the two price fields is ignored.
	 */
	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		// Default selection in either price field fires the item search "next" action
		if(YRCPlatformUI.equals(ctrlName, "YCDIndexSearchPriceFiltertxtMaxPrice")
				||YRCPlatformUI.equals(ctrlName, "YCDIndexSearchPriceFiltertxtMinPrice")){
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemSearchNext");
		}
		
	}

}
