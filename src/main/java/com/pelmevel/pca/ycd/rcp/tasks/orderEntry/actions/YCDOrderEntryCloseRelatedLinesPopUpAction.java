/*
 * Closes the related-lines popup through its behavior: when the desktop shows a
 * YCDRelatedLinesPopup, execute calls closePopup on the panel behavior, and on any other page it
 * does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDRelatedLinesPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDRelatedLinesPopupBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDOrderEntryCloseRelatedLinesPopUpAction extends YRCAction {

	public void execute(IAction action) {

		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDRelatedLinesPopup) {
			YCDRelatedLinesPopup page = (YCDRelatedLinesPopup) comp;
			// Closing goes through the behavior's closePopup, unlike the close actions in this
			// package that shut the shell directly.
			YCDRelatedLinesPopupBehavior pageBehavior = page.getPanelBehavior();
			pageBehavior.closePopup();
		}

	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}
	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
