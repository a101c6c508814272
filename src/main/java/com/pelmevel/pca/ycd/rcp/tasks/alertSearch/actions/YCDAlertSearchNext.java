/*
 * Action that runs the alert search from the search page. Each method looks up the desktop's
 * current page through YRCDesktopUI and acts only when that page is YCDAlertSearchWizardPage1,
 * handing the work to the page's behavior object. No page reference is held between calls, so
 * every method reads the current page again.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizardpages.YCDAlertSearchWizardPage1;
import com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizardpages.YCDAlertSearchWizardPage1Behavior;
import com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizards.YCDAlertSearchWizard;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * 
 * This class runs the search from the search page of the
 * AlertSearch Screen
 */

public class YCDAlertSearchNext extends YRCAction {
	
	/**
	 * Matches the fully qualified class name.
	 */
	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.alertSearch.actions.YCDAlertSearchNext";

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	protected boolean checkForErrors() {
		Composite comp = YRCDesktopUI.getCurrentPage();
		YCDAlertSearchWizard wizard = null;
		// Any other page skips the behavior call and goes straight to the base check.
		if (comp instanceof YCDAlertSearchWizard) {
			wizard = (YCDAlertSearchWizard) comp;
			
			Composite wizardPage = wizard.getCurrentPage();
			if(wizardPage instanceof YCDAlertSearchWizardPage1){
				 YCDAlertSearchWizardPage1 YCDAlertSearchWizard = (YCDAlertSearchWizardPage1) wizardPage;
				 YCDAlertSearchWizardPage1Behavior alertSearchBehavior = YCDAlertSearchWizard.getBehavior();
				 // Its outcome is not read here; the method's return value always comes from
				 // super.checkForErrors().
				 alertSearchBehavior.checkErrors();
			}			
		}
		return super.checkForErrors();
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	protected boolean checkForModifications() {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDAlertSearchWizard) {
			YCDAlertSearchWizard wizard = (YCDAlertSearchWizard) comp;
			Composite wizardPage = wizard.getCurrentPage();
			if (wizardPage instanceof YCDAlertSearchWizardPage1) {
				// On the search page no modifications are reported and the base check is not
				// consulted.
				return false;
			}
		}
		return super.checkForModifications();
	}

	/**
	 * 
	 * Execute the Search Action
	 */
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		YRCWizard wizard = null;
		IYRCComposite currentPage = null;
		// Both a wizard hosting the page and a page shown directly on the desktop are handled.
		if (comp instanceof YRCWizard) {
			wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			currentPage = (IYRCComposite) wizard.getCurrentPage();
		} else if (comp instanceof IYRCComposite) {
			currentPage = (IYRCComposite) comp;
		}
		// instanceof is false for null, so when neither branch matched nothing runs.
		if (currentPage instanceof YCDAlertSearchWizardPage1) {
			YCDAlertSearchWizardPage1 alertSearch = (YCDAlertSearchWizardPage1) currentPage;
			alertSearch.getBehavior().searchActionPerformed();
		}
	}
}
