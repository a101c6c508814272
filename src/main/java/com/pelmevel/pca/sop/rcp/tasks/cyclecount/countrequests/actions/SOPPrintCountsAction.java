/*
 * One print command for three pages of the count printing wizard. The command always advances from
 * the selection page and the preview page. From the pending-counts page it advances only when that
 * page reports its print button enabled. On any other page it does nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.actions;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPCountSheetPreview;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPSelectCountRequestForPrinting;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPShowPendingCounts;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPPrintCountsAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPPrintCountsAction";
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction arg0) {
		// The current desktop page is cast to a wizard without a check, so a wizard must be
		// current.
		YRCWizard wizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
		Composite parent =  wizard.getCurrentPage();
		if( parent instanceof SOPSelectCountRequestForPrinting ){
			//If we are on the first screen, act as the next button.
			SOPSelectCountRequestForPrinting page = (SOPSelectCountRequestForPrinting)parent;			
			page.getWizardBehavior().showNextPage();
		}else if ( parent instanceof SOPShowPendingCounts ){
			SOPShowPendingCounts page = (SOPShowPendingCounts)parent;
			// Here the print button's state gates the action, so an unavailable print cannot be
			// reached through this command.
			if (page.IsPrintButtonEnabled()){ 
			page.getWizardBehavior().showNextPage();
			}
			
		}else if ( parent instanceof SOPCountSheetPreview ){
			SOPCountSheetPreview page = (SOPCountSheetPreview)parent;
			// On the preview page the command advances unconditionally.
			page.getWizardBehavior().showNextPage();
		}
	}

}
