/*
 * Runs the cancel-order popup's data flow. The constructor reads the enterprise code and document
 * type from the input, then requests the cancel-reason code list. handleApiCompletion routes each
 * API result: the code list becomes a screen model, and a finished changeOrder notifies listeners
 * with "CancelOrder" and closes the popup. confirmCancelAction builds the changeOrder request,
 * either cancelling with notes taken from the helper or removing a draft order. Change listeners
 * are kept in a list that is created on the first registration.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSummary.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDMinOrderSummaryCancelOrderPopupBehavior extends YCDMinOrderSummaryCancelOrderPopupBaseBehavior implements
		IYCDUIChangeSource {

	/**
	 * Holds either an org.w3c.dom Element or a YRCEditorInput; every read branches on this, and
	 * anything that is not an Element is cast to YRCEditorInput.
	 */
	private Object input;
	private YCDMinOrderSummaryCancelOrderPopupHelper helper;
	private String formId;
	private String enterpriseCode;
	private String orderDocumentType;
	private ArrayList<IYCDUIChangeListener> listeners;

	public YCDMinOrderSummaryCancelOrderPopupBehavior(
			YCDMinOrderSummaryCancelOrderPopup parent, String formId,
			Object input, YCDMinOrderSummaryCancelOrderPopupHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		if (input instanceof Element) {
			Element inputElem = (Element) input;
			this.enterpriseCode = inputElem.getAttribute("EnterpriseCode");
			this.orderDocumentType = inputElem.getAttribute("DocumentType");
		} else {
			this.enterpriseCode = ((YRCEditorInput) input)
					.getAttributeValue("Order/@EnterpriseCode");
			this.orderDocumentType = ((YRCEditorInput) input)
					.getAttributeValue("Order/@DocumentType");
		}
		// Issuing the code-list call here means its result only arrives later, through
		// handleApiCompletion.
		initPage();
	}

	private void initPage() {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getCommonCodeList");
		context.setFormId(this.formId);
		// Asks for the "YCD_CANCEL_REASON" code list, scoped by the enterprise code and document
		// type read above.
		context.setInputXml(YCDInputXMLUtils.getCommonCodeListInput(
				"YCD_CANCEL_REASON", enterpriseCode, orderDocumentType));
		callApi(context);
	}

	public void handleApiCompletion(YRCApiContext ctx) {

		// A status below 1 counts as failure: the call is only traced, no model is set and the
		// popup stays open.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + this.formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		}

		else if (parent.isDisposed() == true) {

			// Results that arrive after the popup is disposed are dropped, so nothing is written
			// to widgets that are gone.
			YRCPlatformUI.trace(this.formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		}

		else if (ctx.getApiName().equals("getCommonCodeList")) {
			Document outXml = ctx.getOutputXml();
			this.setModel("getCommonCodeList_output",
					outXml.getDocumentElement(), false);
		}

		else if (ctx.getApiName().equals("changeOrder")) {
			// Listeners are told before the shell closes, while the popup still exists.
			raiseEvent("CancelOrder");
			handleCancelSelected();
		}
	}

	@Override
	public void init() {

	}

	@Override
	public void confirmCancelAction() {
		// Validation errors stop the action before any request is built or sent.
		if (this.hasError()) {
			this.showError();
			return;
		}
		Element notesModel = helper.getNotesModel();
		Element changeOrderInput = getTargetModel("changeOrder_input");
		Element inputElem = null;
		boolean draftOrderFlag = false;
		String orderHeaderKey = "";
		if (input instanceof Element) {
			inputElem = (Element) input;
			draftOrderFlag = YRCXmlUtils.getBooleanAttribute(inputElem,
					"DraftOrderFlag");
			orderHeaderKey = inputElem.getAttribute("OrderHeaderKey");
		} else {
			draftOrderFlag = YRCXmlUtils.getBoolean(((YRCEditorInput) input)
					.getAttributeValue("Order/@DraftOrderFlag"));
			orderHeaderKey = ((YRCEditorInput) input)
					.getAttributeValue("Order/@OrderHeaderKey");
		}
		// A non-draft order gets Action CANCEL with the notes model imported into the request; a
		// draft order gets Action REMOVE and carries no notes.
		if (!draftOrderFlag) {
			changeOrderInput.setAttribute("Action", "CANCEL");
			YRCXmlUtils.importElement(changeOrderInput, notesModel);
		} else {
			changeOrderInput.setAttribute("Action", "REMOVE");
		}
		changeOrderInput.setAttribute("OrderHeaderKey", orderHeaderKey);
		YRCApiContext ctx = new YRCApiContext();
		// The whole owner document is sent, not only the changeOrder_input element.
		ctx.setInputXml(changeOrderInput.getOwnerDocument());
		ctx.setApiName("changeOrder");
		ctx.setFormId(formId);
		this.callApi(ctx);
	}

	@Override
	public void handleCancelSelected() {
		parent.getShell().close();
	}

	public Document getDocument(String apiName) {
		return null;
	}

	public void addChangeListener(IYCDUIChangeListener listener) {
		// The list is created on the first registration, so removeChangeListener and raiseEvent
		// must handle it being absent.
		if (YRCPlatformUI.isVoid(listeners)) {
			listeners = new ArrayList<IYCDUIChangeListener>();
		}
		listeners.add(listener);
	}

	public void raiseEvent(Object obj) {
		YCDUIChangeEvent event = null;
		// When obj is void the event stays null, and listeners are still called with null.
		if (!YRCPlatformUI.isVoid(obj)) {
			event = new YCDUIChangeEvent(obj);
		}
		if (!YRCPlatformUI.isVoid(listeners)) {
			Iterator<IYCDUIChangeListener> iterator = listeners.iterator();
			while (iterator.hasNext()) {
				IYCDUIChangeListener listener = iterator.next();
				listener.actionPerformed(event);
			}
		}
	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
		if (!YRCPlatformUI.isVoid(listeners)) {
			// Removes the first matching entry; a listener registered twice stays registered once.
			listeners.remove(listener);
		}
	}
}
