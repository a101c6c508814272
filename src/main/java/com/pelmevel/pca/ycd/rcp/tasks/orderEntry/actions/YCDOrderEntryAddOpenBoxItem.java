/*
 * Adds an open-box item from the add-item page of the order entry, multi-add-line, return entry or
 * exchange-for-return wizard. execute casts the desktop's current page to YRCWizard, picks the
 * branch for the matching wizard type and reads that wizard's current page. A
 * YCDOrderEntryAddItemPage handles addOpenBoxItem itself, while a YCDAdvancedAddItemPage passes
 * the call to its behavior. Other wizards and pages are left alone.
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

public class YCDOrderEntryAddOpenBoxItem extends YRCAction {

	@Override
	public void execute(IAction action) {
		// A non-null current page that is not a YRCWizard throws ClassCastException at this cast,
		// while a null page fails every test and nothing happens.
		YRCWizard comp = (YRCWizard) YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDOrderEntryWizard) {
			YRCWizard orderEntryWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			IYRCComposite currentPage = (IYRCComposite) orderEntryWizard.getCurrentPage();
			// The plain page handles the call directly, but the advanced page routes it through
			// getBehavior(), so a change to open-box handling must be made on both targets.
			if (currentPage instanceof YCDOrderEntryAddItemPage) {
				YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage) currentPage;
				page.addOpenBoxItem();
			} else if (currentPage instanceof YCDAdvancedAddItemPage) {
				YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage) currentPage;
				page.getBehavior().addOpenBoxItem();
			}
		} else if ((Object) comp instanceof YCDMultiAddLineWizard) {

			YRCWizard orderEntryWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			IYRCComposite currentPage = (IYRCComposite) orderEntryWizard.getCurrentPage();
			if (currentPage instanceof YCDOrderEntryAddItemPage) {
				YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage) currentPage;
				page.addOpenBoxItem();
			} else if (currentPage instanceof YCDAdvancedAddItemPage) {
				YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage) currentPage;
				page.getBehavior().addOpenBoxItem();
			}
		} else if ((Object) comp instanceof YCDReturnEntryWizard) {

			YRCWizard returnEntryWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			IYRCComposite currentPage = (IYRCComposite) returnEntryWizard.getCurrentPage();
			if (currentPage instanceof YCDOrderEntryAddItemPage) {
				YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage) currentPage;
				page.addOpenBoxItem();
			} else if (currentPage instanceof YCDAdvancedAddItemPage) {
				YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage) currentPage;
				page.getBehavior().addOpenBoxItem();
			}
		} else if ((Object) comp instanceof YCDCreateExchangeForReturnOrderWizard) {

			YRCWizard orderEntryWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			IYRCComposite currentPage = (IYRCComposite) orderEntryWizard.getCurrentPage();
			if (currentPage instanceof YCDOrderEntryAddItemPage) {
				YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage) currentPage;
				page.addOpenBoxItem();
			} else if (currentPage instanceof YCDAdvancedAddItemPage) {
				YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage) currentPage;
				page.getBehavior().addOpenBoxItem();
			}
		}

	}

	/**
	 * Both checks return false, reporting no modifications and no errors to YRCAction.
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
