/*
 * Defines the customer account management wizard. On construction it records its input,
 * initializes itself and starts, and it traces any exception from those steps instead of passing
 * it to the caller. createBehavior builds the behavior from the same form id and input and keeps
 * it for getBehavior, and the help id depends on which application is running.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDCustomerAccountManagementWizard extends YRCWizard {
	private YCDCustomerAccountManagementWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.wizards.YCDCustomerAccountManagementWizard";

	/**
	 * Create the wizard.
	 */
	public YCDCustomerAccountManagementWizard(Composite parent, int swtStyle,
			Object wizardInput) {
		super(
				"com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.wizards.YCDCustomerAccountManagementWizard",
				parent, wizardInput, swtStyle);
		try {
			// Set before initializeWizard and start run, so any step they trigger that reads
			// wizardInput, such as createBehavior, gets the caller's input.
			this.wizardInput = wizardInput;
			this.initializeWizard();
			this.start();
		} catch (Exception e) {
			YRCPlatformUI
					.trace("Wizard initialization exception: ",
							e);
		}
	}

	@Override
    public String getFormId() {
	    return FORM_ID;
	}
	
	/**
	 * Returns the help id for the running application (call center or store).
	 */
	 public String getHelpId() {
	     // Asks the application context whether this is the call center application to pick
	     // between the two help ids; any other application gets the second id.
	     YCDApplicationContext appContext = YCDApplicationContext.getInstance();
	     if( appContext.isCallCenterApplication() ) {
	         return "ycdRCP0207";
	     }
	     return "SOPSOM0207";	 
	 
	 }

	@Override
	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDCustomerAccountManagementWizardBehavior(this,
				"com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.wizards.YCDCustomerAccountManagementWizard", wizardInput);
		return myBehavior;
	}

	/**
	 * Returns null until createBehavior has stored the behavior.
	 */
	public YCDCustomerAccountManagementWizardBehavior getBehavior() {
		return myBehavior;
	}

	@Override
	protected void addPages(Composite parent) {

	}

	/**
	 * Return the FormId that needs to be instantiated for the first Page
	 */
	@Override
	protected String getFirstPageId() {
		return null;
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
}
