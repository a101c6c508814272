/*
 * Behavior for one alert note. The constructor stores the input element as the Note model.
 * openContactLink builds a target from the note's ContactReference and launches it only when it is
 * an http, https or mailto link.
 */
package com.pelmevel.pca.sop.rcp.tasks.alertdetails.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.Locale;

import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/** Shows one alert note (model "Note", an InboxAuditNote); the contact link opens its reference. */
public class SOPAlertNoteDisplayBehavior extends YRCBehavior {
	public SOPAlertNoteDisplayBehavior(Composite owner, String formId, Object inputObject) {
		super(owner, formId, inputObject);
		// Input that is not an Element leaves the Note model unset here.
		if (inputObject instanceof Element) setModel("Note", (Element) inputObject);
	}

	/** Opens the note's ContactReference (an e-mail address as mailto:, else as given when it is a web or mail link) with the desktop's program. */
	public void openContactLink() {
		Element note = getModel("Note");
		String ref = note == null ? null : note.getAttribute("ContactReference");
		if (YRCPlatformUI.isVoid(ref)) return;
		// A reference with an @ and no colon becomes mailto, so a@b becomes mailto:a@b; a value
		// that already has a scheme is kept as is.
		String target = ref.contains("@") && !ref.contains(":") ? "mailto:" + ref : ref;
		String lower = target.toLowerCase(Locale.ROOT);
		// The scheme check ignores case; anything else, such as file: or a bare host name, is
		// never launched.
		if (!lower.startsWith("http://") && !lower.startsWith("https://") && !lower.startsWith("mailto:")) return;
		Program.launch(target);
	}
}
