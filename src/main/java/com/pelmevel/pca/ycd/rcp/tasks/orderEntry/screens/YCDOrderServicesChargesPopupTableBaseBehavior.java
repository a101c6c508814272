/*
 * Typed base for the behaviour of one service charges table: it passes the table, form id and
 * input to YCDBehavior, keeps the table as `parent`, and requires the subclass to build each API's
 * input document by name.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

import org.w3c.dom.Document;

/** Base of YCDOrderServicesChargesPopupTableBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDOrderServicesChargesPopupTableBaseBehavior extends YCDBehavior {

	protected YCDOrderServicesChargesPopupTable parent;

	public YCDOrderServicesChargesPopupTableBaseBehavior(YCDOrderServicesChargesPopupTable parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	/** The input of the named API for this screen. */
	public abstract Document getDocument(String apiName);
}
