/*
 * Drives the Next button of the price match wizard. execute forwards the click to nextButtonAction
 * on the item selection page or the price match page, whichever is current; the check page and any
 * other page are ignored. checkForModifications reports no changes on those same two pages and
 * defers to the superclass elsewhere. checkForErrors runs the page behavior's own error check on
 * the item selection and check pages, then returns the superclass result. On the price match page,
 * it instead returns whether the bttnNext control is enabled.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatch;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchCheckPage;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchCheckPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchItemSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchItemSelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;

public class YCDPriceMatchWizardNextAction extends YRCAction {

	/**
	 * Public identifier equal to this class's fully qualified name, for code that refers to the
	 * action by id.
	 */
	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardNextAction";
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

	/** If current page is an instance of YCDPriceMatchItemSelectionPage or YCDPriceMatch then,
	 * it will call nextButtonAction() on that page's behavior.
	 */
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();	
		if (comp instanceof YCDPriceMatchWizard){
			Composite page = ((YCDPriceMatchWizard) comp).getCurrentPage();
			// Only these two page types get a next action; a current YCDPriceMatchCheckPage falls
			// through with no effect.
			if(page instanceof YCDPriceMatchItemSelectionPage){
				YCDPriceMatchItemSelectionPage wizardPage = (YCDPriceMatchItemSelectionPage)page;
				YCDPriceMatchItemSelectionPageBehavior pageBehavior = (YCDPriceMatchItemSelectionPageBehavior) wizardPage.getWizardPageBehavior();
				pageBehavior.nextButtonAction();
			}else if(page instanceof YCDPriceMatch){
				YCDPriceMatch wizardPage = (YCDPriceMatch)page;
				// The price match page exposes a typed getBehavior, so no cast is needed, unlike
				// the item selection branch.
				YCDPriceMatchBehavior pageBehavior = wizardPage.getBehavior();
				pageBehavior.nextButtonAction();
			}
		}
	}
	/**
	 * Overrding YRCAction
	 */
	@Override
	protected boolean checkForModifications() {
		boolean bModified = false;
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDPriceMatchWizard){
			Composite currentWizardPage = ((YCDPriceMatchWizard)currentPage).getCurrentPage();
			// Both pages that execute handles return false here and skip the superclass
			// modification check.
			if (currentWizardPage instanceof YCDPriceMatchItemSelectionPage){
				return false;
		}
			if (currentWizardPage instanceof YCDPriceMatch){
				return false;
		}
		}
		// Reached for the check page, any other wizard page, and any non-wizard desktop page.
		bModified = super.checkForModifications();
		return bModified;
	}
	/**
	 * (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	protected boolean checkForErrors() {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
        if (currentPage instanceof YCDPriceMatchWizard) {

			Composite currentWizardPage = ((YCDPriceMatchWizard)currentPage).getCurrentPage();
            if (currentWizardPage instanceof YCDPriceMatchItemSelectionPage){	
            	YCDPriceMatchItemSelectionPage wizardPage = (YCDPriceMatchItemSelectionPage)currentWizardPage;
            	YCDPriceMatchItemSelectionPageBehavior pageBehavior = (YCDPriceMatchItemSelectionPageBehavior)wizardPage.getWizardPageBehavior();
            	pageBehavior.checkErrors();
            }else if (currentWizardPage instanceof YCDPriceMatchCheckPage){	
            	YCDPriceMatchCheckPage wizardPage = (YCDPriceMatchCheckPage)currentWizardPage;
            	YCDPriceMatchCheckPageBehavior pageBehavior = (YCDPriceMatchCheckPageBehavior)wizardPage.getWizardPageBehavior();
            	pageBehavior.checkErrors();
            }else if (currentWizardPage instanceof YCDPriceMatch){	
            	YCDPriceMatch wizardPage = (YCDPriceMatch)currentWizardPage;
            	YCDPriceMatchBehavior pageBehavior = wizardPage.getBehavior();
            	// Returns at once, so the superclass check is skipped and the result is only the
            	// enabled state of bttnNext. For example, a disabled Next button yields false.
            	return pageBehavior.getControl("bttnNext").isEnabled();
            	
            }
        }
        // Reached on the item selection and check pages after their checkErrors calls, whose
        // results are discarded, and on every other page.
        return super.checkForErrors();
	}	
	
}
