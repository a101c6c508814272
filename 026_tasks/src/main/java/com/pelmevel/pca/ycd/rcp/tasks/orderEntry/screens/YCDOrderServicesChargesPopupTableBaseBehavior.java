package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDOrderServicesChargesPopupTableBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDOrderServicesChargesPopupTableBaseBehavior extends YCDBehavior {

	protected YCDOrderServicesChargesPopupTable parent;

	public YCDOrderServicesChargesPopupTableBaseBehavior(YCDOrderServicesChargesPopupTable parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
