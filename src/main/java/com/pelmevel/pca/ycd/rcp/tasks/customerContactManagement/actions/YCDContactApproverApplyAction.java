/*
 * Action for the approver search popup. When the popup is the current desktop page, it asks the
 * popup's behaviour to apply the chosen approver; on any other page it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.screens.YCDContactApproverSearch;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.screens.YCDContactApproverSearchBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Applies the contact selected in the approver search popup (applyAction).
 */
public class YCDContactApproverApplyAction extends YRCAction {

	/**
	 * Both checks always return false, so this action reports no errors and no modifications of
	 * its own.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// The instanceof test makes execute a no-op whenever a different screen is in front.
		if (comp instanceof YCDContactApproverSearch) {
			YCDContactApproverSearchBehavior behavior = ((YCDContactApproverSearch) comp).getBehavior();
			behavior.applyAction();
		}
	}
}
