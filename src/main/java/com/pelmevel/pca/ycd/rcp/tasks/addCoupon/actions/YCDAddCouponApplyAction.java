/*
 * Applies a promotion code from the add-coupon wizard: it takes the wizard showing as the current
 * desktop page, looks up the child behavior registered under the add-coupon composite's class
 * name, and calls applyPromotionCode on it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAddCouponCompositeBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDAddCouponApplyAction extends YRCAction {

	/**
	 * Constructor
	 */
	public YCDAddCouponApplyAction() {
		super();
	}

	@Override
	protected boolean checkForErrors() {

		// Unlike the other add-coupon actions, this one defers to the superclass error check.
		return super.checkForErrors();
	}

	@Override
	protected boolean checkForModifications() {

		return false;
	}

	public void execute(IAction action) {
		YRCWizard addCouponWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();

		if (addCouponWizard != null) {
			YRCBehavior behavior = addCouponWizard
					.getChildBehavior("com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAddCouponComposite");

			// instanceof is false for null, so a missing child behavior is skipped as well.
			if (behavior instanceof YCDAddCouponCompositeBehavior) {
				((YCDAddCouponCompositeBehavior) behavior).applyPromotionCode();
			}
		}
	}

}
