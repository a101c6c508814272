/*
 * Drives one note card from its Note element. The constructor publishes the element as model Note,
 * then shows or hides controls by name. That covers the priority and internal-only labels, a link
 * or a plain label for the contact reference, the edit and delete controls when an enclosing
 * screen's behaviour can save notes, and a return order header when the note sits inside a return
 * Order. Later calls toggle the text, open the link or the order, and edit or delete through that
 * saving behaviour, always on copies of the note.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDModifyCustomerNotesPopup;
import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDModifyCustomerNotesPopupBehavior.IYCDModifyNoteHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One note card (input: a Note element, model "Note"): header (type, user, time), contact
 * reference (a link when it is a mail address or web address), text with a more/less toggle, the
 * return order it belongs to, and edit/delete of the note when the enclosing screen saves notes
 * (its behaviour is an IYCDModifyNoteHelper).
 */
public class YCDNoteDisplayBehavior extends YCDBehavior {
	private final YCDNoteDisplay owner;
	private final Element note;
	/**
	 * Starts false, so the card first shows the short text; toggleMoreLess flips it.
	 */
	private boolean expanded;

	public YCDNoteDisplayBehavior(YCDNoteDisplay owner, String formId, Object input) {
		super(owner, formId, input);
		this.owner = owner;
		// Any input that is not an Element gets a fresh empty Note, so later getAttribute calls
		// return empty strings instead of failing on null.
		this.note = input instanceof Element ? (Element) input : YRCXmlUtils.createDocument("Note").getDocumentElement();
		setModel("Note", note);
		// Priority counts only when it is 1 or Y; any other value, including a missing one, hides
		// the label.
		show("lblPriority", "1".equals(note.getAttribute("Priority")) || "Y".equals(note.getAttribute("Priority")));
		show("lblInternalOnlyNote", "N".equals(note.getAttribute("VisibleToAll")));
		// openContactLink applies the same test, so a reference shown as a link is always one it
		// will open.
		boolean link = isLinkReference(note.getAttribute("ContactReference"));
		show("lnkContactReference", link);
		show("lblContactReference", !link);
		// Editing is offered only if some ancestor's behaviour implements IYCDModifyNoteHelper.
		// The check runs once here, so the buttons do not follow later changes.
		boolean editable = getNoteHelper() != null;
		show("cmpstModify", editable);
		owner.btnEdit.setVisible(editable);
		owner.btnDelete.setVisible(editable);
		Element order = getReturnOrder();
		if (order != null) {
			owner.setLinkText(order.getAttribute("OrderNo"));
			owner.includeReturnHeader();
		}
	}

	/**
	 * Looks the control up by name and does nothing if it is absent. Excluding it from the grid as
	 * well as hiding it keeps it from leaving an empty gap.
	 */
	private void show(String name, boolean visible) {
		Control c = getControl(name);
		if (c == null) return;
		c.setVisible(visible);
		if (c.getLayoutData() instanceof GridData) ((GridData) c.getLayoutData()).exclude = !visible;
	}

	private static boolean isLinkReference(String ref) {
		return ref != null && (ref.contains("@") || ref.startsWith("http://") || ref.startsWith("https://"));
	}

	/** The return Order holding this note, if the note sits in one. */
	private Element getReturnOrder() {
		// Stops at the nearest Order ancestor. That Order is returned only if its DocumentType
		// equals the return document type; otherwise the result is null, even when a higher
		// ancestor is a return order.
		for (Node n = note.getParentNode(); n != null; n = n.getParentNode())
			if (n instanceof Element && "Order".equals(n.getNodeName()))
				return YRCPlatformUI.equals(((Element) n).getAttribute("DocumentType"),
						YCDApplicationContext.getInstance().getReturnOrderDocumentType()) ? (Element) n : null;
		return null;
	}

	public String evaluateDynamicBinding(String controlName, Element model) {
		// A null model gives an empty string instead of reaching the base class.
		if (model == null) return "";
		if ("txtNoteHeader".equals(controlName)) {
			// Example: NoteType Call and ContactUser U1 give "Call - U1" plus the converted time
			// after a space. With no type, the dash is dropped and the user starts the text.
			StringBuilder s = new StringBuilder(model.getAttribute("NoteType"));
			if (!YRCPlatformUI.isVoid(model.getAttribute("ContactUser"))) s.append(s.length() > 0 ? " - " : "").append(model.getAttribute("ContactUser"));
			String time = YCDDateTimeUtils.convertString(model.getAttribute("ContactTime"));
			if (!YRCPlatformUI.isVoid(time)) s.append(" ").append(time);
			return s.toString();
		}
		if ("txtModifiedBy".equals(controlName)) {
			// Nothing is shown when no modifying user is recorded; otherwise the localized
			// Note_Modified_By pattern gets the user and the converted time.
			if (YRCPlatformUI.isVoid(model.getAttribute("Modifyuserid"))) return "";
			return YRCPlatformUI.getFormattedString("Note_Modified_By", new Object[] { model.getAttribute("Modifyuserid"),
					YCDDateTimeUtils.convertString(model.getAttribute("Modifyts")) });
		}
		return super.evaluateDynamicBinding(controlName, model);
	}

