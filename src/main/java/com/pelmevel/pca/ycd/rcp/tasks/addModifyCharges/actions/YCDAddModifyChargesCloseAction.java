/*
 * Closes the add/modify charges task from the wizard's current page, guarded by the wizard
 * behavior's dirty check.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizardpages.YCDAddModifyChargesPage;
import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizards.YCDAddModifyChargesWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Closes the add/modify charges task: runs performCloseAction() of the page behavior once the
 * user agrees to lose unsaved data.
 */
public class YCDAddModifyChargesCloseAction extends YRCAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDAddModifyChargesWizard) {
			YCDAddModifyChargesWizard wizard = (YCDAddModifyChargesWizard) comp;
			Composite page = wizard.getCurrentPage();
			// The && order matters: checkDirtyBeforeClose only runs once the page is known to be
			// the charges page. A false answer stops the close and leaves the page open.
			if (page instanceof YCDAddModifyChargesPage && wizard.getWizardBehavior().checkDirtyBeforeClose()) {
				((YCDAddModifyChargesPage) page).getBehavior().performCloseAction();
			}
		}
	}
}
