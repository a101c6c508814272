/*
 * Moves the add-coupon wizard forward by handing a next-button selection to the coupon entry
 * page's behavior; YCDAddCouponConfirmAction makes the identical call.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizardpages.YCDAddCouponEntryPage;
import com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizardpages.YCDAddCouponEntryPageBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDAddCouponNextAction extends YRCAction {

	/**
	 * Constructor
	 */
	public YCDAddCouponNextAction() {
		super();
	}

	@Override
	protected boolean checkForErrors() {

		return false;
	}

	@Override
	protected boolean checkForModifications() {

		return false;
	}

	public void execute(IAction action) {

		// Precondition: the current desktop page, when present, is a YRCWizard, as the cast
		// requires.
		YRCWizard addCouponWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();

		if (addCouponWizard != null) {

			IYRCComposite addCouponPage = (IYRCComposite) addCouponWizard.getCurrentPage();

			// Only the coupon entry page is handled; any other page or none leaves the action
			// without effect.
			if (addCouponPage != null && addCouponPage instanceof YCDAddCouponEntryPage) {

				YCDAddCouponEntryPage page = (YCDAddCouponEntryPage) addCouponPage;
				YCDAddCouponEntryPageBehavior pageBehavior = page.getPageBehavior();
				pageBehavior.handleNextButtonSelected();
			}
		}
	}

}
