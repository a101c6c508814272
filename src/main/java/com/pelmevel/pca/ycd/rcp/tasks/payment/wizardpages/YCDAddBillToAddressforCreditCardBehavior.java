/*
 * Drives the bill-to page: initPage reads the input, order and payment-method models, builds the
 * address panel and starts with the order's own bill-to selected. When the address panel reports
 * an address through update, callApiChangeOrder either attaches a new PersonInfoBillTo to the
 * payment method or removes an existing one, then sends the document to changeOrder. A successful
 * changeOrder marks the page clean and calls showNextPage; back and update both first set
 * ShowFirstScreen=Y on the goBack model.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDAddBillToAddressforCreditCardBehavior extends
		YCDWizardPageBehavior implements YCDAddressCaptureWizard.AddressObserver {

	private Element orderElem;
	private Element ePaymentMethodBillTo;
	/**
	 * A document rooted at Order, edited in place and sent as the changeOrder input.
	 */
	private Element paymentMethodElem;
	private YCDAddBillToAddressforCreditCard page; 
	private String sOHK;
		
	public YCDAddBillToAddressforCreditCardBehavior(Composite ownerComposite,
			int style, Object inputObject) {
		super(ownerComposite);
		// The owner composite must be a YCDAddBillToAddressforCreditCard, or this cast throws
		// ClassCastException.
		page = (YCDAddBillToAddressforCreditCard)ownerComposite;
	}
	
	@Override
	public void initPage() {
		Element inputElement = getModel("InputElement");
		sOHK = inputElement.getAttribute("OrderHeaderKey");
		orderElem = getModel("Order");
		// orderElem must be assigned before this point, because handling the checked state below
		// calls setAddressNow, which reads it.
		page.createAddress();
		paymentMethodElem = getModel("PaymentMethod");
		// Both calls are needed because setSelection fires no selection event.
		page.selectBillToAddressCheckbox(true);
		page.handleBillToAddressCheckBoxSelection(true);
    }
	
	public void setmodel(){
		setModel("Order", orderElem);
	}

	private void callApiChangeOrder(Element elemPersonInfo) {
		// When different, the panel's attributes go into a new PersonInfoBillTo without
		// PersonInfoKey, which is appended under the first PaymentMethod; otherwise any existing
		// bill-to is removed so none is sent.
		if (page.isAddressDifferent()) {
			ePaymentMethodBillTo = YRCXmlUtils.createDocument("PersonInfoBillTo")
					.getDocumentElement();
			YRCXmlUtils.setAttributes(elemPersonInfo, ePaymentMethodBillTo);
			ePaymentMethodBillTo.removeAttribute("PersonInfoKey");
			Element paymentMethodNode = YRCXmlUtils.getXPathElement(paymentMethodElem, "/Order/PaymentMethods/PaymentMethod");
			YRCXmlUtils.importElement(paymentMethodNode, ePaymentMethodBillTo);
		} else {
			Element paymnetElem = YRCXmlUtils.getXPathElement(paymentMethodElem,
					"/Order/PaymentMethods/PaymentMethod");
			Element paymnetBillToElem = YRCXmlUtils.getXPathElement(paymentMethodElem,
					"/Order/PaymentMethods/PaymentMethod/PersonInfoBillTo");
			if (null != paymnetBillToElem)
				paymnetElem.removeChild(paymnetBillToElem);
		}
		addPaymentethod(paymentMethodElem);
	}
	
	public void addPaymentethod(Element paymentMethod) {		
		YRCApiContext context = new YRCApiContext();
		// Stamps the order header key on the root element and sends the whole owner document; the
		// result comes back through handleApiCompletion.
		paymentMethod.setAttribute("OrderHeaderKey",
		sOHK);
		context.setInputXml(paymentMethod.getOwnerDocument());
		context.setApiName("changeOrder");
		context.setShowError(false);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
		if (YRCPlatformUI.isTraceEnabled())
		YRCPlatformUI.trace("calling CHANGE ORDER api"
		+ YRCXmlUtils.getString(paymentMethod.getOwnerDocument()));
		callApi(context);
	}
	
	public void handleApiCompletion(YRCApiContext ctx) {
		/* Call base class implementation */
		if (super.handleBaseApiCompletion(ctx, true)) {
			// Error occurred while executing the base call
			// Handle the exception block
			if (YRCPlatformUI.isTraceEnabled())
			YRCPlatformUI.trace(ctx.getException());
		} else if (ctx.getApiName().equals("changeOrder")) {
			setchangeOrder(ctx);
		}
	}
	
	private void setchangeOrder(YRCApiContext ctx) {
		Element changeOrderElem = ctx.getOutputXml().getDocumentElement();
		if (YRCPlatformUI.isTraceEnabled()) {

			YRCPlatformUI.trace("changeorder: "
					+ YRCXmlUtils.getString(changeOrderElem));
		}
		// Clearing the dirty flag before moving on records the order as saved.
		setDirty(false);
		showNextPage();
	}
	
	public void back() {
		Element goBackElem = getModel("goBack");
		// Back uses the same showNextPage call as going forward; the ShowFirstScreen flag on the
		// goBack model is what sets the two apart.
		goBackElem.setAttribute("ShowFirstScreen", "Y");
		showNextPage();
	}

	public void update(Element elemPersonInfo, YCDAddressCaptureWizard wizPanel) {
		Element goBackElem = getModel("goBack");
		// The flag is set before saving, so it is already in place when changeOrder succeeds and
		// showNextPage runs.
		goBackElem.setAttribute("ShowFirstScreen", "Y");
		callApiChangeOrder(elemPersonInfo);
	}

	public void setAddressNow() {
		page.setAddressNow(orderElem);
	}

	public void handleNextButtonSelected() {
		saveData();
	}
	
	private void saveData() {
		YCDAddressCaptureWizard addressPage = page.getAddressPage();		
		// Next does not call changeOrder directly; it asks the address panel's own behavior to
		// verify the address.
		addressPage.getWizardBehavior().callVerifyAddress();
	}
	
}
