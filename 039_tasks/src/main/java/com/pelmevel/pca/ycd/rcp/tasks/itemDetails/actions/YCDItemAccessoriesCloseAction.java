/*
 * Routes a close command to the accessories screen: when the desktop's current page is a
 * YCDItemAccessories composite, its panel behavior's closeButtonAction runs, and on any other page
 * nothing happens. Both checks answer false without inspecting the page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDItemAccessories;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDItemAccessoriesBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;

public class YCDItemAccessoriesCloseAction extends YRCAction {

	/**
	 * The lifecycle hooks are left empty because the action holds no state to set up or release.
	 */
	@Override
	public void dispose() {
	}

	@Override
	public void init(IWorkbenchWindow window) {
	}

	@Override
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDItemAccessories) {
			YCDItemAccessories itemAccessoriesPage = (YCDItemAccessories)comp;
			YCDItemAccessoriesBehavior pageBehavior = itemAccessoriesPage.getPanelBehavior();
			pageBehavior.closeButtonAction();
		}
	}
	
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

}
