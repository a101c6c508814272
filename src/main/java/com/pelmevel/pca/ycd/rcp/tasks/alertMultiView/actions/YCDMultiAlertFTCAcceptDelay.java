/*
 * Accept Delay action. When the desktop's current page is the multi-alert wizard showing
 * YCDMultiAlertPage, it calls acceptSelectedLines on that page's behaviour; in any other state the
 * click does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizardPages.YCDMultiAlertPage;
import com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizards.YCDMultiAlertPageWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Accept Delay button of the multi-alert page: runs acceptSelectedLines() of its behavior.
 */
public class YCDMultiAlertFTCAcceptDelay extends YRCAction 
{

	@Override
	public void execute(final IAction iaction) 
	{
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if( currentPage instanceof YCDMultiAlertPageWizard) {
			YCDMultiAlertPageWizard alertWizard= (YCDMultiAlertPageWizard) currentPage;		
			Composite page = alertWizard.getCurrentPage();
			if (page instanceof YCDMultiAlertPage){
				YCDMultiAlertPage multiAlert = (YCDMultiAlertPage)page;
				multiAlert.getBehavior().acceptSelectedLines();
			}
		}
	}

	/**
	 * This action asks for no modification or error check.
	 */
	@Override
	public boolean checkForModifications() {
		return false;
	}

	@Override
	public boolean checkForErrors() {
		return false;
	}
}
