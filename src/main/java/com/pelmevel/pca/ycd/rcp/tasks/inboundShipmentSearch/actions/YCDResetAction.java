/*
 * Reset action for the inbound shipment search wizard, forwarding to resetActionPerformed on the
 * search page's behaviour. resetSearchCriteria() in the behaviour base calls the same method, so a
 * change there affects both paths.
 */
package com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.wizardpages.YCDInboundShipmentSearch;
import com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.wizards.YCDInboundShipmentSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Reset button of the inbound shipment search page: runs resetActionPerformed() of its behavior.
 */
public class YCDResetAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDInboundShipmentSearchWizard) {
			Composite page = ((YCDInboundShipmentSearchWizard) comp).getCurrentPage();
			// Any other current page gets no reset.
			if (page instanceof YCDInboundShipmentSearch) {
				((YCDInboundShipmentSearch) page).getBehavior().resetActionPerformed();
			}
		}
	}

	/**
	 * No checks are made by this action.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
