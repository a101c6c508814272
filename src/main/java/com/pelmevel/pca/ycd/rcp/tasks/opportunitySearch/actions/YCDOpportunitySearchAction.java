/*
 * Runs the opportunity search by calling performSearch on the search-and-list page behaviour.
 * execute requires the opportunity search wizard as the desktop's current page and
 * YCDOpportunitySearchandList as that wizard's current page; any other state makes it a no-op.
 */
package com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.wizardpages.YCDOpportunitySearchandList;
import com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.wizards.YCDOpportunitySearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Searches opportunities with the criteria of the opportunity search page (performSearch).
 */
public class YCDOpportunitySearchAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDOpportunitySearchWizard) {
			Composite page = ((YCDOpportunitySearchWizard) comp).getCurrentPage();
			// A null page fails instanceof, so the call is also skipped while the wizard shows no
			// page.
			if (page instanceof YCDOpportunitySearchandList) {
				((YCDOpportunitySearchandList) page).getBehavior().performSearch();
			}
		}
	}

	/**
	 * Returns a constant false, like checkForModifications.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
