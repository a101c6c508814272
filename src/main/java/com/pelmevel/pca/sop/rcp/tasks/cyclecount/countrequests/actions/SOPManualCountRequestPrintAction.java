/*
 * Handles the print command of the create-manual-count-request wizard. On the create page it
 * records "print" as the page behavior's decision, then either shows that behavior's error or
 * moves the wizard to its next page.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.actions;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPCreateManualCountRequest;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateManualRequestWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;

public class SOPManualCountRequestPrintAction extends YRCAction{
	public static final String ACTION_ID = "com.pelmevel.sop.SOPManualCountRequestPrint";

	

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction arg0) {
		// The current desktop page is cast without a check, so this action expects to run only
		// while that wizard is current.
		SOPCreateManualRequestWizard currentWizard = (SOPCreateManualRequestWizard)YRCDesktopUI.getCurrentPage();
		// On any other wizard page the command does nothing.
		if(currentWizard.getCurrentPage() instanceof SOPCreateManualCountRequest){
			SOPCreateManualCountRequest currentPage = (SOPCreateManualCountRequest)currentWizard.getCurrentPage();
			// The decision is recorded before the error check, so it stays set even when the
			// wizard does not advance.
			currentPage.getMyBehavior().setDecisionAttribute("print");
			if(currentPage.getMyBehavior().hasError()){
				currentPage.getMyBehavior().showError();
			}else{
			
			currentWizard.showNextPage();
			}
		}
		
	}

}
