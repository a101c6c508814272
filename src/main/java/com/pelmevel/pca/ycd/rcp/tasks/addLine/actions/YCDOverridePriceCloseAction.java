/*
 * When the desktop's current page is the override-price panel, calls its behavior's cancel
 * handler; otherwise does nothing. Error and modification checks are disabled.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanel;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDOverridePriceCloseAction extends YRCAction {


	@Override
	public void execute(IAction action) {
		
		Composite orderPanel = YRCDesktopUI.getCurrentPage();
		if(orderPanel instanceof YCDOverridePricePanel){
			YCDOverridePricePanel overridePricePanel = (YCDOverridePricePanel) orderPanel;
			// This close action routes to the cancel handler, not to handleCloseButtonSelected.
			overridePricePanel.getBehavior().handleCancelButtonSelected();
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
