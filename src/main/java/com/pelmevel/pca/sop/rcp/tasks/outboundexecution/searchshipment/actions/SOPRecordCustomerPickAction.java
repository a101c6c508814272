/*
 * Opens the record customer pick editor for the shipment selected on either the shipment search
 * page or the shipment details page. The flow mirrors the backroom pick action. The wizard's
 * current page decides where the selection is read, and a void selection shows an error. Only a
 * Status of exactly 1100.70.06.30 leads to the editor, and other page types are ignored.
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

public class SOPRecordCustomerPickAction extends YRCAction {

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
		// Assumes a YRCWizard is showing; otherwise this cast throws ClassCastException before any
		// page check.
		Composite compWizard = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if ( compWizard instanceof SOPGenericShipmentSearch) {
			SOPGenericShipmentSearch shipmentSearchPage = (SOPGenericShipmentSearch)compWizard;

			// Because isVoid is checked first, the Status lookup below only runs on a real
			// selection.
			if (YRCPlatformUI.isVoid(shipmentSearchPage.getSelectedShipment())) {
				YRCPlatformUI.showError("ERROR", "Select_a_shipment_to_record_customer_pick");
			} else {
				Element eleIn = ((SOPGenericShipmentSearch)compWizard).getSelectedShipment();
				if (YRCXmlUtils.getAttribute(eleIn, "Status").equalsIgnoreCase("1100.70.06.30")) {//for the selected shipments, it opens a new tab
					Document inDoc = YRCXmlUtils.createFromString("<CustomerPick></CustomerPick>");				
					// The ShipmentKey is copied under the same attribute name onto a CustomerPick
					// root, forming the editor's input document.
					YRCXmlUtils.setAttribute(inDoc.getDocumentElement(), "ShipmentKey", YRCXmlUtils.getAttribute(eleIn, "ShipmentKey"));
					YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.editors.SOPRecordCustomerPickEditor", new YRCEditorInput(inDoc
							.getDocumentElement(), new String[] { "" }, ""));
				}
				else{
					// Reached for any other status, for example 1100.70.06.10, because the
					// equality test above is exact.
					YRCPlatformUI.showError("OSC_ShipmentStatus_RecordCstPick_Error", "OSC_ShipmentStatus_RecordCstPick");			
				}
			
			}
		}
		else if ( compWizard instanceof SOPGenericShipmentDetails) {

			SOPGenericShipmentDetails shipmentDetailsPage =(SOPGenericShipmentDetails) compWizard;

			// The details page exposes its selection through getPageBehavior rather than directly,
			// and its missing-selection error uses a page-specific title key.
			if (YRCPlatformUI.isVoid(shipmentDetailsPage.getPageBehavior().getSelectedShipment())) {
				YRCPlatformUI.showError("OBE_SearchShipmentAction_RecCstPick_SelectShipmentError", "Select_a_shipment_to_record_customer_pick");
			} else {
				Element eleIn = ((SOPGenericShipmentDetails)compWizard).getPageBehavior().getSelectedShipment();	
				if (YRCXmlUtils.getAttribute(eleIn, "Status").equalsIgnoreCase("1100.70.06.30")) {//for the selected shipments, it opens a new tab
					Document inDoc = YRCXmlUtils.createFromString("<CustomerPick></CustomerPick>");			
					YRCXmlUtils.setAttribute(inDoc.getDocumentElement(), "ShipmentKey", YRCXmlUtils.getAttribute(eleIn, "ShipmentKey"));
					YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.editors.SOPRecordCustomerPickEditor", new YRCEditorInput(inDoc
							.getDocumentElement(), new String[] { "" }, ""));
				}
				else{
					//customer pick can only be recorded for a shipment in status 1100.70.06.30,
					//otherwise the user sees an error
					YRCPlatformUI.showError("OSC_ShipmentStatus_RecordCstPick_Error", "OSC_ShipmentStatus_RecordCstPick");
				}
			}			
		}
	}
}
