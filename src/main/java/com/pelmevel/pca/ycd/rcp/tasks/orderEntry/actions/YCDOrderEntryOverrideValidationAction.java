/*
 * Sends a validation override to the add item page currently shown in the active wizard. The basic
 * add item page handles it directly, while the advanced page passes it down through its helper's
 * error panel behavior; other pages are ignored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

/*
 * Overrides the validation errors shown on the current add item page.
 */
public class YCDOrderEntryOverrideValidationAction extends YRCAction {

	/**
	 * Equals this class's fully qualified name, so the ID and the class match only while the
	 * package and class name stay unchanged.
	 */
	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryOverrideValidationAction";

	protected boolean checkForErrors() {
		return false;
	}
	
	protected boolean checkForModifications() {		
		return false;
	}
	
	public void execute(IAction action) {

		YRCWizard orderEntryWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		// A null desktop page leaves the action without effect.
		if (orderEntryWizard != null) {
			IYRCComposite currentPage=(IYRCComposite)orderEntryWizard.getCurrentPage();
			if (currentPage instanceof YCDOrderEntryAddItemPage) {
	            YCDOrderEntryAddItemPage page =(YCDOrderEntryAddItemPage) currentPage;
	            page.overrideValidation();
	        }else if(currentPage instanceof YCDAdvancedAddItemPage){
	  			YCDAdvancedAddItemPage page =(YCDAdvancedAddItemPage) currentPage;
	  			page.getHelper().getErrorPanel().getBehavior().overrideValidation();

	  		}
	
		}

	}
}
