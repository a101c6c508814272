/*
 * Sends the edit-address command to the delivery options panel inside whichever wizard is the
 * current desktop page. The action holds no state, and it does nothing when that page is not a
 * wizard.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.shipment.screens.YCDDeliveryOptionsPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.shipment.screens.YCDDeliveryOptionsPanelBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Edit Address link of the delivery options panel in the current wizard; runs the panel behavior's
 * editAddress().
 */
public class YCDDeliveryOptionsPanelEditAddressAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YRCWizard) {
			// The panel is found by its form id rather than by page type, so the command reaches
			// it whichever wizard page embeds the panel.
			YRCBehavior behavior = ((YRCWizard) comp).getChildBehavior(YCDDeliveryOptionsPanel.FORM_ID);
			// The instanceof test also rejects null, so a wizard without this panel turns the
			// click into a no-op.
			if (behavior instanceof YCDDeliveryOptionsPanelBehavior) {
				((YCDDeliveryOptionsPanelBehavior) behavior).editAddress();
			}
		}
	}

	/**
	 * Both checks always answer false; execute does no validation of its own.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
