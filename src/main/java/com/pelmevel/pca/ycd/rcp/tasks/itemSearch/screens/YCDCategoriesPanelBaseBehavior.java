/*
 * Keeps the categories panel in a field of its own type for subclasses, after handing panel, form
 * ID and input to YCDBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Base of YCDCategoriesPanelBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDCategoriesPanelBaseBehavior extends YCDBehavior {

	protected YCDCategoriesPanel parent;

	public YCDCategoriesPanelBaseBehavior(YCDCategoriesPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
