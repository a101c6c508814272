/*
 * Handles save in the alert-closing wizard. On the first page it has the page's behavior build the
 * resolution model, then it moves the wizard to its next page.
 */
package com.pelmevel.pca.sop.rcp.tasks.closealert.actions;

import com.pelmevel.pca.sop.rcp.tasks.closealert.wizardpages.SOPCloseAlertPage1;
import com.pelmevel.pca.sop.rcp.tasks.closealert.wizards.SOPCloseAlertWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPCloseAlertSaveAction extends YRCAction {

	@Override
	public void execute(IAction action) {
			
		Composite currentComposite = YRCDesktopUI.getCurrentPage();
		if(currentComposite instanceof SOPCloseAlertWizard){
			Composite currentPage = ((SOPCloseAlertWizard)currentComposite).getCurrentPage();
			
			if(currentPage instanceof SOPCloseAlertPage1){
				SOPCloseAlertPage1 alertSearch = (SOPCloseAlertPage1) currentPage;
			    alertSearch.getMyBehavior().setResoutionModel();
			    }
			
			// Advances from whichever page is current, not only from the first page.
			SOPCloseAlertWizard currentWizard = (SOPCloseAlertWizard) YRCDesktopUI.getCurrentPage();
			currentWizard.showNextPage();
			}
		
		
		}

	/*
	 * No modification check while the first page of the wizard is shown.
	 */
	@Override
	protected boolean checkForModifications() {
		
		// Skips the modification check while the first page is showing; any other page or screen
		// falls back to the base class check.
		Composite currentComposite = YRCDesktopUI.getCurrentPage();
		
		if(currentComposite instanceof SOPCloseAlertWizard){
			Composite currentPage = ((SOPCloseAlertWizard)currentComposite).getCurrentPage();
			
			if(currentPage instanceof SOPCloseAlertPage1){
				return false;
		    }
		}
		return super.checkForModifications();
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