	/** Switches between the one-line text and the full wrapped text. */
	public void toggleMoreLess() {
		expanded = !expanded;
		StyledText shortText = owner.getStxNoteText(), longText = owner.getStxNoteTextMore();
		// Exactly one of the two text widgets is visible and in the layout at a time; both must
		// have GridData layout data.
		shortText.setVisible(!expanded);
		((GridData) shortText.getLayoutData()).exclude = expanded;
		longText.setVisible(expanded);
		((GridData) longText.getLayoutData()).exclude = !expanded;
		show("lblEllipses", !expanded);
		Control link = getControl("moreLess");
		if (link instanceof org.eclipse.swt.widgets.Link)
			((org.eclipse.swt.widgets.Link) link).setText("<a>" + YRCPlatformUI.getString(expanded ? "order_notes_less_link" : "order_notes_more_link") + "</a>");
		// Lays out from the parent so the card's change in height also moves its neighbours; the
		// card itself is used only when it has no parent.
		Composite top = owner.getParent() != null ? owner.getParent() : owner;
		top.layout(true, true);
	}

	/** Opens the contact reference: a mail to the address, or the web address in the browser. */
	public void openContactLink() {
		String ref = note.getAttribute("ContactReference");
		// Without the same link test as the constructor, plain text could reach Program.launch;
		// here it returns first.
		if (!isLinkReference(ref)) return;
		// Text with @ that does not start with http gets a mailto: prefix, so the system mail
		// program opens. A web address is passed as it is, even if it contains @.
		Program.launch(ref.contains("@") && !ref.startsWith("http") ? "mailto:" + ref : ref);
	}

	public void openReturnOrder() {
		Element order = getReturnOrder();
		if (order == null) return;
		// The editor gets only the OrderHeaderKey, the key named in the editor input, and opens on
		// the order summary task.
		Element in = YRCXmlUtils.createDocument("Order").getDocumentElement();
		in.setAttribute("OrderHeaderKey", order.getAttribute("OrderHeaderKey"));
		YCDEditorInputUtils.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR,
				new YRCEditorInput(in, new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
	}

	/** The behaviour of the enclosing screen that saves notes, if any. */
	private IYCDModifyNoteHelper getNoteHelper() {
		// Walks every ancestor up to the top and returns the first one whose YRCBehavior data is a
		// note helper, so the nearest one wins.
		for (Composite c = owner.getParent(); c != null; c = c.getParent())
			if (c.getData("YRCBehavior") instanceof IYCDModifyNoteHelper) return (IYCDModifyNoteHelper) c.getData("YRCBehavior");
		return null;
	}

	public void editCustomerNote() {
		IYCDModifyNoteHelper helper = getNoteHelper();
		if (helper == null) return;
		// The popup edits a copy, so closing it without saving leaves this card's note untouched;
		// the helper is handed on for the save.
		YCDModifyCustomerNotesPopup popup = new YCDModifyCustomerNotesPopup(YRCPlatformUI.getShell(), SWT.NONE, YRCXmlUtils.getCopy(note));
		popup.getBehavior().setModifyNoteHelper(helper);
		new YRCDialog(popup, 420, 300, "Edit_Cust_Note", "ApplicationTitleImage").open();
	}

	/** After confirmation, saves the note marked Operation="Delete". */
	public void deleteCustomerNotes() {
		IYCDModifyNoteHelper helper = getNoteHelper();
		if (helper == null) return;
		// The default is FS_NO, and any answer other than FS_YES, including a null one, leaves the
		// note as it is.
		YCDOptionDialog dialog = new YCDOptionDialog("Del_Cust_Note", "Confirm_Delete_Note", YCDOptionDialog.YCD_OPTIONS_YES_NO,
				SWT.ICON_QUESTION, "FS_NO");
		if (!"FS_YES".equals(dialog.getSelectedOption())) return;
		// Only the copy carries Operation Delete to the helper; the card's own element stays
		// unmarked.
		Element deleted = YRCXmlUtils.getCopy(note);
		deleted.setAttribute("Operation", "Delete");
		helper.saveModifiedNote(deleted);
	}
}
