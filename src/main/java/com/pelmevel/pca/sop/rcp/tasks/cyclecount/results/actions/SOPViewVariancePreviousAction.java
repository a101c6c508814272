/*
 * Steps the wizard back from the variance-report page by calling showPreviousPage on that page's
 * wizard behavior, with no login or button check. Only SOPVarianceReport pages are handled.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.actions;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPVarianceReport;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPViewVariancePreviousAction extends YRCAction
{

	public static String ACTION_ID = "com.pelmevel.sop.SOPViewVariancePrevious";

	public void execute(IAction action)
	{
		YRCWizard currentwizard = (YRCWizard) YRCDesktopUI.getCurrentPage();

		Composite pnlComp = currentwizard.getCurrentPage();

		if (pnlComp instanceof SOPVarianceReport) {
			SOPVarianceReport varianceReport = (SOPVarianceReport) pnlComp;
			// Navigation goes through getWizardBehavior, while recount on the same page goes
			// through getPageBehavior.
			varianceReport.getWizardBehavior().showPreviousPage();
		}
	}
}
