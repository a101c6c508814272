/*
 * Builds the customer contact wizard form. The constructor passes the form id and input to the
 * base wizard, then initializes and starts it. createBehavior supplies the behavior object that
 * getBehavior later returns. The help id depends on whether the application context reports a call
 * center application.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDCustomerContactWizard extends YRCWizard 
{
	private YCDCustomerContactWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizards.YCDCustomerContactWizard";
	public YCDCustomerContactWizard(Composite parent, int style,Object wizardInput) 
	{
		super(FORM_ID, parent, wizardInput, style);
		try{
			// The field holds this input before initializeWizard and start run, and createBehavior
			// hands wizardInput on to the behavior.
			this.wizardInput = wizardInput;
			initializeWizard();
			start();
		}catch(Exception e){
			YRCPlatformUI.trace("Wizard initialization exception: ", e);
		}
	}
	
	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() 
	{
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if (appContext.isCallCenterApplication()){ 
			return "ycdRCP0306";
		}
		else{
			return "SOPSOM0306";
		}
	}

	protected YRCWizardBehavior createBehavior() {
		// Kept in myBehavior so getBehavior can return the concrete type; it is null until
		// createBehavior has run.
		myBehavior = new YCDCustomerContactWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}
	
	public YCDCustomerContactWizardBehavior getBehavior(){
		return myBehavior;
	}
	protected void addPages(Composite parent) 
	{
	}

	protected String getFirstPageId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
}
