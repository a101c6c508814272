/*
 * Hosts the manual count-request wizard. The constructor initializes and starts it at once, its
 * behavior is a SOPCreateManualRequestWizardBehavior under WIZARD_ID, and both getFormId and the
 * behavior use that same id.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards;

import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPCreateManualRequestWizard extends YRCWizard {

public static final String WIZARD_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateManualRequestWizard";

public SOPCreateManualRequestWizard(String wizardId, Composite parent, int style) {
	super(wizardId,parent,style);
	initializeWizard();
	start();
}
public String getFormId() {
	return WIZARD_ID;
}
@Override
protected YRCWizardBehavior createBehavior() {
	return new SOPCreateManualRequestWizardBehavior(this, WIZARD_ID);
}
public String getHelpId() {
	return "SIMCNT05";
}
}
