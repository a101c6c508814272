/*
 * Keeps the return search page, typed, together with its form id for the concrete behaviour. It
 * wraps API calls in a context stamped with that form id. The search, reset and hide hooks each
 * hand off to one abstract action and always return true, so subclasses supply the work and
 * callers always see success.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizardpages;

import com.pelmevel.yfc.rcp.YRCApiContext;
import java.util.HashMap;
import org.w3c.dom.Document;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Base of YCDReturnSearchBehavior: the page, typed, and the members the generated page's behaviour builds on. */
public abstract class YCDReturnSearchBaseBehavior extends YCDWizardPageBehavior {

	/**
	 * Same object passed to super, kept with its own type so subclasses reach its controls without
	 * casting.
	 */
	protected YCDReturnSearch parent;

	private final String formId;

	public YCDReturnSearchBaseBehavior(YCDReturnSearch parent, String formId, Object input) {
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
		// Resolves to the inherited callApi(YRCApiContext), not back to this method, since the
		// argument type differs.
		callApi(ctx);
	}

	/** Sends several APIs in one call; each user-data entry rides on the context back to handleApiCompletion. */
	@SuppressWarnings("rawtypes")
	void callApis(String[] apiNames, Document[] inputXmls, HashMap userData) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setFormId(getFormId());
		ctx.setInputXmls(inputXmls);
		// A null map adds no user data; otherwise every key is copied with its current value.
		if (userData != null)
			for (Object key : userData.keySet())
				ctx.setUserData(key, userData.get(key));
		callApi(ctx);
	}

	// Search-and-list hooks of the screen (search, reset, show/hide criteria), done by the behaviour's actions.
	public boolean search() {
		// Returns true whatever the search does; failures don't show in this result.
		searchActionPerformed();
		return true;
	}

	public boolean resetSearchCriteria() {
		resetActionPerformed();
		return true;
	}

	public boolean hide() {
		toggleSearchCriteria();
		return true;
	}

	public abstract void searchActionPerformed();

	public abstract void resetActionPerformed();

	public abstract void toggleSearchCriteria();
}
