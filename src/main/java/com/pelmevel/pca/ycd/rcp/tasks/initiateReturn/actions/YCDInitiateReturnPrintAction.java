/*
 * Handles the print action for the initiate-return wizard by finding the wizard's current page
 * and, only when it is the return summary page, passing the request to that page's behavior
 * object; on any other desktop page or wizard page it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions;

import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDReturnSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDReturnSummaryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDInitiateReturnPrintAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp =  YRCDesktopUI.getCurrentPage();
        if(comp instanceof YCDInitiateReturnWizard)
        {
        	Composite page = ((YCDInitiateReturnWizard) comp).getCurrentPage();
            if(page instanceof YCDReturnSummaryPage)
            {
            	YCDReturnSummaryPage wizardPage = (YCDReturnSummaryPage)page;	
        		YCDReturnSummaryPageBehavior pageBehavior = wizardPage.getPageBehavior();
        		pageBehavior.handlePrintAndCloseButtonSelected();
            }
        }
	}

	/**
	 * Both overrides report false unconditionally, whatever state the wizard or page is in.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}
}
