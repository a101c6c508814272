/*
 * Base behaviour of the scheduled lines view: it stores the typed screen and makes every subclass
 * provide handleClose.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDViewScheduledLinesBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDViewScheduledLinesBaseBehavior extends YCDBehavior {

	/**
	 * Same object as the base's parent, kept with its concrete type for subclasses.
	 */
	protected YCDViewScheduledLines parent;

	public YCDViewScheduledLinesBaseBehavior(YCDViewScheduledLines parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	public abstract void handleClose();
}
