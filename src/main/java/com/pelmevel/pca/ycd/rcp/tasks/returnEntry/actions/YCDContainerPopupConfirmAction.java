/*
 * Menu action that forwards confirm to the container selection popup's behaviour when that popup
 * is the desktop's current page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnLineSelectionContainerPopup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs confirmActionPerformed() of the container selection popup behavior.
 */
public class YCDContainerPopupConfirmAction extends YRCAction {

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Any other current page makes the action do nothing, since the instanceof test also fails
		// on null.
		if (comp instanceof YCDReturnLineSelectionContainerPopup) {
			((YCDReturnLineSelectionContainerPopup) comp).getBehavior().confirmActionPerformed();
		}
	}

}
