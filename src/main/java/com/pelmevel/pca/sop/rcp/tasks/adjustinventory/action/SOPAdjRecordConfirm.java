/*
 * Handles the confirm step on the inventory adjustment record page: it asks that page to confirm
 * its data and moves the wizard forward only when the page reports success.
 */
package com.pelmevel.pca.sop.rcp.tasks.adjustinventory.action;

import com.pelmevel.pca.sop.rcp.tasks.adjustinventory.wizardpages.SOPAdjRecord;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPAdjRecordConfirm extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPAdjRecordConfirm";

	protected boolean checkForErrors() {
		return true;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		// The cast assumes the desktop's current page is a YRCWizard. Any other wizard page falls
		// through the instanceof test and nothing happens.
		Composite comp = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if (comp instanceof SOPAdjRecord) {
			SOPAdjRecord thisPage = (SOPAdjRecord) comp;
			// A false result keeps the user on the same page, so they can correct entries.
			boolean done = thisPage.performConfirmAction();
			if (!done)
				return;
			thisPage.getWizardBehavior().showNextPage();
		}
	}
}
