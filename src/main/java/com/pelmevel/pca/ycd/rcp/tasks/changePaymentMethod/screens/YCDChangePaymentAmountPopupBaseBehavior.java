/*
 * Abstract base for the adjust charges popup behavior: keeps the popup with its concrete type and
 * leaves input building, apply and cancel to the subclass, while form id and input go to
 * YCDBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

import org.w3c.dom.Document;

/** Generated-screen base of YCDChangePaymentAmountPopupBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDChangePaymentAmountPopupBaseBehavior extends YCDBehavior {

	protected YCDChangePaymentAmountPopup parent;

	public YCDChangePaymentAmountPopupBaseBehavior(YCDChangePaymentAmountPopup parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	public abstract Document getDocument(String apiName);

	public abstract void handleApplyButtonSelected();

	public abstract void handleCancelButtonSelected();
}
