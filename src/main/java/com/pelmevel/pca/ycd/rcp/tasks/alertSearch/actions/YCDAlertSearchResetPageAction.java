/*
 * Action that resets the alert search page. Each method looks up the desktop's current page
 * through YRCDesktopUI and acts only when it is YCDAlertSearchWizardPage1 inside
 * YCDAlertSearchWizard. Because the page is looked up again on each call, no page reference is
 * held between calls.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizardpages.YCDAlertSearchWizardPage1;
import com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizards.YCDAlertSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Resets the search page of the AlertSearch screen.
 */
public class YCDAlertSearchResetPageAction extends YRCAction {
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Outside the alert search wizard, or on another of its pages, execute does nothing.
		if (comp instanceof YCDAlertSearchWizard) {
			YCDAlertSearchWizard wizard = (YCDAlertSearchWizard) comp;
			Composite wizardPage = wizard.getCurrentPage();
			if (wizardPage instanceof YCDAlertSearchWizardPage1) {
				YCDAlertSearchWizardPage1 alertSearch = (YCDAlertSearchWizardPage1) wizardPage;
				alertSearch.getBehavior().resetActionPerformed();
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	protected boolean checkForModifications() {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDAlertSearchWizard) {
			YCDAlertSearchWizard wizard = (YCDAlertSearchWizard) comp;
			Composite wizardPage = wizard.getCurrentPage();
			if (wizardPage instanceof YCDAlertSearchWizardPage1) {
				// On the search page the reset reports no modifications, so the base modification
				// check is skipped.
				return false;
			}
		}
		return super.checkForModifications();
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	protected boolean checkForErrors() {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDAlertSearchWizard) {
			YCDAlertSearchWizard wizard = (YCDAlertSearchWizard) comp;
			Composite wizardPage = wizard.getCurrentPage();
			if (wizardPage instanceof YCDAlertSearchWizardPage1) {
				// Likewise no errors are reported on the search page; other pages fall back to the
				// base error check.
				return false;
			}
		}
		return super.checkForErrors();
	}

}
