/*
 * Handles the Reset button of the alert search screen. When the desktop shows the alert search
 * wizard on its first page, the page behavior's reset clears both the criteria and the results.
 * For that page the modification check returns false, and for any other page the base check
 * decides; the error check always returns false.
 */
package com.pelmevel.pca.sop.rcp.tasks.alertsearch.actions;

import com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizardpages.SOPAlertSearchWizardPage1;
import com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizards.SOPAlertSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action to be performed when Reset button is clicked on the Alert Search screen
 *
 */
public class SOPAlertSearchResetPageAction extends YRCAction {

	/**
	 * constructor
	 */
	public SOPAlertSearchResetPageAction() {
		super();
	}

	/**
     * Default execute
     */
	@Override
	public void execute(IAction action){
		// Get the current page.
		Composite currentPage = YRCDesktopUI.getCurrentPage();

		// On any other screen or page the action has no effect.
		if(currentPage instanceof SOPAlertSearchWizard){
			Composite currentWizardPage = ((SOPAlertSearchWizard)currentPage).getCurrentPage();
			if(currentWizardPage instanceof SOPAlertSearchWizardPage1){
				SOPAlertSearchWizardPage1 alertSearch = (SOPAlertSearchWizardPage1)currentWizardPage;
				alertSearch.getPageBehavior().reset();
			}
		}
	}

	@Override
	protected boolean checkForModifications() {
        Composite currentPage = YRCDesktopUI.getCurrentPage();
        if(currentPage instanceof SOPAlertSearchWizard)
        {
        	Composite currentWizardPage = ((SOPAlertSearchWizard)currentPage).getCurrentPage();
        	if(currentWizardPage instanceof SOPAlertSearchWizardPage1)
        	{
        		// The first search page is exempt from the modification check. Any other page
        		// falls through to the base class.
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
