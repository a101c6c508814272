/*
 * Runs searchCounts on the count-archives page when that page is current. This is the same page
 * whose criteria SOPViewCountArchivesResetAction clears.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.actions;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPViewCountArchives;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPViewCountSheetsSearchAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.sop.SOPViewCountSheetsSearch";

	public void execute(IAction action) {

		YRCWizard currentWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();

		Composite pnlComp = currentWizard.getCurrentPage();

		// Any other page, or a null one, leaves the action without effect.
		if (pnlComp instanceof SOPViewCountArchives) {
			SOPViewCountArchives countArchives = (SOPViewCountArchives) pnlComp;
			countArchives.searchCounts();
		}

	}

}
