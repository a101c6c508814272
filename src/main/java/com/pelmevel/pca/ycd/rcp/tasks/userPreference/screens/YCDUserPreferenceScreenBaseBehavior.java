/*
 * Unlike the wizard page bases, it passes formId and input straight to YCDBehavior's constructor
 * and keeps no form id of its own. Subclasses implement the cancel and confirm actions.
 */
package com.pelmevel.pca.ycd.rcp.tasks.userPreference.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDUserPreferenceScreenBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDUserPreferenceScreenBaseBehavior extends YCDBehavior {

	protected YCDUserPreferenceScreen parent;

	public YCDUserPreferenceScreenBaseBehavior(YCDUserPreferenceScreen parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	// Actions of the screen, done by the behaviour.
	public abstract void performCancel();
	public abstract void performConfirm();
}
