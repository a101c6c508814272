/*
 * Wizard for user preferences that sets its input, initializes and starts itself inside either
 * constructor. createBehavior builds the behavior and keeps it in a field, so getWizardBehavior
 * returns that same instance, or null before createBehavior has run.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPUserPreferencesWizard extends YRCWizard {
	public static final String wizardId = "com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.wizards.SOPUserPreferencesWizard";
	private SOPUserPreferencesWizardBehavior wizardBehavior;

	public SOPUserPreferencesWizard(String formId, Composite parentComposite, int style) {
		super(formId, parentComposite, style);
		initializeWizard();
		start();
	}
	
	public SOPUserPreferencesWizard(String formId, Composite parentComposite, Object wizardInput, int style) {
		super(formId, parentComposite, style);
		// Assigned before initializeWizard and start, so any createBehavior call from then on
		// passes this input to the behavior.
		this.wizardInput=wizardInput;
		initializeWizard();
		start();
	}

	/**
	 * Returns the class constant, not the formId given to the constructor.
	 */
	public String getFormId(){
		return wizardId;
	}

	protected YRCWizardBehavior createBehavior() {
		wizardBehavior = new SOPUserPreferencesWizardBehavior(this,wizardInput, wizardId);
		return wizardBehavior;
	}
	
	public YCDWizardBehavior getWizardBehavior() {
		return wizardBehavior;
	}
}
