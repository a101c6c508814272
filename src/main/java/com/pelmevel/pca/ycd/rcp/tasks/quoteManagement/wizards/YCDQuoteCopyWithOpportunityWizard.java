/*
 * Hosts the form that copies a quote to an existing opportunity. The constructor registers it
 * under FORM_ID, createBehavior builds the matching behavior over the wizard input and stores it
 * in myBehavior, and getWizardBehavior returns that stored instance. getHelpId picks a help id by
 * application type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Wizard to Copy a quote to Existing Opportunity.
 */
public class YCDQuoteCopyWithOpportunityWizard extends YCDQuoteWizard {

	/**
	 * Null until createBehavior runs, so getWizardBehavior returns null before then.
	 */
	private YCDQuoteCopyWithOpportunityWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteCopyWithOpportunityWizard";

	public YCDQuoteCopyWithOpportunityWizard(Composite parent, int style,
			Object inputObject) {
		super(YCDQuoteCopyWithOpportunityWizard.FORM_ID, parent, style,
				inputObject);
	}

	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// Call-center applications receive one help id; every other application receives the
		// other.
		if (appContext.isCallCenterApplication())
			return "ycdRCP0512";
		else
			return "SOPSOM0512";
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDQuoteCopyWithOpportunityWizardBehavior(this,
				YCDQuoteCopyWithOpportunityWizard.FORM_ID, wizardInput);

		return myBehavior;
	}

	@Override
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

}
