/*
 * Finds the customer rating panel's behaviour under the current page and asks it to show details.
 * A wizard is asked directly for the child behaviour with the panel's form id. Any other page is
 * searched through the behaviour stored on it under the "YRCBehavior" data key. If no matching
 * behaviour is found, nothing happens.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.customerRating.YCDCustomerRatingCommonPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.customerRating.YCDCustomerRatingCommonPanelBaseBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * View Details link of the customer rating panel embedded in the current page or popup; runs the
 * panel behavior's viewDetails().
 */
public class YCDCustomerRatingViewDetailsAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		YRCBehavior behavior = null;
		if (comp instanceof YRCWizard) {
			behavior = ((YRCWizard) comp).getChildBehavior(YCDCustomerRatingCommonPanel.FORM_ID);
		} else if (comp != null && comp.getData("YRCBehavior") instanceof YRCBehavior) {
			behavior = ((YRCBehavior) comp.getData("YRCBehavior"))
					.getChildBehavior(YCDCustomerRatingCommonPanel.FORM_ID);
		}
		// instanceof also rejects null, which covers a lookup that found nothing.
		if (behavior instanceof YCDCustomerRatingCommonPanelBaseBehavior) {
			((YCDCustomerRatingCommonPanelBaseBehavior) behavior).viewDetails();
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
