/*
 * Hands the contact panel's manage-addresses click to the manage contacts wizard page's behavior.
 * It does nothing unless the desktop page is a wizard whose current page is that type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.wizardpages.YCDManageContactsWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.wizardpages.YCDManageContactsWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Saves the contacts and goes to the contact's addresses from the contact panel of the manage contacts page (manageAddresses).
 */
public class YCDContactPanelManageAddressAction extends YRCAction {

	/**
	 * Both overrides return false unconditionally, so any check before navigating is left to the
	 * page behavior.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	/**
	 * The page behavior's manageAddresses is used here, not the contact panel behavior's method of
	 * the same name declared in YCDContactPanelBaseBehavior.
	 */
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YRCWizard) {
			YRCWizard wizard = (YRCWizard) comp;
			Composite page = wizard.getCurrentPage();
			if (page instanceof YCDManageContactsWizardPage) {
				YCDManageContactsWizardPageBehavior pageBehavior = ((YCDManageContactsWizardPage) page).getBehavior();
				pageBehavior.manageAddresses();
			}
		}
	}
}
