/*
 * Passes a confirm request to whichever of two add-line pages is current. Both page types return a
 * YCDAddLineCannotAddItemPageBehavior, so the same handleConfirmButtonSelected call serves both.
 * Any other page is ignored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineCannotAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineCannotAddItemPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineOrderBeyondStatusPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

/**
 * Runs handleConfirmButtonSelected of the cannot-add-item or order-beyond-status page behavior.
 */
public class YCDAddLineCannotAddItemConfirmAction extends YRCAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		// The current page must be a YRCWizard or null. Any other composite makes this cast throw
		// a ClassCastException before the null check is reached.
		YRCWizard addLineWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		if (addLineWizard != null) {
			// The wizard's current page must implement IYRCComposite. A null page passes the cast
			// and then matches neither branch.
			IYRCComposite addLinePage = (IYRCComposite) addLineWizard.getCurrentPage();
			if (addLinePage instanceof YCDAddLineCannotAddItemPage) {
				YCDAddLineCannotAddItemPageBehavior pageBehavior = ((YCDAddLineCannotAddItemPage) addLinePage).getPageBehavior();
				pageBehavior.handleConfirmButtonSelected();
			} else if (addLinePage instanceof YCDAddLineOrderBeyondStatusPage) {
				YCDAddLineCannotAddItemPageBehavior pageBehavior = ((YCDAddLineOrderBeyondStatusPage) addLinePage).getPageBehavior();
				pageBehavior.handleConfirmButtonSelected();
			}
		}
	}
}
