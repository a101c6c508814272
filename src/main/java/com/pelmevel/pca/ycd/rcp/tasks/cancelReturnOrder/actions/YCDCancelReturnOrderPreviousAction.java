/*
 * Goes back from the quantity page in the cancel return order wizard by calling
 * previousPageSelection on the page's behavior; with another wizard or page current it does
 * nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.cancelReturnOrder.actions;

import com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizardpages.YCDCancelOrderSelectQuantityPage;
import com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizardpages.YCDCancelOrderSelectQuantityPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.cancelReturnOrder.wizards.YCDCancelReturnOrderWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs previousPageSelection() of the cancel return order quantity page behavior.
 */
public class YCDCancelReturnOrderPreviousAction extends YRCAction {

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
			// Routing through Object keeps the compiler from rejecting the test between these
			// types.
			if((Object)page instanceof YCDCancelOrderSelectQuantityPage){
				YCDCancelOrderSelectQuantityPage wizPage=(YCDCancelOrderSelectQuantityPage)(Object)page;
				// getWizardPageBehavior is cast to the quantity page behavior; a different
				// behavior type there would throw ClassCastException.
				YCDCancelOrderSelectQuantityPageBehavior pageBehaviour=(YCDCancelOrderSelectQuantityPageBehavior)(Object)wizPage.getWizardPageBehavior();
				pageBehaviour.previousPageSelection();
			}
		}
	}

}
