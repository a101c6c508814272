/*
 * Defines the user preferences wizard, which initializes and starts itself in its constructor.
 * createBehavior attaches a SOPUserPreferencesWizardBehavior under the same form id that getFormId
 * reports, and getHelpId ties the wizard to a fixed help id.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.userpreferences.wizards;

import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPUserPreferencesWizard extends YRCWizard {
	public final static String wizardId = "com.pelmevel.pca.sop.rcp.tasks.usersecurity.userpreferences.wizards.SOPUserPreferencesWizard";
	public SOPUserPreferencesWizard(String inCommandIdentifier, Composite parent, int style) {

		super(inCommandIdentifier, parent, style);
		initializeWizard();
		start();

	}

	@Override
	public String getFormId() {
		return "com.pelmevel.pca.sop.rcp.tasks.usersecurity.userpreferences.wizards.SOPUserPreferencesWizard";
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		return new SOPUserPreferencesWizardBehavior(this,
				"com.pelmevel.pca.sop.rcp.tasks.usersecurity.userpreferences.wizards.SOPUserPreferencesWizard");

	}
	@Override
	public String getHelpId(){
		return "SIMUMT01";
	}
}
