/*
 * Closes the quote summary task. execute gets the desktop's current page and acts only when it is
 * a quote summary wizard whose own current page is a quote summary page. In that case it asks that
 * page's behavior to close the task, and otherwise it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteSummary.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteSummary.wizardpages.YCDQuoteSummary;
import com.pelmevel.pca.ycd.rcp.tasks.quoteSummary.wizards.YCDQuoteSummaryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDQuoteSummaryCloseAction extends YRCAction {

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	public void execute(IAction selectedAction) {
		
		Composite c = YRCDesktopUI.getCurrentPage();
		// instanceof also returns false for null, so a missing page at either level simply ends
		// the action.
		if(c instanceof YCDQuoteSummaryWizard) {
			Composite c2 = ((YCDQuoteSummaryWizard)c).getCurrentPage();
			if(c2 instanceof YCDQuoteSummary) {
				((YCDQuoteSummary)c2).getBehavior().genericCloseTask();
			}
		}
		
	}

}
