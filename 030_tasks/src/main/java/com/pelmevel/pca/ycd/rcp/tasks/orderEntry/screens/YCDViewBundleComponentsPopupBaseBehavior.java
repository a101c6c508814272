package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDViewBundleComponentsPopupBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDViewBundleComponentsPopupBaseBehavior extends YCDBehavior {

	protected YCDViewBundleComponentsPopup parent;

	public YCDViewBundleComponentsPopupBaseBehavior(YCDViewBundleComponentsPopup parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
