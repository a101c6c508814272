/*
 * Forwards the confirm command to the business management page's behavior. The desktop's current
 * composite must be a YCDBusinessManagementWizard whose current page is the business management
 * page; only then is confirmAction called. No state is kept.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerBusinessManagement.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessManagement.wizardpages.YCDBusinessManagementWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessManagement.wizardpages.YCDBusinessManagementWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessManagement.wizards.YCDBusinessManagementWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Saves the business management page (confirmAction).
 */
public class YCDBusinessManagementConfirmAction extends YRCAction {

	/**
	 * Always false, so no error condition comes from this action itself.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	/**
	 * Always false; the action reports no modifications of its own.
	 */
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Screens of other wizard types are ignored, so the action has no effect there.
		if (comp instanceof YCDBusinessManagementWizard) {
			YCDBusinessManagementWizard wizard = (YCDBusinessManagementWizard) comp;
			Composite page = wizard.getCurrentPage();
			if (page instanceof YCDBusinessManagementWizardPage) {
				YCDBusinessManagementWizardPageBehavior pageBehavior = ((YCDBusinessManagementWizardPage) page).getBehavior();
				pageBehavior.confirmAction();
			}
		}
	}
}
