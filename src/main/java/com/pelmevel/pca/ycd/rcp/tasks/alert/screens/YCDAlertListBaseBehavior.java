/*
 * Base behaviour for the alert list screen. It stores the screen as its typed parent and sends
 * single APIs under the screen's form id. Subclasses call callApi(name, doc) and receive the
 * answer in handleApiCompletion. Because the screen has no criteria, search, resetSearchCriteria
 * and hide all answer false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;

import org.w3c.dom.Document;

/** Generated-screen base of YCDAlertListBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDAlertListBaseBehavior extends YCDBehavior {

	protected YCDAlertList parent;

	public YCDAlertListBaseBehavior(YCDAlertList parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	/** Calls one API with this screen's form id; the answer comes to handleApiCompletion. */
	void callApi(String apiName, Document input) {
		// A fresh context is built on every call, so no API name or input from an earlier call is
		// carried into this one.
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setFormId(getFormId());
		ctx.setInputXml(input);
		callApi(ctx);
	}

	/** The search-and-list contract of the screen: this screen has no criteria of its own, so nothing is searched or reset. */
	public boolean search() {
		return false;
	}

	public boolean resetSearchCriteria() {
		return false;
	}

	public boolean hide() {
		return false;
	}
}
