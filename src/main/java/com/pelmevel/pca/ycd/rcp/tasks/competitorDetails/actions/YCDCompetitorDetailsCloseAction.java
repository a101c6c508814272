/*
 * Closes the competitor page through its behaviour, first letting the wizard's behaviour veto the
 * close when that behaviour is a YCDWizardBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.competitorDetails.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.competitorDetails.wizardpages.YCDCompetitorWizardPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Closes the competitor details: runs closeButtonSelected() of the competitor page behavior once
 * the user agrees to lose unsaved data.
 */
public class YCDCompetitorDetailsCloseAction extends YRCAction {

	/**
	 * Fixed false for every call.
	 */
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
			if (page instanceof YCDCompetitorWizardPage) {
				// A false checkDirtyBeforeClose ends the click with the page left open; a wizard
				// behaviour of any other type skips the check and goes straight to
				// closeButtonSelected.
				if (wizard.getWizardBehavior() instanceof YCDWizardBehavior
						&& !((YCDWizardBehavior) wizard.getWizardBehavior()).checkDirtyBeforeClose()) {
					return;
				}
				((YCDCompetitorWizardPage) page).getBehavior().closeButtonSelected();
			}
		}
	}
}
