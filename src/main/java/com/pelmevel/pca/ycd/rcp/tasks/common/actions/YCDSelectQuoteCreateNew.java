/*
 * Passes the create-new-quote request to the select quote popup's behavior when that popup is the
 * current desktop page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDSelectQuotePopup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Create New Quote button of the select quote popup; runs the behavior's createNew().
 */
public class YCDSelectQuoteCreateNew extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Any other current page makes the click a no-op, so this action never creates a quote
		// outside the popup.
		if (comp instanceof YCDSelectQuotePopup) {
			((YCDSelectQuotePopup) comp).getBehavior().createNew();
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
