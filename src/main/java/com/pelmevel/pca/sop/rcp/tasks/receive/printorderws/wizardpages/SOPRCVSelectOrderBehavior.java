/*
 * Drives the order-selection page of the print order receipt wizard. initPage re-registers the
 * order list model and clears the wizard's status message. It then resets the two shipment models
 * to empty roots through doSettingofModel and asks the owning page to focus its table.
 * pageAboutToBeShown first passes any StatusMessage found on the ShipmentListForOrder or
 * GetOrderList_Output model on to the wizard, then resets the shipment models again, so the
 * shipment step starts with no shipment data.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizardBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *	Behavior class for the select order page of the print order receipt wizard.
 */
public class SOPRCVSelectOrderBehavior extends YRCWizardPageBehavior {
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizard";
	private SOPRCVSelectOrder parent = null;

	public SOPRCVSelectOrderBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite);
		// The owner must be a SOPRCVSelectOrder; any other Composite makes this cast throw
		// ClassCastException.
		parent = (SOPRCVSelectOrder) ownerComposite;
	}

	/**
	 *	Initialization of the page is done here.
	 */
	public void initPage(){
		Element tblModelElement = (Element)getModel("GetOrderListForPrint_Output");
		setModel("GetOrderListForPrint_Output",tblModelElement);		
		if(getWizBehavior() instanceof SOPRCVPrintOrderReceiptWizardBehavior)
			((SOPRCVPrintOrderReceiptWizardBehavior) getWizBehavior()).setStatusMessageKey("");
		doSettingofModel();
		parent.setTableFocus();
	}

	/**
	 * Replaces P_O_WS_ShipmentList_IP with a bare Shipment root and ShipmentListForOrder with a
	 * bare Shipments root; these are the same model names the shipment page's initPage reads.
	 */
	public void doSettingofModel(){

		Document docShipment = YRCXmlUtils.createDocument("Shipment");
		setModel("P_O_WS_ShipmentList_IP", docShipment.getDocumentElement());
		Document docShipments = YRCXmlUtils.createDocument("Shipments");
		setModel("ShipmentListForOrder", docShipments.getDocumentElement());
	}

	public void setSelectedModel(Element selectedEle) {
		setModel("SelectedOrder", selectedEle);
	}
	
	/**(non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#pageAboutToBeShown()
	 */
	public void pageAboutToBeShown(){		
		//Set the status message.
		setStatusUpdateMessage();
		super.pageAboutToBeShown();
	}
	
	/**
	 * Method to get the status message from model and set status message.
	 */
	private void setStatusUpdateMessage() {
		Element elemShipmentDetails = (Element) getModel("ShipmentListForOrder");
		Element elemOrder =(Element) getModel("GetOrderList_Output");
		if (!YRCPlatformUI.isVoid(elemShipmentDetails)) {
			String strStatusMessage = YRCXmlUtils
					.getAttribute(
							elemShipmentDetails,
							"StatusMessage");
			if (!YRCPlatformUI.isVoid(strStatusMessage)) {
				((SOPRCVPrintOrderReceiptWizardBehavior) getWizBehavior())
						.setStatusMessageKey(strStatusMessage);
				// The attribute is blanked after it is handed over, so the same message is not
				// shown again the next time the page appears.
				elemShipmentDetails.setAttribute(
						"StatusMessage", "");
			}
		}
		// Checked after the shipment model, so when both carry a message the order's message is
		// the one left on the wizard.
		if (!YRCPlatformUI.isVoid(elemOrder)) {
			String strStatusMessage = YRCXmlUtils
					.getAttribute(
							elemOrder,
							"StatusMessage");
			if (!YRCPlatformUI.isVoid(strStatusMessage)) {
				((SOPRCVPrintOrderReceiptWizardBehavior) getWizBehavior())
						.setStatusMessageKey(strStatusMessage);
				elemOrder.setAttribute(
						"StatusMessage", "");
			}
		}
		// Runs only after both messages are read, because it replaces ShipmentListForOrder and
		// would discard its StatusMessage.
		doSettingofModel();
		}
}
