/*
 * Drives the shipment-selection page. initPage copies the shipment list held in
 * ShipmentListForOrder into ShipmentListForSelectedOrder, the model the page's table is bound to,
 * clears the wizard's status message and preselects the first row. That preselection calls
 * setShipmentModel, which overwrites ShipmentListForOrder with only the chosen shipment, so the
 * full list must be read first. pageAboutToBeShown passes any StatusMessage on
 * ShipmentListForOrder to the wizard and blanks it.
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
 *	Behavior class for the select shipment page of the print order receipt wizard.
 */
public class SOPRCVSelectShipmentForOrderBehavior extends YRCWizardPageBehavior {
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizard";
	SOPRCVSelectShipmentForOrder parent =null;
	
	public SOPRCVSelectShipmentForOrderBehavior(Composite ownerComposite,
			String formId) {
		super(ownerComposite);
		// Throws ClassCastException unless the owner is a SOPRCVSelectShipmentForOrder, whose
		// setTableFocus initPage relies on.
		parent = (SOPRCVSelectShipmentForOrder)ownerComposite;
	}

	/**
	 *	Initialization of the page is done here.
	 */
	public void initPage(){
		Element tblModelElement = (Element)getModel("ShipmentListForOrder");
		Element ele=(Element)getModel("P_O_WS_ShipmentList_IP");
		setModel("P_O_WS_ShipmentList_IP",ele);
		setModel("ShipmentListForSelectedOrder", tblModelElement);
		if(getWizBehavior() instanceof SOPRCVPrintOrderReceiptWizardBehavior)
			((SOPRCVPrintOrderReceiptWizardBehavior) getWizBehavior()).setStatusMessageKey("");
		// Must follow the setModel calls, because it selects row 0 of the table bound to
		// ShipmentListForSelectedOrder and, through setShipmentModel, replaces
		// ShipmentListForOrder.
		parent.setTableFocus();
	}

	/**
	 * Wraps the selected shipment in a Shipments model.
	 * @param eleSeletedShipment
	 */
	public void setShipmentModel(Element eleSeletedShipment) {
		Document doc =YRCXmlUtils.createDocument("Shipments");
		// The result is a Shipments root marked SelectShipment="true" with the chosen Shipment
		// imported beneath it, stored back under ShipmentListForOrder.
		YRCXmlUtils.setAttribute(doc.getDocumentElement(), "SelectShipment", "true");
		YRCXmlUtils.importElement(doc.getDocumentElement(), eleSeletedShipment);
		setModel("ShipmentListForOrder", doc.getDocumentElement());
		
	}
	/**(non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#pageAboutToBeShown()
	 */
	public void pageAboutToBeShown() {

		// Set the status message.
		setStatusUpdateMessage();
		super.pageAboutToBeShown();
	}

	private void setStatusUpdateMessage() {
		Element elemShipmentDetails = (Element) getModel("ShipmentListForOrder");
		if (!YRCPlatformUI.isVoid(elemShipmentDetails)) {
			String strStatusMessage = YRCXmlUtils.getAttribute(
					elemShipmentDetails, "StatusMessage");
			if (!YRCPlatformUI.isVoid(strStatusMessage)) {
				((SOPRCVPrintOrderReceiptWizardBehavior) getWizBehavior())
						.setStatusMessageKey(strStatusMessage);
				// Blanked so the message is handed to the wizard only once.
				elemShipmentDetails.setAttribute(
						"StatusMessage", "");
			}
		}
	}
}
