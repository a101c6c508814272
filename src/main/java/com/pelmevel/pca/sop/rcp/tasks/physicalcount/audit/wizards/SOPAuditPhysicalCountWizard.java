package com.pelmevel.pca.sop.rcp.tasks.physicalcount.audit.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * This wizard is used to view the count results of last Complete Physical Count, or
 * indicate that there was no Completed Physical Count for the store.
 */
public class SOPAuditPhysicalCountWizard extends YRCWizard {

	
	/**
	 * Form id used both as the wizard's form id and to create its behavior, so API calls from the
	 * pages run under this id.
	 */
	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.audit.wizards.SOPAuditPhysicalCountWizard";

	public SOPAuditPhysicalCountWizard(
			String id, Composite parent, int style) {
		super(id, parent, style);
		// Wizard setup must finish before start() shows the first page.
		initializeWizard();
		start();
	}

	public String getFormId() {
		return wizardId;
	}

	public String getHelpId() {
		return "SIMPHY06";
	}

	protected YRCWizardBehavior createBehavior() {
		return new SOPAuditPhysicalCountWizardBehavior(this, wizardId);
	}
	
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
}
