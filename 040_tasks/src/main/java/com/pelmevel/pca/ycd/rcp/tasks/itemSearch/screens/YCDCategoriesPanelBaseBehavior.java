package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDCategoriesPanelBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDCategoriesPanelBaseBehavior extends YCDBehavior {

	protected YCDCategoriesPanel parent;

	public YCDCategoriesPanelBaseBehavior(YCDCategoriesPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
