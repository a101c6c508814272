/*
 * Gives the quote payment collection behaviour its typed page, a fixed form id and a one-API
 * helper that tags a YRCApiContext with that id before the inherited callApi sends it. It also
 * declares what the subclass must supply; closeAction and confirmAction are what this wizard's
 * close and confirm actions run.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;

import org.w3c.dom.Document;

/** Generated-page base of YCDQuotePaymentCollectionWizardPageBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDQuotePaymentCollectionWizardPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDQuotePaymentCollectionWizardPage parent;

	private final String formId;

	public YCDQuotePaymentCollectionWizardPageBaseBehavior(YCDQuotePaymentCollectionWizardPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	@Override
	public String getFormId() {
		return formId;
	}

	/** Calls one API with this screen's form id; the answer comes to handleApiCompletion. */
	void callApi(String apiName, Document input) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		// Read through getFormId, so a subclass override of it decides the id sent.
		ctx.setFormId(getFormId());
		ctx.setInputXml(input);
		callApi(ctx);
	}

	public abstract void closeAction();

	public abstract Document[] getDocuments(String[] apiNames);

	public abstract void confirmAction();

	public abstract void viewNotes();
}
