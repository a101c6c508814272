/*
 * Closes the add-coupon wizard through two gates: the wizard behavior's dirty check must return
 * true, and the wizard's current page must be the coupon entry page, whose behavior then handles
 * the close.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizardpages.YCDAddCouponEntryPage;
import com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizardpages.YCDAddCouponEntryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizards.YCDAddCouponWizard;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDAddCouponCloseAction extends YRCAction {

	/**
	 * Constructor
	 */
	public YCDAddCouponCloseAction() {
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

		YRCWizard addCouponWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();

		if (addCouponWizard != null) {

			// Precondition: the current desktop page is a YCDAddCouponWizard, since it is cast to
			// that type to reach its wizard behavior.
			YCDWizardBehavior wizardBehavior = ((YCDAddCouponWizard) YRCDesktopUI.getCurrentPage()).getWizardBehavior();
			boolean looseData = wizardBehavior.checkDirtyBeforeClose();

			// On false the close stops here and the entry page's handler never runs.
			if (looseData) {
				IYRCComposite addCouponPage = (IYRCComposite) addCouponWizard.getCurrentPage();

				// Any other page, or no page, also ends the action without handling the close.
				if (addCouponPage != null && addCouponPage instanceof YCDAddCouponEntryPage) {

					YCDAddCouponEntryPage page = (YCDAddCouponEntryPage) addCouponPage;
					YCDAddCouponEntryPageBehavior pageBehavior = page.getPageBehavior();
					pageBehavior.handleCloseButtonSelected();
				}
			}
		}
	}

}
