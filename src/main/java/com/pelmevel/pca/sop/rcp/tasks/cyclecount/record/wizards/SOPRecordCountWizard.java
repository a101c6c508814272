/*
 * Builds the record-count wizard: after the YRCWizard constructor runs, it calls initializeWizard
 * and then start, and its behavior, SOPRecordCountWizardBehavior, creates the pages and messages.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.wizards;

import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPRecordCountWizard extends YRCWizard {
	/**
	 * WIZARD_ID is both the form id returned by getFormId and the form id given to the behavior,
	 * so the two always match.
	 */
	public final static String WIZARD_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.wizards.SOPRecordCountWizard";

	public SOPRecordCountWizard(String wizardId, Composite pnlRoot, int style) {
		super(wizardId, pnlRoot, style);
		initializeWizard();
		start();
	}

	public String getFormId() {
		return WIZARD_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		return new SOPRecordCountWizardBehavior(this, WIZARD_ID);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getHelpId()
	 */
	public String getHelpId() {
		return "SIMCNT06";
	}

}
