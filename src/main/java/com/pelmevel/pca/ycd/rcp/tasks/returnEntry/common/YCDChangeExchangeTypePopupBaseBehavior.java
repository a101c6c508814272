/*
 * Abstract base of the change-exchange-type popup behaviour: it passes popup, form id and input to
 * YCDBehavior and keeps the popup under its own type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Base of YCDChangeExchangeTypePopupBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDChangeExchangeTypePopupBaseBehavior extends YCDBehavior {

	protected YCDChangeExchangeTypePopup parent;

	public YCDChangeExchangeTypePopupBaseBehavior(YCDChangeExchangeTypePopup parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
