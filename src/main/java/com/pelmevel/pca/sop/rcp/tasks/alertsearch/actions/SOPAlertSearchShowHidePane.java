/*
 * Runs on the alert search screen and resolves the desktop's current page and, when it is the
 * alert search wizard, its first search page. Its error check always returns false, and its
 * modification check is left to the base class.
 */
package com.pelmevel.pca.sop.rcp.tasks.alertsearch.actions;

import com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizardpages.SOPAlertSearchWizardPage1;
import com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizards.SOPAlertSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPAlertSearchShowHidePane extends YRCAction {

	public void execute(IAction action) {

        Composite currentPage = YRCDesktopUI.getCurrentPage();
        if(currentPage instanceof SOPAlertSearchWizard)
        {
        	Composite currentWizardPage = ((SOPAlertSearchWizard)currentPage).getCurrentPage();
        	if(currentWizardPage instanceof SOPAlertSearchWizardPage1)
        	{
        		SOPAlertSearchWizardPage1 alertSearch = (SOPAlertSearchWizardPage1)currentWizardPage;
        	}
        }
	}
	
	
	protected boolean checkForModifications() {
        // Unlike the reset action, no page is exempt here, so the base class always decides.
        return super.checkForModifications();
	}
	
    protected boolean checkForErrors() {
        return false;
    }
}
