/*
 * Adds the hold only when the desktop's current page is the Add Hold wizard and that wizard's
 * current page is the Add Hold page; in every other case execute does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addHold.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addHold.wizardpages.YCDAddHoldWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.addHold.wizards.YCDAddHoldWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Adds the hold: runs addHold() of the Add Hold page behavior.
 */
public class YCDAddHoldConfirmAction extends YRCAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// instanceof is false for null, so with no page open, or no current wizard page, addHold
		// is never reached.
		if (comp instanceof YCDAddHoldWizard) {
			Composite page = ((YCDAddHoldWizard) comp).getCurrentPage();
			if (page instanceof YCDAddHoldWizardPage) {
				((YCDAddHoldWizardPage) page).getBehavior().addHold();
			}
		}
	}
}
