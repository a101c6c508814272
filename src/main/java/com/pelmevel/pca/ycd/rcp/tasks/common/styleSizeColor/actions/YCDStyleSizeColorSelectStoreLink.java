/*
 * Stateless link action that finds the popup as the current desktop page and asks its behaviour to
 * open the store chooser.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Choose Stores link of the style size color popup; runs the behavior's openChooseStoresPopup().
 */
public class YCDStyleSizeColorSelectStoreLink extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Any page other than the popup is ignored.
		if (comp instanceof YCDStyleSizeColorPopup) {
			((YCDStyleSizeColorPopup) comp).getBehavior().openChooseStoresPopup();
		}
	}

	/**
	 * Constant false on every call.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
