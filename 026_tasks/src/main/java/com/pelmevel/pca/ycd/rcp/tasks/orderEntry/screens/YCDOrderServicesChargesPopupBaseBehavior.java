package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDOrderServicesChargesPopupBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDOrderServicesChargesPopupBaseBehavior extends YCDBehavior {

	protected YCDOrderServicesChargesPopup parent;

	public YCDOrderServicesChargesPopupBaseBehavior(YCDOrderServicesChargesPopup parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
