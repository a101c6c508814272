/*
 * Keeps the item panel in a field of its own type for subclasses, after handing panel, form ID and
 * input to YCDBehavior, and makes subclasses build API input documents.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

import org.w3c.dom.Document;

/** Base of YCDItemPanelBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDItemPanelBaseBehavior extends YCDBehavior {

	protected YCDItemPanel parent;

	public YCDItemPanelBaseBehavior(YCDItemPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	/** The input of the named API for this screen. */
	public abstract Document getDocument(String apiName);
}
