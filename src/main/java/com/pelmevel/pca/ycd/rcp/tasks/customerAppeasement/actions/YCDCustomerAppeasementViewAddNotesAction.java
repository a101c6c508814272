/*
 * Opens order notes from the appeasement wizard. openOrderNotes runs on the reason selection
 * page's behavior only when the desktop shows the appeasement wizard with that page current. On
 * the offer page or any other page nothing happens. dispose and init are empty overrides, and both
 * checks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectReasons;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectReasonsBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;

public class YCDCustomerAppeasementViewAddNotesAction extends YRCAction {


	public void dispose() {

	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void init(IWorkbenchWindow window) {

	}

	public void execute(IAction action) {

		Composite currentPage = YRCDesktopUI.getCurrentPage();

		if (currentPage instanceof YCDCustomerAppeasementWizard) {
			Composite currentWizardPage = ((YCDCustomerAppeasementWizard) currentPage)
					.getCurrentPage();
			// Notes can be opened only from reason selection; the offer page gives this action no
			// route.
			if (currentWizardPage instanceof YCDCustomerAppeasementSelectReasons) {
				YCDCustomerAppeasementSelectReasons wizardPage = (YCDCustomerAppeasementSelectReasons) currentWizardPage;
				YCDCustomerAppeasementSelectReasonsBehavior pageBehavior = wizardPage
						.getPageBehavior();
				pageBehavior.openOrderNotes();
			}
		}
	}
}
