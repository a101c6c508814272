/*
 * Wizard shell for recording a physical count. It takes the editor's input, starts at once, and
 * leaves page building and the status message to the behaviour created in createBehavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.record.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import org.eclipse.swt.widgets.Composite;

/** Records the counted quantities of a physical count sheet (one page; SOPRecordPhysicalCountWizardRule saves them). */
public class SOPRecordPhysicalCountWizard extends YRCWizard {
	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.record.wizards.SOPRecordPhysicalCountWizard";

	public SOPRecordPhysicalCountWizard(String id, Composite parent, Object input, int style) {
		super(id, parent, input, style);
		initializeWizard();
		// createBehavior passes wizardInput on, so the wizard starts only after super has stored
		// the input.
		start();
	}

	public String getFormId() {
		return wizardId;
	}

	protected YRCWizardBehavior createBehavior() {
		// The form id comes before the input here, the order this behaviour's constructor takes.
		return new SOPRecordPhysicalCountWizardBehavior(this, wizardId, wizardInput);
	}

	public IYRCPanelHolder getPanelHolder() {
		// This wizard always answers no panel holder.
		return null;
	}
}
