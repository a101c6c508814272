/*
 * Creates an alert from the price match check page. execute acts only when the desktop shows the
 * price match wizard with YCDPriceMatchCheckPage current, and then calls createAlertButton on that
 * page's behavior. On the check page, checkForModifications returns false and checkForErrors runs
 * the page behavior's error check. Elsewhere both defer to the superclass, and checkForErrors
 * returns the superclass result on every page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchCheckPage;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchCheckPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;

public class YCDPriceMatchWizardCreateAlertAction extends YRCAction {
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
	 */
	public void dispose() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
	 */
	public void init(IWorkbenchWindow window) {
	}

	/**
	 * Executes create alert action on the price match check page
	 */
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();	
		if (comp instanceof YCDPriceMatchWizard){
			Composite page = ((YCDPriceMatchWizard) comp).getCurrentPage();
			if(page instanceof YCDPriceMatchCheckPage){
				YCDPriceMatchCheckPage wizardPage = (YCDPriceMatchCheckPage)page;
				YCDPriceMatchCheckPageBehavior pageBehavior = (YCDPriceMatchCheckPageBehavior) wizardPage.getWizardPageBehavior();
				// Reached only when both type checks match; any other page leaves the action
				// without effect.
				pageBehavior.createAlertButton();
			}
		}
	}
	@Override
	protected boolean checkForModifications() {
		boolean bModified = false;
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		
		if (currentPage instanceof YCDPriceMatchWizard){
			Composite currentWizardPage = ((YCDPriceMatchWizard)currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDPriceMatchCheckPage){
				// The early return bypasses the superclass modification check for the check page
				// only.
				return false;
			}
		}
		bModified = super.checkForModifications();
		return bModified;
	}
	protected boolean checkForErrors() {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
        if (currentPage instanceof YCDPriceMatchWizard) {
			Composite currentWizardPage = ((YCDPriceMatchWizard)currentPage).getCurrentPage();
            if (currentWizardPage instanceof YCDPriceMatchCheckPage){
            	YCDPriceMatchCheckPage wizardPage = (YCDPriceMatchCheckPage)currentWizardPage;
            	YCDPriceMatchCheckPageBehavior pageBehavior = (YCDPriceMatchCheckPageBehavior)wizardPage.getWizardPageBehavior();
            	// Any result of checkErrors is discarded, so it cannot change the value returned
            	// below.
            	pageBehavior.checkErrors();
            }
        }
        // The superclass decides the result for every page, including the check page after its own
        // check.
        return super.checkForErrors();
	}
}
