/*
 * Abstract base of the container detail behaviour for return line selection. It keeps the screen
 * under its own type and requires subclasses to return a Document for a given binding name.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

import org.w3c.dom.Document;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Base of YCDReturnLineSelectionContainerDetailBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDReturnLineSelectionContainerDetailBaseBehavior extends YCDBehavior {

	protected YCDReturnLineSelectionContainerDetail parent;

	public YCDReturnLineSelectionContainerDetailBaseBehavior(YCDReturnLineSelectionContainerDetail parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	// Actions of the screen, done by the behaviour.
	public abstract Document getDocument(String bindingName);
}
