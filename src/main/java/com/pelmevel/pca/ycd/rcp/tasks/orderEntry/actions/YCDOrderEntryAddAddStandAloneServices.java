/*
 * Opens item search from the add-item page of one of four wizards: order entry, multi-add-line,
 * return entry and exchange-for-return. execute reads the desktop's current page as a YRCWizard,
 * matches it against those wizard types, then asks that wizard for its own current page. A
 * YCDOrderEntryAddItemPage runs callItemSearch itself, while a YCDAdvancedAddItemPage goes through
 * its behavior's openItemSearchForPSItems. Any other wizard or page is ignored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDOrderEntryAddAddStandAloneServices extends YRCAction {

	@Override
	public void execute(IAction action) {
		// The cast runs before any instanceof test, so a non-null current page that is not a
		// YRCWizard throws ClassCastException here instead of falling through the branches, while
		// a null page fails every test and nothing happens.
		YRCWizard comp = (YRCWizard) YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDOrderEntryWizard) {
			// Every branch repeats this same two-page dispatch, so a change to one wizard's
			// handling has to be copied to the other three to keep them in step.
			YRCWizard orderEntryWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			IYRCComposite currentPage = (IYRCComposite) orderEntryWizard.getCurrentPage();
			if (currentPage instanceof YCDOrderEntryAddItemPage) {
				YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage) currentPage;
				page.callItemSearch();
			} else if (currentPage instanceof YCDAdvancedAddItemPage) {
				YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage) currentPage;
				page.getBehavior().openItemSearchForPSItems();
			}
		} else if ((Object) comp instanceof YCDMultiAddLineWizard) {

			YRCWizard orderEntryWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			IYRCComposite currentPage = (IYRCComposite) orderEntryWizard.getCurrentPage();
			if (currentPage instanceof YCDOrderEntryAddItemPage) {
				YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage) currentPage;
				page.callItemSearch();
			} else if (currentPage instanceof YCDAdvancedAddItemPage) {
				YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage) currentPage;
				page.getBehavior().openItemSearchForPSItems();
			}

		} else if ((Object) comp instanceof YCDReturnEntryWizard) {

			YRCWizard returnEntryWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			IYRCComposite currentPage = (IYRCComposite) returnEntryWizard.getCurrentPage();
			if (currentPage instanceof YCDOrderEntryAddItemPage) {
				YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage) currentPage;
				page.callItemSearch();
			} else if (currentPage instanceof YCDAdvancedAddItemPage) {
				YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage) currentPage;
				page.getBehavior().openItemSearchForPSItems();
			}

		} else if ((Object) comp instanceof YCDCreateExchangeForReturnOrderWizard) {

			YRCWizard orderEntryWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			IYRCComposite currentPage = (IYRCComposite) orderEntryWizard.getCurrentPage();
			if (currentPage instanceof YCDOrderEntryAddItemPage) {
				YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage) currentPage;
				page.callItemSearch();
			} else if (currentPage instanceof YCDAdvancedAddItemPage) {
				YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage) currentPage;
				page.getBehavior().openItemSearchForPSItems();
			}

		}

	}

	/**
	 * Both checks return false, reporting no modifications and no errors to YRCAction for this
	 * action.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}
	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
