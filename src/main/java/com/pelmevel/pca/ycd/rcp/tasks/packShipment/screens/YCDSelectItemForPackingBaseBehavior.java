/*
 * Gives the select-item-for-packing popup's behaviour a typed handle on its popup and declares the
 * handlers its close and add-to-container actions call. It also provides two helpers that build
 * API contexts stamped with the screen's form id. callApi sends one API, while callApis sends
 * several in one context together with data supplied by the caller.
 */
package com.pelmevel.pca.ycd.rcp.tasks.packShipment.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;

import java.util.Map;

import org.w3c.dom.Document;

/** Generated-screen base of YCDSelectItemForPackingBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDSelectItemForPackingBaseBehavior extends YCDBehavior {

	protected YCDSelectItemForPacking parent;

	public YCDSelectItemForPackingBaseBehavior(YCDSelectItemForPacking parent, String formId, Object input) {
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

	/** Calls several APIs in one go (outputs in the same order); the user data comes back on the context. */
	void callApis(String[] apiNames, Document[] inputs, Map<String, ?> userData) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setInputXmls(inputs);
		ctx.setFormId(getFormId());
		// A null map adds nothing; otherwise every entry is set on the context under its own key
		// before the call is made.
		if (userData != null) userData.forEach(ctx::setUserData);
		callApi(ctx);
	}

	public abstract void closeSelectItemPopup();

	public abstract void AddItemsToContainerFromPopup();
}
