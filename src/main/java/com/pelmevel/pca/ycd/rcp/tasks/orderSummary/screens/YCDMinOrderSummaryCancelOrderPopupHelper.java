/*
 * Holds the popup's screen-specific hooks: it embeds the notes composite, pre-fills the note text,
 * sets the confirmation message and tunes the reason-combo binding. The input is read the same way
 * as in the behavior, as an Element or else as a YRCEditorInput. Calls must come in order:
 * embedExistingScreen for "pnlCancelOrderNotes" sets the screen field, so it has to run before
 * setBehavior and getNotesModel, which both dereference that field.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSummary.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDMinOrderSummaryCancelOrderPopupHelper {

	private YCDMinOrderSummaryCancelOrderPopup parent;
	private String formid;
	private YCDMinOrderSummaryCancelOrderPopupBehavior behavior;
	/**
	 * Set only by embedExistingScreen for "pnlCancelOrderNotes"; it stays null otherwise.
	 */
	private YCDNoteComposite screen;
	private Object input;

	public YCDMinOrderSummaryCancelOrderPopupHelper(
			YCDMinOrderSummaryCancelOrderPopup parent, String FORM_ID,
			Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDMinOrderSummaryCancelOrderPopupBehavior behavior) {
		this.behavior = behavior;
		String customerName = null;
		String pageName = null;
		if (input instanceof Element) {
			Element inputElem = (Element) input;
			customerName = inputElem.getAttribute("CustomerFirstName");
			// The first and last names are joined directly, with no separator added.
			customerName = customerName
					+ inputElem.getAttribute("CustomerLastName");
			pageName = inputElem.getAttribute("PageName");
		} else {
			customerName = ((YRCEditorInput) input)
					.getAttributeValue("Order/@CustomerFirstName");
			customerName = customerName
					+ ((YRCEditorInput) input)
							.getAttributeValue("Order/@CustomerLastName");
			pageName = ((YRCEditorInput) input)
					.getAttributeValue("Order/@PageName");
		}
		// The text stays empty when PageName is set but is neither "CancelReturn" nor
		// "CancelExchange"; for example, "CancelReturn" selects YCD_NOTES_CANCEL_RETURN, formatted
		// with the customer name.
		String defaultNotes = "";
		if (YRCPlatformUI.isVoid(pageName)) {
			defaultNotes = YRCPlatformUI.getFormattedString(
					"YCD_NOTES_CANCEL", new String[] { customerName });
		} else if (YRCPlatformUI.equals(pageName, "CancelReturn")) {
			defaultNotes = YRCPlatformUI.getFormattedString(
					"YCD_NOTES_CANCEL_RETURN", new String[] { customerName });
		} else if (YRCPlatformUI.equals(pageName, "CancelExchange")) {
			defaultNotes = YRCPlatformUI.getFormattedString(
					"YCD_NOTES_CANCEL_EXCHANGE", new String[] { customerName });
		}
		// This dereferences screen, so the notes composite must already be embedded.
		screen.setNoteTextWithoutLayout(defaultNotes);
	}

	void screenInitialized() {
		parent.scrllCmpst.setContent(parent.pnlScrollCompositeChild);
		// The minimum size is the child's preferred size, so the scrolled composite shows
		// scrollbars when the popup is smaller than its content.
		parent.scrllCmpst.setMinSize(parent.pnlScrollCompositeChild
				.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		Element inputElem = null;

		boolean isDraftOrderFlag = false;
		if (input instanceof Element) {
			inputElem = (Element) input;
			isDraftOrderFlag = YRCXmlUtils.getBooleanAttribute(inputElem,
					"DraftOrderFlag");
		} else {
			isDraftOrderFlag = YRCXmlUtils.getBoolean(((YRCEditorInput) input)
					.getAttributeValue("Order/@DraftOrderFlag"));
		}
		// Drafts warn that the order will be deleted, which matches the REMOVE action the behavior
		// sends for them.
		if (isDraftOrderFlag) {
			parent.lblDraftCancelOrderMessage.setText(YRCPlatformUI
					.getString("Cancelling_draft_order_will_delete_the_order"));
		} else {
			parent.lblDraftCancelOrderMessage.setText(YRCPlatformUI
					.getString("Do_you_really_want_to_cancel_the_order"));
		}
	}

	void bindingRegistered() {

	}

	public boolean setFocus() {
		return true;
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "bttnConfirm")
				|| YRCPlatformUI.equals(ctrlName, "bttnCancel")) {

		}
	}

	public int getStyle(String controlName) {

		// Every control gets SWT.NONE, whatever its name.
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
		if (YRCPlatformUI.equals(controlName, "pnlCancelOrderNotes")) {
			Element inputElement = null;
			if (input instanceof YRCEditorInput) {
				inputElement = ((YRCEditorInput) input).getXml();
			} else {
				inputElement = (Element) input;
			}
			// NoteType is written onto the input XML itself before the composite receives it, so
			// the note composite sees the cancel-task note type.
			inputElement.setAttribute("NoteType", YCDNoteUtils
					.getNoteTypeForTask("YCD_TASK_ORDER_CANCEL"));
			parent.pnlCancelOrderNotes = new YCDNoteComposite(comp, SWT.NONE,
					inputElement, "");
			parent.pnlCancelOrderNotes.setData("name", controlName);
			GridData pnlCancelOrderNoteslayoutData = new GridData();
			pnlCancelOrderNoteslayoutData.horizontalAlignment = SWT.FILL;
			pnlCancelOrderNoteslayoutData.verticalAlignment = SWT.FILL;
			pnlCancelOrderNoteslayoutData.grabExcessHorizontalSpace = true;
			parent.pnlCancelOrderNotes.setLayoutData(pnlCancelOrderNoteslayoutData);
			// Keeping this typed reference lets setBehavior and getNotesModel reach the composite.
			screen = (YCDNoteComposite) parent.pnlCancelOrderNotes;
		}
	}

	public void setAdditionalLabelBindingAttributes(
			YRCLabelBindingData lblCancelReasonbd, String controlName) {

	}

	public void setAdditionalComboBindingAttributes(
			YRCComboBindingData cmbCancelReasonsbd, String controlName) {
		if ("cmbCancelReasons".equals(controlName)) {
			// Only the cancel-reasons combo is marked as application-version specific; other
			// combos are left untouched.
			cmbCancelReasonsbd.setApplicationVersionSpecific(true);
		}
	}

	public Element getNotesModel() {
		// The behavior imports this element into the changeOrder input for non-draft
		// cancellations.
		return screen.getTargetModelForNotes();
	}

	public void paintControl(PaintEvent e, String controlName){
		// Only the "pnlNotes" panel gets the shared custom painting.
		if(controlName.equals("pnlNotes")){
			YCDScreenPanelUtils.paintControl(e);
		}
	}
}
