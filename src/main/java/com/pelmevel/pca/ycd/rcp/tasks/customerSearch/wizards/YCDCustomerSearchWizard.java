package com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Wizard with no pages or panel holder of its own. Its behavior creates the search page.
 */
public class YCDCustomerSearchWizard extends YRCWizard {

	private YCDCustomerSearchWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizards.YCDCustomerSearchWizard";
	

	public YCDCustomerSearchWizard(Composite parent, int style, Object wizardInput) {
		// wizardInput is assigned again before initializeWizard so that createBehavior passes it
		// to the behavior.
		super(FORM_ID, parent, wizardInput,style);
		try {
			super.wizardInput = wizardInput;
			initializeWizard();
			start();
		} catch (Exception e) {
			// Failures are only traced, so a wizard that fails here is still returned to the
			// caller.
			YRCPlatformUI.trace("Wizard initialization exception: ", e);
		}
	}
	
	//This method must return the form Id of the wizard.
	public String getFormId() {
		return FORM_ID;
	}
	
	//This method is used to get the helpid used for F1
	public String getHelpId() {
        YCDApplicationContext appContext = YCDApplicationContext.getInstance();
        // The F1 help id depends on whether this is the call center application.
        if(appContext.isCallCenterApplication())
        	return "ycdRCP0200";
        else
			return "SOPSOM0200";
	}

	//This method is used to create the behavior for the wizard
	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDCustomerSearchWizardBehavior(this, FORM_ID, super.wizardInput);
		return myBehavior;
	}
	
	//No pages are added here
	protected void addPages(Composite parent) {
	}

	//This method must return the Id of the page that must be shown first
	protected String getFirstPageId() {
		return null;
	}
	
	//No page holder is used; the pages are opened by the wizard behavior
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}	
	
	/**
	 * Null until createBehavior has run.
	 */
	public YCDCustomerSearchWizardBehavior getWizardBehavior(){
	    return myBehavior;
	}
}
