/*
 * Builds the customer address management wizard under the fixed FORM_ID. The constructor stores
 * the input, then runs initializeWizard and start; any exception from them is traced, not
 * rethrown, so the caller gets the object either way. createBehavior builds the behavior and keeps
 * it in myBehavior, so getBehavior can return the subclass type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDCustomerAddressManagementWizard extends YRCWizard {

	/**
	 * Set by createBehavior; getBehavior returns null until that has run.
	 */
	private YCDCustomerAddressManagementWizardBehavior myBehavior;	
	
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.wizards.YCDCustomerAddressManagementWizard";
	
	public YCDCustomerAddressManagementWizard(Composite parent, int style, Object wizardInput) {
	    super(FORM_ID, parent, wizardInput, style);
		try{
			// createBehavior passes wizardInput on to the behavior, so it is assigned before
			// initializeWizard and start run.
			this.wizardInput = wizardInput; 
			initializeWizard();
			start();
		}
	    catch(Exception e)
	    {
	    		YRCPlatformUI.trace("Wizard initialization exception: ",e);
	    }
	}
	
	/**
	 * Gets the form id of the wizard
	 */
	public String getFormId() {
		return FORM_ID;
	}
	

	protected void addPages(Composite parent) {
		
	}
	
	/**
	 * Gets the help id of the wizard<br>
	 */
	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// A call center application gets one help id; any other application gets the second.
		if (appContext.isCallCenterApplication()) {
			return "ycdRCP0205";
		} else {
			return "SOPSOM0205";
		}
	}

	protected String getFirstPageId() {
		return null;
	}

	/**
	 * Creates the behavior of the wizard<br>
	 */
	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDCustomerAddressManagementWizardBehavior(this,FORM_ID,wizardInput);
		return myBehavior;
	}
	
	public YCDCustomerAddressManagementWizardBehavior getBehavior()
	{
		return myBehavior;
	}
	
	public IYRCPanelHolder getPanelHolder()
	{
		return null;
	}

}
