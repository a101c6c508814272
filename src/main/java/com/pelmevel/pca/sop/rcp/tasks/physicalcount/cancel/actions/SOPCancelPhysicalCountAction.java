package com.pelmevel.pca.sop.rcp.tasks.physicalcount.cancel.actions;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.cancel.wizardpages.SOPCancelPhysicalCount;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPCancelPhysicalCountAction extends YRCAction {

	public static final String ACTION_ID = "com.pelmevel.sop.SOPCancelPhysicalCountAction";

	/**
	 * Perform checks for errors on the panel node
	 *
	 * @return boolean false : This method has to return false if does not want to perform any checks
	 */
	protected boolean checkForErrors() {
		return false;
	}

	/**
	 * Perform checks for modification on the panel node
	 *
	 * @return boolean false : This method has to return false if does not want to perform any checks
	 */
	protected boolean checkForModifications() {
		return false;
	}

	/**
	 * Moves the wizard to its next page, requiring superuser login on the
	 * cancel page
	 */
	public void execute(IAction action) {
		// Assumes the active desktop page is a YRCWizard; anything else fails the cast.
		YRCWizard currentWizard 
			= (YRCWizard) YRCDesktopUI.getCurrentPage();
		Composite currentPage 
			= currentWizard.getCurrentPage();
		
		if (currentPage instanceof SOPCancelPhysicalCount) {
			SOPCancelPhysicalCount cancelCountPage 
				= (SOPCancelPhysicalCount) currentPage;
			
			/* Check if Cancel button of the page is enabled. If not, do not 
			 * perform next action */
			if (cancelCountPage.isCancelButtonEnabled()) {
				if (!(SOPPermissionHandler.getInstance().logInSuperuser(
						"SOPPCENPCA1"))) {
					return;        /* Superuser not an authenticated user */
				}
						
				// The superuser is logged off only after the move, so the next page is shown with
				// superuser rights; if showNextPage throws, the logoff is skipped.
				cancelCountPage.getWizardBehavior().showNextPage();
				
				SOPPermissionHandler.getInstance().logOffSuperuser(
						"SOPPCENPCA1");
			}
		} else {
			/* Go to the next page */
			currentWizard.showNextPage();
		}
	}
}
