/*
 * Base behaviour of the payment confirmation panel. It keeps the panel typed and wraps a single
 * API call in a YRCApiContext carrying this screen's form id. It leaves the add charge, coupon and
 * payment method actions to the subclass; the panel's action classes invoke them.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;

import org.w3c.dom.Document;

/** Base of YCDPaymentConfirmationPanelBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDPaymentConfirmationPanelBaseBehavior extends YCDBehavior {

	protected YCDPaymentConfirmationPanel parent;

	public YCDPaymentConfirmationPanelBaseBehavior(YCDPaymentConfirmationPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	/** Calls one API with this screen's form id; the answer comes to handleApiCompletion. */
	void callApi(String apiName, Document input) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setFormId(getFormId());
		ctx.setInputXml(input);
		callApi(ctx);
	}

	public abstract void addChargeAction();

	public abstract void addCouponAction();

	public abstract void addPaymentMethodAction();
}
