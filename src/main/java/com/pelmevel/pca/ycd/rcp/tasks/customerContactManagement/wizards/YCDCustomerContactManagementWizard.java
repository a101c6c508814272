/*
 * Runs the customer contact management task as a wizard that adds no pages, has no first page id
 * and no panel holder. Its behavior is built by createBehavior from the form id and wizard input.
 * The help id depends on whether the application context reports a call center application.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDCustomerContactManagementWizard extends YRCWizard {

	private YCDCustomerContactManagementWizardBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.wizards.YCDCustomerContactManagementWizard";

	public YCDCustomerContactManagementWizard(Composite parent, int style,
			Object wizardInput) {
		super(FORM_ID, parent, wizardInput, style);
		// Any exception thrown during initialization or start is traced and not rethrown, so the
		// constructor still returns a wizard object.
		try {
			this.wizardInput = wizardInput;			
			initializeWizard();
			start();
		} catch (Exception e) {
			YRCPlatformUI.trace("Wizard initialization exception: ", e);
		}
	}

	public String getFormId() {
		return FORM_ID;
	}
	
	public String getHelpId() {		
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if(appContext.isCallCenterApplication()) {
			return "ycdRCP0204";
		}
		else {
			return "SOPSOM0204";
		}			
	}
	
	protected YRCWizardBehavior createBehavior() {
		// The behavior is kept in myBehavior so getBehavior can return it with its concrete type;
		// getBehavior returns null until createBehavior has run.
		myBehavior = new YCDCustomerContactManagementWizardBehavior(this,
				FORM_ID, wizardInput);
		return myBehavior;
	}

	public YCDCustomerContactManagementWizardBehavior getBehavior() {
		return myBehavior;
	}

	@Override
	protected void addPages(Composite parent) {
		// Don't add any pages
	}

	protected String getFirstPageId() {		
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {	
		return null;
	}
	
}
