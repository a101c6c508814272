/*
 * Builds the proposal browser wizard: the constructor registers FORM_ID and the input with the
 * base wizard, then runs initialization and start. createBehavior makes the
 * YCDProposalBrowserWizardBehavior, keeps it in myBehavior for getBehavior and hands it to the
 * base class, while getHelpId picks one of two help ids from the application context.
 */
package com.pelmevel.pca.ycd.rcp.tasks.generateProposalBrowser.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDProposalBrowserWizard extends YRCWizard {

	private YCDProposalBrowserWizardBehavior myBehavior;

	/**
	 * Form Id for this form
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.generateProposalBrowser.wizards.YCDProposalBrowserWizard";

	public YCDProposalBrowserWizard(Composite parent, int style, Object wizardInput) {
		super(FORM_ID, parent, wizardInput, style);
		try {
			// createBehavior passes the inherited wizardInput field on to the behavior, so the
			// field is set before initialization and start run.
			this.wizardInput = wizardInput;
			initializeWizard();
			start();
		} catch (Exception e) {
			YRCPlatformUI.trace("Wizard initialization exception: ", e);
		}
	}

	/**
	 * Returns the Form Id of this wizard
	 */
	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if (appContext.isCallCenterApplication()) {
			return "ycdRCP0514";
		} else {
			return "SOPSOM0514";
		}
	}

	/**
	 * Returns the Behavior class for YCDProposalBrowserWizard
	 */
	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDProposalBrowserWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	public YCDProposalBrowserWizardBehavior getBehavior() {
		return myBehavior;
	}

	/**
	 * No Panel holder. Returns null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

}
