/*
 * Builds the cart wizard. The constructor stores the input, then initializes and starts the
 * wizard. The wizard's behavior comes from createBehavior, which also keeps that behavior for
 * getBehavior. addPages adds nothing and getFirstPageId gives null.
 */
package com.pelmevel.pca.ycd.rcp.tasks.carts.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDCartWizard extends YRCWizard {
	private YCDCartWizardBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.carts.wizards.YCDCartWizard";

	/**
	 * Any exception from initializing or starting is caught and only traced, so the constructor
	 * always returns, even if the wizard did not start.
	 */
	public YCDCartWizard(Composite parent, int style, Object wizardInput) {
		super(FORM_ID, parent, wizardInput, style);

		try {
			this.wizardInput = wizardInput;
			this.initializeWizard();
			this.start();
		} catch (Exception e) {
			YRCPlatformUI.trace("Wizard initialization exception: ", e);
		}
	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// The help id depends on whether the shared application context reports a call-center
		// application.
		if (appContext.isCallCenterApplication())
			return "ycdRCPC30001";		
		else
			return "SOPSOMC30001";
	}

	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDCartWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	/**
	 * Returns null until createBehavior has run.
	 */
	public YCDCartWizardBehavior getBehavior() {
		return myBehavior;
	}

	protected void addPages(Composite parent) {
	}

	protected String getFirstPageId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
}
