/*
 * Keeps the search results screen with panels in a field of its own type for subclasses, after
 * handing screen, form ID and input to YCDBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Base of YCDItemSearchResultsWithPanelsBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDItemSearchResultsWithPanelsBaseBehavior extends YCDBehavior {

	protected YCDItemSearchResultsWithPanels parent;

	public YCDItemSearchResultsWithPanelsBaseBehavior(YCDItemSearchResultsWithPanels parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
