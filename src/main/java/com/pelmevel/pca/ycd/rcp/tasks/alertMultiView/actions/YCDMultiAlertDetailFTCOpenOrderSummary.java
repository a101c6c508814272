/*
 * Desktop action that opens the Order Summary from the multi-alert screen. It follows the same
 * lookup chain as the order line action and calls openOrderSummary on the page behavior instead.
 * Both pre-run checks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizardPages.YCDMultiAlertPage;
import com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizards.YCDMultiAlertPageWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDMultiAlertDetailFTCOpenOrderSummary extends YRCAction 
{

	@Override
	/* This action is invoked to navigate the user to the
			 * Order Summary screen.
			 *  
			 */
	public void execute(final IAction iaction) 
	{
		// Silently does nothing unless the desktop is on a multi-alert wizard whose current page
		// is a multi-alert page.
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if( currentPage instanceof YCDMultiAlertPageWizard) {
			YCDMultiAlertPageWizard alertWizard= (YCDMultiAlertPageWizard) currentPage;		
			Composite page = alertWizard.getCurrentPage();
			if (page instanceof YCDMultiAlertPage){
				YCDMultiAlertPage multiAlert = (YCDMultiAlertPage)page;
				multiAlert.getBehavior().openOrderSummary();
			}
		}
	}

	@Override
	public boolean checkForModifications() {
		return false;
	}

	@Override
	public boolean checkForErrors() {
		return false;
	}
}
