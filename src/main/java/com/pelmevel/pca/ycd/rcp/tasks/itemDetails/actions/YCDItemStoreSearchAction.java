/*
 * Runs the item store screen's search by calling handleSearchButtonSelected on its behavior when
 * YCDItemStore is the current page. The checks are inherited unchanged from YRCAction.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDItemStore;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;

public class YCDItemStoreSearchAction extends YRCAction {

	public void execute(IAction action) {
		IYRCComposite currentPage=(IYRCComposite) YRCDesktopUI.getCurrentPage();
		if(currentPage instanceof YCDItemStore)
			((YCDItemStore)currentPage).getBehavior().handleSearchButtonSelected();
	}

}
