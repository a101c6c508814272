/*
 * Routes the close button of the business customer entry page to closeAction of its behaviour. Any
 * wizard may be the desktop page, and only the type of its current page decides whether the click
 * acts. No dirty check is made here.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages.YCDBusinessCustomerEntryWizardPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Closes the business customer entry task: runs closeAction() of the entry page behavior (the task
 * asks itself about unsaved data).
 */
public class YCDBusinessCustomerEntryCloseAction extends YRCAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YRCWizard) {
			Composite page = ((YRCWizard) comp).getCurrentPage();
			if (page instanceof YCDBusinessCustomerEntryWizardPage) {
				((YCDBusinessCustomerEntryWizardPage) page).getBehavior().closeAction();
			}
		}
	}
}
