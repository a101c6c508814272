/*
 * Store client's user preferences page, built entirely by the call-center page it extends. It
 * changes two things: the form id it reports, and where status keys go. A status key passed to
 * showStatus is handed to the wizard behaviour only when that behaviour is this client's
 * SOPUserPreferencesWizardBehavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.userpreferences.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.usersecurity.userpreferences.wizards.SOPUserPreferencesWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * The store client's user preferences page: the same page as the call-center one (so the shared
 * change password actions act on it), under this client's form id and wizard.
 */
public class SOPUserPreferences extends com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.wizardpages.SOPUserPreferences {

	/**
	 * Returned by getFormId in place of the parent page's id.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.usersecurity.userpreferences.wizardpages.SOPUserPreferences";

	public SOPUserPreferences(Composite parent, int style) {
		super(parent, style);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public void showStatus(String key) {
		// With any other behaviour, or none, the key is silently dropped.
		if (getWizardBehavior() instanceof SOPUserPreferencesWizardBehavior)
			((SOPUserPreferencesWizardBehavior) getWizardBehavior()).setStatusMessageKey(key);
	}
}
