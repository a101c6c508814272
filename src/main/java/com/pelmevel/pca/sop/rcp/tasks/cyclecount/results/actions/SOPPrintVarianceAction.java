/*
 * Prints the variance report from the count-summary page of the current wizard. The action runs
 * only when the current page is an SOPCountSummary. If its print button is enabled, a superuser
 * login must succeed first; if the button is not enabled, printing goes ahead without a login.
 * Both checkForErrors and checkForModifications return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.actions;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPCountSummary;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPPrintVarianceAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.sop.SOPPrintVariance";

	public void execute(IAction action) {

		YRCWizard currentwizard = (YRCWizard) YRCDesktopUI.getCurrentPage();

		Composite pnlComp = currentwizard.getCurrentPage();
		if (pnlComp instanceof com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPCountSummary) {
			SOPCountSummary countSummary = (com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPCountSummary) pnlComp;

			// Printing from an enabled button needs a superuser login first
			if (countSummary.IsPrintButtonEnabled()) {
				// A false result from logInSuperuser ends the action before printVarianceReport is
				// reached.
				if (!SOPPermissionHandler.getInstance().logInSuperuser(
						"SOPCCPVRA100"))
					return;
			}
			countSummary.getPageBehavior().printVarianceReport();
		}

	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;

	}
}
