/*
 * Builds the wizard used to create a business customer from the order entry flow, paired with its
 * own behavior class. Construction passes the form id and input to the framework base, keeps the
 * input, then initializes and starts the wizard. The behavior made in createBehavior is held as a
 * typed field. The help id is chosen by the running application type.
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
public class YCDOrderEntryBusinessEntryWizard extends YRCWizard {

	private YCDOrderEntryBusinessEntryWizardBehavior myBehavior = null;
	
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizards.YCDOrderEntryBusinessEntryWizard";
	
	public YCDOrderEntryBusinessEntryWizard(Composite parent, int style, Object wizardInput) {
		super(FORM_ID, parent, wizardInput, style);
		try {
			// Stored before initializeWizard and start, because createBehavior reads it when it
			// builds the behavior.
			this.wizardInput = wizardInput;
			initializeWizard();
			start();
		} catch (Exception e) {
			// Exceptions are traced and swallowed, leaving a wizard that may not have started.
			YRCPlatformUI.trace("Wizard initialization exception: ", e);
		}
	}
	
	public String getFormId() {
        return FORM_ID;
    }

	public String getHelpId(){
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if(appContext.isCallCenterApplication()){
			return "ycdRCP0203";
		}
		else{
			return "SOPSOM0203";
		}	
	}
	
	protected YRCWizardBehavior createBehavior() {
		// Keeping the typed instance lets this wizard reach behavior-specific methods without
		// casting.
		myBehavior = new YCDOrderEntryBusinessEntryWizardBehavior(this, FORM_ID, wizardInput);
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
