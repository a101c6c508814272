/*
 * Show/hide action for the alert search wizard. When the desktop's current page is
 * YCDAlertSearchWizard and its current page is YCDAlertSearchWizardPage1, it calls
 * showOrHideSearchCriteria on that page's behaviour; otherwise nothing happens.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizardpages.YCDAlertSearchWizardPage1;
import com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizards.YCDAlertSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Show/hide button of the alert search page: runs showOrHideSearchCriteria() of its behavior.
 */
public class YCDAlertSearchShowHidePane extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDAlertSearchWizard) {
			Composite wizardPage = ((YCDAlertSearchWizard) comp).getCurrentPage();
			if (wizardPage instanceof YCDAlertSearchWizardPage1) {
				YCDAlertSearchWizardPage1 alertSearch = (YCDAlertSearchWizardPage1) wizardPage;
				alertSearch.getBehavior().showOrHideSearchCriteria();
			}
		}
	}

	/**
	 * The framework's modification and error checks both answer false.
	 */
	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}

}
