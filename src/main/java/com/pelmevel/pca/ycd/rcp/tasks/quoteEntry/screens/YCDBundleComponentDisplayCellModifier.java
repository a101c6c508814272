/*
 * Makes only the check box column of the bundle component lines table editable, and only after a
 * behavior has been attached.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens;

import com.pelmevel.yfc.rcp.YRCCellModifier2;

import org.w3c.dom.Element;

/**
 * Cell modifier of the bundle component lines table: only the check box column (@Checked), which
 * picks the lines that adjustments are added to, can be edited.
 */
class YCDBundleComponentDisplayCellModifier extends YRCCellModifier2 {

	/**
	 * Set once by the owner after construction; until then it stays null and blocks every edit.
	 */
	private YCDBundleComponentDisplayBehavior behavior;

	void setBehavior(YCDBundleComponentDisplayBehavior behavior) {
		this.behavior = behavior;
	}

	@Override
	protected boolean allowModify(String property, String value, Element element) {
		// Before setBehavior the result is false for every cell; after it, "@Checked" gives true
		// and any other property name gives false.
		return behavior != null && "@Checked".equals(property);
	}
}
