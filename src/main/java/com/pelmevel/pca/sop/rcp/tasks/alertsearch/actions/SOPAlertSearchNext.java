/*
 * Handles the Next button of the alert search screen. It finds the desktop's current page and,
 * only when that page is the alert search wizard showing its first page, runs that page's search.
 * The error check does the same lookup so that the page behavior reports its own errors before the
 * base check decides the result.
 */
package com.pelmevel.pca.sop.rcp.tasks.alertsearch.actions;

import com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizardpages.SOPAlertSearchWizardPage1;
import com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizardpages.SOPAlertSearchWizardPage1Behavior;
import com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizards.SOPAlertSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action to be performed when Next button is clicked on the Alert Search screen
 *
 */
public class SOPAlertSearchNext extends YRCAction {

	/**
	 * constructor
	 */
	public SOPAlertSearchNext() {
		super();
	}

	/**
     * Default execute
     */
	@Override
	public void execute(IAction action){

		// Both instanceof checks make the action do nothing when another screen or another wizard
		// page is active.
		Composite currentPage = YRCDesktopUI.getCurrentPage();

		if(currentPage instanceof SOPAlertSearchWizard){
			Composite currentWizardPage = ((SOPAlertSearchWizard)currentPage).getCurrentPage();
			if(currentWizardPage instanceof SOPAlertSearchWizardPage1){
				SOPAlertSearchWizardPage1 alertSearch = (SOPAlertSearchWizardPage1)currentWizardPage;
				alertSearch.search();
			}
		}
	}

	@Override
	protected boolean checkForModifications() {
		// This action always reports that nothing is modified.
		return false;
	}


	@Override
	protected boolean checkForErrors() {
        Composite currentPage = YRCDesktopUI.getCurrentPage();
        if(currentPage instanceof SOPAlertSearchWizard) {
        	Composite currentWizardPage = ((SOPAlertSearchWizard)currentPage).getCurrentPage();
        	if(currentWizardPage instanceof SOPAlertSearchWizardPage1) {
        		SOPAlertSearchWizardPage1 wizardPage = (SOPAlertSearchWizardPage1)currentWizardPage;
        		SOPAlertSearchWizardPage1Behavior pageBehavior = wizardPage.getPageBehavior();
        		// The boolean returned by checkErrors is dropped, so the result of this method
        		// comes only from the base class check.
        		pageBehavior.checkErrors();
        	}
        }

        return super.checkForErrors();
	}

}
