/*
 * Wizard of the alert search task that starts itself from the constructor and uses
 * SOPAlertSearchWizardBehavior as its behavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPAlertSearchWizard extends YRCWizard {
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizards.SOPAlertSearchWizard";

	public SOPAlertSearchWizard(String formId, Composite ownerComposite, Object wizardInput, int style) {
		super(formId, ownerComposite, wizardInput, style);
		// initializeWizard runs before start, and both run right after super, so the wizard is
		// already running when the constructor returns.
		initializeWizard();
		start();
	}

	/**
	 * Returns FORM_ID whatever formId was passed to the constructor.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		return new SOPAlertSearchWizardBehavior(this, FORM_ID, wizardInput);
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
}
