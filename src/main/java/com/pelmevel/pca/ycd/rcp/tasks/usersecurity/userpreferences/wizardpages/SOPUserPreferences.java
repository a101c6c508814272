/*
 * Builds the page as a two-column grid of caption and value rows, then creates its behaviour,
 * which finds the password fields by the names set here. The wizard hands in its behaviour through
 * setWizBehavior. Status keys reach the wizard only when that behaviour is the user preferences
 * wizard behaviour. close walks up the widget tree to the enclosing wizard.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.wizards.SOPUserPreferencesWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * User preferences page: the logged-in user and the fields to change the password (old, new and
 * the new one again). The change password confirm action calls getBehavior().changeUserPassword().
 */
public class SOPUserPreferences extends Composite implements IYRCComposite {

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.wizardpages.SOPUserPreferences";
	private YRCWizardBehavior wizBehavior;
	private final SOPUserPreferencesBehavior myBehavior;

	public SOPUserPreferences(Composite parent, int style) {
		super(parent, style);
		initialize();
		// Created after initialize, so the named password fields already exist when the behaviour
		// is attached to this composite.
		myBehavior = new SOPUserPreferencesBehavior(this, getFormId());
	}

	private void initialize() {
		setLayout(new GridLayout(2, false));
		label("GENSEC_SCR1_User_Id");
		Label lblUserId = new Label(this, SWT.NONE);
		// The user id is read once, when the page is built; it is not refreshed later.
		lblUserId.setText(YRCPlatformUI.getUserId());
		password("GENSEC_SCR1_Old_Password", "txtOldPassword");
		password("GENSEC_SCR1_New_Password", "txtNewPassword");
		password("GENSEC_SCR1_Confirm_Password", "txtConfirmPassword");
	}

	private void label(String key) {
		new Label(this, SWT.NONE).setText(YRCPlatformUI.getString(key));
	}

	/** A masked text field; the behaviour reads it by its name. */
	private void password(String key, String name) {
		label(key);
		Text t = new Text(this, SWT.BORDER | SWT.PASSWORD);
		t.setData("name", name);
		// 200 is a width hint in pixels; the height stays at the default.
		t.setLayoutData(new GridData(200, SWT.DEFAULT));
	}

	public String getFormId() {
		return FORM_ID;
	}

	public SOPUserPreferencesBehavior getBehavior() {
		return myBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/** Shows a status message key through the user preferences wizard. */
	public void showStatus(String key) {
		// Before setWizBehavior is called, or with a wizard behaviour of another type, the key is
		// dropped silently.
		if (wizBehavior instanceof SOPUserPreferencesWizardBehavior)
			((SOPUserPreferencesWizardBehavior) wizBehavior).setStatusMessageKey(key);
	}

	/** Closes the wizard (and so the editor or dialog) the page is shown in. */
	public void close() {
		// Stops at the nearest YRCWizard ancestor. If there is none, nothing is closed.
		for (Composite c = getParent(); c != null; c = c.getParent())
			if (c instanceof YRCWizard) {
				((YRCWizard) c).close();
				return;
			}
	}
}
