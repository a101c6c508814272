/*
 * Returns from the line summary wizard to the order summary. execute acts only when the desktop's
 * current page is the line summary wizard, and it hands the navigation to that wizard's behavior
 * object through openOrderSummary. On any other page the action does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.lineSummary.actions;

import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizards.YCDLineSummaryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizards.YCDLineSummaryWizardBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDLineSummaryBackAction extends YRCAction {
	
	public void execute(IAction action){	
		Composite currentPageInstance = YRCDesktopUI.getCurrentPage();
		if(currentPageInstance instanceof  YCDLineSummaryWizard){
			YCDLineSummaryWizard lineSummaryInstance = (YCDLineSummaryWizard)currentPageInstance;
			YCDLineSummaryWizardBehavior lineSummaryPageBehaviorInstance = lineSummaryInstance.getWizardBehavior();
			lineSummaryPageBehaviorInstance.openOrderSummary();			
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
