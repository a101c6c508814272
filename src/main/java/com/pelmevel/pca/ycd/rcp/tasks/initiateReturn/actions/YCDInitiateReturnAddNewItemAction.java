/*
 * Adds a new exchange item when triggered. It checks that the desktop's current page is the
 * initiate-return wizard showing its create-exchange page, and if so forwards to that page
 * behavior's addNewItem. In any other state it does nothing, and both YRCAction check hooks return
 * false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions;

import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnCreateExchangePage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnCreateExchangePageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * The action for adding a item in Exchange
 *
 */
public class YCDInitiateReturnAddNewItemAction extends YRCAction {

	/*
	 *
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDInitiateReturnWizard) {
			Composite page = ((YCDInitiateReturnWizard) comp).getCurrentPage();
			if (page instanceof YCDInitiateReturnCreateExchangePage) {
				YCDInitiateReturnCreateExchangePage wizardPage = (YCDInitiateReturnCreateExchangePage) page;
				// The page's behavior is cast to the create-exchange behavior type; a behavior of
				// another type would throw ClassCastException here.
				YCDInitiateReturnCreateExchangePageBehavior pageBehavior = (YCDInitiateReturnCreateExchangePageBehavior) wizardPage
						.getWizardPageBehavior();
				pageBehavior.addNewItem();
			}
		}
	}

	/*
	 *
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	/*
	 *
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}

}
