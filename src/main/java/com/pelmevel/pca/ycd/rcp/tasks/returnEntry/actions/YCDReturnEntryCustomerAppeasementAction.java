/*
 * Forwards a customer appeasement command from the return entry wizard to its return reason
 * selection page. The desktop's current page must be that wizard, and the wizard's current page
 * must be the reason page. The page's behavior then creates an appeasement for the selected item;
 * when either type test fails, the action does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDReturnEntryCustomerAppeasementAction extends YRCAction {

	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryCustomerAppeasementAction";

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	public void execute(IAction action) {
		// A null current page passes this cast and fails the instanceof test below, so the action
		// quietly returns.
		Composite comp = (Composite) YRCDesktopUI.getCurrentPage();
		if(comp instanceof YCDReturnEntryWizard){
			Composite page = ((YCDReturnEntryWizard) comp).getCurrentPage();
			if(page instanceof YCDReturnEntryReturnReasonSelectionPage){
				YCDReturnEntryReturnReasonSelectionPage wizardPage = (YCDReturnEntryReturnReasonSelectionPage) page;
				YCDReturnEntryReturnReasonSelectionPageBehavior pageBehavior = (YCDReturnEntryReturnReasonSelectionPageBehavior) wizardPage.getWizardPageBehavior();
				pageBehavior.createAppeasementForSlectedItem();
			}
		}		
	}
}
