/*
 * Cancel Lines action. When the desktop's current page is the multi-alert wizard showing
 * YCDMultiAlertPage, it calls cancelSelectedLines on that page's behaviour; in any other state the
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
 * Cancel Lines button of the multi-alert page: runs cancelSelectedLines() of its behavior.
 */
public class YCDMultiAlertFTCCancelLines extends YRCAction 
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
				multiAlert.getBehavior().cancelSelectedLines();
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
