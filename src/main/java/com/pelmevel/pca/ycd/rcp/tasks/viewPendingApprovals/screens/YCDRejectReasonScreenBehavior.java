/*
 * Records the reject dialog's outcome and then closes its shell in both cases, so the opener only
 * has to read elemNotes afterwards.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;

/**
 * Behaviour of the reject-reason dialog. Confirm keeps the entered note as a Note element
 * (NoteText) in elemNotes, which the approvals page reads once the dialog is closed; Close leaves
 * elemNotes null, so nothing is rejected.
 */
public class YCDRejectReasonScreenBehavior extends YCDBehavior {

	/**
	 * Public so the page that opened the dialog can read it after the shell closes; it holds a
	 * value only after a successful confirm.
	 */
	public Element elemNotes;

	public YCDRejectReasonScreenBehavior(YCDRejectReasonScreen parent, String formId, Object input, YCDRejectReasonScreenHelper helper) {
		super(parent, formId, input);
	}

	public void confirm() {
		// On a validation error the dialog stays open and elemNotes keeps whatever it held before.
		if (hasError()) {
			showError();
			return;
		}
		elemNotes = YRCXmlUtils.createDocument("Note").getDocumentElement();
		elemNotes.setAttribute("NoteText", getFieldValue("txtNotes"));
		// The note is set before closing, so it is already there when the opener resumes.
		getOwnerForm().getShell().close();
	}

	public void close() {
		// Cleared on close, so a note from an earlier confirm cannot be read as a rejection.
		elemNotes = null;
		getOwnerForm().getShell().close();
	}
}
