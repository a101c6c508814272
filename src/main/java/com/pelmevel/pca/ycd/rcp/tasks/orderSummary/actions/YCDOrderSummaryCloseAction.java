/*
 * Closes the order summary task from the desktop's current page. Both check hooks return false.
 * execute acts only when that page is an order summary wizard, and calls genericCloseTask on
 * whichever of its two summary screens is showing. Any other page or screen leaves execute doing
 * nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSummary.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages.YCDOrderSummary;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages.YCDOrderSummaryBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages.YCDOrderSummaryMinCompatibleScreen;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages.YCDOrderSummaryMinCompatibleScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDOrderSummaryCloseAction extends YRCAction{

	public YCDOrderSummaryCloseAction() {
		super();
	}
	@Override
	protected boolean checkForErrors() {
		return false;
	}
	@Override
	protected boolean checkForModifications() {
		return false;
	}
	
	public void execute(IAction action) {
		
		// Non-wizard desktop pages, including null, fail the instanceof test and are ignored.
		Composite composite = YRCDesktopUI.getCurrentPage();
		if(composite instanceof YCDOrderSummaryWizard){
			Composite page = ((YCDOrderSummaryWizard) composite).getCurrentPage();
			
			
			// The two screen types expose their behavior through different getters,
			// getPageBehavior and getBehavior, so each needs its own branch.
			if ( page instanceof YCDOrderSummary ) { 
				YCDOrderSummary orderSummary = (YCDOrderSummary)page; 
				YCDOrderSummaryBehavior orderSummaryBehavior = orderSummary.getPageBehavior(); 
				orderSummaryBehavior.genericCloseTask(); 
			} else if ( page instanceof YCDOrderSummaryMinCompatibleScreen ) { 
				YCDOrderSummaryMinCompatibleScreen orderSummary = (YCDOrderSummaryMinCompatibleScreen)page; 
				YCDOrderSummaryMinCompatibleScreenBehavior orderSummaryBehavior = orderSummary.getBehavior(); 
				orderSummaryBehavior.genericCloseTask(); 
			}
			
		}	
	}

}
