/*
 * Fills and handles a wizard page that serves either a YCDAddLineCannotAddItemPage or a
 * YCDAddLineOrderBeyondStatusPage, choosing every branch by the owner's runtime type. The
 * constructor reads the enterprise code and order header key once from the editor input. initPage
 * starts one API call, getRuleDetails for the first page type or getSalesOrderDetailsForRules for
 * the second, with this object as callback. handleApiCompletion then routes the reply by API name
 * to set the page label, the note text and the customer and CSR messages. Confirm saves the page
 * note through changeOrder, and after a successful changeOrder, as on Cancel, the wizard task is
 * marked complete.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAddLineCannotAddItemPageBehavior extends YRCWizardPageBehavior
		implements
			IYRCApiCallbackhandler {

	/**
	 * Cast to YRCEditorInput in the constructor and in getOrderStatus, so any other input type
	 * fails with a ClassCastException.
	 */
	private Object wizardInput;
	/**
	 * The page that owns this behavior. If it is neither of the two page types, most methods do
	 * nothing.
	 */
	private Composite owner;
	private String strEnterpriseCode;
	/**
	 * Holds MaxOrderStatusDesc from the latest order-details reply and is overwritten on each such
	 * reply.
	 */
	private String status;
	private String orderHeaderKey;

	/**
	 * Message keys for the case where the order is older than the order age rule allows.
	 */
	private static final String YCD_CM_OLD_ORDER = "YCD_CM_OLD_ORDER";
	private static final String YCD_CSRM_OLD_ORDER = "YCD_CSRM_OLD_ORDER";

	public YCDAddLineCannotAddItemPageBehavior(Composite owner, String formId,
			Object wizardInput) {
		super(owner);
		this.wizardInput = wizardInput;
		this.owner = owner;
		strEnterpriseCode = ((YRCEditorInput) wizardInput).getXml()
				.getAttribute("EnterpriseCode");
		orderHeaderKey = ((YRCEditorInput) wizardInput).getXml().getAttribute(
				"OrderHeaderKey");
	}

	/**
	 * Formats the customerMessage key with value as its only argument, for example the rule's
	 * order age. The CSR text comes from the YCD_CSRM_BLANK key. Both texts are pushed only if the
	 * wizard behavior implements IYCDMessage.
	 */
	public void setCustomerMessage(final String customerMessage,
			final String csrMessage, final String value) {
		String currentCustomerMessage;
		String currentCsrMessage;

		currentCustomerMessage = YCDShowCustomerMessage
				.showCustomerMessage(YRCPlatformUI.getFormattedString(
						customerMessage, new String[]{value}));
		currentCsrMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_BLANK");

		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(currentCustomerMessage);
			((IYCDMessage) getWizBehavior())
					.setCurrentCsrMessage(currentCsrMessage);
		}
	}

	/**
	 * Builds an Order document that carries this order's key and the note taken from whichever
	 * page type owns this behavior, then submits it through changeOrder.
	 */
	public void handleConfirmButtonSelected() {
		Element notesElement = null;
		if (owner instanceof YCDAddLineCannotAddItemPage) {
			YCDNoteComposite noteComposite = ((YCDAddLineCannotAddItemPage) owner)
					.getPnlOrderNotes();
			notesElement = noteComposite.getNoteElement();
		} else if (owner instanceof YCDAddLineOrderBeyondStatusPage) {
			YCDNoteComposite noteComposite = ((YCDAddLineOrderBeyondStatusPage) owner)
					.getPnlOrderNotes();
			notesElement = noteComposite.getNoteElement();
		}

		// Create the orderDetails element
		Element orderDetails = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		orderDetails.setAttribute("OrderHeaderKey", orderHeaderKey);
		// Attaches the page's note under the Order element, so changeOrder records it against this
		// order.
		YRCXmlUtils.importElement(orderDetails, notesElement);
		// Create the context object
		YRCApiContext context = new YRCApiContext();
		context.setApiName("changeOrder");
		context.setInputXml(orderDetails.getOwnerDocument());
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards.YCDAddLineWizard");
		// Unlike the two fetch methods, no callback handler is passed here.
		callApi(context);
	}

	/**
	 * Get the max order age rule
	 * 
	 * @param strEnterpriseCode
	 */
	private void getOrderAgeRule(String strEnterpriseCode) {
		String docType = YCDApplicationContext.getInstance()
				.getSalesOrderDocumentType();
		YRCApiContext ctxRules = new YRCApiContext();
		ctxRules
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards.YCDAddLineWizard");
		ctxRules.setInputXml(YCDInputXMLUtils.getRulesInputXML(
				"YCD_ORDER_AGE", strEnterpriseCode, docType));
		ctxRules.setApiName("getRuleDetails");
		callApi(ctxRules, this);
	}

	/**
	 * Get the order status
	 */
	private void getOrderStatus() {
		// Reads the order key again from the input rather than from the field. Both hold the same
		// attribute.
		String strOrderHeaderKey = ((YRCEditorInput) wizardInput).getXml()
				.getAttribute("OrderHeaderKey");

		Document inElem = YCDInputXMLUtils
				.getSalesOrderDetailsInput(strOrderHeaderKey);
		YRCApiContext ctx = new YRCApiContext();
		ctx
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards.YCDAddLineWizard");
		ctx.setInputXml(inElem);
		ctx.setApiName("getSalesOrderDetailsForRules");

		callApi(ctx, this);
	}

	/**
	 * A status of zero or less counts as failure. The error is only traced and the page is left
	 * unchanged.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// Check the status of the API call
		if (ctx.getInvokeAPIStatus() <= 0) {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace("API exception in Add Line "
						+ ctx.getApiName() + " : ", ctx.getException());
			}
		} else if (ctx.getApiName().equals("changeOrder")) {
			if (owner instanceof YCDAddLineCannotAddItemPage) {
				((YCDAddLineCannotAddItemPage) owner).getWizardBehavior()
						.setTaskComplete(true);
				((YCDAddLineCannotAddItemPage) owner).getWizardBehavior()
						.handleTaskCompletion();
			} else if (owner instanceof YCDAddLineOrderBeyondStatusPage) {
				((YCDAddLineOrderBeyondStatusPage) owner).getWizardBehavior()
						.setTaskComplete(true);
				((YCDAddLineOrderBeyondStatusPage) owner).getWizardBehavior()
						.handleTaskCompletion();
			}
		}// If the API returns the order age rule details
		else if (ctx.getApiName().equals("getRuleDetails")) {
			Element ruleDetailsOutput = ctx.getOutputXml().getDocumentElement();
			// RuleSetValue is taken as the order age. For example, "30" fills the customer
			// message, the Order_Greater_Than label and the note text.
			String orderAge = ruleDetailsOutput.getAttribute("RuleSetValue");
			setCustomerMessage(YCD_CM_OLD_ORDER, YCD_CSRM_OLD_ORDER, orderAge);
			if (owner instanceof YCDAddLineCannotAddItemPage) {

				((YCDAddLineCannotAddItemPage) owner).labelMessage
						.setText(YRCPlatformUI.getFormattedString(
								"Order_Greater_Than", new String[]{orderAge}));

				// Prefills the note with the label text, then clears the dirty flag so that this
				// generated text does not leave the wizard marked as changed.
				setNotesText(YRCPlatformUI.getFormattedString(
						"Order_Greater_Than", new String[]{orderAge}));
				((YCDAddLineCannotAddItemPage) owner).getWizardBehavior()
						.setDirty(false);
			}
		}
		// If the API returns the order details
		else if (ctx.getApiName().equals("getSalesOrderDetailsForRules")) {

			Element orderDetailsOutput = ctx.getOutputXml()
					.getDocumentElement();
			status = orderDetailsOutput.getAttribute("MaxOrderStatusDesc");
			// The status description is translated with getDBString before it is placed in the
			// message and the label.
			setCustomerMessage("YCD_CM_STATUS_PASSED",
					"YCD_CSRM_STATUS_PASSED", YRCPlatformUI
							.getDBString(status));
			if (owner instanceof YCDAddLineOrderBeyondStatusPage) {
				((YCDAddLineOrderBeyondStatusPage) owner).labelMessage
						.setText(YRCPlatformUI.getFormattedString(
								"Order_Beyond_Status", new String[]{YRCPlatformUI
										.getDBString(status)}));

				setNotesText(YRCPlatformUI.getFormattedString(
						"Order_Beyond_Status", new String[]{YRCPlatformUI
								.getDBString(status)}));
				((YCDAddLineOrderBeyondStatusPage) owner).getWizardBehavior()
						.setDirty(false);
			}
		}
	}

	/**
	 * Does nothing when the owner is neither page type. The layout(true, true) call re-lays out
	 * the note panel and its children so the new text is sized correctly.
	 */
	private void setNotesText(String noteText) {
		YCDNoteComposite pnlOrderNotes = null;
		if (owner instanceof YCDAddLineOrderBeyondStatusPage) {
			pnlOrderNotes = ((YCDAddLineOrderBeyondStatusPage) owner)
					.getPnlOrderNotes();
		} else if (owner instanceof YCDAddLineCannotAddItemPage) {
			pnlOrderNotes = ((YCDAddLineCannotAddItemPage) owner)
					.getPnlOrderNotes();
		}
		if (pnlOrderNotes!=null) {
			pnlOrderNotes.setNoteText(noteText);
			pnlOrderNotes.layout(true, true);
		}
	}

	/**
	 * Starts exactly one fetch for the known page types and none otherwise. The page contents are
	 * filled later, when the reply reaches handleApiCompletion.
	 */
	public void initPage() {
		// Fetch the order age rule details if the owner is
		// YCDAddLineCannotAddItemPage
		if (owner instanceof YCDAddLineCannotAddItemPage) {
			this.getOrderAgeRule(strEnterpriseCode);
		}
		// Fetch the order details if the owner is
		// YCDAddLineOrderBeyondStatusPage
		else if (owner instanceof YCDAddLineOrderBeyondStatusPage) {
			this.getOrderStatus();
		}

	}

	/**
	 * Completes the task without calling any API, so a note typed on the page is not saved.
	 */
	public void handleCancelButtonSelected() {
		// Set the task as complete
		if (owner instanceof YCDAddLineCannotAddItemPage) {
			YCDAddLineCannotAddItemPage page = (YCDAddLineCannotAddItemPage) owner;
			page.getWizardBehavior().setTaskComplete(true);
			page.getWizardBehavior().handleTaskCompletion();
		} else if (owner instanceof YCDAddLineOrderBeyondStatusPage) {
			YCDAddLineOrderBeyondStatusPage page = (YCDAddLineOrderBeyondStatusPage) owner;
			page.getWizardBehavior().setTaskComplete(true);
			page.getWizardBehavior().handleTaskCompletion();
		}
	}
}
