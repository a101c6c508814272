/*
 * Opens the order line summary through the FTC notice panel's behavior. The panel is found only
 * while the alert detail wizard is the current desktop page and is showing its first page. An
 * unexpected type at any step, or null, makes execute return silently.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_FTC_NOTICE;
import com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizardpages.YCDAlertDetailPage1;
import com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizards.YCDAlertDetailWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
* This class contains the java code for action implementations on the page: YCDAlertDetail
*/
public class YCDAlertDetailsFTCOpenOrderLineSummary extends YRCAction {
	@Override
	/**
	 * This method executes the action
	 */
	public void execute(IAction action) {
		Composite page = YRCDesktopUI.getCurrentPage();
		if (page instanceof YCDAlertDetailWizard) {
			YCDAlertDetailWizard wizard = (YCDAlertDetailWizard) page;
			Composite alertPage = wizard.getCurrentPage();
			if (alertPage instanceof YCDAlertDetailPage1) {
				YCDAlertDetailPage1 alertPage1 = (YCDAlertDetailPage1) alertPage;
				Composite alertTypePnl = alertPage1.getMyBehavior().getAlertTypePnl();
				// This run-time type test is needed because getAlertTypePnl is stored as a plain
				// Composite before the cast.
				if(alertTypePnl instanceof YCDAlertDetails_FTC_NOTICE){
					YCDAlertDetails_FTC_NOTICE ftcAlertDetailsPnl = (YCDAlertDetails_FTC_NOTICE)alertTypePnl;
					ftcAlertDetailsPnl.getBehavior().openOrderLineSummary();
				}
			}
			
		}

	}
	/**
	 * Fixed false; the action keeps no fields that could be modified or invalid.
	 */
	@Override
	public boolean checkForModifications() {
		return false;
	}
	@Override
	public boolean checkForErrors() {
		return false;
	}
}
