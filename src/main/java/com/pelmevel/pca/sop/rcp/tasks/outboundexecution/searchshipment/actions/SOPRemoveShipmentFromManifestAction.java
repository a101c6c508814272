/*
 * Removes the selected shipment from its manifest after the user confirms. execute first asks for
 * confirmation on the UI thread and stops if the user refuses. It then reads the shipment through
 * the page behavior of either the search page or the details page, taken from the wizard's current
 * page. Removal is delegated to the page behavior only when Status sorts below 1400 as text and a
 * ManifestKey is present, and each failed check shows an error.
 */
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
import org.w3c.dom.Element;

public class SOPRemoveShipmentFromManifestAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPRemoveShipmentFromManifest";
	/**
	 * Written by the confirmation dialog's Runnable and read right after in execute; each run
	 * overwrites it before it is read.
	 */
	private boolean isRemoveFromManifest = false;
	
	@Override
	protected boolean  checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	public void execute(IAction action) {
		// Confirmation is asked before the selection is checked, so a user with no shipment
		// selected still sees the dialog first.
		confirmRemoveFromManifest();
		if(!isRemoveFromManifest){
			return;
		}
		Composite parent = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if(parent instanceof SOPGenericShipmentSearch) {
			SOPGenericShipmentSearch page = (SOPGenericShipmentSearch)parent;
			Element elemShipment = page.getPageBehavior().getShipmentElement();
			if(YRCPlatformUI.isVoid(elemShipment)){
				YRCPlatformUI.showError("ERROR", "Select_a_shipment_to_remove_from_manifest");
				return;
			}
			
			String status = YRCXmlUtils.getAttribute(elemShipment, "Status");
			// This is a character-by-character string comparison. "1100.70.06.30" gives a negative
			// result because '1' < '4' at the second character, so it passes. "1400" or "1400.10"
			// give zero or a positive result and are rejected.
			if(0 <= status.compareTo("1400")){
				YRCPlatformUI.showError("ERROR", "Shipment_is_not_valid_for_undoManifest");
			}
			else{
				String manifestKey = YRCXmlUtils.getAttribute(elemShipment,"ManifestKey");
				if(!YRCPlatformUI.isVoid(manifestKey)){
				page.getPageBehavior().removeShipmentFromManifest(elemShipment);
				}
				else{
					YRCPlatformUI.showError("ERROR", "OBE_InfoMsg_Containers_not_manifested");
				}	
			}
		}
		else if(parent instanceof SOPGenericShipmentDetails) {
			SOPGenericShipmentDetails page = (SOPGenericShipmentDetails)parent;
			Element elemShipment = page.getPageBehavior().getSelectedShipment();
			if(YRCPlatformUI.isVoid(elemShipment)){
				YRCPlatformUI.showError("OBE_SearchShipmentAction_RemoveShipmentManifest_SelectShipmentError", "Select_a_shipment_to_remove_from_manifest");
				return;
			}
			String status = YRCXmlUtils.getAttribute(elemShipment, "Status");
			if(0 <= status.compareTo("1400")){
				YRCPlatformUI.showError("ERROR", "Shipment_is_not_valid_for_undoManifest");
			}
			else{	
				String manifestKey = YRCXmlUtils.getAttribute(elemShipment,"ManifestKey");
				if(!YRCPlatformUI.isVoid(manifestKey)){
				page.getPageBehavior().removeShipmentFromManifest(elemShipment);
				}
				else{
					YRCPlatformUI.showError("ERROR", "OBE_InfoMsg_Containers_not_manifested");
				}
			}
		}
	}
	
	private void confirmRemoveFromManifest() {
		// syncExec blocks until the Runnable finishes on the display thread, so
		// isRemoveFromManifest holds the user's answer when execute tests it.
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
			public void run() {
				isRemoveFromManifest =	YRCPlatformUI.getConfirmation("Confirm_Remove_From_Manifest","Confirm_Remove_From_Manifest_Message");
			}
		});	}
	
	

}
