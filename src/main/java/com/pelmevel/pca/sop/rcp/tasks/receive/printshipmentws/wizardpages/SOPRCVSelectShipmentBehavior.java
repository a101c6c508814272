/*
 * Backs the shipment selection page of the print-shipment receipt wizard. When the page is
 * initialised, the "ShipmentList" model is copied into "ShipmentListForSelection" for the table,
 * the wizard status message is cleared, and the table gets focus. setModelShipment stores a chosen
 * shipment back under "ShipmentList". When the page is about to be shown, any "StatusMessage"
 * attribute on that model goes to the wizard behavior once and is then blanked.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizards.SOPRCVPrintShipmentReceiptWizardBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPRCVSelectShipmentBehavior extends YRCWizardPageBehavior {
	private String m_sFormID = "com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizards.SOPRCVPrintShipmentReceiptWizard";			
	
	/**
	 * The owning page, cast from the constructor's Composite; initPage uses it to focus the table,
	 * so the owner must be a SOPRCVSelectShipment.
	 */
	SOPRCVSelectShipment m_SOPRCVSelectShipment = null;


	public SOPRCVSelectShipmentBehavior(Composite ownerScreen, String sFormId) {
		super(ownerScreen);
		m_SOPRCVSelectShipment = (SOPRCVSelectShipment) ownerScreen;
	}
	
	/**
	 * This function overrides the initPage().
	 * 
	 */
	public void initPage() {
		Element tblModelElement;
		tblModelElement = getModel("ShipmentList");
		// The same Element is placed under a second model name so the selection table can bind to
		// it while "ShipmentList" keeps pointing at the same data.
		setModel("ShipmentListForSelection",tblModelElement);						

		if(getWizBehavior() instanceof SOPRCVPrintShipmentReceiptWizardBehavior ) {
			 SOPRCVPrintShipmentReceiptWizardBehavior WizBehavior = (SOPRCVPrintShipmentReceiptWizardBehavior) getWizBehavior(); 
			 // Setting an empty key also triggers pageChanged on the wizard behavior, so an old
			 // message does not stay on this page.
			 WizBehavior.setStatusMessageKey(""); 
		 }
		m_SOPRCVSelectShipment.setTableFocus();
	}


	/**
	 * This function sets the shipment details in the screen model.
	 * 
	 * @param eleSelectedShipment
	 */
	public void setModelShipment(Element eleSelectedShipment) {

		// The selected shipment is imported under a new "Shipments" root, and that root replaces
		// the whole "ShipmentList" model.
		Document doc = YRCXmlUtils.createDocument("Shipments");
		YRCXmlUtils.importElement(doc.getDocumentElement(),eleSelectedShipment);
		setModel("ShipmentList", doc.getDocumentElement());				

	}
	public void pageAboutToBeShown(){
		
		
		// The status message is pushed to the wizard before the superclass handling runs.
		setStatusUpdateMessage();
		super.pageAboutToBeShown();
	}

	/**
	 * This function sets the status message on the page.
	 * 
	 */
	private void setStatusUpdateMessage() {
		String strStatusMessage;
		Element elemShipmentDetails = getModel("ShipmentList");
		// Nothing changes when the model is missing or has no StatusMessage attribute.
		if (!YRCPlatformUI.isVoid(elemShipmentDetails)) {
			strStatusMessage = YRCXmlUtils.getAttribute(elemShipmentDetails, "StatusMessage");
			if (!YRCPlatformUI.isVoid(strStatusMessage)) {
				// Unlike initPage, there is no instanceof check here, so a non-empty message
				// expects the wizard behavior to be a SOPRCVPrintShipmentReceiptWizardBehavior.
				SOPRCVPrintShipmentReceiptWizardBehavior WizBehavior = (SOPRCVPrintShipmentReceiptWizardBehavior) getWizBehavior(); 
				WizBehavior.setStatusMessageKey(strStatusMessage);
				//Clear the status message from the model so it is shown only once
				elemShipmentDetails.setAttribute("StatusMessage","");
			}
		}
	}

	
}
