package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDItemSearchResultsWithPanelsBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDItemSearchResultsWithPanelsBaseBehavior extends YCDBehavior {

	protected YCDItemSearchResultsWithPanels parent;

	public YCDItemSearchResultsWithPanelsBaseBehavior(YCDItemSearchResultsWithPanels parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
