/*
 * Opens the load editor to create a load from the shipment selected on the outbound search or
 * details page. It rejects an empty selection, a Status below the lower bound, or a shipment
 * already added to a load. Unlike the manifest action, there is no upper status bound.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentDetails;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentSearch;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPCreateBOLRelatedTaskAction extends YRCAction {

	

	/**
	 * Constructor.
	 */
	public SOPCreateBOLRelatedTaskAction() {
		super();
	}

	/**
	 * Reports no pending modifications unconditionally.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	/**
	 * Reports no errors unconditionally.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}
	
	public void execute(IAction action){
			// Assumes the desktop's current page is a YRCWizard. Other page types are ignored.
			Composite compPage = ((YRCWizard) YRCDesktopUI.getCurrentPage())
					.getCurrentPage();
			if (compPage instanceof SOPGenericShipmentSearch) {
				SOPGenericShipmentSearch pageShipmentSearch = (SOPGenericShipmentSearch) compPage;
				Element eleSelectedShipment = pageShipmentSearch
						.getSelectedShipment();
				// Status must compare, as a string, at or above "1100.70.06.30". For example,
				// "1500" passes ('5' > '1' at the second character), while "1000" fails ('0' <
				// '1').
				if (YRCPlatformUI.isVoid(eleSelectedShipment)) {
					YRCPlatformUI.showError("ERROR",
					"Select_a_shipment_to_add_to_Load");
				}

				else if ((YRCXmlUtils.getAttribute(eleSelectedShipment,"Status")).compareTo("1100.70.06.30") >= 0) {			
				if (pageShipmentSearch.getPageBehavior().IsAddedToLoad()) {
					YRCPlatformUI.showError("ERROR",
							"Shipment_is_already_added_to_load");
				} else {
					 Element wizardInput = pageShipmentSearch.getSelectedShipmentForCreateBOL();
					 // The editor input uses "ShipmentNo" as its key array and "CreateLoad" as the
					 // task name, and the element comes from the page's BOL-specific builder.
					 YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.editors.SOPLoadEditor",new YRCEditorInput(wizardInput,new String[] { "ShipmentNo" } , "CreateLoad" ));
				}
				} else {
					YRCPlatformUI.showError("OSC_ShipmentStatus_LoadNotToAdd_Error",
					"OSC_ShipmentStatus_LoadNotToAdd");
				}
			} else if (compPage instanceof SOPGenericShipmentDetails) {
				SOPGenericShipmentDetails pageShipmentDetails = (SOPGenericShipmentDetails) compPage;
				// In the details branch the selection is read from the page behavior, and the
				// error titles are specific to creating a BOL.
				Element eleSelectedShipment = pageShipmentDetails.getPageBehavior().getSelectedShipment();
				if (YRCPlatformUI.isVoid(eleSelectedShipment)) {
					YRCPlatformUI.showError(
							"OBE_SearchShipmentAction_CreateBOL_SelectShipmentError",
					"Select_a_shipment_to_add_to_Load");
				}
						
				else if ((YRCXmlUtils.getAttribute(eleSelectedShipment,"Status")).compareTo("1100.70.06.30") >= 0) {
				if (pageShipmentDetails.getPageBehavior().IsAddedToLoad()) {
					YRCPlatformUI.showError(
									"OBE_SearchShipmentAction_CreateBOL_AlreadyAddedShipmentError",
									"Shipment_is_already_added_to_load");
				} else {
					Element wizardInput = pageShipmentDetails.getPageBehavior().getSelectedShipmentForCreateBOL();
					YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.editors.SOPLoadEditor",new YRCEditorInput(wizardInput,new String[] { "ShipmentNo" } , "CreateLoad" ));
						
				}
					
				} else {
					YRCPlatformUI.showError("OSC_ShipmentStatus_LoadNotToAdd_Error",
					"OSC_ShipmentStatus_LoadNotToAdd");
						
				}
			}
							
		
	}
}
