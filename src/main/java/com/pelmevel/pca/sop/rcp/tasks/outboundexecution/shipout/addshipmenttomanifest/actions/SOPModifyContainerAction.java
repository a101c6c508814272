package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.actions;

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

public class SOPModifyContainerAction extends YRCAction {

	@Override
	protected boolean checkForModifications() {
			return false;
	}
	@Override
	protected boolean checkForErrors() {
		return false;
	}
	
	public void execute(IAction action) {

			// The active page must be a YRCWizard, or the cast throws.
			Composite parent = ((YRCWizard) YRCDesktopUI.getCurrentPage())
					.getCurrentPage();
			if (parent instanceof SOPGenericShipmentSearch) {
				SOPGenericShipmentSearch page = 
					(SOPGenericShipmentSearch) parent;
				Element eleIn = page.getSelectedShipment();
				// A missing selection or an empty ShipmentKey is reported as "no shipment
				// selected".
				String strShipmentKey = YRCXmlUtils.getAttribute(eleIn, "ShipmentKey");
				if(YRCPlatformUI.isVoid(strShipmentKey)) {
					//No Shipment is Selected
					YRCPlatformUI.showError("ERROR","Select_a_shipment_to_modify_container_information"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				else {
					//A Shipment is selected
					//Check the Status of the shipment selected. Only if shipment status is less than 1400 allow the 
					//modification
					String strStatus = YRCXmlUtils.getAttribute(eleIn, "Status");
					// This is a lexicographic string comparison, not a numeric one. "1300" is
					// below "1400", but so is "10000". A null Status throws.
					if(strStatus.compareTo("1400")<0) {
						//Status less than 1400.
						String strManifestKey = YRCXmlUtils.getAttribute(eleIn, "ManifestKey");
						// Containers can be modified only when the shipment is not yet on a
						// manifest.
						if(YRCPlatformUI.isVoid(strManifestKey)) {
							//Manifest Key is Void
							YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.editors.SOPManifestEditor", //$NON-NLS-1$
									new YRCEditorInput(
											YRCXmlUtils.createFromString("<Shipment ShipmentKey='"+strShipmentKey+"'  />") //$NON-NLS-1$ //$NON-NLS-2$
													.getDocumentElement(),
											new String[]{"ShipmentKey"}, "ModifyContainer" //$NON-NLS-1$
									));
						}
						else {
							//Manifest is added for the shipment
							YRCPlatformUI.showError("ERROR","OSC_ShipmentStatus_NoContainerModification_ShipmentAdded"); //$NON-NLS-1$ //$NON-NLS-2$ 
						}
					}
					else {
						//Shipment status is 1400 or more. 
						YRCPlatformUI.showError("ERROR","OSC_ShipmentStatus_NoContainerModification"); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
				
			}else if (parent instanceof SOPGenericShipmentDetails) {
				SOPGenericShipmentDetails page = 
					(SOPGenericShipmentDetails) parent;
				// The details page gets its selection from its behavior, not from the page.
				Element eleIn = page.getPageBehavior().getSelectedShipment();
				String strShipmentKey = YRCXmlUtils.getAttribute(eleIn, "ShipmentKey");
				if(YRCPlatformUI.isVoid(strShipmentKey)) {
					//No Shipment is Selected
					YRCPlatformUI.showError("ERROR","Select_a_shipment_to_modify_container_information"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				else {
					//A Shipment is selected
					//Check the Status of the shipment selected. Only if shipment status is less than 1400 allow the 
					//modification
					String strStatus = YRCXmlUtils.getAttribute(eleIn, "Status");
					if(strStatus.compareTo("1400")<0) {
						//Status less than 1400.
						String strManifestKey = YRCXmlUtils.getAttribute(eleIn, "ManifestKey");
						if(YRCPlatformUI.isVoid(strManifestKey)) {
							//Manifest Key is Void
							YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.editors.SOPManifestEditor", //$NON-NLS-1$
									new YRCEditorInput(
											YRCXmlUtils.createFromString("<Shipment ShipmentKey='"+strShipmentKey+"'  />") //$NON-NLS-1$ //$NON-NLS-2$
													.getDocumentElement(),
											new String[]{"ShipmentKey"}, "ModifyContainer" //$NON-NLS-1$
									));
						}
						else {
							//Manifest is added for the shipment
							YRCPlatformUI.showError("ERROR","OSC_ShipmentStatus_NoContainerModification_ShipmentAdded"); //$NON-NLS-1$ //$NON-NLS-2$ 
						}
					}
					else {
						//Shipment status is 1400 or more. 
						YRCPlatformUI.showError("ERROR","OSC_ShipmentStatus_NoContainerModification"); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
				
			}

	}

}
