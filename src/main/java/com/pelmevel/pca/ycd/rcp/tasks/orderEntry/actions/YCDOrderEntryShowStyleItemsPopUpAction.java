/*
 * Opens the style-items pop-up on the add-item page that the active wizard is showing. execute
 * reads the desktop's current page as a wizard and checks the type of the wizard's current page.
 * The basic page opens the pop-up for its current line, and the advanced page passes the request
 * to its behavior as a style-item link selection. Other pages are ignored.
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
 * Class that implements the Order Entry Show Style Items pop-up action
 */
public class YCDOrderEntryShowStyleItemsPopUpAction extends YRCAction {

	/**
	 * {@inheritDoc}
	 */
	public void execute(IAction action) {
		// The cast requires a wizard as the desktop's current page; the null test guards only the
		// empty case.
		YRCWizard orderEntryWizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
		if (orderEntryWizard != null) {
			IYRCComposite currentPage = (IYRCComposite)orderEntryWizard.getCurrentPage();
			
			if(currentPage instanceof YCDOrderEntryAddItemPage){
				YCDOrderEntryAddItemPage page=(YCDOrderEntryAddItemPage)currentPage;
				page.showStyleItemsPopUpForCurrentLine();
			}else if(currentPage instanceof YCDAdvancedAddItemPage){
				YCDAdvancedAddItemPage page=(YCDAdvancedAddItemPage)currentPage;
				// The advanced page reuses its link-selection handler rather than a dedicated
				// pop-up method.
				page.getBehavior().styleItemLinkSelected();
			}
		}
	}

	@Override
	protected boolean checkForModifications() {
		// Returns false in every case, as checkForErrors also does.
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}
}
