/*
 * Typed base for the service charges popup's behaviour: it passes the popup, form id and input to
 * YCDBehavior, keeps the popup as `parent`, and leaves close to the subclass, which the popup's
 * Close button calls.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Base of YCDOrderServicesChargesPopupBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDOrderServicesChargesPopupBaseBehavior extends YCDBehavior {

	protected YCDOrderServicesChargesPopup parent;

	public YCDOrderServicesChargesPopupBaseBehavior(YCDOrderServicesChargesPopup parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	/** Closes the popup. */
	public abstract void close();
}
