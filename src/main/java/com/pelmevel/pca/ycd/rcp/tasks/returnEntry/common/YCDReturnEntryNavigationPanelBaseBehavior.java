/*
 * Abstract base of the return entry navigation panel behaviour. It keeps the panel under its own
 * type and leaves previous, next, close and confirm, and showing the service grouping page, to
 * subclasses.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Base of YCDReturnEntryNavigationPanelBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDReturnEntryNavigationPanelBaseBehavior extends YCDBehavior {

	protected YCDReturnEntryNavigationPanel parent;

	public YCDReturnEntryNavigationPanelBaseBehavior(YCDReturnEntryNavigationPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	// Actions of the screen, done by the behaviour.
	public abstract void previousActionPerformed();
	public abstract void closeActionPerformed();
	public abstract void nextActionPerformed();
	public abstract void confirmActionPerformed();
	public abstract void showServiceGroupingPage();
}
