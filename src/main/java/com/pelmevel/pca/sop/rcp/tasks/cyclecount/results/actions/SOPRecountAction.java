/*
 * Starts a recount from the variance-report page of the current wizard. Unlike printing, a recount
 * always needs a successful superuser login. If the current page is not an SOPVarianceReport,
 * nothing happens.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.actions;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPVarianceReport;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPRecountAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPRecountAction";

	public void execute(IAction action) {
		YRCWizard currentWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		Composite pnlComp = currentWizard.getCurrentPage();

		if (pnlComp instanceof com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPVarianceReport) {
			SOPVarianceReport VarianceReport = (SOPVarianceReport) pnlComp;

			// recount is called on the page's behavior, not on the page itself, and only after
			// logInSuperuser returns true.
			if (SOPPermissionHandler.getInstance().logInSuperuser(
					"SOPCCRCIA100")) {
				VarianceReport.getPageBehavior().recount();
			}
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {

		return false;
	}
}
