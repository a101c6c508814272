/*
 * Prints the summary shown on the current desktop page by finding its page behavior and calling
 * its print method. Only two cases are handled: an order summary wizard showing a YCDOrderSummary
 * page, and a line summary wizard showing a YCDLineSummary page. On any other page, or any other
 * wizard page, nothing happens.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizardpages.YCDLineSummary;
import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizardpages.YCDLineSummaryBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizards.YCDLineSummaryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages.YCDOrderSummary;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages.YCDOrderSummaryBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDPrintOrderAction extends YRCAction {
	
	/**
	 * Dispatches on the runtime type of the current page, then on the wizard's own current page.
	 */
	public void execute(IAction action) {
				
		Composite comp = YRCDesktopUI.getCurrentPage();
		if(comp instanceof YCDOrderSummaryWizard){
			YCDOrderSummaryWizard order = (YCDOrderSummaryWizard)comp ;
			Composite op = order.getCurrentPage();
			// Widening to Object lets this instanceof and the casts compile however
			// YCDOrderSummary relates to Composite.
			if((Object) op instanceof YCDOrderSummary) {
				YCDOrderSummary wizardPage = (YCDOrderSummary) (Object) op; 	
				YCDOrderSummaryBehavior behavior = (YCDOrderSummaryBehavior) (Object) wizardPage.getPageBehavior(); 
				behavior.printOrderSummary();
			}
		}
		else if(comp instanceof YCDLineSummaryWizard){
			// Same pattern as the order branch, but the types here allow a direct check and cast.
			// Both branches call printOrderSummary on their behavior.
			YCDLineSummaryWizard orderline = (YCDLineSummaryWizard)comp ;
			Composite op1 = orderline.getCurrentPage();
			if(op1 instanceof YCDLineSummary) {
				YCDLineSummary wizardPage = (YCDLineSummary) op1; 	
				YCDLineSummaryBehavior behavior = wizardPage.getPageBehavior(); 
				behavior.printOrderSummary();
			}
		}
		
	}
		
	/**
	 * Both checks return false unconditionally, since printing changes no state here.
	 */
	protected boolean checkForErrors() {
		
		return false;
	}

	protected boolean checkForModifications() {
		
		return false;
	}

}
