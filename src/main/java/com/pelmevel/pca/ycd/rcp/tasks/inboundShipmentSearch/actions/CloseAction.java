/*
 * Closes the inbound shipment search editor, but only when the current desktop page is the inbound
 * search wizard showing its search page. In that same situation, the modification and error checks
 * return false directly. On any other page, those checks fall back to the base action's behavior
 * and execute does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.wizardpages.YCDInboundShipmentSearch;
import com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.wizards.YCDInboundShipmentSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class CloseAction extends YRCAction{
	
	@Override
	public void execute(IAction action) {

		Composite currentPage = YRCDesktopUI.getCurrentPage();
		// Both conditions are required: the desktop page must be the inbound search wizard and its
		// current page must be the search page.
		if (currentPage instanceof YCDInboundShipmentSearchWizard) {
			YCDInboundShipmentSearchWizard inboundWizard = (YCDInboundShipmentSearchWizard)currentPage;
			Composite comp = inboundWizard.getCurrentPage();
			if (comp instanceof YCDInboundShipmentSearch) {

				// The editor is closed by its id string, with false passed as the second argument.
				YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDInboundShipmentSearchEditor",false);
			}
		}
	}

	@Override
	protected boolean checkForModifications() {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDInboundShipmentSearchWizard) {
			YCDInboundShipmentSearchWizard inboundWizard = (YCDInboundShipmentSearchWizard)currentPage;
			Composite comp = inboundWizard.getCurrentPage();
			if (comp instanceof YCDInboundShipmentSearch) {
				// On the search page, false is returned without consulting the base check.
				return false;
			}
		}
		// Every other page keeps the base action's modification check.
		return super.checkForModifications();
	}

	@Override
	protected boolean checkForErrors() {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDInboundShipmentSearchWizard) {
			YCDInboundShipmentSearchWizard inboundWizard = (YCDInboundShipmentSearchWizard)currentPage;
			Composite comp = inboundWizard.getCurrentPage();
			if (comp instanceof YCDInboundShipmentSearch) {
				return false;
			}
		}
		// Outside the search page, error checking is left to the base action.
		return super.checkForErrors();
	}	

}
