/*
 * Base for the available discounts behavior. It keeps the typed discounts screen and offers a
 * helper that sends several named APIs in one context carrying this screen's form id.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import java.util.HashMap;
import org.w3c.dom.Document;

/** Generated-screen base of YCDAvailableDiscountsBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDAvailableDiscountsBaseBehavior extends YCDBehavior {

	/**
	 * The same object that was given to super, kept with its concrete type so subclasses can reach
	 * the discounts screen without casts.
	 */
	protected YCDAvailableDiscounts parent;

	public YCDAvailableDiscountsBaseBehavior(YCDAvailableDiscounts parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	/** Sends several APIs in one call; each user-data entry rides on the context back to handleApiCompletion. */
	@SuppressWarnings("rawtypes")
	void callApis(String[] apiNames, Document[] inputXmls, HashMap userData) {
		// A fresh context is built for every call, so user data from one call never leaks into the
		// next.
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setFormId(getFormId());
		ctx.setInputXmls(inputXmls);
		// A null map sends the APIs with no user data; otherwise each entry is copied onto the
		// context under its own key.
		if (userData != null)
			for (Object key : userData.keySet())
				ctx.setUserData(key, userData.get(key));
		// This resolves to the inherited callApi(YRCApiContext) overload, not back to this method.
		callApi(ctx);
	}
}
