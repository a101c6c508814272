/*
 * Action that hands the override popup's confirm button to the popup behaviour's
 * ConfirmActionPerformed, only when the desktop's current page is that popup itself; otherwise
 * execute returns without effect.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchOverridePopup;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchOverridePopupBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs ConfirmActionPerformed() of the YCDPriceMatchOverridePopup popup behavior.
 */
public class YCDPopUPConfirmAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();	
		if(comp instanceof YCDPriceMatchOverridePopup){
			YCDPriceMatchOverridePopupBehavior pageBehavior = ((YCDPriceMatchOverridePopup) comp).getBehavior();
			pageBehavior.ConfirmActionPerformed();
		}
		
	}

	/**
	 * Both hooks answer false unconditionally; no check of its own precedes the call.
	 */
	protected boolean checkForModifications() {
		return false;
	}
	protected boolean checkForErrors() {
		return false;
	}

}
