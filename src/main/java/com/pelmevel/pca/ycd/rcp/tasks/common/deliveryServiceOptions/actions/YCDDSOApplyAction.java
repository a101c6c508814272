/*
 * Forwards the Apply action to the delivery-options screen: if the current desktop page is a
 * YCDDSOScreen, it calls onNext on that screen's behavior; on any other page it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.screens.YCDDSOScreen;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDDSOApplyAction extends YRCAction {


	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction action) {

		Composite comp = YRCDesktopUI.getCurrentPage();
		// The instanceof test keeps the cast from failing when another page is in front; there is
		// no fallback for that case.
		if (comp instanceof YCDDSOScreen) {
			   ((YCDDSOScreen) comp).getBehavior().onNext();
		}

	}

	
	/**
	 * Both hooks return false unconditionally, so this action never reports pending changes or
	 * errors of its own.
	 */
	protected boolean checkForModifications() {
		return false;
	}
	protected boolean checkForErrors(){
		return false;
	}

}
