/*
 * Backs the check display panel by holding the payment method element as the "paymentmethod"
 * model, formatting the check amount for its dynamic binding, and logging API failures or calls
 * that finish after the panel is gone. Callers replace the model through setPaymentMethodModel,
 * which also refreshes tooltips, or through updatePayment, which also relays out the panel.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCheckDisplayPanelBehavior extends
		YCDCheckDisplayPanelBaseBehavior {

	private Object input;

	private YCDCheckDisplayPanelHelper helper;

	private String formId;

	public YCDCheckDisplayPanelBehavior(YCDCheckDisplayPanel parent,
			String formId, Object input, YCDCheckDisplayPanelHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 is treated as a failed call, and the exception carried by the context
		// is passed to the trace.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + this.formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else if (parent.isDisposed()) {
			// A result arriving after the panel is disposed is only traced, so nothing touches
			// widgets that no longer exist.
			YRCPlatformUI.trace(this.formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else {
			if (ctx.getApiName().equals("")) {
				ctx.getOutputXml();
			}
		}
	}

	@Override
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		if (YRCPlatformUI.equals(ctrlName, "txtCheckNumber")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtCheckAmount")) {
			// The currency comes from the same model element and is used only to format the amount
			// below.
			String currency = YRCXmlUtils.getAttributeValue(getModel("paymentmethod"), "/PaymentMethod/@Currency");
			String amount =  YRCFormatUtils.getFormattedValue("/PaymentMethod/@MaxChargeLimit", getModel("paymentmethod").getAttribute("PaymentReference2"));
			// An empty or missing amount yields null rather than a formatted zero.
			if (YRCPlatformUI.isVoid(amount)) {
				return null;
			}
			amount = YRCPlatformUI.getFormattedCurrency(amount,  currency);
			return amount;
		} else if (YRCPlatformUI.equals(ctrlName, "txtCheckReference")) {
		}
		// Every other control name, including txtCheckNumber and txtCheckReference, falls through
		// to null.
		return null;
	}

	/*
	 * Getter method to get different document for different APIs.
	 */
	@Override
	public Document getDocument(String apiName) {
		return null;
	}

	public void setPaymentMethodModel(Element paymentMethod) {
		setModel("paymentmethod", paymentMethod);
		// Runs after setModel, so each tooltip copies whatever text its field holds at that point.
		this.parent.txtCheckAmount.setToolTipText(this.parent.txtCheckAmount
				.getText());
		this.parent.txtCheckNumber.setToolTipText(this.parent.txtCheckNumber
				.getText());
		this.parent.txtCheckReference
				.setToolTipText(this.parent.txtCheckReference.getText());
	}

	public void updatePayment(Element payment) {
		setModel("paymentmethod", payment);
		// Passing true twice flushes cached sizes of the panel and all its descendants, so the new
		// values are measured again.
		this.parent.layout(true, true);
	}
}
