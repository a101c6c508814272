/*
 * Base behaviour of the add note popup: it only stores the popup under its concrete type so
 * subclasses can reach it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDAddNotePopupBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDAddNotePopupBaseBehavior extends YCDBehavior {

	protected YCDAddNotePopup parent;

	public YCDAddNotePopupBaseBehavior(YCDAddNotePopup parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
