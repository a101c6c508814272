/*
 * Sets up the record-blind receipt wizard, giving it a fixed form id and help id and the behavior
 * that builds its page.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.wizards;

import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPRCVRecordBlindReceiptWizard extends YRCWizard {

	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.wizards.SOPRCVRecordBlindReceiptWizard";

	/**
	 * Initializes and starts the wizard inside the constructor, after super, so it is running once
	 * construction returns.
	 */
	public SOPRCVRecordBlindReceiptWizard(String formId, Composite parent, int style) {
		super(formId, parent, style);
		initializeWizard();
		start();
	}

	@Override
	public String getFormId() {
		return wizardId;
	}

	@Override
	public String getHelpId() {
		return "SIMREC05";
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		return new SOPRCVRecordBlindReceiptWizardBehavior(this, SOPRCVRecordBlindReceiptWizard.wizardId);
	}

}
