/*
 * Sets up the payment-management wizard around a fixed form id. The constructor hands that id and
 * the input to the YRCWizard base, stores the input, and then runs initializeWizard and start. Any
 * exception from these steps is traced instead of thrown. createBehavior builds a
 * YCDCustomerPaymentManagementWizardBehavior with the same id and input and keeps it in myBehavior
 * for getBehavior to return. getHelpId picks its help topic from whether the application context
 * reports a call-center application.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDCustomerPaymentManagementWizard extends YRCWizard {

	private YCDCustomerPaymentManagementWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizards.YCDCustomerPaymentManagementWizard";
	public YCDCustomerPaymentManagementWizard(Composite parent, int nIndex,
			Object wizardInput) {
		super(
				"com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizards.YCDCustomerPaymentManagementWizard",
				parent, wizardInput, nIndex);
		try {
			// The input is stored before initializeWizard and start run, so any use of wizardInput
			// during them, such as in createBehavior, sees the constructor's value.
			this.wizardInput = wizardInput;
			initializeWizard();
			start();
		} catch (Exception e) {
			YRCPlatformUI.trace("Wizard initialization exception: ", e);
		}
	}

	public String getFormId() {
		return "com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizards.YCDCustomerPaymentManagementWizard";

	}
	
	public String getHelpId()
	{
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if (appContext.isCallCenterApplication())
		{
			return "ycdRCP0206";
		}
		else
		{
			return "SOPSOM0206";
		}
	}

	protected void addPages(Composite parent) {
	}

	protected String getFirstPageId() {
		return null;
	}

	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDCustomerPaymentManagementWizardBehavior(this,
				"com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizards.YCDCustomerPaymentManagementWizard",
				wizardInput);
		return myBehavior;
	}

	public IYRCPanelHolder getPanelHolder()
	{
		return null;
	}
		
	public YCDCustomerPaymentManagementWizardBehavior getBehavior() {
		return myBehavior;
	}
}
