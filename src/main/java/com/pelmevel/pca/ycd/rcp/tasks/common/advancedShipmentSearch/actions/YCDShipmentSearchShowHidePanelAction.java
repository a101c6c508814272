/*
 * Sends the show/hide command to the shipment search criteria panel in the current wizard. The
 * panel's behavior is looked up by the panel's form id and called through the abstract base, so
 * the concrete behavior decides how the panel toggles.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.advancedShipmentSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.advancedShipmentSearch.screens.YCDAdvancedShipmentSearchCriteriaPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.advancedShipmentSearch.screens.YCDAdvancedShipmentSearchCriteriaPanelBaseBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Show/hide criteria button of the shipment search criteria panel in the current wizard; runs the
 * panel behavior's shipmentSearchShowHidePanelActionPerformed().
 */
public class YCDShipmentSearchShowHidePanelAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YRCWizard) {
			// This is the same form id lookup as the reset and search actions, so all three reach
			// one panel behavior.
			YRCBehavior behavior = ((YRCWizard) comp)
					.getChildBehavior(YCDAdvancedShipmentSearchCriteriaPanel.FORM_ID);
			// If the wizard hosts no such panel, nothing of the base type comes back and the
			// action does nothing.
			if (behavior instanceof YCDAdvancedShipmentSearchCriteriaPanelBaseBehavior) {
				((YCDAdvancedShipmentSearchCriteriaPanelBaseBehavior) behavior).shipmentSearchShowHidePanelActionPerformed();
			}
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
