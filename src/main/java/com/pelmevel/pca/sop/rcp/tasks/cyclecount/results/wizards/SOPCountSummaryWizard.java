/*
 * Count summary wizard with a fixed form id, help id SIMCNT10 and no panel holder. It uses
 * SOPCountSummaryWizardBehavior for its pages and is initialized and started as soon as it is
 * constructed.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPCountSummaryWizard extends YRCWizard {
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizards.SOPCountSummaryWizard";

	public SOPCountSummaryWizard(String wizardId, Composite parent, int style) {
		super(wizardId, parent, style);
		initializeWizard();
		start();
	}

	public String getFormId() {
		return FORM_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		return new SOPCountSummaryWizardBehavior(this, FORM_ID);
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "SIMCNT10";
	}
}
