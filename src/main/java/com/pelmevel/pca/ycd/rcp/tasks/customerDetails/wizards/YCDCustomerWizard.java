/*
 * Builds the customer-details wizard with a fixed form ID and a help ID that depends on the
 * application. The constructor stores the input, then initializes and starts the wizard, tracing
 * any exception instead of rethrowing it. The wizard adds no pages and supplies no first page or
 * panel holder.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDCustomerWizard extends YRCWizard {

	private YCDCustomerWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizards.YCDCustomerWizard"; //$NON-NLS-1$

	public YCDCustomerWizard(Composite parent, int style, Object wizardInput) {
		super(FORM_ID, parent, wizardInput, style);
		try {
			this.wizardInput = wizardInput;
			initializeWizard();
			start();
		} catch (Exception e) {
			YRCPlatformUI.trace("Wizard initialization exception: ", e);  //$NON-NLS-1$
		}

	}
	
	public String getFormId() {
		return FORM_ID;
	}
	
	public String getHelpId(){
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// A call center application gets its own help ID, and every other application falls back
		// to the second ID.
		if(appContext.isCallCenterApplication()){
			return "ycdRCP0201";
		}else{
			return "SOPSOM0201";
		}
	}
    
    protected YRCWizardBehavior createBehavior() {
		// The behavior is kept in myBehavior so that getBehavior can return its specific type;
		// getBehavior returns null until this method has run.
		myBehavior = new YCDCustomerWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	public YCDCustomerWizardBehavior getBehavior() {
		return myBehavior;
	}

	protected void addPages(Composite parent) {
	   
    }

	protected String getFirstPageId() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
}
