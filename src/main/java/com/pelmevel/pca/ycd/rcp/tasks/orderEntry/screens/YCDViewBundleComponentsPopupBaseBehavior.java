/*
 * Typed base for the bundle components popup's behaviour: it keeps the popup as `parent`, wraps
 * one API call in a YRCApiContext carrying this form's id, and leaves closing the popup to the
 * subclass's closeAction.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;

import org.w3c.dom.Document;

/** Base of YCDViewBundleComponentsPopupBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDViewBundleComponentsPopupBaseBehavior extends YCDBehavior {

	protected YCDViewBundleComponentsPopup parent;

	public YCDViewBundleComponentsPopupBaseBehavior(YCDViewBundleComponentsPopup parent, String formId, Object input) {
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

	/** Closes the popup. */
	public abstract void closeAction();
}
