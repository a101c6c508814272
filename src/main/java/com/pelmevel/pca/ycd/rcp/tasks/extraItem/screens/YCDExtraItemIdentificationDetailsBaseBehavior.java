/*
 * Abstract base behaviour for the extra item identification details screen. Unlike the wizard-page
 * bases, the form id and input go straight to YCDBehavior's constructor, so getFormId below comes
 * from that class. The subclass supplies removeItemDetailsPanel.
 */
package com.pelmevel.pca.ycd.rcp.tasks.extraItem.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import org.w3c.dom.Document;

/** Generated-screen base of YCDExtraItemIdentificationDetailsBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDExtraItemIdentificationDetailsBaseBehavior extends YCDBehavior {

	/**
	 * Kept with its concrete type for subclasses.
	 */
	protected YCDExtraItemIdentificationDetails parent;

	public YCDExtraItemIdentificationDetailsBaseBehavior(YCDExtraItemIdentificationDetails parent, String formId, Object input) {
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

	// Actions of the screen, done by the behaviour.
	public abstract void removeItemDetailsPanel();
}
