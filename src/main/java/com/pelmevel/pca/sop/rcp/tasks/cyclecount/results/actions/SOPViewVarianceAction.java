/*
 * Advances the count-summary page with showNextpage, but only when its variance button is enabled.
 * On other pages, or while that button is disabled, nothing happens.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.actions;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPCountSummary;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPViewVarianceAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPViewVariance";

	public void execute(IAction action)  {

		YRCWizard currentwizard = (YRCWizard) YRCDesktopUI.getCurrentPage();

		Composite pnlComp = currentwizard.getCurrentPage();

		if (pnlComp instanceof SOPCountSummary) {
			SOPCountSummary countSummary = (SOPCountSummary) pnlComp;
			// No superuser login is asked for here, unlike printing from the same page.
			if (countSummary.IsVarianceButtonEnabled()) {
				countSummary.showNextpage();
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
