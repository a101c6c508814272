/*
 * Refreshes the ship-to zip code and recomputes the fulfillment option on the add-item page that
 * the active wizard is showing. execute reads the desktop's current page as a wizard, then
 * branches on the type of that wizard's current page. The basic page performs the refresh itself,
 * while the advanced page calls a same-named method on its behavior. A null wizard or any other
 * page makes the call do nothing.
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
 * Class implements the action for refreshing the zip code and recomputing
 * the fulfillment option.
 */
public class YCDOrderEntryZipCodeRefreshAction extends YRCAction {

	/**
	 * Identifier string matching this class's fully qualified name.
	 */
	public static String ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryZipCodeRefreshAction";

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void execute(IAction action) {
		// Get the current composite item and send off to behavior for processing
		YRCWizard orderEntryWizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
		// Guards only against null; the cast above already requires any non-null page to be a
		// wizard.
		if (orderEntryWizard != null) {
			IYRCComposite currentPage = (IYRCComposite)orderEntryWizard.getCurrentPage();
			if(currentPage instanceof YCDOrderEntryAddItemPage){
				YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage)currentPage;
				// The zip is set before the fulfillment option is recomputed, both inside this one
				// call.
				page.setPersonInfoZipAndRecomputeFulfillmentOption();
			}else if(currentPage instanceof YCDAdvancedAddItemPage){
				YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage)currentPage;
				// Same operation as the basic page, but owned by the advanced page's behavior.
				page.getBehavior().setPersonInfoZipAndRecomputeFulfillmentOption();
			}

		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean checkForModifications() {
		// Returns false unconditionally, as checkForErrors below also does.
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
