/*
 * Wizard shell for editing shipment container details. The constructor hands wizardInput to the
 * superclass, then calls initializeWizard and start. The behavior casts that input to String, so
 * callers must pass a String or null.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.modifycontainerinfo.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPModifyShipmentContainerWizard extends YRCWizard {
    public static final String WIZARD_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.modifycontainerinfo.wizards.SOPModifyShipmentContainerWizard";

    public SOPModifyShipmentContainerWizard(final String wizardId, final Composite parent, Object wizardInput,
     int style) {
        super(wizardId, parent, wizardInput, style);
        initializeWizard();
        start();
    }

    @Override
    public String getFormId() {
        return WIZARD_ID;
    }

    @Override
    protected YRCWizardBehavior createBehavior() {
        // Passes the inherited wizardInput through to the behavior, which hands it to the details
        // page.
        return new SOPModifyShipmentContainerWizardBehavior(this, wizardInput, WIZARD_ID);
    }

    @Override
    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    @Override
    public String getHelpId() {
        return "SIMFSC05";
    }

}
