/*
 * Typed base for the order entry line error panel's behaviour: it only passes the panel, form id
 * and input to YCDBehavior and keeps the panel, typed, as `parent` for the subclass.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Base of YCDOrderEntryLineErrorPanelBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDOrderEntryLineErrorPanelBaseBehavior extends YCDBehavior {

	protected YCDOrderEntryLineErrorPanel parent;

	public YCDOrderEntryLineErrorPanelBaseBehavior(YCDOrderEntryLineErrorPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
