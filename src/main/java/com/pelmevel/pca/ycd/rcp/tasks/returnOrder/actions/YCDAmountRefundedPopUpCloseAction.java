package com.pelmevel.pca.ycd.rcp.tasks.returnOrder.actions;

import com.pelmevel.pca.ycd.rcp.tasks.returnOrder.screens.YCDReturnExchangeAmountRefundedPopUp;
import com.pelmevel.pca.ycd.rcp.tasks.returnOrder.screens.YCDReturnExchangeAmountRefundedPopUpBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action to handle "Close" button in pop up window displayed to show the refund
 * summary.
 * <p>
 * The action is called when user hits "Close" button in refund summary pop up
 * window.
 * <p>
 * This action invokes YCDReturnExchangeAmountRefundedPopUpBehavior, which
 * closes the pop up window.
 * 
 */

public class YCDAmountRefundedPopUpCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Any other page is ignored, so the action does nothing when the refund summary pop up is
		// not the current page.
		if (comp instanceof YCDReturnExchangeAmountRefundedPopUp) {
			YCDReturnExchangeAmountRefundedPopUpBehavior behavior = ((YCDReturnExchangeAmountRefundedPopUp) comp)
					.getPanelBehavior();

			behavior.closeButtonAction();

		}
	}

	/**
	 * Returning false skips the unsaved-changes prompt, so closing the pop up never asks the user
	 * about saving.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	/**
	 * No error check is done before closing the pop up.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
