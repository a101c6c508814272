/*
 * Abstract base for the issue refund now page behaviour. The constructor passes the page to
 * YCDWizardPageBehavior, keeps the form id for getFormId and sets the input object. callApi sends
 * one API per call through a new YRCApiContext carrying that form id, and no batched variant
 * exists here.
 */
package com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import org.w3c.dom.Document;

/** Generated-page base of YCDIssueRefundNowPageBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDIssueRefundNowPageBaseBehavior extends YCDWizardPageBehavior {

	/** Form id of the wizard this page runs in; API contexts sent for the wizard carry it. */
	public static final String WIZARD_ID = "com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizards.YCDIssueRefundNowWizard";

	protected YCDIssueRefundNowPage parent;

	/**
	 * Final and set once; the contexts built by callApi read it through getFormId.
	 */
	private final String formId;

	public YCDIssueRefundNowPageBaseBehavior(YCDIssueRefundNowPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	@Override
	public String getFormId() {
		return formId;
	}

	/** Sends one API with this screen's form id; the answer comes back to handleApiCompletion. */
	void callApi(String apiName, Document inputXml) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setFormId(getFormId());
		ctx.setInputXml(inputXml);
		callApi(ctx);
	}
}
