/*
 * Cancel action for the generate proposal wizard. It acts only when the desktop page is a
 * YCDGenerateProposalWizard whose current page is a YCDGenerateProposal; in any other state
 * nothing happens.
 */
package com.pelmevel.pca.ycd.rcp.tasks.generateProposal.actions;

import com.pelmevel.pca.ycd.rcp.tasks.generateProposal.wizardpages.YCDGenerateProposal;
import com.pelmevel.pca.ycd.rcp.tasks.generateProposal.wizards.YCDGenerateProposalWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs the cancel of the generate proposal page (btnCancelAction).
 */
public class YCDGenerateProposalCancelAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDGenerateProposalWizard) {
			Composite page = ((YCDGenerateProposalWizard) comp).getCurrentPage();
			if (page instanceof YCDGenerateProposal) {
				((YCDGenerateProposal) page).getBehavior().btnCancelAction();
			}
		}
	}

	/**
	 * Neither check is made by this action itself.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
