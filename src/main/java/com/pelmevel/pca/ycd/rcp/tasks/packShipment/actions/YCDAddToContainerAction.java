/*
 * Routes the Add To Container button to the select-item-for-packing popup. The desktop's current
 * page is fetched at click time, and AddItemsToContainerFromPopup runs on its behaviour only when
 * that page is the popup; otherwise nothing happens.
 */
package com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.packShipment.screens.YCDSelectItemForPacking;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Add To Container button of the select item for packing popup: runs AddItemsToContainerFromPopup() of its behavior.
 */
public class YCDAddToContainerAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDSelectItemForPacking) {
			((YCDSelectItemForPacking) comp).getBehavior().AddItemsToContainerFromPopup();
		}
	}

	/**
	 * Both hooks answer false for every call.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
