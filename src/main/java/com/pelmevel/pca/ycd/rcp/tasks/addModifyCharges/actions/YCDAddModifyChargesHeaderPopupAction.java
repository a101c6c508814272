/*
 * Opens the header charges popup from the charges wizard's current page. Any other current page,
 * or none, makes execute do nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizardpages.YCDAddModifyChargesPage;
import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizards.YCDAddModifyChargesWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Opens the order header charges popup: runs openAddModifyChargesPopup() of the add/modify charges page behavior.
 */
public class YCDAddModifyChargesHeaderPopupAction extends YRCAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// The wizard and its current page are both checked by type before the behavior is reached,
		// and instanceof also rejects null.
		if (comp instanceof YCDAddModifyChargesWizard) {
			Composite page = ((YCDAddModifyChargesWizard) comp).getCurrentPage();
			if (page instanceof YCDAddModifyChargesPage) {
				((YCDAddModifyChargesPage) page).getBehavior().openAddModifyChargesPopup();
			}
		}
	}
}
