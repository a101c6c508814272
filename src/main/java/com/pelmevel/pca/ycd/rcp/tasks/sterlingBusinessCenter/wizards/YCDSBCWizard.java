/*
 * Sets up a wizard form under a fixed form id: the constructor initializes and starts it,
 * createBehavior builds a YCDSBCWizardBehavior from the stored input and keeps it for getBehavior,
 * and getHelpId picks one of two help ids by application type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.sterlingBusinessCenter.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDSBCWizard extends YRCWizard
{

	private YCDSBCWizardBehavior myBehavior;
	public final static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.sterlingBusinessCenter.wizards.YCDSBCWizard"; //$NON-NLS-1$	

	public YCDSBCWizard(Composite parent, int style, Object input) {
		super(FORM_ID, parent, input, style);
		try {

			// Assigned before initializeWizard and start so that a behavior created during those
			// calls receives this input rather than an unset field.
			this.wizardInput = input;
			initializeWizard();
			start();
		} catch (Exception e) {
			YRCPlatformUI.trace("Wizard initialization exception: ", e); //$NON-NLS-1$
		}

	}

	@Override
	protected void addPages(Composite parent) {

	}
	  public String getFormId()
    {
        return FORM_ID;
    }
	@Override
	protected String getFirstPageId() {
		return null;
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDSBCWizardBehavior(this, FORM_ID,
				this.wizardInput);
		return  myBehavior;
	}
	/**
	 * Returns null until createBehavior has run.
	 */
	public YCDSBCWizardBehavior getBehavior()
	{
		return this.myBehavior;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	
	 public String getHelpId() {
	        String helpId = "SOPSOM0313"; //$NON-NLS-1$
	        YCDApplicationContext appContext = YCDApplicationContext
	                .getInstance();
	        // The default help id is replaced only when the shared application context reports a
	        // call center application.
	        if (appContext.isCallCenterApplication()) {
	            helpId = "ycdRCP0313"; //$NON-NLS-1$
	        }
	        return helpId;
	    }
}
