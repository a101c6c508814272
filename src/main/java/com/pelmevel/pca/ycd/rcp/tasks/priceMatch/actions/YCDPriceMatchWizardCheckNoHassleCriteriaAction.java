/*
 * Runs the no hassle criteria check on the price match check page. execute and both validation
 * overrides resolve the current page the same way, through the desktop's current page and then the
 * wizard's current page. Each one acts on the check page only when the price match wizard is
 * showing it. checkForModifications reports no changes there and defers to the superclass
 * elsewhere. checkForErrors first lets the check page behavior run its own error check, then
 * returns the superclass result.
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

public class YCDPriceMatchWizardCheckNoHassleCriteriaAction extends YRCAction {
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

	/**If current yantra page is a instance of YCDPriceMatchWizard and the current page is an instance of YCDPriceMatchCheckPage then,
	 * it will calls to YCDPriceMatchCheckPageBehavior.noHassleButton().
	 */
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();	
		if (comp instanceof YCDPriceMatchWizard){
			Composite page = ((YCDPriceMatchWizard) comp).getCurrentPage();
			if(page instanceof YCDPriceMatchCheckPage){
				YCDPriceMatchCheckPage wizardPage = (YCDPriceMatchCheckPage)page;
				YCDPriceMatchCheckPageBehavior pageBehavior = (YCDPriceMatchCheckPageBehavior) wizardPage.getWizardPageBehavior();
				// Reached only after both instanceof checks pass; on any other page execute
				// returns without effect.
				pageBehavior.noHassleButton();
			}
		}
	}
	/** Overriding YRCAction --> returns false when the wizard is on the YCDPriceMatchCheckPage,
	 *  otherwise calls the super class method
	 */	 
	@Override
	protected boolean checkForModifications() {
		boolean bModified = false;
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		
		if (currentPage instanceof YCDPriceMatchWizard){
			Composite currentWizardPage = ((YCDPriceMatchWizard)currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDPriceMatchCheckPage){
				// Returning early skips the superclass modification check entirely while the check
				// page is showing.
				return false;
			}
		}
		bModified = super.checkForModifications();
		return bModified;
	}
	/**
	 * Overriding YRCAction
	 */
	protected boolean checkForErrors() {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
        if (currentPage instanceof YCDPriceMatchWizard) {
			Composite currentWizardPage = ((YCDPriceMatchWizard)currentPage).getCurrentPage();
            if (currentWizardPage instanceof YCDPriceMatchCheckPage){
            	YCDPriceMatchCheckPage wizardPage = (YCDPriceMatchCheckPage)currentWizardPage;
            	YCDPriceMatchCheckPageBehavior pageBehavior = (YCDPriceMatchCheckPageBehavior)wizardPage.getWizardPageBehavior();
            	// The result of checkErrors is not used here; the behavior is called for its
            	// effect before the superclass decides.
            	pageBehavior.checkErrors();
            }
        }
        // Reached on every page, including the check page after its own error check, so the
        // returned value always comes from the superclass.
        return super.checkForErrors();
	}

}
