/*
 * Base behaviour of the price match search page: it holds the typed page and form id, wraps one
 * API call in a context tagged with that id, and answers the screen's search hooks. A search,
 * whether started through search() or through the search action, always ends in the subclass's
 * searchActionPerformed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.wizardpages;

import com.pelmevel.yfc.rcp.YRCApiContext;
import org.w3c.dom.Document;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Base of YCDPriceMatchSearchPageBehavior: the page, typed, and the members the generated page's behaviour builds on. */
public abstract class YCDPriceMatchSearchPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDPriceMatchSearchPage parent;

	private final String formId;

	public YCDPriceMatchSearchPageBaseBehavior(YCDPriceMatchSearchPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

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

	// Search-and-list hooks of the screen: search runs the behaviour's search; reset and hide are not offered.
	public boolean search() {
		// search returns true once searchActionPerformed returns, whatever it found; an exception
		// thrown from it propagates instead.
		searchActionPerformed();
		return true;
	}

	public boolean resetSearchCriteria() {
		return false;
	}

	public boolean hide() {
		return false;
	}

	public abstract void searchActionPerformed();
}
