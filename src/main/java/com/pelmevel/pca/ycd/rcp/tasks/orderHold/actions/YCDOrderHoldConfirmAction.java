/*
 * Routes a confirm request to the order hold page. When the desktop's current page is the hold
 * wizard and its inner page is a YCDOrderHoldPage, that page's behavior performs the confirmation
 * through confirmPageAction. Unlike the close action, no dirty check runs first.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderHold.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizardpages.YCDOrderHoldPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizardpages.YCDOrderHoldPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizards.YCDOrderHoldWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDOrderHoldConfirmAction extends YRCAction{

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDOrderHoldWizard) {
			Composite page = ((YCDOrderHoldWizard) comp).getCurrentPage();
			// Any other inner page type, or a desktop page that is not the hold wizard, makes the
			// action do nothing.
			if (page instanceof YCDOrderHoldPage) {
				YCDOrderHoldPage wizardPage = (YCDOrderHoldPage) page;
				YCDOrderHoldPageBehavior pageBehavior = wizardPage
				.getWizardPageBehavior();
				pageBehavior.confirmPageAction();
			}
		}
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	public boolean checkForModifications() {
		return false;
	}
	/**
	 * If the action should not execute if present input table is in error
	 */
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	public boolean checkForErrors(){
		return false;
	}
}
