/*
 * Hosts the quote-abandon form. The constructor registers it under FORM_ID, createBehavior builds
 * a YCDQuoteAbandonWizardBehavior over the wizard input and keeps it in myBehavior, and
 * getWizardBehavior hands back that same instance. getHelpId picks one of two help ids by
 * application type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDQuoteAbandonWizard extends YCDQuoteWizard {

	/**
	 * Stays null until createBehavior runs, so getWizardBehavior returns null before then.
	 */
	private YCDQuoteAbandonWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteAbandonWizard";

	public YCDQuoteAbandonWizard(Composite parent, int style, Object inputObject) {
		super(YCDQuoteAbandonWizard.FORM_ID, parent, style, inputObject);
	}

	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// Call-center applications get one help id; every other application gets the other.
		if (appContext.isCallCenterApplication())
			return "ycdRCP0504";
		else
			return "SOPSOM0504";
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDQuoteAbandonWizardBehavior(this, YCDQuoteAbandonWizard.FORM_ID, wizardInput);
		return myBehavior;
	}

	@Override
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

}
