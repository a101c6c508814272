/*
 * Defines the print-shipment receipt wizard. It sets itself up and starts in its constructor, and
 * hands page creation and messages to SOPRCVPrintShipmentReceiptWizardBehavior under the shared
 * wizardId.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizards;

import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPRCVPrintShipmentReceiptWizard extends YRCWizard {

	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizards.SOPRCVPrintShipmentReceiptWizard"; 

	/**
	 * The constructor to initialize variables
	 * @param sOpn
	 * @param cmpParent
	 * @param nWidgetIndex
	 */
	public SOPRCVPrintShipmentReceiptWizard(String sOpn, Composite cmpParent, int nWidgetIndex) {
		super(sOpn,cmpParent, nWidgetIndex);
		// Initialisation runs before start, both inside the constructor, so the wizard is live as
		// soon as it is constructed.
		initializeWizard();
		start();
	}
	
	
	public String getFormId() {
		return wizardId ;
	}

	
	public String getHelpId() {
		return "SIMREC01";
	}

	/**
	 * The behavior is given this wizard and the same wizardId that getFormId returns.
	 */
	protected YRCWizardBehavior createBehavior() {
		return new SOPRCVPrintShipmentReceiptWizardBehavior(this, wizardId);
	}

}
