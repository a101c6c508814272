/*
 * Builds the cancel-physical-count wizard and pairs it with a SOPCancelPhysicalCountWizardBehavior
 * whose form id is the wizard's own id.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.cancel.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Cancel Physical Count Wizard
 * 
 */

public class SOPCancelPhysicalCountWizard extends YRCWizard {

    /**
     * Used both as the id returned by getFormId and as the form id handed to the behavior in
     * createBehavior.
     */
    public static final String wizardId  = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.cancel.wizards.SOPCancelPhysicalCountWizard";

    public SOPCancelPhysicalCountWizard(String formName, Composite parent,
	    int style) {
	super(formName, parent, style);
	// Runs after the superclass constructor and before start, so the wizard is initialized before
	// it is started.
	initializeWizard();
	start();
    }

    public String getFormId() {
	return wizardId;
    }

    public String getHelpId() {
	return "SIMPHY08";
    }

    protected YRCWizardBehavior createBehavior() {
	YRCWizardBehavior behavior = new SOPCancelPhysicalCountWizardBehavior(
		this, wizardId);
	return behavior;
    }

    public IYRCPanelHolder getPanelHolder() {
	return null;
    }

}
