/*
 * Builds the business-customer entry wizard and couples it with its behavior class. The
 * constructor hands the form id and input to the framework base, stores the input, then
 * initializes and starts the wizard. createBehavior builds the behavior from that stored input and
 * keeps a typed reference to it. The help id depends on which application is running.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Implements the business on creating a customer
 */
public class YCDBusinessEntryWizard extends YRCWizard {

	private YCDBusinessEntryWizardBehavior myBehavior = null;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizards.YCDBusinessEntryWizard";

	public YCDBusinessEntryWizard(Composite parent, int style, Object wizardInput) {
		super(FORM_ID, parent, wizardInput, style);
		try {
			// Assigned before initializeWizard and start, since createBehavior passes this field
			// to the new behavior.
			this.wizardInput = wizardInput;
			initializeWizard();
			start();
		} catch (Exception e) {
			// Setup failures are only traced, so the constructor still returns a wizard even when
			// initialization or start threw.
			YRCPlatformUI.trace("Wizard initialization exception: ", e);
		}
	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Returns null until createBehavior has run.
	 */
	public com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizards.YCDBusinessEntryWizardBehavior getBehavior() {
		return myBehavior;
	}

	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// Call center applications get one help id; every other application gets the other.
		if (appContext.isCallCenterApplication()) {
			return "ycdRCP0203";
		} else {
			return "SOPSOM0203";
		}
	}

	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDBusinessEntryWizardBehavior(this, FORM_ID, wizardInput);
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
