/*
 * Closes the item store screen. When the current page is YCDItemStore, its behavior's
 * handleCloseButtonSelected runs, and both checks return false without consulting the superclass.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDItemStore;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;

public class YCDItemStoreCloseAction extends YRCAction {

	public void execute(IAction action) {
		// On any other page the instanceof test skips the call.
		IYRCComposite currentPage=(IYRCComposite) YRCDesktopUI.getCurrentPage();
		if(currentPage instanceof YCDItemStore)
			((YCDItemStore)currentPage).getBehavior().handleCloseButtonSelected();

	}
	  protected boolean checkForErrors() {
		    return false;
		  }

		  @Override
		protected boolean checkForModifications() {
			return false;
		  }

}
