package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDOrderEntryLineErrorPanelBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDOrderEntryLineErrorPanelBaseBehavior extends YCDBehavior {

	protected YCDOrderEntryLineErrorPanel parent;

	public YCDOrderEntryLineErrorPanelBaseBehavior(YCDOrderEntryLineErrorPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
