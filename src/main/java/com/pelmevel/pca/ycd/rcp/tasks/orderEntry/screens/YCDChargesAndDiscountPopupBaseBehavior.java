/*
 * Typed base for the charges-and-discount popup's behaviour: it keeps the popup as `parent`,
 * leaves closing to the subclass, and puts several API calls into one YRCApiContext that carries
 * this screen's form id and any user data the caller passes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;

/** Base of YCDChargesAndDiscountPopupBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDChargesAndDiscountPopupBaseBehavior extends YCDBehavior {

	protected YCDChargesAndDiscountPopup parent;

	public YCDChargesAndDiscountPopupBaseBehavior(YCDChargesAndDiscountPopup parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	/** Closes the popup. */
	public abstract void close();

	/** Calls several APIs in one go, with the given user data on the context. */
	void callApis(String[] apiNames, Document[] inputs, HashMap<String, String> userData) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setInputXmls(inputs);
		ctx.setFormId(getFormId());
		// A null map means no user data; otherwise each entry becomes a user-data key and value on
		// the context.
		if (userData != null)
			for (Map.Entry<String, String> e : userData.entrySet())
				ctx.setUserData(e.getKey(), e.getValue());
		callApi(ctx);
	}
}
