/*
 * Builds and runs the multi-alert wizard. The constructor calls initializeWizard and then start.
 * Any exception from either call is caught and traced only when tracing is on, so a failed start
 * leaves a constructed but possibly empty wizard. The behavior made in createBehavior is kept in
 * myBehavior, and getWizardBehavior returns that same object.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDMultiAlertPageWizard extends YRCWizard   {

	/**
	 * Set only by createBehavior, so getWizardBehavior returns null until createBehavior has run.
	 */
	private YCDMultiAlertPageWizardBehavior myBehavior;
	
	/**
	 * Wizard form ID
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizards.YCDMultiAlertViewWizard";

	/**
	 * Multi Alert Page Wizard
	 * @param wizardId
	 * @param parent
	 * @param wizardInput
	 * @param style
	 */
	public YCDMultiAlertPageWizard(String wizardId, Composite parent, Object wizardInput, int style) {
		super(wizardId, parent, wizardInput, style);
		try {

			// Initialization runs before start; both come after the base constructor so the wizard
			// input and parent are already stored.
			initializeWizard();
			start();
		}
		catch (Exception e) {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace("Wizard initialization exception: ", e);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizard#createBehavior()
	 */
	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDMultiAlertPageWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is supplied for this wizard.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getHelpId()
	 */
	public String getHelpId() {
		return "ycdRCP0166";
	}
	public YCDWizardBehavior getWizardBehavior(){
		return myBehavior;
	}
}
