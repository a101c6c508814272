/*
 * Hands the check panel, form id and input to YCDBehavior and keeps the panel in a field of its
 * own type, so subclasses reach its widgets without casts.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

import org.w3c.dom.Document;

/** Generated-screen base of YCDCheckDisplayPanelBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDCheckDisplayPanelBaseBehavior extends YCDBehavior {

	protected YCDCheckDisplayPanel parent;

	public YCDCheckDisplayPanelBaseBehavior(YCDCheckDisplayPanel parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	/**
	 * Each concrete behaviour must return a Document for the API name it is given.
	 */
	public abstract Document getDocument(String apiName);
}
