/*
 * Sends a configure-item request to the item-entry page that the open wizard is showing: the
 * advanced add-item page gets it through its behavior object, the plain add-item page handles it
 * directly, and any other page ignores it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDOrderEntryConfigureItemAction extends YRCAction {

	@Override
	public void execute(IAction action) {
		YRCWizard	orderEntryWizard = (YRCWizard)  YRCDesktopUI.getCurrentPage();
		// Skips all work when the desktop has no current page; a page that is not a wizard would
		// already fail at the cast above.
		if(null != orderEntryWizard){
			IYRCComposite currentPage = (IYRCComposite) orderEntryWizard.getCurrentPage();
			if(currentPage instanceof YCDAdvancedAddItemPage){
				YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage) currentPage;
				page.getBehavior().btnConfigureSelected();
			}else if(currentPage instanceof YCDOrderEntryAddItemPage){
				YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage) currentPage;
				page.btnConfitureSelected();
			}
		}
		
	}

	@Override
	public boolean checkForModifications() {
		return false;
	}

	@Override
	public boolean checkForErrors() {
		return false;
	}

}
