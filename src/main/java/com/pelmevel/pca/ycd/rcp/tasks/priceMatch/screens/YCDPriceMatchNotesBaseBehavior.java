/*
 * Base behaviour of the price match notes popup: it keeps the popup typed and leaves its no-hassle
 * close action, run by YCDCheckNoHassleCloseAction, to the subclass.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Base of YCDPriceMatchNotesBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDPriceMatchNotesBaseBehavior extends YCDBehavior {

	protected YCDPriceMatchNotes parent;

	public YCDPriceMatchNotesBaseBehavior(YCDPriceMatchNotes parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}

	// Actions of the screen, done by the behaviour.
	public abstract void checkNoHassleCloseAction();
}
