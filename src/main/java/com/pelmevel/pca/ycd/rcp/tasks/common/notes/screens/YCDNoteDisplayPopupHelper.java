package com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDShowNotes;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The Class YCDNoteDisplayPopupHelper.
 */
public class YCDNoteDisplayPopupHelper {

	/** The pnl important notes. */
	// Content panel definition
	private Composite pnlImportantNotes = null;

	/** The behavior. */
	private YCDNoteDisplayPopupBehavior behavior;

	/** The formid. */
	private String formid;

	/** The parent. */
	private YCDNoteDisplayPopup parent;

	/** The input. */
	private Object input;

	/**
	 * Instantiates a new yCD note display popup helper.
	 * 
	 * @param parent
	 *            the parent
	 * @param formId
	 *            the form id
	 * @param input
	 *            the input
	 */
	public YCDNoteDisplayPopupHelper(Composite parent, String formId,
			Object input) {

		// The parent must be a YCDNoteDisplayPopup, or this cast throws ClassCastException.
		this.parent = (YCDNoteDisplayPopup) parent;
		this.formid = formId;
		this.input = input;
	}

	/**
	 * Sets the behavior.
	 * 
	 * @param behavior
	 *            the new behavior
	 */
	void setBehavior(YCDNoteDisplayPopupBehavior behavior) {

		this.behavior = behavior;
	}

