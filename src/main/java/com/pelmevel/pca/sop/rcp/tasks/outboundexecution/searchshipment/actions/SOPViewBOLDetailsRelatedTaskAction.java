/*
 * Opens the load editor for the load that the selected shipment belongs to, starting from either
 * the shipment search page or the shipment details page of the current wizard. In each case it
 * checks that a shipment is selected and that the page behavior reports it as added to a load. It
 * then wraps the page's BOL details element in a YRCEditorInput for that editor. If either check
 * fails, it shows an error instead, and the two pages use different error titles.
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

public class SOPViewBOLDetailsRelatedTaskAction extends YRCAction {

	/**
	 * Returns false whatever the page state.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	public void execute(IAction action) {
		// Getting the parent wizard and the wizard page that is currently selected
		Composite parent = ((YRCWizard) YRCDesktopUI.getCurrentPage())
				.getCurrentPage();

		if (parent instanceof SOPGenericShipmentSearch) {

			final SOPGenericShipmentSearch shipmentSearchPage = (SOPGenericShipmentSearch) parent;

			// The search page exposes its selection directly, while the details branch below reads
			// it through the page behavior.
			if (YRCPlatformUI.isVoid(shipmentSearchPage.getSelectedShipment())) {
				YRCPlatformUI.showError("ERROR",
						"Select_a_shipment_to_view_BOL_details");
			} else {
				// An editor is opened only for a shipment already on a load; otherwise the
				// not-added error is shown.
				if (shipmentSearchPage.getPageBehavior().IsAddedToLoad()) {
					Element wizardInput = shipmentSearchPage
							.getSelectedShipmentForViewDetailsBOL();
					// The editor input gets a key array holding one empty string, unlike the
					// details branch, which passes ShipmentNo.
					YRCPlatformUI.openEditor(
							"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.editors.SOPLoadEditor",
							new YRCEditorInput(wizardInput, new String[] { "" },
									"CreateLoad"));
				} else {
					YRCPlatformUI.showError("ERROR",
							"Shipment_is_not_added_to_any_load");
				}
			}

		}
		else if (parent instanceof SOPGenericShipmentDetails) {

			final SOPGenericShipmentDetails shipmentDetailsPage = (SOPGenericShipmentDetails) parent;

			if (YRCPlatformUI.isVoid(shipmentDetailsPage.getPageBehavior()
					.getSelectedShipment())) {
				YRCPlatformUI.showError("OBE_SearchShipmentAction_ViewBol_SelectShipmentError",
						"Select_a_shipment_to_view_BOL_details");
			} else {
				if (shipmentDetailsPage.getPageBehavior().IsAddedToLoad()) {
					Element wizardInput = shipmentDetailsPage.getPageBehavior()
							.getSelectedShipmentForViewDetailsBOL();
					// Copies ShipmentNo from the child Shipment element onto the input's root
					// element, so that the ShipmentNo key named in the editor input below refers
					// to an attribute that is present on that element.
					wizardInput.setAttribute("ShipmentNo", 	YRCXmlUtils.getChildElement(wizardInput, "Shipment").getAttribute("ShipmentNo"));
					YRCPlatformUI.openEditor(
							"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.editors.SOPLoadEditor",
							new YRCEditorInput(wizardInput, new String[] { "ShipmentNo" },
									"CreateLoad"));
				} else {
					// Error titles here are message keys specific to the details page, while the
					// search-page branch uses "ERROR".
					YRCPlatformUI.showError("OBE_SearchShipmentAction_ViewBol_NotAddedShipmentError",
							"Shipment_is_not_added_to_any_load");
				}
			}

		}
	}
}
