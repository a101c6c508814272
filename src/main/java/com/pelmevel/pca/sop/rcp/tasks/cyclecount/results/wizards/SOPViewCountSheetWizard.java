/*
 * Wizard for viewing a single count sheet, with a fixed form id, help id SIMCNT09 and no panel
 * holder.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPViewCountSheetWizard extends YRCWizard {
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizards.SOPViewCountSheetWizard";

	/**
	 * This constructor initializes and starts the wizard at once. The one taking wizardInput only
	 * passes the input to the superclass.
	 */
	public SOPViewCountSheetWizard(String wizardId, Composite parent, int style) {
		super(wizardId, parent, style);
		initializeWizard();
		start();
	}

	public SOPViewCountSheetWizard(String wizardId, Composite parent,
			Object wizardInput, int style) {
		super(wizardId, parent, wizardInput, style);

	}
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * The behavior is created with this wizard's FORM_ID.
	 */
	protected YRCWizardBehavior createBehavior() {
		return new SOPViewCountSheetsWizardBehavior(this, FORM_ID);
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	public String getHelpId() {
		return "SIMCNT09";
	}
}
