/*
 * When the desktop's current page is the override-price panel, calls its behavior's close handler;
 * otherwise does nothing. Error and modification checks are disabled.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanel;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDOverridePriceConfirmAction extends YRCAction{

	
	@Override
	public void execute(IAction action) {
		
		Composite orderPanel = YRCDesktopUI.getCurrentPage();
		if(orderPanel instanceof YCDOverridePricePanel){
			YCDOverridePricePanel overridePricePanel = (YCDOverridePricePanel) orderPanel;
			// This confirm action routes to handleCloseButtonSelected, which the close action does
			// not use.
			overridePricePanel.getBehavior().handleCloseButtonSelected();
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
