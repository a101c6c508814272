/*
 * Declares the physical count status wizard. The constructor initializes and starts the wizard at
 * once. Form and help ids are fixed constants, and page creation goes to the behavior that
 * createBehavior returns.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPViewPCStatusWizard extends YRCWizard {

	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.wizards.SOPViewPCStatusWizard";


	public String getFormId() {
		return wizardId;
	}

	public String getHelpId() {
		return "SIMPHY03";
	}


	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	public SOPViewPCStatusWizard(String formId, Composite parent, int style){
		super(formId, parent, style);
		initializeWizard();
		start();
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		// The behavior gets the fixed wizardId, not the formId passed to the constructor.
		return new SOPViewPCStatusWizardBehavior(this, wizardId);
	}

}
