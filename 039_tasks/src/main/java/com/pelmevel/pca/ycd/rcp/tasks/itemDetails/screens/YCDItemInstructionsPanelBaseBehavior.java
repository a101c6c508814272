package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDItemInstructionsPanelBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDItemInstructionsPanelBaseBehavior extends YCDBehavior {

	protected YCDItemInstructionsPanel parent;

	public YCDItemInstructionsPanelBaseBehavior(YCDItemInstructionsPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
