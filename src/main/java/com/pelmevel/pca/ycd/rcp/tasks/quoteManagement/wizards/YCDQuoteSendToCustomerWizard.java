/*
 * Sets up the wizard for sending a quote to a customer. It hands its fixed FORM_ID to the base
 * constructor, which initializes and starts the wizard. createBehavior builds the matching
 * behavior and keeps it so getWizardBehavior can return it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDQuoteSendToCustomerWizard extends YCDQuoteWizard{
	// the behavior object which has the logic for performing all service calls
	private YCDQuoteSendToCustomerWizardBehavior myBehavior;	
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteSendToCustomerWizard";
	/**
	 * @param parent
	 * @param style
	 * @param inputObject
	 */
	public YCDQuoteSendToCustomerWizard(Composite parent, int style, Object inputObject) {
		super(FORM_ID, parent, style, inputObject);		
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getHelpId()
	 */
	public String getHelpId() {
		// The help ID depends on whether the application context reports the call-center
		// application.
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if ( appContext.isCallCenterApplication() ) {
			return "ycdRCP0507";
		}
		return "SOPSOM0507";
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteWizard#createBehavior()
	 */
	protected YRCWizardBehavior createBehavior() {
		// wizardInput is inherited, and the behavior also serves as the value getWizardBehavior
		// returns.
		myBehavior = new YCDQuoteSendToCustomerWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizard#getWizardBehavior()
	 */
	public YCDWizardBehavior getWizardBehavior() {
		// Returns null until createBehavior has run.
		return myBehavior;
	}

}
