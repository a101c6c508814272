/*
 * Desktop action that opens the Order Line Summary from the multi-alert screen. It finds the
 * current desktop page and checks that it is a multi-alert wizard showing a multi-alert page. It
 * then asks that page's behavior to do the navigation, and both pre-run checks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizardPages.YCDMultiAlertPage;
import com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizards.YCDMultiAlertPageWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDMultiAlertDetailFTCOpenOrderLineSummary extends YRCAction 
{
	public YCDMultiAlertDetailFTCOpenOrderLineSummary()
	{
		
	}
	@Override
	/* This action is invoked to navigate the user to the
	 * Order Line Summary screen.
	 *  
	 */
	public void execute(final IAction iaction) 
	{
		
		// Does nothing unless the current desktop page is a multi-alert wizard and that wizard is
		// showing a multi-alert page. Each instanceof check guards the cast after it.
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if( currentPage instanceof YCDMultiAlertPageWizard) {
			YCDMultiAlertPageWizard alertWizard= (YCDMultiAlertPageWizard) currentPage;
			Composite page = alertWizard.getCurrentPage();
			if (page instanceof YCDMultiAlertPage){
				YCDMultiAlertPage multiAlert = (YCDMultiAlertPage)page;
				multiAlert.getBehavior().openOrderLineSummary();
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
