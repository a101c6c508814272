/*
 * Base for the verification behaviour. The constructor records the form id and input and keeps a
 * typed parent. callApi turns one API name and input document into a fresh context tagged with the
 * form id. The three abstract actions are what the customer-pick Next, Previous and Close actions
 * invoke.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import org.w3c.dom.Document;

/** Generated-screen base of YCDCustomerPickVerificationBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDCustomerPickVerificationBaseBehavior extends YCDWizardPageBehavior {

	/** Form id of the wizard this page runs in; API contexts sent for the wizard carry it. */
	public static final String WIZARD_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards.YCDCustomerPickWizard";

	protected YCDCustomerPickVerification parent;

	private final String formId;

	public String getFormId() {
		return formId;
	}

	public YCDCustomerPickVerificationBaseBehavior(YCDCustomerPickVerification parent, String formId, Object input) {
		super(parent);
		this.formId = formId;
		setInputObject(input);
		this.parent = parent;
	}

	/** Sends one API with this screen's form id; the answer comes back to handleApiCompletion. */
	void callApi(String apiName, Document inputXml) {
		// A new context per call keeps one request's settings from carrying into the next.
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setFormId(getFormId());
		ctx.setInputXml(inputXml);
		// Resolves to the inherited context-taking overload, not to this method.
		callApi(ctx);
	}

	// Actions of the screen, done by the behaviour.
	public abstract void performNext();
	public abstract void performPrevious();
	public abstract void performClose();
}
