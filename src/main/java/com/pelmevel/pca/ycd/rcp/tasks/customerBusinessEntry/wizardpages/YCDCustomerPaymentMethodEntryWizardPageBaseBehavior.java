/*
 * Base behavior for the payment method entry page. It keeps the page and its form id, and sends
 * single API requests stamped with that form id. It also requires subclasses to implement
 * closeScreen, the method the close action calls. It sends no load request of its own at page
 * start.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import org.w3c.dom.Document;

/** Generated-screen base of YCDCustomerPaymentMethodEntryWizardPageBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDCustomerPaymentMethodEntryWizardPageBaseBehavior extends YCDWizardPageBehavior {

	/**
	 * Typed page handle, assigned only after super(parent) has returned.
	 */
	protected YCDCustomerPaymentMethodEntryWizardPage parent;

	private final String formId;

	public String getFormId() {
		return formId;
	}

	/**
	 * formId and parent are still null while super(parent) runs, so superclass-constructor
	 * callbacks must not rely on them.
	 */
	public YCDCustomerPaymentMethodEntryWizardPageBaseBehavior(YCDCustomerPaymentMethodEntryWizardPage parent, String formId, Object input) {
		super(parent);
		this.formId = formId;
		setInputObject(input);
		this.parent = parent;
	}

	/** Sends one API with this screen's form id; the answer comes back to handleApiCompletion. */
	void callApi(String apiName, Document inputXml) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setFormId(getFormId());
		ctx.setInputXml(inputXml);
		// The form id is read through getFormId, so every request carries the id given to the
		// constructor.
		callApi(ctx);
	}

	// Actions of the screen, done by the behaviour.
	public abstract void closeScreen();
}
