/*
 * Base behaviour of the pagination panel: passes screen, form id and input to YCDBehavior and
 * keeps the panel under its own type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.pagination;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDPaginationPanelBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDPaginationPanelBaseBehavior extends YCDBehavior {

	/**
	 * Same object the superclass receives.
	 */
	protected YCDPaginationPanel parent;

	public YCDPaginationPanelBaseBehavior(YCDPaginationPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	/** Fetches and shows the total number of records of the search. */
	public abstract void getTotalRecordCount();
}
