package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDCategoryListPanelBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDCategoryListPanelBaseBehavior extends YCDBehavior {

	protected YCDCategoryListPanel parent;

	public YCDCategoryListPanelBaseBehavior(YCDCategoryListPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
