/*
 * Routes a close request to whichever customer-pick step is on screen. execute reads the desktop's
 * current page and requires it to be the customer-pick wizard. It then takes the wizard's current
 * page and calls performClose on that page's behaviour. Each step has its own behaviour class and
 * no shared type is used here, so every step needs its own instanceof branch. All five steps are
 * covered, so close works from any of them.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickChooseItems;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickChooseItemsBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickSearchScreen;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickSearchScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickShortageResolution;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickShortageResolutionBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickSummary;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickSummaryBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickVerification;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickVerificationBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards.YCDCustomerPickWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Closes the customer pick page being shown (performClose).
 */
public class YCDCustomerPickCloseAction extends YRCAction {

	/**
	 * Both hooks answer false on every page, so neither depends on which step is showing.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// A null page or any other desktop page fails this test, and the action then does nothing.
		if (comp instanceof YCDCustomerPickWizard) {
			YCDCustomerPickWizard wizard = (YCDCustomerPickWizard) comp;
			Composite page = wizard.getCurrentPage();
			// The first matching page type wins. A page that matches none of the five types falls
			// through with no effect.
			if (page instanceof YCDCustomerPickSearchScreen) {
				YCDCustomerPickSearchScreenBehavior pageBehavior = ((YCDCustomerPickSearchScreen) page).getBehavior();
				pageBehavior.performClose();
			} else if (page instanceof YCDCustomerPickVerification) {
				YCDCustomerPickVerificationBehavior pageBehavior = ((YCDCustomerPickVerification) page).getBehavior();
				pageBehavior.performClose();
			} else if (page instanceof YCDCustomerPickChooseItems) {
				YCDCustomerPickChooseItemsBehavior pageBehavior = ((YCDCustomerPickChooseItems) page).getBehavior();
				pageBehavior.performClose();
			} else if (page instanceof YCDCustomerPickShortageResolution) {
				YCDCustomerPickShortageResolutionBehavior pageBehavior = ((YCDCustomerPickShortageResolution) page).getBehavior();
				pageBehavior.performClose();
			} else if (page instanceof YCDCustomerPickSummary) {
				YCDCustomerPickSummaryBehavior pageBehavior = ((YCDCustomerPickSummary) page).getBehavior();
				pageBehavior.performClose();
			}
		}
	}
}
