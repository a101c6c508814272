/*
 * Base for the quote lines panel behavior. It keeps the typed panel, sends single APIs under this
 * screen's form id, turns off the generic search, reset and hide hooks, and leaves the panel's
 * actions to subclasses.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import org.w3c.dom.Document;

/** Generated-screen base of YCDQuoteEntryQuoteLinesPanelBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDQuoteEntryQuoteLinesPanelBaseBehavior extends YCDBehavior {

	/**
	 * The same object as passed to super, kept typed so subclasses reach panel methods without
	 * casts.
	 */
	protected YCDQuoteEntryQuoteLinesPanel parent;

	public YCDQuoteEntryQuoteLinesPanelBaseBehavior(YCDQuoteEntryQuoteLinesPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	/** Sends one API with this screen's form id; the answer comes back to handleApiCompletion. */
	void callApi(String apiName, Document inputXml) {
		// The context is filled and then given to the inherited context-taking callApi, which this
		// two-argument method overloads.
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setFormId(getFormId());
		ctx.setInputXml(inputXml);
		callApi(ctx);
	}

	// Search-and-list hooks of the screen; this page searches through its own actions.
	public boolean search() {
		// Always false; a subclass that needs the generic search path must override it.
		return false;
	}

	/**
	 * Always false; there are no generic search criteria to clear.
	 */
	public boolean resetSearchCriteria() {
		return false;
	}

	/**
	 * Always false; the base hide hook is not used.
	 */
	public boolean hide() {
		return false;
	}

	// Actions of the screen, done by the behaviour.
	public abstract void addAdjustments();
	/**
	 * The panel's action classes call addAdjustments, addNotesToCurrentLine, searchAction and
	 * typeSwitch through the panel behavior, and every concrete behavior must implement all five.
	 */
	public abstract void addNotesToCurrentLine();
	public abstract void lookupAction();
	public abstract void searchAction();
	public abstract void typeSwitch();
}
