/*
 * Forwards the confirm click to the competitor page's behaviour when that page is showing in the
 * current wizard; the action keeps no state.
 */
package com.pelmevel.pca.ycd.rcp.tasks.competitorDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.competitorDetails.wizardpages.YCDCompetitorWizardPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Saves the competitor: runs confirmButtonSelected() of the competitor page behavior.
 */
public class YCDCompetitorConfirmAction extends YRCAction {

	/**
	 * Both hooks are constant false.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Outside a wizard, or on any other page, the click does nothing.
		if (comp instanceof YRCWizard) {
			Composite page = ((YRCWizard) comp).getCurrentPage();
			if (page instanceof YCDCompetitorWizardPage) {
				((YCDCompetitorWizardPage) page).getBehavior().confirmButtonSelected();
			}
		}
	}
}
