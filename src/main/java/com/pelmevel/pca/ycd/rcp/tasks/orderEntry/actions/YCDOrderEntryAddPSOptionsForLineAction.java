/*
 * Opens the service options of the advanced add item page. execute accepts any YRCWizard as the
 * desktop's current page and reads that wizard's current page. It calls openServiceOptions on the
 * page's behaviour only if the page is a YCDAdvancedAddItemPage.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs openServiceOptions() of the advanced add item page behavior.
 */
public class YCDOrderEntryAddPSOptionsForLineAction extends YRCAction {

	@Override
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if(comp instanceof YRCWizard){
			// A null wizard page passes this cast and then fails the instanceof test below, so
			// nothing runs.
			IYRCComposite currentPage = (IYRCComposite) ((YRCWizard) comp).getCurrentPage();
			if(currentPage instanceof YCDAdvancedAddItemPage){
				YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage) currentPage;
				page.getBehavior().openServiceOptions();
			}
		}
		
	}

	/**
	 * Declared public here, which widens the protected hook that the other actions override. Both
	 * hooks return false.
	 */
	@Override
	public boolean checkForModifications() {
		return false;
	}

	@Override
	public boolean checkForErrors() {
		return false;
	}

}
