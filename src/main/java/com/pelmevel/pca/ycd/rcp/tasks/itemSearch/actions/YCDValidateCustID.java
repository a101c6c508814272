/*
 * Validates the customer id on the item search screen: execute reaches the current
 * YCDItemSearchPage through the desktop's current YCDItemSearchWizard and calls validateCustomerID
 * on its behavior, doing nothing otherwise. Unlike the other search actions it overrides neither
 * pre-check, so the YRCAction versions apply.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * 
 * Action to validate Customer ID
 * 
 *
 */
public class YCDValidateCustID  extends YRCAction{

	public static String ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDValidateCustID";
	
	public void execute(IAction iaction) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		
		if(currentPage instanceof YCDItemSearchWizard){
			Composite currentWizardPage  = ((YCDItemSearchWizard) currentPage).getCurrentPage();
			if(currentWizardPage instanceof YCDItemSearchPage){
				YCDItemSearchPage itemSearch= (YCDItemSearchPage)currentWizardPage;
				itemSearch.getBehavior().validateCustomerID();	
			}
		}

		
	}

}
