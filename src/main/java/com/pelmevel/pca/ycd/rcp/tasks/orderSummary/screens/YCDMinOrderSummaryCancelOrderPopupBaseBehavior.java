/*
 * Gives the cancel-order popup's behaviour a typed handle on its popup. It also declares the
 * confirm and cancel handlers that the popup's two button actions reach through getBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSummary.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDMinOrderSummaryCancelOrderPopupBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDMinOrderSummaryCancelOrderPopupBaseBehavior extends YCDBehavior {

	protected YCDMinOrderSummaryCancelOrderPopup parent;

	public YCDMinOrderSummaryCancelOrderPopupBaseBehavior(YCDMinOrderSummaryCancelOrderPopup parent, String formId, Object input) {
		super(parent, formId, input);
		// A typed second reference to the screen already passed to the superclass.
		this.parent = parent;
	}

	public abstract void confirmCancelAction();

	public abstract void handleCancelSelected();
}
