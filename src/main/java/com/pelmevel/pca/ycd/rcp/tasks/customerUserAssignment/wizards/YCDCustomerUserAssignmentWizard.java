package com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Wizard for assigning users to a customer; the same source object is passed on to the behavior
 * and every page.
 */
public class YCDCustomerUserAssignmentWizard
		extends YRCWizard {	
	private YCDCustomerUserAssignmentWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizards.YCDCustomerUserAssignmentWizard";
	
	public YCDCustomerUserAssignmentWizard(Composite composite, int style,
			Object source) {
		super(FORM_ID, composite, source, style);
		try{
			// wizardInput must be set before initializeWizard, since createBehavior reads it;
			// failures are traced, not rethrown, so the constructor always returns.
			this.wizardInput = source;
			initializeWizard();	
			start();
		}catch(Exception e){
			YRCPlatformUI.trace("Wizard initialization exception: ", e);
		}
	}
	
	public String getFormId() {
		return FORM_ID;
	}
	
	public String getHelpId() {
		//Return the help id document corresponding to the current screen. 
	
		//Getting the instance of the application context
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		
		//Checking whether the application is Business user or call center user
		if(appContext.isCallCenterApplication()){
			return "ycdRCP0208";
		} else {
			return "SOPSOM0208";
		}
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizard#createBehavior()
	 */
	protected YRCWizardBehavior createBehavior() {		
		
		// Keeps a typed reference to the behavior alongside the one returned to the base class.
		myBehavior = new YCDCustomerUserAssignmentWizardBehavior(this, FORM_ID, this.wizardInput);
		return myBehavior;
	}

}
