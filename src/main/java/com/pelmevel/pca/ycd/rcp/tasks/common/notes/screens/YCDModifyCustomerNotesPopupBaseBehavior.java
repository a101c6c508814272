/*
 * Base behaviour of the modify customer notes popup. Subclasses supply API input documents and
 * handle Confirm and Close, which the popup's actions call through getBehavior. This class builds
 * the API contexts, stamped with the form id, for one call or for several.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens;

import org.w3c.dom.Document;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDModifyCustomerNotesPopupBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDModifyCustomerNotesPopupBaseBehavior extends YCDBehavior {

	/**
	 * Same object as the base's parent, kept typed so subclasses use it without a cast.
	 */
	protected YCDModifyCustomerNotesPopup parent;

	public YCDModifyCustomerNotesPopupBaseBehavior(YCDModifyCustomerNotesPopup parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	public abstract Document getDocument(String apiName);

	public abstract void handleConfirmButton();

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
		// userData is attached only when it is not null, so the completion side must not expect
		// the key otherwise; all names and inputs go out in one callApi.
		if (userData != null) ctx.setUserData("apiUserDataKey", userData);
		callApi(ctx);
	}
}
