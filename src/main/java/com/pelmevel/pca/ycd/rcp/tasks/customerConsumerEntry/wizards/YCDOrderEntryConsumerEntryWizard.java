/*
 * Hosts the consumer entry screen used from order entry as a base wizard whose pages come from its
 * behavior. The constructor passes the form id and input to the base class, then initializes and
 * starts the wizard. createBehavior builds a YCDOrderEntryConsumerEntryWizardBehavior from the
 * stored input, and getHelpId picks a help id by whether the application is a call center
 * application.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDOrderEntryConsumerEntryWizard extends YRCWizard 
{
	private YCDOrderEntryConsumerEntryWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizards.YCDOrderEntryConsumerEntryWizard";

	public YCDOrderEntryConsumerEntryWizard(Composite parent, int style,
			Object wizardInput) {
		super(FORM_ID, parent, wizardInput, style);
		try {
			// createBehavior reads this field when it builds the behavior.
			this.wizardInput = wizardInput;
			initializeWizard();
			start();
		} catch (Exception e) {
			// Initialization failures are only traced, so the constructor returns normally.
			YRCPlatformUI.trace("Wizard initialization exception: ", e);
		}

	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getHelpId()
	 */
	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// If its a csr application, have the call center task id.
		if( appContext.isCallCenterApplication() ){
        	return "ycdRCP0202";
        }
		return "SOPSOM0202";
	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizard#createBehavior()
	 */
	protected YRCWizardBehavior createBehavior() 
	{
		// Kept in myBehavior as well as returned to the base class.
		myBehavior = new YCDOrderEntryConsumerEntryWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	protected void addPages(Composite parent) 
	{
		// No pages are added here.
	}

	/***
	 * No first page is specified for this wizard.
	 */
	protected String getFirstPageId() 
	{
		return null;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
}
