/*
 * Starts a price match for the item selected on the return-entry wizard's return reason page. It
 * acts only when the desktop shows a YCDReturnEntryWizard whose current page is
 * YCDReturnEntryReturnReasonSelectionPage; in every other case execute does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDReturnEntryPriceMatchAction extends YRCAction {

	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryPriceMatchAction"; //$NON-NLS-1$	

	/**
	 * Returns false unconditionally, so no pending modifications are reported for this action.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	/**
	 * Based on selected Item, Get Price Match.
	 * 
	 */

	public void execute(IAction actionParam) {
		// We need to retrieve current page
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDReturnEntryWizard) {
			YCDReturnEntryWizard wizard = (YCDReturnEntryWizard) comp;

			Composite page = wizard.getCurrentPage();

			if (page instanceof YCDReturnEntryReturnReasonSelectionPage) {
				YCDReturnEntryReturnReasonSelectionPage pageContent = (YCDReturnEntryReturnReasonSelectionPage) page;

				YCDReturnEntryReturnReasonSelectionPageBehavior pageBehavior = (YCDReturnEntryReturnReasonSelectionPageBehavior) pageContent
						.getWizardPageBehavior();
				// No item is passed from here; the page behavior works out the selected item
				// itself.
				pageBehavior.priceMatchSelectedItem();

			}
		}

	}

	/**
	 * Returns false unconditionally, so no errors are reported for this action.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}
}
