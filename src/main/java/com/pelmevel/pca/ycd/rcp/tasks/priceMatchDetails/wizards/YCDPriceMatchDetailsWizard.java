/*
 * Hosts the price match details wizard under its form id and builds it as soon as it is
 * constructed. createBehavior creates the wizard behavior and keeps it in myBehavior, and
 * getWizardBehavior returns it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDPriceMatchDetailsWizard extends YRCWizard {
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.wizards.YCDPriceMatchDetailsWizard";

	private YCDPriceMatchDetailsWizardBehavior myBehavior;
	public YCDPriceMatchDetailsWizard(Composite parent, int style, Object wizardInput) {
		super(FORM_ID, parent, wizardInput, style);
		// Failures while the wizard is initialized or started are only traced, not rethrown, so
		// construction always completes even if the wizard is left partly built.
		try {
			// Assigned before initializeWizard and start run.
			this.wizardInput = wizardInput;
			initializeWizard();
			start();
		} catch (Exception e) {
			YRCPlatformUI.trace("Wizard initialization exception: ", e);
		}
	}

	public String getFormId() {
		return FORM_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDPriceMatchDetailsWizardBehavior(this,FORM_ID, wizardInput);
		return myBehavior;
		
	}



	public YCDWizardBehavior getWizardBehavior() {
		// Returns null until createBehavior has run.
		return myBehavior;
	}

}
