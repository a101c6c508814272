/*
 * Abstract base of the order detail panel behaviour for return line selection. It keeps the panel
 * under its own type and sends single APIs under the form id YCDBehavior holds; subclasses supply
 * the select-shipping-container action.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

import com.pelmevel.yfc.rcp.YRCApiContext;
import org.w3c.dom.Document;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Base of YCDReturnLineSelectionOrderDetailPanelBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDReturnLineSelectionOrderDetailPanelBaseBehavior extends YCDBehavior {

	protected YCDReturnLineSelectionOrderDetailPanel parent;

	public YCDReturnLineSelectionOrderDetailPanelBaseBehavior(YCDReturnLineSelectionOrderDetailPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	/** Sends one API with this screen's form id; the answer comes back to handleApiCompletion. */
	void callApi(String apiName, Document inputXml) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		// The form id comes from the value given to YCDBehavior at construction.
		ctx.setFormId(getFormId());
		ctx.setInputXml(inputXml);
		callApi(ctx);
	}

	// Actions of the screen, done by the behaviour.
	public abstract void selectShippingContainerActionPerformed();
}
