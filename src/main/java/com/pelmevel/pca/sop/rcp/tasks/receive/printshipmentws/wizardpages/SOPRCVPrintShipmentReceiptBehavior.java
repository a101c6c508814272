/*
 * Behavior for the first print shipment receipt page. It owns the "ShipmentList" model: on init it
 * installs an empty Shipments element. search and print mark that element with a Clicked flag
 * before advancing the wizard. Each time the page is about to be shown, any StatusMessage left by
 * the print rule goes to the wizard behavior, and the model is reset to empty.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizards.SOPRCVPrintShipmentReceiptWizardBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPRCVPrintShipmentReceiptBehavior extends
		YRCWizardPageBehavior {

	private String formId="com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizards.SOPRCVPrintShipmentReceiptWizard";
	
	/**
	 * Static, so every instance of this behavior shares one value.
	 */
	public static String ruleReturnString = "";
	SOPRCVPrintShipmentReceipt parent = null;
	
	/**
	 * Constructor
	 * @param composite
	 * @param formId
	 */
	public SOPRCVPrintShipmentReceiptBehavior(Composite composite, String formId) {
		super(composite);
		// The constructor requires the page itself; any other composite fails this cast with
		// ClassCastException.
		parent = (SOPRCVPrintShipmentReceipt)composite;
	}

	/**
	 *  This is a overridden method
	 * 	This initializes the initial focus for the screen and creates an empty shipment list model
	 */	
	public void initPage(){
		super.initPage();
		
		this.setInitialFocusForScreen();
		Document doc = YRCXmlUtils.createDocument("Shipments");
		setModel("ShipmentList", doc.getDocumentElement());
	}
	
	/**
	 * This method sets initial focus for the screen upon launch
	 * 
	 */
	private void setInitialFocusForScreen(){
		
		parent.setInitialFocus();
	}
	
	public void search()
	{
		Element ele  =(Element) getModel("ShipmentList");
		YRCXmlUtils.setAttribute(ele, "Clicked", "Search");
		// The shipment list rule reads this Clicked value to pick its result.
		getWizBehavior().showNextPage();
	}
	
	public void print()
	{
		Element ele  =(Element) getModel("ShipmentList");
		YRCXmlUtils.setAttribute(ele, "Clicked", "Print");
		getWizBehavior().showNextPage();
	}
	
	/**
	* Overriden Method - Sets the status message for the screen
	*/
	public void pageAboutToBeShown() {
		// The message is passed on before the superclass prepares the page.
		setStatusUpdateMessage();
		super.pageAboutToBeShown();
	}
	
	private void setStatusUpdateMessage()
	{
		String strStatusMessage = "";
		Element elemShipmentDetails = (Element) getModel("ShipmentList");
		if(!YRCPlatformUI.isVoid(elemShipmentDetails))		{
			strStatusMessage = YRCXmlUtils.getAttribute(elemShipmentDetails, "StatusMessage");
			// The key is handed on and then cleared, so it is shown once. The cast requires the
			// wizard behavior to be a SOPRCVPrintShipmentReceiptWizardBehavior.
			if(!YRCPlatformUI.isVoid(strStatusMessage)){
				((SOPRCVPrintShipmentReceiptWizardBehavior) getWizBehavior()).setStatusMessageKey(strStatusMessage);
				elemShipmentDetails.setAttribute("StatusMessage", "");
			}
		}	
		// The list is reset on every showing, dropping shipments and flags from the previous
		// round, so a return to this page starts from an empty list.
		Document doc = YRCXmlUtils.createDocument("Shipments");
		setModel("ShipmentList", doc.getDocumentElement());
	}
}
