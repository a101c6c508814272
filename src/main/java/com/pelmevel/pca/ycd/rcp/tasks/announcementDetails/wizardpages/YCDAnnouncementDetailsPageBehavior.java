/*
 * Drives the announcement details page using the inbox key read from the input element. initPage
 * requests the exception details. handleApiCompletion stores the reply as the
 * "getExceptionDetails_output" model, has the helper load its URL, and hides the resolve button
 * when the status is CLOSED. resolveAnnouncement asks for confirmation and calls resolveException;
 * that call's completion posts a success message built from the model's Description and closes the
 * alert editor. closeBehavior(boolean) and openSystemBrowser read the stored model, so they rely
 * on the details call having completed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.announcementDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.program.Program;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAnnouncementDetailsPageBehavior extends
		YCDAnnouncementDetailsPageBaseBehavior {

	private Object input;
	private YCDAnnouncementDetailsPageHelper helper;
	private String formId;
	/**
	 * Read once from the input's InboxKey attribute; every API input and the editor input used for
	 * closing are built from it.
	 */
	private String inboxKey;

	public YCDAnnouncementDetailsPageBehavior(YCDAnnouncementDetailsPage parent,
			String formId, Object input, YCDAnnouncementDetailsPageHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		// The cast expects the input to be an Element; any other type throws ClassCastException
		// here.
		this.inboxKey = ((Element) input).getAttribute("InboxKey");
	}

	public void initPage() {
		Document inputXml = getDocument("getExceptionDetails");
		callApi("getExceptionDetails", inputXml);
		// Both wizard messages are reset to the blank message while the details load.
		String custMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_BLANK");

		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(custMessage);
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(custMessage);
		}
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as failure: the exception is traced, and neither the model nor
		// the controls change.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else if (ctx.getApiName().equals("getExceptionDetails")) {
			Document outXml = ctx.getOutputXml();
			Element exceptionDetailsElem = outXml.getDocumentElement();
			/**
			 * SetUrl of the href element to browser object.
			 */
			helper.setUrl(exceptionDetailsElem);

			/**
			 * Hide the 'resolve' button if the alert is already 'CLOSED'.
			 */
			if ("CLOSED".equals(YRCXmlUtils.getAttribute(exceptionDetailsElem,
					"Status"))) {
				// Hiding the button also stops resolveAnnouncement, which returns early when the
				// button is not visible.
				hideOrShowControl(parent.bttnCloseAlert, false, false);
			}
			setModel("getExceptionDetails_output", exceptionDetailsElem);
		} else if (ctx.getApiName().equals("resolveException")) {
			// Reached only after a successful resolve, so the success message is shown and then
			// the editor closes.
			closeBehavior(true);
		}
	}

	private void closeBehavior(boolean resolved) {
		String custMessage = YCDShowCustomerMessage
				.showCustomerMessage(
						"YCD_CANCEL_ANNOUNCEMENT_SUCCESS",
						getModel("getExceptionDetails_output").getAttribute(
								"Description"));

		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(custMessage);
		}

		closeBehavior();
	}

	public void resolveAnnouncement() {
		// Skips resolving when the button is not visible, as it is for alerts already CLOSED.
		if (!parent.bttnCloseAlert.isVisible()) {
			return;
		}
		int choice = showConfirmationPopup();

		// index 0 is the "Ok" button
		switch (choice) {
		// Any other index, such as Cancel, leaves the alert unresolved.
		case 0:
			callApi("resolveException", getDocument("resolveException"));
			break;
		default:
			break;
		}
	}

	private int showConfirmationPopup() {

		String[] buttonTextKeys = { "Ok_Button", "Cancel_Button" };

		// The returned index follows the order of buttonTextKeys, so 0 means Ok and 1 means
		// Cancel.
		YCDOptionDialog dialog = new YCDOptionDialog("Title_Confirm",
				"Cancel_Announcement_Warning_Message", buttonTextKeys,
				2, "Cancel_Button");

		return dialog.getSelectedIndex();
	}

	public Document getDocument(String apiName) {
		Document doc = null;
		// Returns null for any API name other than these two.
		if (apiName.equals("getExceptionDetails")) {
			doc = YCDInputXMLUtils.getInputForExceptionDetails(inboxKey);
		} else if (apiName.equals("resolveException")) {
			doc = YCDInputXMLUtils.createInputForResolveException(inboxKey);
		}
		return doc;
	}

	public void closeBehavior() {
		// Built from the same element and inbox key, so it identifies the editor that shows this
		// alert.
		YCDAlertEditorInput alertInput = new YCDAlertEditorInput((Element) input,
				13, inboxKey);
		YRCPlatformUI.closeEditor(alertInput,
				"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", false);
	}

	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		// The text is the Created_on_announcement message, filled with AssignedToUserId and the
		// converted GeneratedOn date.
		if (ctrlName.equals("txtCreatedBy")) {
			String createDate = YCDDateTimeUtils.convertString(YRCXmlUtils
					.getAttribute(modelElement, "GeneratedOn"));
			return YRCPlatformUI
					.getFormattedString(
							"Created_on_announcement",
							new String[] {
									modelElement
											.getAttribute("AssignedToUserId"),
									createDate });
		} else if (ctrlName.equals("txtExpiredOn")) {
			// Both branches show ResolutionDate; only the message key differs: Expired_on for
			// CLOSED alerts and Valid_upto otherwise.
			if ("CLOSED".equals(YRCXmlUtils.getAttribute(modelElement,
					"Status"))) {
				String expiredDate = YCDDateTimeUtils.convertString(YRCXmlUtils
						.getAttribute(modelElement, "ResolutionDate"));
				return YRCPlatformUI.getFormattedString("Expired_on",
						new String[] { expiredDate });
			} else {
				String resolutionDate = YCDDateTimeUtils.convertString(YRCXmlUtils
						.getAttribute(modelElement, "ResolutionDate"));
				return YRCPlatformUI.getFormattedString("Valid_upto",
						new String[] { resolutionDate });
			}
		}
		// Null for any control this method does not compute.
		return null;
	}

	public void openSystemBrowser() {
		// The link is hidden when ListDescription is empty, and isVoid checks the URL again, so an
		// empty URL is never launched; Program.launch hands the URL to the system's default
		// handler.
		if (parent.lnkExternalDetails.isVisible()) {
			String url = YRCXmlUtils.getAttribute(
					getModel("getExceptionDetails_output"),
					"ListDescription");
			if (!YRCPlatformUI.isVoid(url)) {
				Program.launch(url);
			}
		}
	}
}
