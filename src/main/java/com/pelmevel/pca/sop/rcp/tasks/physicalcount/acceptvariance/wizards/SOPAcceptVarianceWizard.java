/*
 * Wizard container for accepting physical count variances. It reports FORM_ID as its form id,
 * builds a SOPAcceptVarianceWizardBehavior against that same id, and supplies a fixed help id and
 * no panel holder.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPAcceptVarianceWizard extends YRCWizard {

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizards.SOPAcceptVarianceWizard";

	public SOPAcceptVarianceWizard(String id, Composite parentComposite,
			int style) {
		super(id, parentComposite, style);
		// Creates the behavior first, then lets the base class initialize and start the wizard.
		createBehavior();
		initializeWizard();
		start();
	}

	public String getFormId() {
		return FORM_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		YRCWizardBehavior wizBehavior = new SOPAcceptVarianceWizardBehavior(
				this, FORM_ID);
		return wizBehavior;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "SIMPHY09";
	}

}