	/**
	 * Sets the additional text binding attributes.
	 * 
	 * @param bindingdata
	 *            the bindingdata
	 * @param ctrlName
	 *            the ctrl name
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {

		// These controls read their values from the Note element of the note_output model.
		if (YRCPlatformUI.equals("txtNoteText", ctrlName)) {
			bindingdata.setSourceBinding("note_output:/Note/@NoteText");
		} else if (YRCPlatformUI.equals("txtContactDetailEntry", ctrlName)) {
			bindingdata.setSourceBinding("note_output:/Note/@ContactReference");
		}
	}

	/**
	 * Sets the additional label binding attributes.
	 * 
	 * @param bindingdata
	 *            the bindingdata
	 * @param ctrlName
	 *            the ctrl name
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {

	}

	/**
	 * Sets the additional button binding attributes.
	 * 
	 * @param bindingdata
	 *            the bindingdata
	 * @param ctrlName
	 *            the ctrl name
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {

		// The priority panel and the internal-only check box bind to the Priority and VisibleToAll
		// attributes of the same Note.
		if (YRCPlatformUI.equals("pnlHighPriority", ctrlName)) {
			bindingdata.setSourceBinding("note_output:/Note/@Priority");
		} else if (YRCPlatformUI.equals("chkInternalOnly", ctrlName)) {
			bindingdata.setSourceBinding("note_output:/Note/@VisibleToAll");
		}
	}

	/**
	 * Sets the additional combo binding attributes.
	 * 
	 * @param bindingdata
	 *            the bindingdata
	 * @param ctrlName
	 *            the ctrl name
	 */
	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,
			String ctrlName) {

		if (YRCPlatformUI.equals("cmbContactMethodEntry", ctrlName)) {
			bindingdata.setSourceBinding("note_output:/Note/@ContactType");
		} else if (YRCPlatformUI.equals("cmbNoteTypeEntry", ctrlName)) {
			bindingdata.setSourceBinding("note_output:/Note/@ReasonCode");
		}
	}

	/**
	 * Sets the additional link binding attributes.
	 * 
	 * @param bindingData
	 *            the binding data
	 * @param ctrlName
	 *            the ctrl name
	 */
	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingData,
			String ctrlName) {

	}

	/** The s org code. */
	private String sOrgCode = null;

	/**
	 * To Display the panels based on the selections made.
	 * 
	 * @param notesList
	 *            the notes list
	 * @param sEnterpriseCode
	 *            the s enterprise code
	 */
	public void setNotePanel(NodeList notesList, String sEnterpriseCode) {

		// The organization code is captured only once. Later calls keep the first enterprise code
		// even if a different one is passed.
		if (YRCPlatformUI.isVoid(sOrgCode) == true) {
			sOrgCode = sEnterpriseCode;
		}

		for (int i = 0; i < parent.scrollPanel.getChildren().length; i++) {
			parent.scrollPanel.getChildren()[i].dispose();
		}

		GridData tempGridData = new GridData();
		tempGridData.grabExcessHorizontalSpace = true;
		tempGridData.verticalAlignment = SWT.FILL;
		tempGridData.grabExcessVerticalSpace = true;
		tempGridData.horizontalAlignment = SWT.FILL;

		// The listener is bound to the scroll panel so the new notes composite can report back to
		// it.
		YCDCompositeListener listener = new YCDCompositeListener(
				parent.scrollPanel);

		// A fresh YCDShowNotes replaces the previous content each time the filter or list changes.
		pnlImportantNotes = new YCDShowNotes(parent.scrollPanel, SWT.NONE,
				notesList, sEnterpriseCode, listener);

		pnlImportantNotes.setLayoutData(tempGridData);

		// The new composite must be set as the scroll panel's content, or the scroll panel does
		// not show it.
		parent.scrollPanel.setContent(pnlImportantNotes);
	}

	// Code for custom controls and other methods used in the screen go here
	/**
	 * Getter for pnl important notes field.
	 * 
	 * @return the pnl important notes
	 */
	YCDShowNotes getPnlImportantNotes() {
		// This returns null until setNotePanel has run at least once.
		return (YCDShowNotes) pnlImportantNotes;
	}

	/**
	 * Paint control.
	 * 
	 * @param e
	 *            the e
	 * @param ctrlName
	 *            the ctrl name
	 */
	void paintControl(TypedEvent e, String ctrlName) {

	}

	/**
	 * Widget default selected.
	 * 
	 * @param e
	 *            the e
	 * @param ctrlName
	 *            the ctrl name
	 */
	void widgetDefaultSelected(TypedEvent e, String ctrlName) {

	}

	/**
	 * Widget selected.
	 * 
	 * @param e
	 *            the e
	 * @param ctrlName
	 *            the ctrl name
	 */
	void widgetSelected(TypedEvent e, String ctrlName) {

		if ((YRCPlatformUI.equals(ctrlName, "cmbNoteType"))
				|| (YRCPlatformUI.equals(ctrlName, "btnHighPriorityNotes"))
				|| (YRCPlatformUI.equals(ctrlName, "cmbContactMethod"))
				|| (YRCPlatformUI.equals(ctrlName, "btnCreatedByUser"))
				|| (YRCPlatformUI.equals(ctrlName, "chkExcludeSystemNotes"))
				|| (YRCPlatformUI.equals(ctrlName, "chkVisibleToAll"))) {
			// Any change to a filter control rebuilds the panel from the current filter element,
			// using the organization code kept from the first call.
			NodeList noteList = filterNotes(behavior.getFilterElement());
			setNotePanel(noteList, sOrgCode);
		} else if (YRCPlatformUI.equals(ctrlName, "cmbNoteTypeEntry")) {
			Combo cmbNoteType = (Combo) e.getSource();
			String noteType = cmbNoteType.getText();
			noteType = behavior.getCodeForNoteType(noteType);
			// The resource key is the note type code plus _NOTES_DEFAULT.
			String stringToFormat = noteType+"_"+"NOTES_DEFAULT";
			String formattedString = YRCPlatformUI.getFormattedString(stringToFormat,new String[] { "" });

			// When no resource exists, the formatted string equals the key, so the note text is
			// left unchanged.
			if (!stringToFormat.equals(formattedString)) {
				behavior.setNoteText(formattedString);
			}
		}
	}

	/**
	 * Filter notes.
	 * 
	 * @param e
	 *            the e
	 * @return the node list
	 */
	public NodeList filterNotes(Element e) {

		StringBuffer xpath = new StringBuffer();
		NodeList notesList = null;

		if (!YRCPlatformUI.isVoid(e.getAttribute("ContactType"))) {
			xpath.append("@ContactType = "
					+ toXPathLiteral(e.getAttribute("ContactType")));
		}
		// Neither user flag set keeps only notes whose ContactUser is NONE. Only ContactUser set
		// keeps SYSTEM notes. Only ContactUser2 set keeps non-SYSTEM notes. Both set adds no
		// ContactUser condition.
		if (!YRCXmlUtils.getBooleanAttribute(e, "ContactUser")
				&& !YRCXmlUtils.getBooleanAttribute(e, "ContactUser2")) {
			// Each clause is joined with " and " only when something precedes it, so the predicate
			// never starts with a connective.
			if (!YRCPlatformUI.isVoid(xpath)) {
				xpath.append(" and ");
			}
			xpath.append("@ContactUser = 'NONE'");
		} else if (YRCXmlUtils.getBooleanAttribute(e, "ContactUser")
				&& !YRCXmlUtils.getBooleanAttribute(e, "ContactUser2")) {
			if (!YRCPlatformUI.isVoid(xpath)) {
				xpath.append(" and ");
			}
			xpath.append("@ContactUser = 'SYSTEM'");

		} else if (YRCXmlUtils.getBooleanAttribute(e, "ContactUser2")
				&& !YRCXmlUtils.getBooleanAttribute(e, "ContactUser")) {
			if (!YRCPlatformUI.isVoid(xpath)) {
				xpath.append(" and ");
			}
			xpath.append("@ContactUser != 'SYSTEM'");
		}
		// When VisibleToAll is false or absent, only notes marked VisibleToAll='Y' are kept.
		if (!YRCXmlUtils.getBooleanAttribute(e, "VisibleToAll")) {
			if (!YRCPlatformUI.isVoid(xpath)) {
				xpath.append(" and ");
			}
			xpath.append("@VisibleToAll='Y'");
		}
		// A missing Priority, or one equal to "0", restricts the list to notes with priority above
		// zero.
		if ((!e.hasAttribute("Priority"))
				|| YRCPlatformUI.equals(e.getAttribute("Priority"), "0")) {
			if (!YRCPlatformUI.isVoid(xpath)) {
				xpath.append(" and ");
			}
			xpath.append("@Priority > '0'");
		}
		if (!YRCPlatformUI.isVoid(e.getAttribute("ReasonCode"))) {
			if (!YRCPlatformUI.isVoid(xpath)) {
				xpath.append(" and ");
			}
			xpath.append("@ReasonCode = " + toXPathLiteral(e.getAttribute("ReasonCode")));
		}

		// With no conditions, every Note element of the NoteList model is returned unfiltered.
		if (YRCPlatformUI.isVoid(xpath)) {
			notesList = behavior.getModel("NoteList")
					.getElementsByTagName("Note");
		} else {
			// Clauses are relative to each Note child of the NoteList model root, e.g.
			// Note[@ContactType = 'EMAIL' and @VisibleToAll='Y'].
			notesList = (NodeList) YRCXPathUtils.evaluate(behavior
					.getModel("NoteList"), "Note[" + xpath.toString() + "]",
					XPathConstants.NODESET);
		}

		return notesList;
	}

	/**
	 * Quotes a value as an XPath string literal, so that quotes inside the
	 * value cannot alter the expression.
	 * 
	 * @param value
	 *            the value
	 * @return the XPath literal
	 */
	private static String toXPathLiteral(String value) {

		// A value without a single quote is wrapped in single quotes; for example, O'Brien has no
		// double quote and becomes "O'Brien".
		if (value.indexOf('\'') < 0) {
			return "'" + value + "'";
		}
		if (value.indexOf('"') < 0) {
			return "\"" + value + "\"";
		}
		// A value holding both quote kinds cannot sit in one XPath 1.0 literal, so it is built
		// with concat. For example, a'b"c becomes concat('a', "'", 'b"c').
		StringBuilder literal = new StringBuilder("concat(");
		// The limit of -1 keeps trailing empty parts, so a value ending in a single quote still
		// emits that quote before a final ''.
		String[] parts = value.split("'", -1);
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				literal.append(", \"'\", ");
			}
			literal.append("'").append(parts[i]).append("'");
		}
		literal.append(")");
		return literal.toString();
	}

	// Methods for integrating non-YFC widgets go here
	/**
	 * Embed existing screen.
	 * 
	 * @param comp
	 *            the comp
	 * @param controlName
	 *            the control name
	 */
	public void embedExistingScreen(Composite comp, String controlName) {

	}

	/**
	 * Screen initialized.
	 */
	void screenInitialized() {

	}

	/**
	 * Binding registered.
	 */
	void bindingRegistered() {

	}

	/**
	 * Sets the focus.
	 * 
	 * @return true, if successful
	 */
	public boolean setFocus() {

		// This always reports that focus was handled without moving it to any control.
		return true;
	}
}
