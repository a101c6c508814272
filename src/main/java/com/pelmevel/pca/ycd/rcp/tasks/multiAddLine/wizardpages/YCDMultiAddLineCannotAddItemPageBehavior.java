/*
 * Backs the two wizard pages that block adding a line: the order-age page and the
 * order-beyond-status page. `initPage` checks the owner's concrete page type and starts one
 * lookup: either the `YCD_ORDER_AGE` rule or the order's details. `handleApiCompletion` turns the
 * reply into the page label text, prefilled note text and customer/CSR messages. Confirm saves the
 * note through `changeOrder` for the order header key captured at construction, and a successful
 * save ends the task. Cancel ends the task without saving.
 */
package com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDMultiAddLineCannotAddItemPageBehavior extends YCDWizardPageBehavior
		implements IYRCApiCallbackhandler {

	/**
	 * Must be a `YRCEditorInput`; the constructor and `getOrderStatus` cast it and read its XML,
	 * so any other type fails with a `ClassCastException`.
	 */
	private Object wizardInput = null;
	private Composite owner;
	private String strEnterpriseCode;
	/**
	 * Last `MaxOrderStatusDesc` read from the order details reply.
	 */
	private String status;
	private String orderHeaderKey;
	// CSR and Customer Messages
	private static final String YCD_CM_OLD_ORDER = "YCD_CM_OLD_ORDER";
	private static final String YCD_CSRM_OLD_ORDER = "YCD_CSRM_OLD_ORDER";

	/**
	 * Enterprise code and order header key are read once here from the input's XML and reused by
	 * later calls.
	 */
	public YCDMultiAddLineCannotAddItemPageBehavior(Composite owner, String formId, Object wizardInput) {
		super(owner);
		this.wizardInput = wizardInput;
		this.owner = owner;
		strEnterpriseCode = ((YRCEditorInput) wizardInput).getXml().getAttribute("EnterpriseCode");
		orderHeaderKey = ((YRCEditorInput) wizardInput).getXml().getAttribute("OrderHeaderKey");
	}

	/**
	 * Sets the current Customer/CSR messages
	 */
	public void setCustomerMessage(String customerMessage, String csrMessage, String value) {
		// The message key is formatted with `value` as its only argument, so an order age of 90 is
		// filled into the `YCD_CM_OLD_ORDER` text.
		String currentCustomerMessage = YCDShowCustomerMessage.showCustomerMessage(
				YRCPlatformUI.getFormattedString(customerMessage, new String[] {value }));
		// The CSR message always comes from the `YCD_CSRM_BLANK` key.
		String currentCsrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");

		// Messages are only pushed when the wizard behavior implements `IYCDMessage`; otherwise
		// the computed strings are discarded.
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(currentCustomerMessage);
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(currentCsrMessage);
		}
	}

	public void handleConfirmButtonSelected() {

		Element noteElement = null;
		// The note comes from whichever page owns this behavior, since both page types expose the
		// same notes panel.
		if (owner instanceof YCDMultiAddLineCannotAddItemPage) {
			YCDNoteComposite noteComposite = ((YCDMultiAddLineCannotAddItemPage) owner)
					.getPnlOrderNotes();
			noteElement = noteComposite.getNoteElement();
		}

		else if (owner instanceof YCDMultiAddLineOrderBeyondStatusPage) {
			YCDNoteComposite noteComposite = ((YCDMultiAddLineOrderBeyondStatusPage) owner)
					.getPnlOrderNotes();
			noteElement = noteComposite.getNoteElement();
		}

		// Builds an `Order` document keyed by `OrderHeaderKey`, with the note element imported as
		// a child.
		Element inputElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		inputElement.setAttribute("OrderHeaderKey", orderHeaderKey);
		YRCXmlUtils.importElement(inputElement, noteElement);

		YRCApiContext context = new YRCApiContext();
		context.setApiName("changeOrder");
		context.setInputXml(inputElement.getOwnerDocument());
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard");
		// Errors are not shown here; failures reach handleApiCompletion, whose base handling shows
		// them. Its changeOrder branch ends the task once the note is saved.
		context.setShowError(false);
		callApi(context);
	}

	/**
	 * Requests the `YCD_ORDER_AGE` rule for the enterprise and the sales order document type. The
	 * reply is handled in the `getRuleDetails` branch of `handleApiCompletion`.
	 */
	private void getOrderAgeRule(String strEnterpriseCode) {
		String docType = YCDApplicationContext.getInstance().getSalesOrderDocumentType();

		YRCApiContext ctxRules = new YRCApiContext();
		ctxRules.setFormId("com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard");
		ctxRules.setInputXml(YCDInputXMLUtils.getRulesInputXML("YCD_ORDER_AGE", strEnterpriseCode, docType));
		ctxRules.setApiName("getRuleDetails");
		callApi(ctxRules, this);
	}

	/**
	 * Requests the order's details, whose reply supplies the status shown on the beyond-status
	 * page.
	 */
	private void getOrderStatus() {

		String strOrderHeaderKey = ((YRCEditorInput) wizardInput).getXml().getAttribute("OrderHeaderKey");
		Document inElem = YCDInputXMLUtils.getSalesOrderDetailsInput(strOrderHeaderKey);

		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard");
		ctx.setInputXml(inElem);
		ctx.setApiName("getSalesOrderDetailsForRules");
		callApi(ctx, this);
	}

	/**
	 * Dispatches on the API name. A reply is treated as success only when base handling reports no
	 * failure and the invoke status is above zero.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

		// Handle successful completion only when the base handling reports no failure
		if (!super.handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
			if (ctx.getApiName().equals("changeOrder")) {

				if (owner instanceof YCDMultiAddLineCannotAddItemPage) {
					((YCDMultiAddLineCannotAddItemPage) owner).getWizardBehavior().setTaskComplete(true);
					((YCDMultiAddLineCannotAddItemPage) owner).getWizardBehavior().handleTaskCompletion();
				} else if (owner instanceof YCDMultiAddLineOrderBeyondStatusPage) {
					((YCDMultiAddLineOrderBeyondStatusPage) owner).getWizardBehavior().setTaskComplete(true);
					((YCDMultiAddLineOrderBeyondStatusPage) owner).getWizardBehavior().handleTaskCompletion();
				}

			} else if (ctx.getApiName().equals("getRuleDetails")) {
				// `RuleSetValue` (for example "90") feeds both the customer message and the page
				// text.
				Element ruleDetailsOutput = ctx.getOutputXml().getDocumentElement();
				String orderAge = ruleDetailsOutput.getAttribute("RuleSetValue");
				setCustomerMessage(YCD_CM_OLD_ORDER, YCD_CSRM_OLD_ORDER, orderAge);
				if (owner instanceof YCDMultiAddLineCannotAddItemPage) {
					((YCDMultiAddLineCannotAddItemPage) owner).labelMessage
							.setText(YRCPlatformUI.getFormattedString("Order_Greater_Than",
									new String[] {orderAge }));
					// The same sentence is put into the notes panel, so Confirm saves it as the
					// order note. The dirty flag is then cleared so this programmatic fill is not
					// treated as a user edit.
					setNotesText(YRCPlatformUI.getFormattedString("Order_Greater_Than",
							new String[] {orderAge }));
					((YCDMultiAddLineCannotAddItemPage) owner).getWizardBehavior().setDirty(false);
				}
			} else if (ctx.getApiName().equals("getSalesOrderDetailsForRules")) {
				Element orderDetailsOutput = ctx.getOutputXml().getDocumentElement();
				// The status description is passed through `getDBString` before every display use.
				status = orderDetailsOutput.getAttribute("MaxOrderStatusDesc");
				setCustomerMessage("YCD_CM_STATUS_PASSED", "YCD_CSRM_STATUS_PASSED",
						YRCPlatformUI.getDBString(status));
				if (owner instanceof YCDMultiAddLineOrderBeyondStatusPage) {
					((YCDMultiAddLineOrderBeyondStatusPage) owner).labelMessage
							.setText(YRCPlatformUI.getFormattedString("Order_Beyond_Status",
									new String[] {YRCPlatformUI.getDBString(status)}));
					setNotesText(YRCPlatformUI.getFormattedString("Order_Beyond_Status",
							new String[] {YRCPlatformUI.getDBString(status)}));
					((YCDMultiAddLineOrderBeyondStatusPage) owner).getWizardBehavior().setDirty(false);
				}

			}
		} else {
			// Failed or rejected calls are only traced here, together with the API name.
			YRCPlatformUI.trace("API exception in Add Line " + ctx.getApiName() + " : ",
					ctx.getException());
		}
	}

	/**
	 * Does nothing when the owner is neither page type. `layout(true, true)` re-lays out the panel
	 * and all its descendants so the new text is sized correctly.
	 */
	private void setNotesText(String noteText) {
		YCDNoteComposite pnlOrderNotes=null;
		if (owner instanceof YCDMultiAddLineOrderBeyondStatusPage) {
			 pnlOrderNotes = ((YCDMultiAddLineOrderBeyondStatusPage) owner).getPnlOrderNotes();
		} else if (owner instanceof YCDMultiAddLineCannotAddItemPage) {
			 pnlOrderNotes =((YCDMultiAddLineCannotAddItemPage) owner).getPnlOrderNotes();
		}
		if (pnlOrderNotes != null) {
			pnlOrderNotes.setNoteText(noteText);
			pnlOrderNotes.layout(true, true);
		}
	}

	/**
	 * The only starting point for the lookups; an owner of any other type triggers no call.
	 */
	@Override
	public void initPage() {
		if (owner instanceof YCDMultiAddLineCannotAddItemPage) {
			getOrderAgeRule(strEnterpriseCode);
		} else if (owner instanceof YCDMultiAddLineOrderBeyondStatusPage) {
			getOrderStatus();
		}
	}

	/**
	 * Ends the task without saving the note. The wizard behavior must be a
	 * `YCDMultiAddLineWizardBehavior` or the cast fails.
	 */
	public void handleCancelButtonSelected() {

		if (owner instanceof YCDMultiAddLineCannotAddItemPage) {
			YCDMultiAddLineCannotAddItemPage page = ((YCDMultiAddLineCannotAddItemPage) owner);
			((YCDMultiAddLineWizardBehavior) page.getWizardBehavior()).setTaskComplete(true);
			page.getWizardBehavior().handleTaskCompletion();
		}

		else if (owner instanceof YCDMultiAddLineOrderBeyondStatusPage) {
			YCDMultiAddLineOrderBeyondStatusPage page = ((YCDMultiAddLineOrderBeyondStatusPage) owner);
			((YCDMultiAddLineWizardBehavior) page.getWizardBehavior()).setTaskComplete(true);
			page.getWizardBehavior().handleTaskCompletion();
		}

	}
}
