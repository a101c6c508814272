/*
 * Handles the send-email screen's API traffic and its Confirm and Cancel actions.
 * callCompleteOrderDetails loads the order by its header key, and the result becomes the output
 * model that prefills the To field, with a single change listener told about it. sendEmail checks
 * validation, wraps the target model in a user exit request and calls invokeUE only when that user
 * exit is enabled for the order's enterprise. When invokeUE completes, the dialog is closed and
 * the wizard gets an email-sent CSR message.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDSendOrderEmailBehavior extends YCDSendOrderEmailBaseBehavior implements
		IYCDUIChangeSource {

	private Object input;

	private YCDSendOrderEmailHelper helper;

	private String formId;

	private IYCDUIChangeListener listener;

	public YCDSendOrderEmailBehavior(YCDSendOrderEmail parent, String formId, Object input, YCDSendOrderEmailHelper helper) {

		super(parent, formId, input);

		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	/**
	 * A status below 1 counts as failure and is only traced. Success on a disposed screen is also
	 * only traced, so no model or dialog is touched.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace(
							"API exception in " + this.formId
									+ " page, ApiName " + ctx.getApiName()
									+ ",Exception : ", ctx.getException());
			if (ctx.getApiName().equals("invokeUE")) {

			}
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(this.formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else if (ctx.getApiName().equals("getCompleteOrderDetails")) {

			Element elemOrder = ctx.getOutputXml().getDocumentElement();
			// Storing the order as the output model feeds the source bindings, such as
			// CustomerEMailID into To, and the OrderHeaderKey static binding registered in init.
			this.setModel("getCompleteOrderDetails_output", elemOrder);
			raiseEvent(elemOrder);
		}

		else if (ctx.getApiName().equals("invokeUE")) {
			// After a successful send, the dialog is closed and focus goes back to the current
			// desktop part. The CSR message is set only when the current page is a YCDWizard whose
			// behavior implements IYCDMessage.
			helper.closeDialog();
			YRCDesktopUI.getCurrentPart().setFocus();
			if (YRCDesktopUI.getCurrentPage() instanceof YCDWizard) {
				YCDWizard wiz = (YCDWizard) YRCDesktopUI.getCurrentPage();
				YCDWizardBehavior wizBehavior = wiz.getWizardBehavior();
				if (wizBehavior instanceof IYCDMessage) {
					((IYCDMessage) wizBehavior).setCurrentCsrMessage("YCD_CSRM_Email_Sent");
				}
			}
		}
	}

	/**
	 * Returns null for every API name.
	 */
	public Document getDocument(String apiName) {

		return null;
	}

	@Override
	public void cancel() {
		helper.closeDialog();
	}

	@Override
	public void sendEmail() {
		// On a validation error, such as an empty mandatory To field, the errors are shown and
		// nothing is sent.
		if (hasError()) {
			showError();
			return;
		}

		Element elemTarget = this
				.getTargetModel("getCompleteOrderDetails_input");

		// Requires the input to be a YRCEditorInput carrying the order's EnterpriseCode.
		String enterpriseCode = ((YRCEditorInput) input)
				.getAttributeValue("/Order/@EnterpriseCode");

		boolean userExitImplemented = YCDApplicationContext.getInstance()
				.checkIfYCDEmailOrderUEIsImplemented(enterpriseCode);

		Document UIUEInput = YCDInputXMLUtils.createUserExitInput(
				"COM_PCA_USER_EXIT",
				"com.pelmevel.pca.ycd.japi.ue.YCDEmailOrderUE", enterpriseCode,
				elemTarget.getOwnerDocument());

		// If the user exit is not implemented for this enterprise, no API is called and the dialog
		// stays open.
		if (userExitImplemented) {
			YRCApiContext context = new YRCApiContext();
			context.setFormId(YCDSendOrderEmail.FORM_ID);
			context.setApiName("invokeUE");
			context.setInputXml(UIUEInput);
			callApi(context);
		}
	}

	@Override
	public void init() {
		super.init();
		// Copies OrderHeaderKey from the loaded order into the input model, so the email request
		// identifies the order.
		registerStaticTargetBinding(
				"getCompleteOrderDetails_input:/Order/@OrderHeaderKey",
				"getCompleteOrderDetails_output:/Order/@OrderHeaderKey");
	}

	/*
	 * To add the listener
	 */
	@Override
	public void addChangeListener(IYCDUIChangeListener listener) {
		// Keeps one listener only, so a second call replaces the first.
		this.listener = listener;
	}

	/*
	 * To raise the event
	 */
	@Override
	public void raiseEvent(Object obj) {
		YCDUIChangeEvent e = new YCDUIChangeEvent(obj);
		listener.actionPerformed(e);
	}

	/*
	 * To remove the listener
	 */
	@Override
	public void removeChangeListener(IYCDUIChangeListener listener) {
		// Clears the listener whatever argument is passed.
		this.listener = null;
	}

	/*
	 * Calling API getCompleteOrderDetails with OrderHeaderKey as input
	 */
	public boolean callCompleteOrderDetails() {
		Element elemOrder = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		if (!YRCPlatformUI.isVoid(this.input)) {
			String orderHeaderKey = ((YRCEditorInput) this.input)
					.getAttributeValue("/Order/@OrderHeaderKey");
			if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
				elemOrder.setAttribute("OrderHeaderKey", orderHeaderKey);

				YRCApiContext ctx = new YRCApiContext();
				ctx.setApiName("getCompleteOrderDetails");
				ctx.setInputXml(elemOrder.getOwnerDocument());
				ctx.setFormId(YCDSendOrderEmail.FORM_ID);
				callApi(ctx);
				return true;
			}
		}
		return false;
	}

}
