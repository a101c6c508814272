/*
 * Hosts the system-generated count-sheet wizard, with help id SIMCNT01 and FORM_ID shared by
 * getFormId and the behavior. The three-argument constructor initializes and starts the wizard
 * itself.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPCreateSystemGeneratedCountSheetWizard extends YRCWizard {


public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateSystemGeneratedCountSheetWizard";
public static final String PROCEED_VALUE = null;


public SOPCreateSystemGeneratedCountSheetWizard(String wizardId, Composite parent, int style) {
	super(wizardId,parent,style);
	initializeWizard();
	start();
	getKeyValues();
}
private void getKeyValues() {

}

/**
 * Unlike the three-argument constructor, this one passes wizardInput to the superclass and calls
 * neither initializeWizard nor start.
 */
public SOPCreateSystemGeneratedCountSheetWizard(String wizardId, Composite parent, Object wizardInput, int style) {
	super(wizardId, parent, wizardInput, style);
}
public String getFormId() {
	return FORM_ID;
}
@Override
protected YRCWizardBehavior createBehavior() {
	return new SOPCreateSystemGeneratedCountSheetWizardBehavior(this,FORM_ID);

}
public IYRCPanelHolder getPanelHolder() {
	return null;
}
public String getHelpId() {
	return "SIMCNT01";
	}
}
