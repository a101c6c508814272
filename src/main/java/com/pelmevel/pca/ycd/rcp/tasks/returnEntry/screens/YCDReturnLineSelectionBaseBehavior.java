/*
 * Abstract base of the return line selection screen behaviour. It keeps the screen under its own
 * type and wraps one API, or a batch with optional user data, in a YRCApiContext under the
 * screen's form id. Subclasses supply the append, search and blind or extra item actions that the
 * menu actions call.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.screens;

import com.pelmevel.yfc.rcp.YRCApiContext;
import java.util.HashMap;
import org.w3c.dom.Document;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Base of YCDReturnLineSelectionBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDReturnLineSelectionBaseBehavior extends YCDBehavior {

	/**
	 * Same object passed to super, held under its own type so subclasses reach its members without
	 * casting.
	 */
	protected YCDReturnLineSelection parent;

	public YCDReturnLineSelectionBaseBehavior(YCDReturnLineSelection parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	/** Sends one API with this screen's form id; the answer comes back to handleApiCompletion. */
	void callApi(String apiName, Document inputXml) {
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
		// One form id covers every API in the batch.
		ctx.setFormId(getFormId());
		ctx.setInputXmls(inputXmls);
		// A null map sends the batch with no user data; otherwise every key is copied onto the
		// context.
		if (userData != null)
			for (Object key : userData.keySet())
				ctx.setUserData(key, userData.get(key));
		callApi(ctx);
	}

	// Actions of the screen, done by the behaviour.
	public abstract void appendTrackingLinesActionPerformed();
	public abstract void appendOrderActionPerformed();
	public abstract void openItemSearchActionPerformed();
	public abstract void openOrderSearchActionPerformed();
	public abstract void appendBlindItemActionPerformed();
	public abstract void appendExtraItemActionPerformed();
}
