/*
 * Sends the close button of the quote problem lines wizard to closeAction on the current page's
 * behaviour. Three things must hold: the desktop shows that wizard, its current page is the
 * problem lines page, and the wizard's behaviour agrees to the close.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteProblemLines.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.quoteProblemLines.wizardpages.YCDQuoteProblemLines;
import com.pelmevel.pca.ycd.rcp.tasks.quoteProblemLines.wizards.YCDQuoteProblemLinesWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close button of the quote problem lines page: runs closeAction() of its behavior once the wizard may be closed.
 */
public class YCDQuoteProblemLinesCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDQuoteProblemLinesWizard) {
			Composite page = ((YCDQuoteProblemLinesWizard) comp).getCurrentPage();
			// Fetched before the page type is known, though it is used only when the page matches.
			YCDWizardBehavior wizardBehavior = ((YCDQuoteProblemLinesWizard) comp).getWizardBehavior();
			// Because && short-circuits, checkDirtyBeforeClose is asked only when the page is the
			// problem lines page. closeAction runs only if that check returns true; a false answer
			// ends the action here.
			if (page instanceof YCDQuoteProblemLines && wizardBehavior.checkDirtyBeforeClose()) {
				((YCDQuoteProblemLines) page).getBehavior().closeAction();
			}
		}
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

}
