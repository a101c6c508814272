/*
 * Wizard composite for inventory adjustment. Its constructor initializes and then starts the
 * wizard. Page creation is left to the behavior returned by createBehavior, and there is no panel
 * holder.
 */
package com.pelmevel.pca.sop.rcp.tasks.adjustinventory.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPAdjustInventoryWizard extends YRCWizard {

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.adjustinventory.wizards.SOPAdjustInventoryWizard";

	public SOPAdjustInventoryWizard(String formId, Composite parentWizComposite, int style) {
		super(formId, parentWizComposite, style);
		// initializeWizard must run before start, so the wizard is set up before its first page is
		// shown.
		initializeWizard();

		start();
	}

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		YRCWizardBehavior behavior = new SOPAdjustInventoryWizardBehavior(this, SOPAdjustInventoryWizard.FORM_ID);
		return behavior;
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		// Fixed help identifier for this wizard.
		return "SIMADJ01";
	}
}
