/*
 * Base for the bundle component popup behavior. It keeps the typed popup and offers two send
 * helpers, one for a single API and one for several APIs with optional user data. Both build a new
 * context stamped with this screen's form id before handing it to the inherited context-taking
 * callApi.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import java.util.HashMap;
import org.w3c.dom.Document;

/** Generated-screen base of YCDBundleComponentDisplayBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDBundleComponentDisplayBaseBehavior extends YCDBehavior {

	/**
	 * Stored with its concrete type, though the same object was given to super, so subclasses can
	 * call popup methods directly.
	 */
	protected YCDBundleComponentDisplay parent;

	public YCDBundleComponentDisplayBaseBehavior(YCDBundleComponentDisplay parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	/** Sends one API with this screen's form id; the answer comes back to handleApiCompletion. */
	void callApi(String apiName, Document inputXml) {
		// The two-argument callApi overloads the inherited one-argument callApi; it fills a
		// context and then delegates to it.
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setFormId(getFormId());
		ctx.setInputXml(inputXml);
		callApi(ctx);
	}

	/** Sends several APIs in one call; each user-data entry rides on the context back to handleApiCompletion. */
	@SuppressWarnings("rawtypes")
	void callApis(String[] apiNames, Document[] inputXmls, HashMap userData) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setFormId(getFormId());
		ctx.setInputXmls(inputXmls);
		// Null user data is allowed and just skips the copy; each key and value is set on the
		// context unchanged.
		if (userData != null)
			for (Object key : userData.keySet())
				ctx.setUserData(key, userData.get(key));
		// This is the inherited context overload, so the batch follows the same sending path as a
		// single API.
		callApi(ctx);
	}
}
