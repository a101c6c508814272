package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentDetails;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentSearch;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

public class SOPUndoBOLRelatedTaskAction extends YRCAction {

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}
	
	private boolean isUndoBOL = false;

	public void execute(IAction action) {
		// The dialog is shown before the page is resolved; a declined confirmation returns before
		// the YRCWizard cast.
		confirmUndoBOL();
		if(!isUndoBOL){
			return;
		}
		// The current page must be a YRCWizard, or this cast throws ClassCastException.
		Composite compWizard = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();

		if (compWizard instanceof SOPGenericShipmentSearch) {
			SOPGenericShipmentSearch shipmentSearchPage = (SOPGenericShipmentSearch)compWizard;
			if (YRCPlatformUI.isVoid(shipmentSearchPage.getSelectedShipment())) {
				YRCPlatformUI.showError("ERROR", "Select_a_shipment_to_undo_BOL");
			} else {
				//if selected ShipmentStatus < 1100.70.06.30 then show error message saying "Shipment is not valid for Undo BOL". 
				String status = YRCXmlUtils.getAttribute(shipmentSearchPage.getSelectedShipment(), "Status");
				// This is a lexicographic string comparison, not a numeric one. "1100.70.06.10"
				// sorts before "1100.70.06.30" and is rejected, while "1100.70.06.40" or "1200"
				// passes.
				if(0 > status.compareTo("1100.70.06.30")){
					YRCPlatformUI.showError("ERROR", "Shipment_is_not_valid_for_undoBOL");
				}
				else{
					/**
					 * if selected Shipment status >= 1100.70.06.30 and the shipment is added to a load,
					 * remove the shipment from that Load.
					 */		
					if (shipmentSearchPage.getPageBehavior().IsAddedToLoad()) {
						shipmentSearchPage.removeShipmentFromBOL();
					} else {
						//shipment is not added to any load: show error message saying "Shipment is not added to any load".
						YRCPlatformUI.showError("ERROR", "Shipment_is_not_added_to_any_load");
					}	
				}
			} 
		} else if (compWizard instanceof SOPGenericShipmentDetails) {

			SOPGenericShipmentDetails shipmentDetailsPage = (SOPGenericShipmentDetails)compWizard;
			if (YRCPlatformUI.isVoid(shipmentDetailsPage.getPageBehavior().getSelectedShipment())) {
				YRCPlatformUI.showError("OBE_SearchShipmentAction_UndoBol_SelectShipmentError", "Select_a_shipment_to_undo_BOL");

			} else {

				//if selected ShipmentStatus < 1100.70.06.30 then show error message saying "Shipment is not valid for Undo BOL". 
				String status = YRCXmlUtils.getAttribute(shipmentDetailsPage.getPageBehavior().getSelectedShipment(), "Status");
				if(0 > status.compareTo("1100.70.06.30")){
					YRCPlatformUI.showError("ERROR", "Shipment_is_not_valid_for_undoBOL");
				}
				else{
					/*if selected Shipment status >= 1100.70.06.30 and the shipment is added to a load,
					 * remove the shipment from that Load.
					 */			
					if (shipmentDetailsPage.getPageBehavior().IsAddedToLoad()) {
						shipmentDetailsPage.getPageBehavior().removeShipmentFromBOL();
					} else {
						//shipment is not added to any load: show error message saying "Shipment is not added to any load".
						YRCPlatformUI.showError("OBE_SearchShipmentAction_UndoBol_NotAddedShipmentError", "Shipment_is_not_added_to_any_load");
					}
				}
			}
		}
	}

	/**
	 * Blocks on the display thread until the user answers, then stores the answer in isUndoBOL for
	 * execute to read right after. Each run overwrites the previous answer.
	 */
	private void confirmUndoBOL() {
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
			public void run() {
				isUndoBOL =	YRCPlatformUI.getConfirmation("Confirm_Undo_BOL","Confirm_Undo_BOL_Message");
			}
		});
	}
	

}
