/*
 * Defines the wizard that records inventory moves and reports FORM_ID as its form id. The
 * constructor initializes the wizard and then starts it, so the wizard is running as soon as it is
 * constructed. createBehavior supplies a SOPRecordInventoryMovesWizardBehavior with this wizard as
 * owner and FORM_ID as the calling screen id.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorymoves.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * This is the implementation of the wizard to record inventory moves
 */

public class SOPRecordInventoryMovesWizard extends YRCWizard {

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.inventorymoves.wizards.SOPRecordInventoryMovesWizard";

	public SOPRecordInventoryMovesWizard(String wizardId, Composite parent, int style) {
		super(wizardId, parent, style);
		// Initialization runs before start, so the wizard is set up before it begins.
		super.initializeWizard();
		this.start();

	}

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		return new SOPRecordInventoryMovesWizardBehavior(this, FORM_ID);
	}

	public IYRCPanelHolder getPanelHolder() {
		// Returns null, so callers get no panel holder from this wizard.
		return null;
	}

	public String getHelpId()
	{
		return "SIMMOV01";
	}
}
