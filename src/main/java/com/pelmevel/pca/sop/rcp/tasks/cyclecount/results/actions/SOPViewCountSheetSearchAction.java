/*
 * Runs the count search on the count-sheet page when that page is current in the current wizard.
 * Other pages are ignored without any message, and both guard checks return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.actions;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPViewCountSheet;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPViewCountSheetSearchAction extends YRCAction{

	public static String ACTION_ID = "com.pelmevel.sop.SOPViewCountSheetSearch";

	protected boolean checkForModifications() {

		return false;
	}

	protected boolean checkForErrors() {

		return false;
	}		
				
	public void execute(IAction action) {
		YRCWizard currentWizard = (YRCWizard) YRCDesktopUI
				.getCurrentPage();

		Composite pnlComp = currentWizard.getCurrentPage();

		// searchCounts is called on the page itself, not on its behavior as print and recount are.
		if (pnlComp instanceof SOPViewCountSheet) {
			SOPViewCountSheet countSheet = (SOPViewCountSheet) pnlComp;
			countSheet.searchCounts();
		}
		
	}
	
}
