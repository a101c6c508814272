/*
 * Opens the record backroom pick editor for one selected shipment from either the shipment search
 * page or the shipment details page. execute reads the wizard's current page and takes the
 * selected shipment from the search page directly, or through the details page's page behavior. It
 * then requires the shipment's Status to equal 1100.70.06.10. A missing selection or any other
 * status ends in an error dialog instead, and a page of any other type leaves the action doing
 * nothing.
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
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPRecordBackroomPickSelectModeAction extends YRCAction {

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	public void execute(IAction action) {
		// The cast assumes the desktop's current page is a YRCWizard; any other page type throws
		// ClassCastException here.
		Composite compWizard = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if ( compWizard instanceof SOPGenericShipmentSearch) {
			SOPGenericShipmentSearch shipmentSearchPage = (SOPGenericShipmentSearch)compWizard;

			// The isVoid check rules out a missing selection before the Status attribute is read
			// below.
			if (YRCPlatformUI.isVoid(shipmentSearchPage.getSelectedShipment())) {
				YRCPlatformUI.showError("ERROR", "Select_a_shipment_to_record_backroompick_in_select_mode");
			} else {
				Element eleIn = ((SOPGenericShipmentSearch)compWizard).getSelectedShipment();
				// The comparison is case-insensitive text equality, so a shipment in any other
				// status, earlier or later, gets the error in the else branch.
				if (YRCXmlUtils.getAttribute(eleIn, "Status").equalsIgnoreCase("1100.70.06.10")) {
					// opens the record backroom pick editor for the selected shipment
					Document inDoc = YRCXmlUtils.createFromString("<BackRoomPick></BackRoomPick>");				
					// The new BackRoomPick element carries the shipment's ShipmentKey value under
					// the attribute name ShipmentNo, and this element becomes the editor's input.
					YRCXmlUtils.setAttribute(inDoc.getDocumentElement(), "ShipmentNo", YRCXmlUtils.getAttribute(eleIn, "ShipmentKey"));
					YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.editors.SOPRecordBackroomEditor", new YRCEditorInput(inDoc
							.getDocumentElement(), new String[] { "" }, ""));
				}
				else{
					YRCPlatformUI.showError("OSC_ShipmentStatus_NoUndoBackRoomPickSelectMode_Error", "OSC_ShipmentStatus_NoUndoBackRoomPickSelectMode");	
				}
			}
		}

		else if ( compWizard instanceof SOPGenericShipmentDetails) {

			SOPGenericShipmentDetails shipmentDetailsPage =(SOPGenericShipmentDetails) compWizard;

			// Unlike the search branch, the selection comes from the details page's page behavior,
			// and the error uses its own title key.
			if (YRCPlatformUI.isVoid(shipmentDetailsPage.getPageBehavior().getSelectedShipment())) {
				YRCPlatformUI.showError("OBE_SearchShipmentAction_RecbackroomPickSelectMode_SelectShipmentError", "Select_a_shipment_to_record_backroompick_in_select_mode");
			} else {
				Element eleIn = ((SOPGenericShipmentDetails)compWizard).getPageBehavior().getSelectedShipment();
				if (YRCXmlUtils.getAttribute(eleIn, "Status").equalsIgnoreCase("1100.70.06.10")) {
					// opens the record backroom pick editor for the selected shipment
					Document inDoc = YRCXmlUtils.createFromString("<BackRoomPick></BackRoomPick>");				
					YRCXmlUtils.setAttribute(inDoc.getDocumentElement(), "ShipmentNo", YRCXmlUtils.getAttribute(eleIn, "ShipmentKey"));
					YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.editors.SOPRecordBackroomEditor", new YRCEditorInput(inDoc
							.getDocumentElement(), new String[] { "" }, ""));
				}
				else{
					YRCPlatformUI.showError("OSC_ShipmentStatus_NoUndoBackRoomPickSelectMode_Error", "OSC_ShipmentStatus_NoUndoBackRoomPickSelectMode");	
				}
			}
		}
	}

}
