/*
 * Routes a view-alerts request to whichever order summary screen the desktop is showing. It reads
 * the desktop's current page, then the wizard's current page, and calls the alert handler on that
 * screen's behavior object. The class has no fields, so each run starts from whatever page is
 * current at that moment.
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

/**
 * Opens the order alerts from the summary screen, skipping the error and modification checks.
 */
public class YCDOrderSummaryViewAlertsAction extends YRCAction{

	public YCDOrderSummaryViewAlertsAction() {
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

	/**
	 * When the desktop page is not the summary wizard, or its page is neither summary screen, the
	 * method returns without doing anything.
	 */
	public void execute(IAction action) {
		Composite composite = YRCDesktopUI.getCurrentPage();
		if(composite instanceof YCDOrderSummaryWizard){
			Composite page = ((YCDOrderSummaryWizard) composite).getCurrentPage();
			// The two screens expose the alert action under different method names, so each needs
			// its own branch.
			if(page instanceof YCDOrderSummary){
				YCDOrderSummary orderSummary = (YCDOrderSummary) page;
				YCDOrderSummaryBehavior orderSummaryBehavior = orderSummary.getPageBehavior();
				orderSummaryBehavior.handleAlertLinkSelected();
			}
		    else if ( page instanceof YCDOrderSummaryMinCompatibleScreen ) { 
				YCDOrderSummaryMinCompatibleScreen orderSummary = (YCDOrderSummaryMinCompatibleScreen)page; 
				// The compatible screen gives out its behavior through getBehavior rather than
				// getPageBehavior.
				YCDOrderSummaryMinCompatibleScreenBehavior orderSummaryBehavior = orderSummary.getBehavior(); 
				orderSummaryBehavior.openAlertEditor();
			}
			
		}	

	}

}
