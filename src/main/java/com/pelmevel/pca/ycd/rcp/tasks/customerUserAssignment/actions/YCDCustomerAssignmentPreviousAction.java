/*
 * Routes the previous command of the customer user assignment wizard to previousAction of the page
 * behaviour currently shown. The action keeps no state.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages.YCDCustomerUserAssignmentWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages.YCDCustomerUserAssignmentWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizards.YCDCustomerUserAssignmentWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Goes back from the customer user assignment page (previousAction).
 */
public class YCDCustomerAssignmentPreviousAction extends YRCAction {

	/**
	 * Answers false for every call; execute does no validation itself.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	/**
	 * Unlike the assign, remove and confirm actions, this one requires the user assignment wizard
	 * class itself. The same page shown inside another YRCWizard therefore gets no previous step.
	 * On any type mismatch the command is ignored.
	 */
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDCustomerUserAssignmentWizard) {
			YCDCustomerUserAssignmentWizard wizard = (YCDCustomerUserAssignmentWizard) comp;
			Composite page = wizard.getCurrentPage();
			if (page instanceof YCDCustomerUserAssignmentWizardPage) {
				YCDCustomerUserAssignmentWizardPageBehavior pageBehavior = ((YCDCustomerUserAssignmentWizardPage) page).getBehavior();
				pageBehavior.previousAction();
			}
		}
	}
}
