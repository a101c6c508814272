/*
 * Closes the order search pop-up by calling handleCloseButtonSelected on its panel behavior when
 * that pop-up is the current page, and any other page is ignored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDOrderSearchPopUp;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close button of the order search pop-up.
 */
public class YCDOrderSearchCloseAction extends YRCAction {

	@Override
	public void execute(IAction IAction) {
		Composite comp=YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDOrderSearchPopUp) {
			YCDOrderSearchPopUp orderSearchPopup=(YCDOrderSearchPopUp)comp;
			orderSearchPopup.getPanelBehavior().handleCloseButtonSelected();
		}

	}
	
	// do not check for errors
	  @Override
	protected boolean checkForErrors() {
		return false;
	  }

	  /**
	   * Like the error check, the modification check returns false whatever the page's state.
	   */
	  @Override
	protected boolean checkForModifications() {
		return false;
	  }

}
