/*
 * Advances the wizard on the current desktop page. On a SOPRecordPhysicalCount page whose action
 * is enabled, it moves on only if validateUIData returns true. When that action is disabled, it
 * moves on without validating. Any other page gets the wizard's own showNextPage.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.actions;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.record.wizardpages.SOPRecordPhysicalCount;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This is the Dummy Action for Record Physical Count Wizard.
 * 
 */

public class SOPBOLDetailsSaveAction extends YRCAction {
	public static final String ACTION_ID = "com.pelmevel.sop.SOPBOLDetailsSaveAction";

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

			// A failed validation leaves the user on the same page, since no else branch advances.
			if (currentPage.actionEnabled()) {
				// Validate only for the action that is enabled
				boolean validationResult = currentPage.validateUIData();
				if (validationResult) {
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
		return false;
	}

}
