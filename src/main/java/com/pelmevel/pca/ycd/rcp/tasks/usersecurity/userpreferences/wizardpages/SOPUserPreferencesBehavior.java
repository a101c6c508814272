/*
 * Behaviour of the user preferences page. changeUserPassword validates the three password fields
 * and, if they pass, sends a single ModifyUserHierarchy call. handleApiCompletion then clears the
 * fields on success and shows a status message either way through the owning page, which must be a
 * SOPUserPreferences for the cast to hold.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.wizardpages;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Changes the logged-in user's password from the user preferences page. */
public class SOPUserPreferencesBehavior extends YRCWizardPageBehavior {

	public SOPUserPreferencesBehavior(Composite owner, String formId) {
		super(owner, formId);
	}

	/**
	 * All three fields are required and the new password must be typed the same twice; then the
	 * user is modified with the new password (the old one is sent for the server to check).
	 */
	public void changeUserPassword() {
		String oldPwd = getFieldValue("txtOldPassword");
		String newPwd = getFieldValue("txtNewPassword");
		String confirmPwd = getFieldValue("txtConfirmPassword");
		// A blank field in any of the three stops here with one error message, and no API is sent.
		if (YRCPlatformUI.isVoid(oldPwd) || YRCPlatformUI.isVoid(newPwd) || YRCPlatformUI.isVoid(confirmPwd)) {
			YRCPlatformUI.showError(YRCPlatformUI.getString("Error"), YRCPlatformUI.getString("GENSEC_SCR1_Password_Mandatory"));
			return;
		}
		// The two values are compared exactly, case and whitespace included. A mismatch shows an
		// error and sends nothing.
		if (!newPwd.equals(confirmPwd)) {
			YRCPlatformUI.showError(YRCPlatformUI.getString("Error"), YRCPlatformUI.getString("GENSEC_SCR1_Password_Mismatch"));
			return;
		}
		Document in = YRCXmlUtils.createDocument("User");
		Element user = in.getDocumentElement();
		// The login id comes from the session, not from a field, so the request always names the
		// logged-in user.
		user.setAttribute("Loginid", YRCPlatformUI.getUserId());
		user.setAttribute("OldPassword", oldPwd);
		user.setAttribute("Password", newPwd);
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("ModifyUserHierarchy");
		ctx.setFormId(getFormId());
		ctx.setInputXml(in);
		callApi(ctx);
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A status above zero counts as success and empties all three fields. Zero or a negative
		// value leaves the typed values in place.
		boolean ok = ctx.getInvokeAPIStatus() > 0;
		if (ok) {
			setFieldValue("txtOldPassword", "");
			setFieldValue("txtNewPassword", "");
			setFieldValue("txtConfirmPassword", "");
		}
		((SOPUserPreferences) getOwnerForm()).showStatus(ok ? "GENSEC_SCR1_Password_Changed" : "GENSEC_SCR1_Password_Not_Changed");
	}
}
