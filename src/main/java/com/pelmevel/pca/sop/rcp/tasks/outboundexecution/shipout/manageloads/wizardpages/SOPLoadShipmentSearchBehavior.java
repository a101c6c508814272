/*
 * Keeps the PrimaryShipmentSearchTarget model that the search page's fields bind to. initPage
 * seeds it from a Shipment child of the wizard input. Each showing of the page checks a
 * RestartTask flag and, if the flag is set, clears it and blanks the model.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPLoadShipmentSearchBehavior extends YRCWizardPageBehavior {
	public static final String ShipmentListTargetModel = "PrimaryShipmentSearchTarget";
	private String formId;

	public SOPLoadShipmentSearchBehavior(Composite ownerComposite, String extendedKey) {
		super(ownerComposite);
		this.formId = extendedKey;
	}

	public void searchAndProceed() {
		showNextPage();
	}
	
	public void pageAboutToBeShown() {
		super.pageAboutToBeShown();
		if(restartTask())
			reset();
	}
	
	/**
	 * Removing the attribute makes the reset happen once per flag, so later showings keep the
	 * values that were entered.
	 */
	private boolean restartTask() {
		Element wizardInput = (Element) getInputObject();
		if (YRCXmlUtils.getBooleanAttribute(wizardInput, "RestartTask")) {
			wizardInput.removeAttribute("RestartTask");
			return true;
		}
		return false;
	}
		
	
	public void reset(){
	  Element blankModel = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
	  setModel(ShipmentListTargetModel, blankModel);
	}
	
	public void initPage() {
		super.initPage();
		setDefaultValues();
	}
	
	@SuppressWarnings("deprecation")
    private void setDefaultValues(){
	    Element wizardInput = (Element) getWizBehavior().getInputObject();
	    Element shipmentElem = YRCXmlUtils.getChildElement(wizardInput, "Shipment");
	    // The model is replaced only when the input has a Shipment child. Otherwise it is left
	    // untouched.
	    if(!YRCPlatformUI.isVoid(shipmentElem))
	    	setModel(ShipmentListTargetModel, shipmentElem);
	}
	
}
