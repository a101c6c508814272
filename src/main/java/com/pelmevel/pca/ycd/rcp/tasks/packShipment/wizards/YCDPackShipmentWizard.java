/*
 * Hosts the pack shipment wizard by passing its form id and input to the base wizard, then calling
 * initializeWizard and start. createBehavior builds a YCDPackShipmentWizardBehavior over the
 * wizard input and keeps it in myBehavior, which getWizardBehavior returns. The help id depends on
 * whether the application context reports the call center application.
 */
package com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

@SuppressWarnings("serial")
public class YCDPackShipmentWizard extends YRCWizard {

	/**
	 * Assigned only in createBehavior, so getWizardBehavior returns null until the base wizard has
	 * called it.
	 */
	private YCDPackShipmentWizardBehavior myBehavior;
	/* Form id for this wizard. */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizards.YCDPackShipmentWizard";

	public YCDPackShipmentWizard(Composite parent, int style, Object input) {
		super(FORM_ID, parent, input, style);
		this.initializeWizard();
		this.start();
	}

	public String getFormId() {
		return FORM_ID;
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDPackShipmentWizardBehavior(this, FORM_ID,
				wizardInput);
		return myBehavior;
	}

	
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	//help Id varies from application to application
	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// The call center application gets its own help id, and every other application falls
		// through to the shared one.
		if(appContext.isCallCenterApplication()){
			return "ycdRCP0017";
		}
			
		return "SOPSOM0007";
	}
	
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

}
