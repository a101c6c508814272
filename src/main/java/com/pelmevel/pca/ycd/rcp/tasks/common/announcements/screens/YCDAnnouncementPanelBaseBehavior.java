/*
 * Abstract base behavior of the announcement panel. It keeps the screen, leaves getDocument to
 * subclasses, and wraps one API call in a context carrying this screen's form id.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.announcements.screens;

import org.w3c.dom.Document;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDAnnouncementPanelBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDAnnouncementPanelBaseBehavior extends YCDBehavior {

	/**
	 * The screen is stored with its concrete type so subclasses can reach its widgets without a
	 * cast.
	 */
	protected YCDAnnouncementPanel parent;

	public YCDAnnouncementPanelBaseBehavior(YCDAnnouncementPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	/**
	 * Subclasses supply the document to use for the named API.
	 */
	public abstract Document getDocument(String apiName);

	/** Calls the API with the screen's form id; the answer comes to handleApiCompletion. */
	public void callApi(String apiName, Document input) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setInputXml(input);
		ctx.setFormId(getFormId());
		callApi(ctx);
	}
}
