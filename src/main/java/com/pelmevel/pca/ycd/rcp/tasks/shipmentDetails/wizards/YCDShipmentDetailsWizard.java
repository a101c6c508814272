/*
 * Builds the shipment details wizard under the given parent, registered under FORM_ID, and pairs
 * it with a YCDShipmentDetailsWizardBehavior that it creates and hands back through
 * getWizardBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.swt.widgets.Composite;

public class YCDShipmentDetailsWizard extends YRCWizard {

	/**
	 * Has no initializer, so it stays null until createBehavior runs, and a value set while the
	 * superclass constructor runs is not reset afterwards.
	 */
	private YCDShipmentDetailsWizardBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizards.YCDShipmentDetailsWizard"; //$NON-NLS-1$ 

	public YCDShipmentDetailsWizard(Composite parent, int style, Object inputObject) {
		super(YCDShipmentDetailsWizard.FORM_ID, parent, inputObject,
				style);
		// initializeWizard runs before start, and both run only after the superclass constructor
		// has taken the form id, parent, input and style.
		initializeWizard();
		start();
	}

	@Override
	protected YCDShipmentDetailsWizardBehavior createBehavior() {
		// The new behavior is kept in myBehavior, so getWizardBehavior returns this same instance;
		// it gets this wizard as owner and wizardInput as its input.
		myBehavior = new YCDShipmentDetailsWizardBehavior(this,
				YCDShipmentDetailsWizard.FORM_ID, wizardInput);
		return myBehavior;
	};

	public String getFormId() {
		return YCDShipmentDetailsWizard.FORM_ID;
	}

	protected void addPages(Composite parent) {
	}

	protected String getFirstPageId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public YCDWizardBehavior getWizardBehavior() {
		return this.myBehavior;
	}

}
