/*
 * Builds the Manage Users wizard: both constructors pass the form id, owner and flags to the base
 * wizard, the second also keeps an input object, then each calls initializeWizard and start.
 * createBehavior picks a behavior constructor according to whether that input is void and keeps
 * the result in wizardBehavior, which getWizardBehavior hands out.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Wizard Manage Users.
 */

public class SOPManageUsersWizard extends YRCWizard {

	public final static String wizardId = "com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersWizard"; //$NON-NLS-1$
	private SOPManageUsersWizardBehavior wizardBehavior = null;

	public SOPManageUsersWizard(String formId, Composite ownerComposite, int flags) {
		super(formId, ownerComposite, flags);
		initializeWizard();
		start();
	}

	public SOPManageUsersWizard(String formId, Composite ownerComposite, Object inputObject, int flags) {
		super(formId, ownerComposite, flags);
		// Stored before initializeWizard and start run, so any behavior created during them can
		// see the input.
		wizardInput = inputObject;
		initializeWizard();
		start();
	}

	@Override
	public String getFormId() {

		// Always the fixed wizardId, not the formId given to the constructor.
		return wizardId;
	}

	public String getHelpId() {

		return "SIMUMT02"; //$NON-NLS-1$
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		if (!YRCPlatformUI.isVoid(wizardInput))
			wizardBehavior = new SOPManageUsersWizardBehavior(this, wizardId, wizardInput);
		else
			wizardBehavior = new SOPManageUsersWizardBehavior(this, wizardId);
		return wizardBehavior;
	}

	public YCDWizardBehavior getWizardBehavior() {
		// Null until createBehavior has run.
		return wizardBehavior;
	}

}
