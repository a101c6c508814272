/*
 * Opens the fulfillment node details popup from the line summary screen. execute walks two levels,
 * from the desktop's current page to the wizard's current page. It acts only when both are the
 * expected line summary types, and on any other page it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.lineSummary.actions;

import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizardpages.YCDLineSummary;
import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizards.YCDLineSummaryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDFulfillmentNodeDetailsAction extends YRCAction{

	public void execute(IAction action) {		
		
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if(currentPage instanceof YCDLineSummaryWizard){
			
			
			Composite currentWizardPage = ((YCDLineSummaryWizard) currentPage).getCurrentPage();
			
			if(currentWizardPage instanceof YCDLineSummary){
				YCDLineSummary lineSummaryPage = (YCDLineSummary)currentWizardPage;
				
				lineSummaryPage.openNodeDetailsPopup();
				
			}			
		}
	}
	@Override
	protected boolean checkForErrors() {
		return false;
	}
	@Override
	protected boolean checkForModifications() {
		return false;
	}
}
