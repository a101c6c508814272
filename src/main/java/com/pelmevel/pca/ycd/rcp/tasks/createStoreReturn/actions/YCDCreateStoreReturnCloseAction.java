/*
 * An action that closes the store return wizard, choosing how to close by the page currently
 * shown. The summary page closes through its own behavior and needs no dirty check. On the
 * quantity and reason selection pages, the wizard behavior's dirty check must return true before
 * the close is passed to that page's behavior. Any other page, or any desktop page that is not
 * this wizard, leaves the action doing nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnQuantitySelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnQuantitySelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnReasonSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnReasonSelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards.YCDCreateStoreReturnWizard;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDReturnSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDReturnSummaryPageBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDCreateStoreReturnCloseAction extends YRCAction{

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if(comp instanceof YCDCreateStoreReturnWizard)
		{
			//comp is the wizard 
			YCDWizardBehavior wizardBehavior = ((YCDCreateStoreReturnWizard) comp).getWizardBehavior();
			Composite page = ((YCDCreateStoreReturnWizard) comp).getCurrentPage();
			// The summary page is handled first and returns at once, so the dirty check never runs
			// for it.
			if(page instanceof YCDReturnSummaryPage)
			{
				YCDReturnSummaryPage wizardPage = (YCDReturnSummaryPage)page;
				YCDReturnSummaryPageBehavior pageBehavior = wizardPage.getPageBehavior();
				pageBehavior.handleCloseSelected();
				return;		
			}
			// Closing goes ahead only when this returns true; on false the method ends without
			// touching any page.
			boolean looseData = wizardBehavior.checkDirtyBeforeClose();
			if (looseData==true)
			{
				// Quantity and reason pages each close through their own behavior's
				// closeTaskAction; a true dirty check on any other page has no effect.
				if(page instanceof YCDCreateStoreReturnQuantitySelectionPage )
				{
					YCDCreateStoreReturnQuantitySelectionPage wizardPage = (YCDCreateStoreReturnQuantitySelectionPage)page;
					YCDCreateStoreReturnQuantitySelectionPageBehavior pageBehavior = (YCDCreateStoreReturnQuantitySelectionPageBehavior)wizardPage.getWizardPageBehavior();
					pageBehavior.closeTaskAction();
				}
				else if(page instanceof YCDCreateStoreReturnReasonSelectionPage)
				{
					YCDCreateStoreReturnReasonSelectionPage wizardPage = (YCDCreateStoreReturnReasonSelectionPage)page;
					YCDCreateStoreReturnReasonSelectionPageBehavior pageBehavior = (YCDCreateStoreReturnReasonSelectionPageBehavior)wizardPage.getWizardPageBehavior();
					pageBehavior.closeTaskAction();
				}
			}			
		}
	}

}
