/*
 * Hosts the confirm-shipments wizard with a fixed form id. The constructor initializes the wizard
 * and then starts it. The behavior built in createBehavior is kept in myBehavior so
 * getWizardBehavior can return it, and the help id changes depending on whether the application
 * runs as the call-center application.
 */
package com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDConfirmShipmentsWizard extends YRCWizard implements YCDWizard{

	private YCDConfirmShipmentsWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizards.YCDConfirmShipmentsWizard";
	
	public String getFormId() {
		return FORM_ID;
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		// Keeps the created behavior so getWizardBehavior returns the same instance the superclass
		// uses; before this runs, myBehavior is null.
		myBehavior =  new YCDConfirmShipmentsWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	/**
	 * No panel holder is supplied for this wizard.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	

	public YCDConfirmShipmentsWizard(Composite parent, int style, Object input) {
		super(FORM_ID, parent, input, style);
		// Initialization must finish before start() begins the wizard flow.
		initializeWizard();
		start();
	}

	
	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// Call-center and non-call-center deployments point to different help topics.
		if (appContext.isCallCenterApplication()) {
		return "ycdRCP0017";
		} else 
		return "SOPSOM0007";

	}

	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}
}
