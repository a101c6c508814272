/*
 * Wizard of the close alert task that starts itself from its constructor, with
 * SOPCloseAlertWizardBehavior built from the wizard input.
 */
package com.pelmevel.pca.sop.rcp.tasks.closealert.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPCloseAlertWizard extends YRCWizard {
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.closealert.wizards.SOPCloseAlertWizard";

	public SOPCloseAlertWizard(String formId, Composite ownerComposite, Object wizardInput, int style) {
		super(formId, ownerComposite, wizardInput, style);
		initializeWizard();
		// start follows initializeWizard, and both run before the constructor returns.
		start();
	}

	/**
	 * Returns FORM_ID whatever formId was passed to the constructor.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		return new SOPCloseAlertWizardBehavior(this, FORM_ID, wizardInput);
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
}
