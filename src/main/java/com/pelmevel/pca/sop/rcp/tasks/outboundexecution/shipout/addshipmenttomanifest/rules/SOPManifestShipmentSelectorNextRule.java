/*
 * Decides the page after shipment selection: it reads the chosen PrimaryShipment model and asks
 * the user to confirm when its delivery method is not apt. It returns MANIFEST_DETAILS unless the
 * user declines, in which case the wizard stays on SELECT_SHIPMENT.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.rules;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.HashMap;

import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

public class SOPManifestShipmentSelectorNextRule implements IYRCWizardRule {

	private HashMap modelMap;
	private String nextPage;
	private static String PREVIOUS_PAGE = "SELECT_SHIPMENT";
	private boolean deliveryOk = true;
	
	@Override
	public String execute(HashMap namespaceModelMap) {
		init(namespaceModelMap, PREVIOUS_PAGE);
		selectShipment();
		return nextPage;
	}
	
	private void init(HashMap namespaceModelMap, String nextPage) {
		this.modelMap = namespaceModelMap;
		this.nextPage = nextPage;
		// Reset on each run so a previous refusal cannot block a later attempt.
		this.deliveryOk = true;
	}
	
	private void selectShipment() {
		// No API is called here; the shipment element is taken from the model map as is.
		Element shipmentElem = SOPDeliveryUtils.getModel("PrimaryShipment", this.modelMap);
		
		deliveryMethodCheck(shipmentElem);
		if (!deliveryOk) {
			YRCPlatformUI.trace("Delivery method inapt, and user chose not to proceed");
			return;
		}
		
		nextPage = "MANIFEST_DETAILS";
	}
	
	private void deliveryMethodCheck(Element selectedShipmentElem) {
		boolean isDeliveryMethodApt = 
			SOPDeliveryUtils.isDeliveryMethodApt(selectedShipmentElem);
		if (!isDeliveryMethodApt) {
			confirmDelivery();
		}
	}
	
	private void confirmDelivery() {
		// syncExec waits for the user's answer, so deliveryOk is current when selectShipment reads
		// it.
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
			public void run() {
				deliveryOk = YRCPlatformUI.getConfirmation("Wrong_Delivery_Method", "Inappropriate_Delivery_Message");
			}
        });
	}

}
