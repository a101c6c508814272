/*
 * Wizard for browsing count sheets, with a fixed form id, help id SIMCNT08 and no panel holder.
 * Both constructors initialize and start it at once.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPViewCountSheetsWizard extends YRCWizard {

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizards.SOPViewCountSheetsWizard";

	public SOPViewCountSheetsWizard(String wizardId, Composite parent,
			int style) {

		super(wizardId, parent, style);
		initializeWizard();
		start();
	}

	public SOPViewCountSheetsWizard(String wizardId, Composite parent,
			Object wizardInput, int style) {
		super(wizardId, parent, wizardInput, style);
		// The field is set before initializeWizard and start, and createBehavior reads it.
		this.wizardInput = wizardInput;
		initializeWizard();
		start();
	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * A void input gives the two-argument behavior; otherwise the input is passed on to the
	 * behavior.
	 */
	protected YRCWizardBehavior createBehavior() {
		if (YRCPlatformUI.isVoid((Object) wizardInput))
			return new SOPViewCountSheetsWizardBehavior(this, FORM_ID);
		else {
			return new SOPViewCountSheetsWizardBehavior(this, FORM_ID,
					wizardInput);
		}
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	public String getHelpId() {
		return "SIMCNT08";
	}
}
