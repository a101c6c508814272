/*
 * Runs the Rectify command, which works on whichever wizard page the desktop is showing. On the
 * count sheet search page it lets the page move on by itself. On the physical count status page it
 * first sets the rule string RectifyCount in the page behaviour and then asks the wizard for its
 * next page.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.actions;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizardpages.SOPPCCountSheetSearch;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.wizardpages.SOPViewPCStatus;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/** Rectify: opens the chosen count sheet (search page) or moves the status wizard on to its count sheet search (rule value RectifyCount). */
public class SOPPCRectifyCountSheetAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.sop.SOPPCRectifyCountSheetAction";

	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}

	public void execute(IAction action) {
		// Returns quietly when the desktop is not showing a wizard, before the cast below.
		if (!(YRCDesktopUI.getCurrentPage() instanceof YRCWizard)) return;
		YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		Composite page = wizard.getCurrentPage();
		// The search page handles its own move to the next page.
		if (page instanceof SOPPCCountSheetSearch) ((SOPPCCountSheetSearch) page).callNextPage();
		else if (page instanceof SOPViewPCStatus) {
			((SOPViewPCStatus) page).getPageBehavior().setRuleString("RectifyCount");
			wizard.showNextPage();
		}
	}
}
