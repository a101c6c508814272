/*
 * Closes the cancel-return-order task from an action. It skips the base action's error and
 * modification checks. When the current desktop page is the cancel return order wizard, it asks
 * the wizard behavior to check for unsaved changes. Only when that check returns true and the
 * wizard is showing the select quantity page does it hand off to that page's closePageAction.
 */
package com.pelmevel.pca.ycd.rcp.tasks.cancelReturnOrder.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizardpages.YCDCancelOrderSelectQuantityPage;
import com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizardpages.YCDCancelOrderSelectQuantityPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.cancelReturnOrder.wizards.YCDCancelReturnOrderWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDCancelReturnOrderCloseAction extends YRCAction {
	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.cancelReturnOrder.actions.YCDCancelReturnOrderCloseAction";

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp=YRCDesktopUI.getCurrentPage();
		if(comp instanceof YCDCancelReturnOrderWizard){
			Composite page=((YCDCancelReturnOrderWizard)comp).getCurrentPage();
			YCDWizardBehavior behaviour=((YCDCancelReturnOrderWizard)comp).getWizardBehavior();
			// The dirty check runs whichever wizard page is showing; on any page other than the
			// select quantity page, nothing further happens.
			boolean looseData=behaviour.checkDirtyBeforeClose();
			if(looseData&&(Object)page instanceof YCDCancelOrderSelectQuantityPage){
				YCDCancelOrderSelectQuantityPage wizPage=(YCDCancelOrderSelectQuantityPage)(Object)page;
				YCDCancelOrderSelectQuantityPageBehavior pageBehaviour=(YCDCancelOrderSelectQuantityPageBehavior)(Object)wizPage.getWizardPageBehavior();
				pageBehaviour.closePageAction();
			}
		}

	}

}
