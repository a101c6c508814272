/*
 * Change-shipping-address wizard that sets itself up and starts inside its constructor.
 * createBehavior builds the wizard behavior with this wizard's form id and stores it, and
 * getWizardBehavior hands that stored object back. The help id depends on whether the running
 * application is the call-center one.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDChangeShippingAddressWizard extends YRCWizard {

	private YCDChangeShippingAddressWizardBehavior myBehavior;

	/**
	 * Form-Id "com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizards.YCDChangeShippingAddressWizard"
	 */
	public final static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizards.YCDChangeShippingAddressWizard";

	public YCDChangeShippingAddressWizard(String wizardId, Composite parent,
			Object wizardInput, int style) {
		super(wizardId, parent, wizardInput, style);

		// An exception from initialization or start is only traced when tracing is on and is
		// otherwise dropped, so the constructor still returns a wizard.
		try {
			initializeWizard();
			start();

		} catch (Exception e) {

			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("Wizard initialization exception: ", e);
		}

	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		// getWizardBehavior returns whatever this method last stored, and null before it has run.
		myBehavior = new YCDChangeShippingAddressWizardBehavior(this,
				wizardInput, YCDChangeShippingAddressWizard.FORM_ID);

		return myBehavior;
	}

	@Override
	public String getFormId() {
		return YCDChangeShippingAddressWizard.FORM_ID;
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	@Override
	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// The call-center application gets its own help id, and every other application gets the
		// second one.
		if(appContext.isCallCenterApplication()){
			return "ycdRCP0026";
		}

		return "SOPSOM0013";
	}

	@Override
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}
}
