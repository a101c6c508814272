/*
 * Forwards the confirm command to the consumer customer entry page's behavior. The current
 * composite must be a wizard whose current page is that entry page; only then is confirmAction
 * called. Nothing is kept between runs.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizardpages.YCDConsumerCustomerEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizardpages.YCDConsumerCustomerEntryWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Confirms the consumer customer entry page (confirmAction).
 */
public class YCDConsumerCustomerEntryConfirmAction extends YRCAction {

	/**
	 * Always false, so this action brings no error condition of its own.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	/**
	 * Always false; the action reports no modifications itself.
	 */
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YRCWizard) {
			YRCWizard wizard = (YRCWizard) comp;
			Composite page = wizard.getCurrentPage();
			// Any other page, or a null page, makes the action a silent no-op.
			if (page instanceof YCDConsumerCustomerEntryWizardPage) {
				YCDConsumerCustomerEntryWizardPageBehavior pageBehavior = ((YCDConsumerCustomerEntryWizardPage) page).getBehavior();
				pageBehavior.confirmAction();
			}
		}
	}
}
