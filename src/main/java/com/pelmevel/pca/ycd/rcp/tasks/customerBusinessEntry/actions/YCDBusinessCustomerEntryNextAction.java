/*
 * Routes the next button of the business customer entry page to nextAction of its behaviour. It
 * uses the same lookup as the confirm and close actions: any wizard on the desktop, then a type
 * check on its current page. Moving between pages is left to nextAction.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages.YCDBusinessCustomerEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages.YCDBusinessCustomerEntryWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Saves the business customer entry page and moves to the next page (nextAction).
 */
public class YCDBusinessCustomerEntryNextAction extends YRCAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YRCWizard) {
			YRCWizard wizard = (YRCWizard) comp;
			Composite page = wizard.getCurrentPage();
			// On any other page of the wizard this test fails and the click does nothing.
			if (page instanceof YCDBusinessCustomerEntryWizardPage) {
				YCDBusinessCustomerEntryWizardPageBehavior pageBehavior = ((YCDBusinessCustomerEntryWizardPage) page).getBehavior();
				pageBehavior.nextAction();
			}
		}
	}
}
