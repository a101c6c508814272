/*
 * Abstract base for the violations panel behaviour. It passes screen, form id and input to
 * YCDBehavior, keeps the panel typed, and leaves getDocument to the subclass.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import org.w3c.dom.Document;

/** Generated-screen base of YCDViolationsPanelBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDViolationsPanelBaseBehavior extends YCDBehavior {

	/**
	 * The same screen given to super, kept with its concrete type so subclasses can reach its
	 * fields without casting.
	 */
	protected YCDViolationsPanel parent;

	public YCDViolationsPanelBaseBehavior(YCDViolationsPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	// Actions of the screen, done by the behaviour.
	public abstract Document getDocument(String apiName);
}
