/*
 * Wizard composite for the reconfigure-order-line task. The constructor hands the form id, parent,
 * input and style to the superclass, then initializes and starts the wizard. createBehavior builds
 * the matching behavior and keeps it so that getWizardBehavior can return it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizards;

import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDConfigureOrderLineWizard extends YRCWizard {
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizards.YCDConfigureOrderLineWizard";
	private YCDConfigureOrderLineWizardBehavior myBehavior;

	public YCDConfigureOrderLineWizard(Composite pnlRoot, int iStyle,
			YRCEditorInput wizardInput) {
		super(FORM_ID, pnlRoot, wizardInput, iStyle);
		initializeWizard();
		start();
	}

	protected YRCWizardBehavior createBehavior() {
		// The behavior is kept in myBehavior, so getWizardBehavior returns null until this has
		// run.
		myBehavior = new YCDConfigureOrderLineWizardBehavior(this, FORM_ID,
				wizardInput);
		return myBehavior;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getFormId()
	 */
	public String getFormId() {

		return FORM_ID;
	}

	public YCDConfigureOrderLineWizardBehavior getWizardBehavior() {
		return myBehavior;
	}
}
