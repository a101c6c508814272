/*
 * Base behaviour of the payment type entry panel; besides keeping the panel typed, it requires
 * subclasses to supply, per API name, the input document for that API.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

import org.w3c.dom.Document;

/** Base of YCDPaymentTypeEntryPanelBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDPaymentTypeEntryPanelBaseBehavior extends YCDBehavior {

	protected YCDPaymentTypeEntryPanel parent;

	public YCDPaymentTypeEntryPanelBaseBehavior(YCDPaymentTypeEntryPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	/** The input of the named API for this screen. */
	public abstract Document getDocument(String apiName);
}
