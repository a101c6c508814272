/*
 * An action that prints and closes from the summary page of the store return wizard. It passes the
 * request to the summary page's behavior, and it does nothing when the desktop page is not this
 * wizard or the wizard is not on the summary page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions;

import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards.YCDCreateStoreReturnWizard;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDReturnSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDReturnSummaryPageBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDCreateStoreReturnPrintAction extends YRCAction{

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
			if(page instanceof YCDReturnSummaryPage)
			{
				YCDReturnSummaryPage wizardPage = (YCDReturnSummaryPage)page;
				YCDReturnSummaryPageBehavior pageBehavior = wizardPage.getPageBehavior();
				// Printing and closing are both done by the behavior; this action only finds the
				// behavior and calls it.
				pageBehavior.handlePrintAndCloseButtonSelected();				
			}			
		}
	}

}
