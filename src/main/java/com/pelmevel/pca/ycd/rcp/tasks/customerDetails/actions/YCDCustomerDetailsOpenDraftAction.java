/*
 * Opens the selected draft order from the customer details page. It forwards to the consumer or
 * business page behavior, whichever the current wizard shows, and ignores every other page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages.YCDBusinessDetails;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages.YCDConsumerDetails;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Double-click or Enter on the draft orders table of the customer details page; runs the page
 * behavior's openDraftOrderAction().
 */
public class YCDCustomerDetailsOpenDraftAction extends YRCAction {

	/**
	 * Both page types offer openDraftOrderAction, so the branches differ only in their cast. The
	 * selected row is not read here; choosing the row is left to the behavior.
	 */
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YRCWizard) {
			Composite page = ((YRCWizard) comp).getCurrentPage();
			if (page instanceof YCDConsumerDetails) {
				((YCDConsumerDetails) page).getBehavior().openDraftOrderAction();
			} else if (page instanceof YCDBusinessDetails) {
				((YCDBusinessDetails) page).getBehavior().openDraftOrderAction();
			}
		}
	}

	/**
	 * Both overrides return false unconditionally, so the action checks nothing itself.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
