/*
 * Hosts the form that sends a quote for approval. The constructor registers it under FORM_ID,
 * createBehavior builds a YCDQuoteSendForApprovalWizardBehavior over the wizard input and stores
 * it in myBehavior, and getWizardBehavior returns that instance. getHelpId chooses a help id by
 * application type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDQuoteSendForApprovalWizard extends YCDQuoteWizard {
	/**
	 * Stays null until createBehavior runs, so getWizardBehavior returns null before then.
	 */
	private YCDQuoteSendForApprovalWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteSendForApprovalWizard";

	public YCDQuoteSendForApprovalWizard(Composite parent, int style,
			Object inputObject) {
		super(YCDQuoteSendForApprovalWizard.FORM_ID, parent, style, inputObject);
	}

	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// Call-center applications receive one help id; every other application receives the
		// other.
		if (appContext.isCallCenterApplication())
			return "ycdRCP0503";
		else
			return "SOPSOM0503";
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDQuoteSendForApprovalWizardBehavior(this,
				YCDQuoteSendForApprovalWizard.FORM_ID, wizardInput);

		return myBehavior;
	}

	@Override
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

}
