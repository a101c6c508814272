/*
 * Close action for the multi-alert wizard. It reads the current page and the wizard behaviour, and
 * calls closeScreen on the page behaviour only when the multi-alert page is showing and the wizard
 * agrees to close.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizardPages.YCDMultiAlertPage;
import com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizards.YCDMultiAlertPageWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close button of the multi-alert page: runs closeScreen() of its behavior once the wizard allows closing.
 */
public class YCDMultiAlertFTCClose extends YRCAction 
{

	@Override
	public void execute(final IAction iaction) 
	{
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if( currentPage instanceof YCDMultiAlertPageWizard) {
			YCDMultiAlertPageWizard alertWizard= (YCDMultiAlertPageWizard) currentPage;		
			Composite page = alertWizard.getCurrentPage();
			YCDWizardBehavior wizardBehavior = alertWizard.getWizardBehavior();
			// Because of the && order, checkDirtyBeforeClose is asked only when the multi-alert
			// page is showing, and closeScreen runs only if it answers true.
			if (page instanceof YCDMultiAlertPage && wizardBehavior.checkDirtyBeforeClose()){
				YCDMultiAlertPage multiAlert = (YCDMultiAlertPage)page;
				multiAlert.getBehavior().closeScreen();
			}
		}
	}

	/**
	 * Both framework checks answer false for this action.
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
