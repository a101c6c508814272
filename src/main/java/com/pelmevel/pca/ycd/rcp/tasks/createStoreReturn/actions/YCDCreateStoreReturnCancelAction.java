/*
 * An action that cancels the store return wizard from its summary page. It passes the request to
 * the summary page's behavior, and it does nothing when the desktop page is not that wizard or the
 * wizard is showing any other page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions;

import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards.YCDCreateStoreReturnWizard;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDReturnSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDReturnSummaryPageBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDCreateStoreReturnCancelAction extends YRCAction{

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
			YCDCreateStoreReturnWizard wizard = (YCDCreateStoreReturnWizard) comp;		
			Composite page = wizard.getCurrentPage();
			// The summary page type comes from the initiate-return package but is shown inside the
			// store return wizard, so the check is on that shared type.
			if(page instanceof YCDReturnSummaryPage)
			{
				YCDReturnSummaryPage wizardPage = (YCDReturnSummaryPage)page;
				YCDReturnSummaryPageBehavior pageBehavior = wizardPage.getPageBehavior();
				// The summary page's behavior decides what cancelling means; this action only
				// routes the request to it.
				pageBehavior.handleCancelButtonSelected();	
				return;
			}			
		}
	}

}
