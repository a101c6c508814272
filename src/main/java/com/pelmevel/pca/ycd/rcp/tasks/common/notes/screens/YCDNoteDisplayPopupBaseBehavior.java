/*
 * Base behaviour of the notes popup. Subclasses implement Add Note, Expand All and Close, which
 * the popup's actions invoke. This class builds API contexts stamped with the form id, for a
 * single call or a batch.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens;

import org.w3c.dom.Document;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDNoteDisplayPopupBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDNoteDisplayPopupBaseBehavior extends YCDBehavior {

	/**
	 * Same object as the base's parent, kept with its concrete type for subclasses.
	 */
	protected YCDNoteDisplayPopup parent;

	public YCDNoteDisplayPopupBaseBehavior(YCDNoteDisplayPopup parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	public abstract void addNote();

	public abstract void expandAll();

	public abstract void closeAction();

	/** Calls the API with the screen's form id; the answer comes to handleApiCompletion. */
	public void callApi(String apiName, Document input) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setInputXml(input);
		ctx.setFormId(getFormId());
		callApi(ctx);
	}

	/** Calls the APIs in one context; userData comes back under "apiUserDataKey". */
	public void callApis(String[] apiNames, Document[] inputs, Object userData) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setInputXmls(inputs);
		ctx.setFormId(getFormId());
		// userData is set only when it is not null. The whole batch of names and inputs travels in
		// one context through a single callApi.
		if (userData != null) ctx.setUserData("apiUserDataKey", userData);
		callApi(ctx);
	}
}
