package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDItemPanelBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDItemPanelBaseBehavior extends YCDBehavior {

	protected YCDItemPanel parent;

	public YCDItemPanelBaseBehavior(YCDItemPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
