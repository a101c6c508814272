/*
 * Confirms the opportunity loss page by calling confirmAction on its behaviour. The call happens
 * only when the desktop's current page is the opportunity loss wizard and the wizard is showing
 * YCDOpportunityLoss; any other state leaves execute without effect.
 */
package com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizardpages.YCDOpportunityLoss;
import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizards.YCDOpportunityLossWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Confirms the opportunity loss page (confirmAction).
 */
public class YCDOpportunityLossConfirmAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDOpportunityLossWizard) {
			Composite page = ((YCDOpportunityLossWizard) comp).getCurrentPage();
			// confirmAction is abstract on the page's base behaviour, so the concrete behaviour
			// subclass decides what confirming does.
			if (page instanceof YCDOpportunityLoss) {
				((YCDOpportunityLoss) page).getBehavior().confirmAction();
			}
		}
	}

	/**
	 * Returns a constant false, as checkForModifications does.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
