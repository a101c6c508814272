/*
 * Opens the pricing summary for the order summary wizard shown on the desktop. Both check hooks
 * return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSummary.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages.YCDOrderSummary;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages.YCDOrderSummaryBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDOrderSummaryViewPricingSummaryAction extends YRCAction{

	public YCDOrderSummaryViewPricingSummaryAction() {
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
		
		Composite composite = YRCDesktopUI.getCurrentPage();
		if(composite instanceof YCDOrderSummaryWizard){
			Composite page = ((YCDOrderSummaryWizard) composite).getCurrentPage();
			// Only the full YCDOrderSummary screen is handled; the min compatible screen and any
			// other page get no pricing summary.
			if(page instanceof YCDOrderSummary){
				YCDOrderSummary orderSummary = (YCDOrderSummary) page;
				YCDOrderSummaryBehavior orderSummaryBehavior = orderSummary.getPageBehavior();
				orderSummaryBehavior.showPricingSummary();
			}
		}	
	}

}
