/*
 * Closes whichever override popup is showing. execute reads the current desktop page and, for
 * either a YCDOverrideAvailablePopup or a YCDOverrideUnavailablePopup, calls that popup's behavior
 * close handler. Each popup type has its own behavior, so each branch casts to its own type. Any
 * other page is ignored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDOverrideAvailablePopup;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDOverrideUnavailablePopup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDOverrideAvailabilityCloseAction extends YRCAction {

	/**
	 * Always returns false, whatever the state of the page.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDOverrideAvailablePopup) {
			YCDOverrideAvailablePopup popup = (YCDOverrideAvailablePopup) comp;
			popup.getBehavior().handleCloseButtonSelected();
		}else if (comp instanceof YCDOverrideUnavailablePopup) {
			YCDOverrideUnavailablePopup popup = (YCDOverrideUnavailablePopup) comp;
			popup.getBehavior().handleCloseButtonSelected();
		}

	}

}
