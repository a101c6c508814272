/*
 * Opens the advanced item search for an exchange return. It does so only when the current desktop
 * page is the initiate-return wizard and that wizard is on its create-exchange page, delegating to
 * the page behavior's openAdvancedItemSearch. Otherwise the action is a no-op, and both check
 * hooks return false.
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
 * The action to launch the Advanced Item Search window for exchange return
 *
 */
public class YCDInitiateReturnAdvancedItemSearchAction extends YRCAction {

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
				// The cast assumes the create-exchange page always carries a create-exchange
				// behavior; any other behavior type causes ClassCastException.
				YCDInitiateReturnCreateExchangePageBehavior pageBehavior = (YCDInitiateReturnCreateExchangePageBehavior) wizardPage.getWizardPageBehavior();				
				pageBehavior.openAdvancedItemSearch();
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
