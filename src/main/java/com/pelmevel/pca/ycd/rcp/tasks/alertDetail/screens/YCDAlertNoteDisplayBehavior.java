/*
 * Behaviour of one alert note. It binds the note element as model Note, decides whether the
 * contact reference shows as a link, a plain label or not at all, and writes a user-and-time
 * header into txtNoteHeader. openContactLink later launches the same reference through the
 * platform's program launcher.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertDetail.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * One note of an alert (input: an InboxAuditNote element, model "Note"): the header (user and time),
 * the contact reference as a link when it is a mail or web address, else as plain text.
 */
public class YCDAlertNoteDisplayBehavior extends YCDBehavior {
	private final Element note;

	public YCDAlertNoteDisplayBehavior(YCDAlertNoteDisplay owner, String formId, Object input) {
		super(owner, formId, input);
		// A non-Element input is replaced by an empty InboxAuditNote element, so every attribute
		// read gives an empty string and both contact controls stay hidden.
		note = input instanceof Element ? (Element) input : YRCXmlUtils.createDocument("InboxAuditNote").getDocumentElement();
		setModel("Note", note);
		String ref = note.getAttribute("ContactReference");
		boolean link = isLinkReference(ref);
		show("lnkContactReference", link);
		// The label shows only for a non-empty reference that is not a link.
		show("lblContactReference", !link && !YRCPlatformUI.isVoid(ref));
		Control header = getControl("txtNoteHeader");
		// The header is left untouched when the control is missing or is not a Text.
		if (header instanceof Text) ((Text) header).setText(getHeader());
	}

	private String getHeader() {
		StringBuilder s = new StringBuilder(note.getAttribute("ContactUser"));
		String time = YCDDateTimeUtils.convertString(note.getAttribute("ContactTime"));
		// A space is added only after a user name. User "agent1" plus a converted time gives
		// "agent1 " followed by the time, while no user gives the time alone.
		if (!YRCPlatformUI.isVoid(time)) s.append(s.length() > 0 ? " " : "").append(time);
		return s.toString();
	}

	private void show(String name, boolean visible) {
		Control c = getControl(name);
		if (c == null) return;
		c.setVisible(visible);
		// exclude takes a hidden control out of the grid layout, so it leaves no empty gap.
		if (c.getLayoutData() instanceof GridData) ((GridData) c.getLayoutData()).exclude = !visible;
	}

	private static boolean isLinkReference(String ref) {
		return ref != null && (ref.contains("@") || ref.startsWith("http://") || ref.startsWith("https://"));
	}

	/** Opens the contact reference: a mail to the address, or the web address in the browser. */
	public void openContactLink() {
		String ref = note.getAttribute("ContactReference");
		if (!isLinkReference(ref)) return;
		// A reference with @ that does not start with http gets a mailto: prefix, so x@y becomes
		// mailto:x@y. A web address is launched as it is, even when it contains @.
		Program.launch(ref.contains("@") && !ref.startsWith("http") ? "mailto:" + ref : ref);
	}
}
