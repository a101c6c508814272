package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDItemListPanelBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDItemListPanelBaseBehavior extends YCDBehavior {

	protected YCDItemListPanel parent;

	public YCDItemListPanelBaseBehavior(YCDItemListPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
