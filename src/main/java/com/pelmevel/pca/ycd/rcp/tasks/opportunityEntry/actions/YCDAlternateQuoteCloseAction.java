/*
 * Passes a close request to the behaviour of the alternate quote popup, but only when that popup
 * is itself the desktop's current page; a wizard, another screen or a null page fails the
 * instanceof test and execute does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.screens.YCDAlternateQuotePopup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Closes the alternate quote popup (closeHandler).
 */
public class YCDAlternateQuoteCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDAlternateQuotePopup) {
			((YCDAlternateQuotePopup) comp).getBehavior().closeHandler();
		}
	}

	/**
	 * Returns a constant false and reads no state, as checkForModifications does.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
