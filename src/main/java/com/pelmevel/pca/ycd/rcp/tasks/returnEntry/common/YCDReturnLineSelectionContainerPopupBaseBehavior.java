/*
 * Abstract base of the container popup behaviour for return line selection: it passes popup, form
 * id and input to YCDBehavior and keeps the popup under its own type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Base of YCDReturnLineSelectionContainerPopupBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDReturnLineSelectionContainerPopupBaseBehavior extends YCDBehavior {

	protected YCDReturnLineSelectionContainerPopup parent;

	public YCDReturnLineSelectionContainerPopupBaseBehavior(YCDReturnLineSelectionContainerPopup parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
