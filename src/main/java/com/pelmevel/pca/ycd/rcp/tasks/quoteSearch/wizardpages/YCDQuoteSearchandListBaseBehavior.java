/*
 * Base behaviour for the quote search and list page. The constructor links the behaviour to its
 * page, records the form id and passes the input on. initPage loads the page's starting data
 * through callApis, using input documents from the concrete getDocuments. Concrete behaviours also
 * supply close, select, reset and search, which the page's action classes call.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import java.util.HashMap;
import org.w3c.dom.Document;

/** Generated-page base of YCDQuoteSearchandListBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDQuoteSearchandListBaseBehavior extends YCDWizardPageBehavior {

	protected YCDQuoteSearchandList parent;

	private final String formId;

	public YCDQuoteSearchandListBaseBehavior(YCDQuoteSearchandList parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	@Override
	public String getFormId() {
		return formId;
	}

	/** Loads what the page shows first: getOrganizationList. */
	@Override
	public void initPage() {
		// Runs the base initialisation before requesting data. getDocuments gets the same one-name
		// array, so it builds the input for that API alone, and no user data is sent.
		super.initPage();
		String[] apis = { "getOrganizationList" };
		callApis(apis, getDocuments(apis), null);
	}

	/** Sends several APIs in one call; each user-data entry rides on the context back to handleApiCompletion. */
	@SuppressWarnings("rawtypes")
	void callApis(String[] apiNames, Document[] inputXmls, HashMap userData) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setFormId(getFormId());
		ctx.setInputXmls(inputXmls);
		// Skipped entirely for a null map; otherwise each entry is copied to the context before it
		// is sent.
		if (userData != null)
			for (Object key : userData.keySet())
				ctx.setUserData(key, userData.get(key));
		callApi(ctx);
	}

	// Search-and-list hooks of the screen; this page searches through its own actions.
	public boolean search() {
		// These hooks only return false; the search itself runs through performSearch.
		return false;
	}

	public boolean resetSearchCriteria() {
		return false;
	}

	public boolean hide() {
		return false;
	}

	// Actions of the screen, done by the behaviour.
	public abstract Document[] getDocuments(String[] apiNames);
	public abstract void close();
	public abstract void onSelectAction();
	public abstract void performReset();
	public abstract void performSearch();
}
