/*
 * Forwards an "add return service" command to the return reason selection page of the return entry
 * wizard on screen. It narrows the desktop's current page to that wizard, then narrows the
 * wizard's current page to that reason page, and calls the page's behavior. If either type test
 * fails, nothing happens.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDReturnEntryAddReturnServiceAction extends YRCAction {

	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryAddReturnServiceAction";

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	public void execute(IAction arg0) {
		Composite comp = (Composite) YRCDesktopUI.getCurrentPage();
		if(comp instanceof YCDReturnEntryWizard){
			Composite page = ((YCDReturnEntryWizard) comp).getCurrentPage();
			if(page instanceof YCDReturnEntryReturnReasonSelectionPage){
				YCDReturnEntryReturnReasonSelectionPage wizardPage = (YCDReturnEntryReturnReasonSelectionPage) page;
				// The cast assumes this page's behavior is always of this type; any other behavior
				// throws ClassCastException.
				YCDReturnEntryReturnReasonSelectionPageBehavior pageBehavior = (YCDReturnEntryReturnReasonSelectionPageBehavior) wizardPage.getWizardPageBehavior();
				pageBehavior.addReturnService();
			}
		}
	}
}
