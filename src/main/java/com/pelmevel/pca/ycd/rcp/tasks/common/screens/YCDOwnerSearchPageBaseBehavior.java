/*
 * Base behaviour of the owner search wizard page: stores the form id itself, since its superclass
 * takes only the page, and builds single-API contexts carrying it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import org.w3c.dom.Document;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-screen base of YCDOwnerSearchPageBehavior: keeps the page typed for the behaviour. */
public abstract class YCDOwnerSearchPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDOwnerSearchPage parent;

	private final String formId;

	public YCDOwnerSearchPageBaseBehavior(YCDOwnerSearchPage parent, String formId, Object input) {
		super(parent);
		this.formId = formId;
		// Input goes through setInputObject because super(parent) does not take it.
		setInputObject(input);
		this.parent = parent;
	}

	public String getFormId() {
		// Same value callApi stamps on each context.
		return formId;
	}

	/** Calls the API with the screen's form id; the answer comes to handleApiCompletion. */
	public void callApi(String apiName, Document input) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setInputXml(input);
		ctx.setFormId(getFormId());
		callApi(ctx);
	}
}
