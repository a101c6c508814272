/*
 * Runs the add-to-order step of the related-lines popup: when the desktop shows a
 * YCDRelatedLinesPopup, execute fetches its panel behavior and calls addToOrderAction, and on
 * other pages it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDRelatedLinesPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDRelatedLinesPopupBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDOrderEntryAddRelatedLinesToOrderAction extends YRCAction {

	public void execute(IAction action) {

		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDRelatedLinesPopup) {
			YCDRelatedLinesPopup page = (YCDRelatedLinesPopup) comp;
			// The work is done by the popup's behavior object, not by the popup composite.
			YCDRelatedLinesPopupBehavior pageBehavior = page.getPanelBehavior();
			pageBehavior.addToOrderAction();
		}

	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}
	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
