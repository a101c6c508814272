/*
 * Abstract base that ties the criteria panel to its behavior, declares the three operations the
 * panel's actions call, and gives subclasses a one-call API helper stamped with the screen's form
 * id.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.advancedShipmentSearch.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;

import org.w3c.dom.Document;

/** Generated-screen base of YCDAdvancedShipmentSearchCriteriaPanelBehavior: the panel's actions. */
public abstract class YCDAdvancedShipmentSearchCriteriaPanelBaseBehavior extends YCDBehavior {

	/**
	 * This is the screen passed to the constructor, kept with its concrete type for subclasses.
	 */
	protected YCDAdvancedShipmentSearchCriteriaPanel parent;

	public YCDAdvancedShipmentSearchCriteriaPanelBaseBehavior(YCDAdvancedShipmentSearchCriteriaPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	public abstract void performSearch();

	public abstract void performReset();

	/** The search panel's show/hide action. */
	public abstract void shipmentSearchShowHidePanelActionPerformed();

	/**
	 * Package-private: it builds a context for a single API with this screen's form id and hands
	 * it to the inherited callApi(YRCApiContext); no result comes back through this method.
	 */
	void callApi(String apiName, Document input) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setInputXml(input);
		ctx.setFormId(getFormId());
		callApi(ctx);
	}
}
