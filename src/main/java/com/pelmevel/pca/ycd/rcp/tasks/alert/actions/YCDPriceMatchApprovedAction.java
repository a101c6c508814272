/*
 * Approves a price match by going down three type-checked levels: the desktop page, then the
 * wizard's current page, then the alert type panel held by that page's behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDPriceMatchAlert;
import com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizardpages.YCDAlertDetailPage1;
import com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizards.YCDAlertDetailWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Approve button of the price match alert panel: runs priceMatchApproved() of its behavior.
 */
public class YCDPriceMatchApprovedAction extends YRCAction {
	@Override
	public void execute(IAction action) {
		Composite page = YRCDesktopUI.getCurrentPage();
		if (page instanceof YCDAlertDetailWizard) {
			Composite alertPage = ((YCDAlertDetailWizard) page).getCurrentPage();
			if (alertPage instanceof YCDAlertDetailPage1) {
				// getMyBehavior is used without a null check, so page 1 must have its behavior.
				// The panel it returns may be of another alert type, and then nothing runs.
				Composite alertTypePnl = ((YCDAlertDetailPage1) alertPage).getMyBehavior().getAlertTypePnl();
				if (alertTypePnl instanceof YCDPriceMatchAlert) {
					((YCDPriceMatchAlert) alertTypePnl).getBehavior().priceMatchApproved();
				}
			}
		}
	}

	@Override
	public boolean checkForModifications() {
		return false;
	}

	@Override
	public boolean checkForErrors() {
		return false;
	}
}
