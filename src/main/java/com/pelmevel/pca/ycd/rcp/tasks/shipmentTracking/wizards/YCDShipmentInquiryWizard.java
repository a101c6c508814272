/*
 * Shows a shipment inquiry as a wizard driven by a YCDShipmentInquiryWizardBehavior. The
 * constructor keeps the caller's input and then calls initializeWizard and start. createBehavior
 * builds the behavior from that kept input and holds on to it so getWizardBehavior can return it.
 * Page supply and the panel holder are left to the behavior, and this class returns null for both.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDShipmentInquiryWizard extends YRCWizard {

	private YCDShipmentInquiryWizardBehavior myBehavior;

	private Object inputObject;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizards.YCDShipmentInquiryWizard";



	public YCDShipmentInquiryWizard(Composite parent, int style, Object input) {
		super(FORM_ID, parent, input, style);
		// Stored before initializeWizard and start run, so the input is already set when
		// createBehavior reads it.
		this.inputObject = input;
		initializeWizard();
		start();
	}


	public String getFormId() {
		return FORM_ID;
	}


	@Override
	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDShipmentInquiryWizardBehavior(this, FORM_ID, inputObject);
		return myBehavior;
	}


	protected void addPages(Composite composite) {
		
	}


	protected String getFirstPageId() {
		return null;
	}





	public IYRCPanelHolder getPanelHolder() {
		return null;
	}



	public Object getWizardInput() {
		return this.inputObject;
	}



	
	
	public String getHelpId() {
		return "ycdRCP0003";
	}


/**
 * Null until createBehavior has run.
 */
public YCDWizardBehavior getWizardBehavior() {
	return this.myBehavior;
}
}
