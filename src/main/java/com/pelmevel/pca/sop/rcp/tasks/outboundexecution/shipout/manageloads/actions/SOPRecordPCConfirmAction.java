/*
 * Confirm action for the physical count wizard page. On a SOPRecordPhysicalCount page whose action
 * is enabled, it advances only after validateUIData returns true. With the action disabled, it
 * advances without validation. Any other page gets the wizard's showNextPage.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.actions;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.record.wizardpages.SOPRecordPhysicalCount;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This is the Confirm Action for Record Physical Count Wizard.
 *  
 */

public class SOPRecordPCConfirmAction extends YRCAction {
	public static final String ACTION_ID = "com.pelmevel.sop.SOPRecordPCConfirmAction";

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	@Override
	public void execute(IAction action) {
		// The desktop's current page must be a YRCWizard, or the cast throws ClassCastException.
		Composite page = ((YRCWizard) YRCDesktopUI.getCurrentPage())
				.getCurrentPage();
		if (page instanceof SOPRecordPhysicalCount) {
			SOPRecordPhysicalCount currentPage = (SOPRecordPhysicalCount) page;

			// When validation fails the page stays put, because nothing else advances in that
			// case.
			if (currentPage.actionEnabled()) {
				// Validate only for the action that is enabled
				boolean validationStatus = currentPage.validateUIData();
				if (validationStatus) {
					currentPage.getWizardBehavior().showNextPage();
				}
			} else {
				currentPage.getWizardBehavior().showNextPage();
			}
		} else {
			((YRCWizard) YRCDesktopUI.getCurrentPage()).showNextPage();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	@Override
	protected boolean checkForModifications() {
		// Returning false means unsaved modifications never block this action.
		return false;
	}
}
