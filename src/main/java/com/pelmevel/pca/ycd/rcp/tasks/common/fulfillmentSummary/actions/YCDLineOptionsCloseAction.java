/*
 * Forwards a close command to the line options popup. execute takes the current desktop page and,
 * only when it is a YCDLineOptionsPopup, calls its behavior's close handler. On any other page it
 * does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDLineOptionsPopup;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;

public class YCDLineOptionsCloseAction extends YRCAction {

	/**
	 * Always returns false.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		IYRCComposite comp = (IYRCComposite) YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDLineOptionsPopup) {
			YCDLineOptionsPopup popup = (YCDLineOptionsPopup) comp;
			popup.getBehavior().handleCloseButtonSelected();
		}

	}

}
