/*
 * Runs the add-to-manifest task from the outbound shipment search wizard. It reads the current
 * page of the desktop's wizard and takes the selected shipment from a search page or from a
 * details page's behavior. It then checks the shipment's Status and whether it is already added to
 * a load, and either opens the manifest editor or shows an error. The window lifecycle and
 * selection callbacks are empty.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentDetails;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentSearch;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.w3c.dom.Element;

public class SOPAddShipmentToManifestRelatedTaskAction implements IWorkbenchWindowActionDelegate {

	public SOPAddShipmentToManifestRelatedTaskAction() {
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	public void run(IAction action) {
		// Assumes the desktop's current page is a YRCWizard. A page that is neither a search nor a
		// details page falls through with nothing done.
		Composite compPage = ((YRCWizard) YRCDesktopUI.getCurrentPage())
				.getCurrentPage();
		if (compPage instanceof SOPGenericShipmentSearch) {
			SOPGenericShipmentSearch pageShipmentSearch = (SOPGenericShipmentSearch) compPage;
			Element eleSelectedShipment = pageShipmentSearch
					.getSelectedShipment();
			// Status is compared as a string, character by character, against both bounds. For
			// example, "1200" passes, because '2' > '1' at the second character and '2' < '4'
			// against "1400". "1400.10" fails, because it starts with "1400" and is longer.
			if (YRCPlatformUI.isVoid(eleSelectedShipment)) {
				YRCPlatformUI.showError("ERROR",
				"Select_a_shipment_to_add_to_manifest");
			}

			else if ((YRCXmlUtils.getAttribute(eleSelectedShipment,"Status")).compareTo("1100.70.06.30") >= 0 && (YRCXmlUtils.getAttribute(eleSelectedShipment,"Status")).compareTo("1400") < 0) {			
			if (pageShipmentSearch.getPageBehavior().IsAddedToLoad()) {
				YRCPlatformUI.showError("ERROR",
						"Shipment_is_already_added_to_load");
			} else {
				 // The editor input wraps the page's prepared element with a key array of one
				 // empty string and the task name "AddShipmentToManifest".
				 Element wizardInput = pageShipmentSearch.getSelectedShipmentForAddToManifest();
				 YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.editors.SOPManifestEditor",new YRCEditorInput(wizardInput,new String[] { "" } , "AddShipmentToManifest" ));
			}
			} else {
				YRCPlatformUI.showError("OSC_ShipmentStatus_NotAddToManifest_Error",
				"OSC_ShipmentStatus_NotAddToManifest");
			}
		} else if (compPage instanceof SOPGenericShipmentDetails) {
			// The same checks as the search branch, but the selection comes from the page behavior
			// and the error titles are details-specific keys.
			SOPGenericShipmentDetails pageShipmentDetails = (SOPGenericShipmentDetails) compPage;
			Element eleSelectedShipment = pageShipmentDetails.getPageBehavior().getSelectedShipment();
			if (YRCPlatformUI.isVoid(eleSelectedShipment)) {
				YRCPlatformUI.showError(
						"OBE_SearchShipmentAction_AddShipment_SelectShipmentError",
				"Select_a_shipment_to_add_to_manifest");
			}

			else if ((YRCXmlUtils.getAttribute(eleSelectedShipment,"Status")).compareTo("1100.70.06.30") >= 0 && (YRCXmlUtils.getAttribute(eleSelectedShipment,"Status")).compareTo("1400") < 0) {		
			if (pageShipmentDetails.getPageBehavior().IsAddedToLoad()) {
				YRCPlatformUI
						.showError(
								"OBE_SearchShipmentAction_AddShipment_AlreadyAddedShipmentError",
								"Shipment_is_already_added_to_load");
			} else {
				  Element wizardInput = pageShipmentDetails.getPageBehavior().getSelectedShipmentForAddToManifest();
				  YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.editors.SOPManifestEditor",new YRCEditorInput(wizardInput,new String[] { "" } , "AddShipmentToManifest" ));
			}
			} else {
				YRCPlatformUI.showError("OSC_ShipmentStatus_NotAddToManifest_Error",
				"OSC_ShipmentStatus_NotAddToManifest");

			}
		}
	
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}
}
