package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Base of YCDReturnLineSelectionOrderDetailPanelBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDReturnLineSelectionOrderDetailPanelBaseBehavior extends YCDBehavior {

	protected YCDReturnLineSelectionOrderDetailPanel parent;

	public YCDReturnLineSelectionOrderDetailPanelBaseBehavior(YCDReturnLineSelectionOrderDetailPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
