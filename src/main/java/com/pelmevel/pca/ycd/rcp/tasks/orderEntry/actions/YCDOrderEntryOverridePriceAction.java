/*
 * Applies a price override to the current line of whichever add item page the active wizard shows.
 * The basic page does it itself through ovrridePriceForCurrentLine, the advanced page through its
 * behavior's overridePriceForCurrentLine.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDOrderEntryOverridePriceAction extends YRCAction{
	
	public void execute(IAction action) {
		
		YRCWizard orderEntryWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		// With no current desktop page the action does nothing; any page other than the two add
		// item types is likewise ignored.
		if(orderEntryWizard!= null){
				IYRCComposite currentPage=(IYRCComposite)orderEntryWizard.getCurrentPage();
				if (currentPage instanceof YCDOrderEntryAddItemPage) {
		            YCDOrderEntryAddItemPage page =(YCDOrderEntryAddItemPage) currentPage;
		            page.ovrridePriceForCurrentLine();
		        }
				else if(currentPage instanceof YCDAdvancedAddItemPage){
					YCDAdvancedAddItemPage page =(YCDAdvancedAddItemPage) currentPage;
					page.getBehavior().overridePriceForCurrentLine();
				}
		}
			
	}

    protected boolean checkForModifications() {
        return false;
    }
    
    protected boolean checkForErrors() {
        return false;
    }

}
