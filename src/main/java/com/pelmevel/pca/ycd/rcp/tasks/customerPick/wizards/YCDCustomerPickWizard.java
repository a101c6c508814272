/*
 * Defines the wizard for the customer pick task. It is built with a fixed form id, creates a
 * YCDCustomerPickWizardBehavior and keeps that object for later calls, and chooses its help id
 * from the running application.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDCustomerPickWizard extends YRCWizard {
	private YCDCustomerPickWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards.YCDCustomerPickWizard";

    /**
     * Passes the form id, parent, input and style up to the base wizard, then calls
     * initializeWizard and then start before returning.
     */
    public YCDCustomerPickWizard(Composite parent, int self, Object inputObject) {
        super(FORM_ID, parent, inputObject, self);
        initializeWizard();
        start();
    }

	/**
	 * Keeps the new behavior in myBehavior so that getWizardBehavior returns this same instance.
	 * Until this method runs, getWizardBehavior returns null.
	 */
	protected YRCWizardBehavior createBehavior() {
		myBehavior= new YCDCustomerPickWizardBehavior(this,FORM_ID,wizardInput);
		return myBehavior;
	}
    public String getFormId() {
        return (FORM_ID);
    }

    protected void addPages(Composite parent) {
    }

    protected String getFirstPageId() {
        return null;
    }

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	/**
	 * Uses the call center id when the shared application context reports the call center
	 * application, and the other id in every other case.
	 */
	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if (appContext.isCallCenterApplication()) {
			return "ycdRCP0007";
		} else {
			return "SOPSOM0020";
		}
	}

	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}
	
	/**
	 * Returns true only when a current page exists and has been given focus. With no current page
	 * it returns false and leaves focus where it is.
	 */
	public boolean setFocus(){
		IYRCComposite currentPage = (IYRCComposite) this.getCurrentPage();
		if(currentPage != null && currentPage instanceof IYRCComposite){
			this.getCurrentPage().setFocus();
			return true;
		}
		return false;
	}
}
