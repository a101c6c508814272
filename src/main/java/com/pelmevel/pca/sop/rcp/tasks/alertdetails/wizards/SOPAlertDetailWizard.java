/*
 * Hosts the alert detail wizard. The constructor passes its arguments to the base wizard, then
 * initializes and starts it, and logs any exception through the platform trace instead of letting
 * construction fail. The behavior it creates receives this wizard, the form id constant and the
 * wizard input.
 */
package com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPAlertDetailWizard extends YRCWizard {
    private SOPAlertDetailWizardBehavior myBehavior;
    public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizards.SOPAlertDetailWizard";

    public SOPAlertDetailWizard(String wizardId, Composite parent, Object wizardInput, int style) {
        super(wizardId, parent, wizardInput, style);
        try {
        	initializeWizard();
            start();
        }
        catch (Exception e) {
           // If initializeWizard throws, start is never reached, so the wizard exists but was
           // never started.
           YRCPlatformUI.trace("Wizard initialization exception: ", e);
        }
    }

    public String getFormId() {
        return FORM_ID;
    }

    protected YRCWizardBehavior createBehavior() {
        return new SOPAlertDetailWizardBehavior(this, FORM_ID, wizardInput);
    }

    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    public String getHelpId() {
		return "SIMALC07";
	}
}
