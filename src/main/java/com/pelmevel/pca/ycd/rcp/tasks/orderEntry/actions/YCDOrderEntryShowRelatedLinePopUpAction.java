/*
 * Opens the related-lines pop-up on whichever add-item page the active wizard shows. execute takes
 * the desktop's current page as a wizard and branches on the type of that wizard's current page.
 * The basic page shows the pop-up for its current line, and the advanced page delegates to its
 * behavior. Any other page, or a null wizard, leaves the call without effect.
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
 * Class that implements the Order Entry Show Related Lines pop-up action
 */
public class YCDOrderEntryShowRelatedLinePopUpAction extends YRCAction {

	/**
	 * {@inheritDoc}
	 */
	public void execute(IAction action) {
		// Casting assumes the desktop's current page is a wizard; only a null result is handled
		// below.
		YRCWizard orderEntryWizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
		if (orderEntryWizard != null) {
			IYRCComposite currentPage = (IYRCComposite)orderEntryWizard.getCurrentPage();
			
			if(currentPage instanceof YCDOrderEntryAddItemPage){
				YCDOrderEntryAddItemPage page=(YCDOrderEntryAddItemPage)currentPage;
				page.showRelatedLinesPopUpForCurrentLine();	
			}else if(currentPage instanceof YCDAdvancedAddItemPage){
				YCDAdvancedAddItemPage page=(YCDAdvancedAddItemPage)currentPage;
				// On the advanced page the behavior, not the page, owns the related-items pop-up.
				page.getBehavior().showRelatedItemsPopup();
			}
		}
	}

	@Override
	protected boolean checkForModifications() {
		// Returns false unconditionally; checkForErrors below does the same.
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}
}
