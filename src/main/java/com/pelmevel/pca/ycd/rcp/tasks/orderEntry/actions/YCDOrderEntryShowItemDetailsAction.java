/*
 * Routes a show-item-details request to the add-item page that the active wizard is showing.
 * execute reads the desktop's current page as a wizard, asks it for its own current page, and
 * dispatches by type: the basic add-item page acts on its current line, and the advanced page
 * hands the request to its behavior. With no wizard, or any other page, nothing happens.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

/**
 * Class that implements the Order Entry Show Item Details action
 */
public class YCDOrderEntryShowItemDetailsAction extends YRCAction {

	/**
	 * {@inheritDoc}
	 */
	public void execute(IAction action) {
		// The cast assumes the desktop's current page is a wizard; the next test only screens out
		// null.
		YRCWizard orderEntryWizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
		if (orderEntryWizard != null) {
			IYRCComposite currentPage = (IYRCComposite)orderEntryWizard.getCurrentPage();
			if(currentPage instanceof YCDOrderEntryAddItemPage){
				YCDOrderEntryAddItemPage page=(YCDOrderEntryAddItemPage)currentPage;
				page.showItemDetailsForCurrentLine();	
			}else if (currentPage instanceof YCDAdvancedAddItemPage) {
				YCDAdvancedAddItemPage page =(YCDAdvancedAddItemPage)currentPage;
				// The advanced page has no handler of its own, so its behavior object selects the
				// item link.
				page.getBehavior().selectLinkForItem();
			}
		}
	}

	@Override
	protected boolean checkForModifications() {
		// Returns false in every case, as checkForErrors below does.
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}
}
