/*
 * Advances the printing wizard from the pending-counts page only when radio button 3 or radio
 * button 5 is selected.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.actions;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPShowPendingCounts;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class SOPPrintCountsNextAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.sop.SOPPrintCountsNext";
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction arg0) {
		YRCWizard wizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
		// The page is cast without a check, so this action expects to run only from the
		// pending-counts page.
		SOPShowPendingCounts parent =  (SOPShowPendingCounts)wizard.getCurrentPage();
		// The non-short-circuit | evaluates both getSelection calls, and its result matches that
		// of ||.
		if(parent.getRadioButton3().getSelection()|parent.getRadioButton5().getSelection()){
			wizard.showNextPage();
		}

		
	}

}
