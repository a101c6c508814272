/*
 * Abstract behaviour base for the item instructions panel: the form id and input go to
 * YCDBehavior, and the panel is kept with its concrete type in parent.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Base of YCDItemInstructionsPanelBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDItemInstructionsPanelBaseBehavior extends YCDBehavior {

	protected YCDItemInstructionsPanel parent;

	public YCDItemInstructionsPanelBaseBehavior(YCDItemInstructionsPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
