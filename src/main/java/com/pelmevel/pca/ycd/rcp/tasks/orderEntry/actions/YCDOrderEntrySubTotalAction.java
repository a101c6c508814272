/*
 * Shows the order subtotal from whichever add-item page the active wizard displays. execute casts
 * the desktop's current page to a wizard, then dispatches on that wizard's current page. The basic
 * page handles the request through its subtotal-link handler, and the advanced page asks its
 * behavior for the pricing summary. Any other page, or no current page, leaves the call with no
 * effect.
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
 * Class implements the action for showing the order sub total.
 */
public class YCDOrderEntrySubTotalAction extends YRCAction {

	/**
	 * Identifier string equal to this class's fully qualified name.
	 */
	public static String ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntrySubTotalAction";

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void execute(IAction action) {
		// Get the current composite item and send off to behavior for processing
		YRCWizard comp = (YRCWizard)YRCDesktopUI.getCurrentPage();
		// Because comp has already been cast to a wizard, this test is false only when comp is
		// null.
		if (comp instanceof YRCWizard) {
			YRCWizard orderEntryWizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
			IYRCComposite currentPage = (IYRCComposite)orderEntryWizard.getCurrentPage();
			if(currentPage instanceof YCDOrderEntryAddItemPage){
				YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage)currentPage;
				// The basic page reacts as if its subtotal link had been clicked.
				page.lnkSubTotalSelected();

			}else if(currentPage instanceof YCDAdvancedAddItemPage){
				YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage)currentPage;
				// On the advanced page the subtotal appears as the behavior's pricing summary.
				page.getBehavior().displayPricingSummary();					
			}
			
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean checkForModifications() {
		// Returns false in every case; checkForErrors below does the same.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}
}
