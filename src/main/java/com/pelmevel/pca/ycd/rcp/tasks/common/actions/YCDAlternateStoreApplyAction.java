/*
 * Acts only when the desktop's current page is the alternate stores popup, whose behaviour then
 * applies the choice; on any other page the click does nothing. Both checks this action overrides
 * return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAlternateStores;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Apply button of the alternate stores popup; runs the behavior's handleApplyAction().
 */
public class YCDAlternateStoreApplyAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDAlternateStores) {
			((YCDAlternateStores) comp).getBehavior().handleApplyAction();
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
