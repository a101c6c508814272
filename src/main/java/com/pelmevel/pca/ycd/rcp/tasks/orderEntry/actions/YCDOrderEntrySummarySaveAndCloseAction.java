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
 * This class handles the save and close request by passing it to the
 * behavior of the order entry summary page.
 */
public class YCDOrderEntrySummarySaveAndCloseAction extends YRCAction {

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction action) {
		// Get the current composite item and send off to
		// behavior for processing
		YRCWizard comp = (YRCWizard)YRCDesktopUI.getCurrentPage();
		// Only the order entry wizard is accepted; null fails the instanceof test, while a
		// non-wizard page throws at the cast above.
		if (comp instanceof YCDOrderEntryWizard) {
			YRCWizard orderEntryWizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
			IYRCComposite currentPage = (IYRCComposite)orderEntryWizard.getCurrentPage();
			// Closing from here is limited to the summary page; other pages ignore the action.
			if(currentPage instanceof YCDOrderEntrySummaryPage){
				YCDOrderEntrySummaryPage page = (YCDOrderEntrySummaryPage)currentPage;			
				//Passing to behavior class
				page.getPageBehavior().handleCloseSelected();
			}
	
		}
	}

	/**
	 * No modification check runs here; the close handling itself must deal with unsaved data.
	 */
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
