/*
 * Typed base for the customer search page's behaviour: it keeps the page as `parent`, wraps a
 * single API call in a context tagged with this form's id, and answers false to the inherited
 * search, reset and hide hooks.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;

import org.w3c.dom.Document;

/** Base of YCDCustomerSearchPageBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDCustomerSearchPageBaseBehavior extends YCDBehavior {

	protected YCDCustomerSearchPage parent;

	public YCDCustomerSearchPageBaseBehavior(YCDCustomerSearchPage parent, String formId, Object input) {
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

	// Search-and-list hooks of the screen; this page searches through its own actions.
	public boolean search() {
		// Each of these hooks does no work and returns false.
		return false;
	}

	public boolean resetSearchCriteria() {
		return false;
	}

	public boolean hide() {
		return false;
	}
}
