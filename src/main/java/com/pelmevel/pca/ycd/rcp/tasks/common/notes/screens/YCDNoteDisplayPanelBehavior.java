/*
 * Hands a note list to the panel's helper, which builds the note display from the Note elements
 * and the enterprise code.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

import org.w3c.dom.Element;

/** Behaviour of the important notes panel: shows the Note elements of a note list. */
public class YCDNoteDisplayPanelBehavior extends YCDBehavior {
	private final YCDNoteDisplayPanelHelper helper;

	public YCDNoteDisplayPanelBehavior(YCDNoteDisplayPanel parent, String formId, Object input, YCDNoteDisplayPanelHelper helper) {
		super(parent, formId, input);
		this.helper = helper;
	}

	/** noteList: an element holding Note elements (e.g. NoteList or Notes); null shows none. */
	public void setNoteList(Element noteList, String enterpriseCode) {
		// A null list is replaced by an empty NoteList, so the helper always receives a node list,
		// empty in that case, never null. getElementsByTagName searches all descendants, so nested
		// Note elements are included too.
		Element list = noteList != null ? noteList : com.pelmevel.yfc.rcp.YRCXmlUtils.createDocument("NoteList").getDocumentElement();
		helper.setNotePanel(list.getElementsByTagName("Note"), enterpriseCode);
	}
}
