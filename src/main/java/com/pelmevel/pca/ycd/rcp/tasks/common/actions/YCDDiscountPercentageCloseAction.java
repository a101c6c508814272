/*
 * Sends a close request to the discount percentage report when that report is the current desktop
 * page, and ignores the click on any other page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.pastDiscounts.YCDDiscountPercentageReport;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close button of the discount percentage report popup; runs the behavior's handleClose().
 */
public class YCDDiscountPercentageCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// The close work is left to the behavior's handleClose(); this action never closes the
		// shell itself.
		if (comp instanceof YCDDiscountPercentageReport) {
			((YCDDiscountPercentageReport) comp).getBehavior().handleClose();
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
