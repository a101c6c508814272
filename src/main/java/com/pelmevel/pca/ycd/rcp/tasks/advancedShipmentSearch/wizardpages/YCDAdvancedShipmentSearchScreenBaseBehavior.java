/*
 * Keeps the form id and the search page given at construction, typed as that page, and passes the
 * input on through setInputObject. callApi wraps a single API name and input document in a context
 * stamped with that id and sends it through the inherited callApi.
 */
package com.pelmevel.pca.ycd.rcp.tasks.advancedShipmentSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;

import org.w3c.dom.Document;

/** Generated-page base of YCDAdvancedShipmentSearchScreenBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDAdvancedShipmentSearchScreenBaseBehavior extends YCDWizardPageBehavior {

	protected YCDAdvancedShipmentSearchScreen parent;

	private final String formId;

	/**
	 * setInputObject runs only after super(parent), so the base behavior exists before the input
	 * is set.
	 */
	public YCDAdvancedShipmentSearchScreenBaseBehavior(YCDAdvancedShipmentSearchScreen parent, String formId, Object input) {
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
		// A new context is built for each call, so no state is shared between searches.
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setFormId(getFormId());
		ctx.setInputXml(input);
		callApi(ctx);
	}

	public abstract boolean resetSearchCriteria();

	public abstract boolean search();

	public abstract boolean hide();
}
