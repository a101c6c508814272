/*
 * Hosts the quote-rework form. The constructor registers it under FORM_ID, createBehavior builds a
 * YCDQuoteReworkWizardBehavior over the wizard input and stores it in myBehavior, and
 * getWizardBehavior returns that stored instance. getHelpId selects one of two help ids by
 * application type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Wizard to rework a quote.
 */
public class YCDQuoteReworkWizard extends YCDQuoteWizard {

	/**
	 * Null until createBehavior runs, so getWizardBehavior returns null before then.
	 */
	private YCDQuoteReworkWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteReworkWizard";

	public YCDQuoteReworkWizard(Composite parent, int style, Object inputObject) {
		super(YCDQuoteReworkWizard.FORM_ID, parent, style, inputObject);
	}

	public String getHelpId() {
		// Call-center applications get one help id; every other application gets the other.
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if (appContext.isCallCenterApplication())
			return "ycdRCP0513";
		else
			return "SOPSOM0513";
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDQuoteReworkWizardBehavior(this,
				YCDQuoteReworkWizard.FORM_ID, wizardInput);

		return myBehavior;
	}

	@Override
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

}
