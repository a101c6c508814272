/*
 * Closes a customer details page in two steps. It first asks the customer wizard's behavior
 * whether closing may go on, and only then lets the consumer or business page behavior close the
 * editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages.YCDBusinessDetails;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages.YCDConsumerDetails;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizards.YCDCustomerWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close button of the consumer or business details page; after the wizard's unsaved-data check,
 * runs the page behavior's closeEditor().
 */
public class YCDCustomerDetailsCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Unlike the other actions, this one needs a YCDCustomerWizard rather than any YRCWizard,
		// because the dirty check lives on that wizard's behavior. A plain wizard makes the button
		// do nothing.
		if (comp instanceof YCDCustomerWizard) {
			YCDCustomerWizard wizard = (YCDCustomerWizard) comp;
			// A false answer stops here, before either closeEditor runs. The check comes ahead of
			// the page type test so that it guards both page types.
			if (!wizard.getBehavior().checkDirtyBeforeClose()) {
				return;
			}
			Composite page = wizard.getCurrentPage();
			if (page instanceof YCDConsumerDetails) {
				((YCDConsumerDetails) page).getBehavior().closeEditor();
			} else if (page instanceof YCDBusinessDetails) {
				((YCDBusinessDetails) page).getBehavior().closeEditor();
			}
		}
	}

	/**
	 * Both overrides return false unconditionally; the only guard is the dirty check in execute.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
