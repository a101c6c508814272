package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntrySummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

/**
 *
 * This class handles the print and close request by passing it to the
 * behavior of the order entry summary page.
 */
public class YCDOrderEntrySummaryPrintAndCloseAction extends YRCAction {

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction action) {
		// Get the current composite item and send off to
		// behavior for processing
		YRCWizard comp = (YRCWizard) YRCDesktopUI.getCurrentPage();
		// Print and close runs only inside the order entry wizard, and null fails this test; the
		// cast above still throws for non-wizard pages.
		if (comp instanceof YCDOrderEntryWizard) {
			YRCWizard orderEntryWizard = (YRCWizard) YRCDesktopUI
					.getCurrentPage();
			IYRCComposite currentPage = (IYRCComposite) orderEntryWizard
					.getCurrentPage();
			// Only the summary page supports print and close; on earlier wizard pages the action
			// does nothing.
			if (currentPage instanceof YCDOrderEntrySummaryPage) {
				YCDOrderEntrySummaryPage page = (YCDOrderEntrySummaryPage) currentPage;
				// Passing to behavior class
				page.getPageBehavior().handlePrintAndCloseButtonSelected();
			}

		}
	}

	/**
	 * Returning false skips the framework's modification check before printing and closing.
	 */
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
