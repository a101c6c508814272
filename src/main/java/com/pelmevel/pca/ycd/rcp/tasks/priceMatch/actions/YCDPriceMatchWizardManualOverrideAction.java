/*
 * Forwards the manual override link to the item selection page of the price match wizard. execute
 * resolves the current desktop page, and only when it is the wizard showing
 * YCDPriceMatchItemSelectionPage does it call overrideLinkAction on that page's behavior. Both
 * validation overrides return false unconditionally, and dispose and init do nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchItemSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchItemSelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;

public class YCDPriceMatchWizardManualOverrideAction extends YRCAction {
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

	/** If current page is an instance of YCDPriceMatchWizard and its current page is an instance of YCDPriceMatchItemSelectionPage
	 * then it will calls to YCDPriceMatchItemSelectionPageBehavior.overrideLinkAction()
	 */
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();	
		if (comp instanceof YCDPriceMatchWizard){
			Composite page = ((YCDPriceMatchWizard) comp).getCurrentPage();
			if(page instanceof YCDPriceMatchItemSelectionPage){
				YCDPriceMatchItemSelectionPage wizardPage = (YCDPriceMatchItemSelectionPage)page;
				// The cast assumes the item selection page's behavior is a
				// YCDPriceMatchItemSelectionPageBehavior; another behavior type would throw
				// ClassCastException.
				YCDPriceMatchItemSelectionPageBehavior pageBehavior = (YCDPriceMatchItemSelectionPageBehavior) wizardPage.getWizardPageBehavior();
				pageBehavior.overrideLinkAction();
			}
		}
	}
	/**
	 * Returns false on every page without consulting the superclass, the same as checkForErrors
	 * below.
	 */
	protected boolean checkForModifications() {
		return false;
	}
	protected boolean checkForErrors() {
		return false;
	}
}
