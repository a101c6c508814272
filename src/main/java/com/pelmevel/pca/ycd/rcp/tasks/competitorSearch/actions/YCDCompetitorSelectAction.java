/*
 * Passes a select click to the competitor search page's behaviour, looked up on each click from
 * the current wizard; no state is kept between clicks.
 */
package com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.wizardpages.YCDCompetitorSearchWizardPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Picks the selected competitor: runs selectActionPerformed() of the competitor search page behavior.
 */
public class YCDCompetitorSelectAction extends YRCAction {

	/**
	 * Constant false, whatever the page holds.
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
			Composite page = ((YRCWizard) comp).getCurrentPage();
			// No call happens unless the current wizard page is the competitor search page.
			if (page instanceof YCDCompetitorSearchWizardPage) {
				((YCDCompetitorSearchWizardPage) page).getBehavior().selectActionPerformed();
			}
		}
	}
}
