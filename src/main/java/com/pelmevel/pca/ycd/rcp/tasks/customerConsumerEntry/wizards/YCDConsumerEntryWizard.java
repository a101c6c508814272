/*
 * Wraps the consumer customer entry task in a base wizard form whose pages come from its behavior
 * rather than from addPages. The constructor hands the form id and input to the base class, then
 * initializes and starts the wizard. The behavior built in createBehavior is kept in myBehavior so
 * getBehavior can return it, and getHelpId picks a help id by application type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDConsumerEntryWizard extends YRCWizard 
{
	private YCDConsumerEntryWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizards.YCDConsumerEntryWizard";

	public YCDConsumerEntryWizard(Composite parent, int style,
			Object wizardInput) {
		super(FORM_ID, parent, wizardInput, style);
		try {
			// createBehavior reads this field, so it holds the input the behavior is built with.
			this.wizardInput = wizardInput;
			initializeWizard();
			start();
		} catch (Exception e) {
			// Initialization failures are only traced, so the constructor still returns normally.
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
	 * Returns null until createBehavior has run.
	 */
	public YCDConsumerEntryWizardBehavior getBehavior()
	{
		return myBehavior;
	}
	
	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getHelpId()
	 */
	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// If its a csr application, have the call center task id.
		if( appContext.isCallCenterApplication() ){
        	// Call center applications get their own help id; every other application falls
        	// through to the default.
        	return "ycdRCP0202";
        }
		return "SOPSOM0202";
	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizard#createBehavior()
	 */
	protected YRCWizardBehavior createBehavior() 
	{
		myBehavior = new YCDConsumerEntryWizardBehavior(this, FORM_ID, wizardInput);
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
