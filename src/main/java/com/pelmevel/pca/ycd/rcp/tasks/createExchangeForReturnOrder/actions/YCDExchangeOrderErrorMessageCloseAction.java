/*
 * Routes the close button of the create-exchange error message page to its behaviour's closePage.
 * The page is found either as the current page of a wizard or as the desktop page itself when that
 * is a composite. The action therefore works whether the error page is shown inside a wizard or on
 * its own.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.actions;

import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages.YCDCreateExchangeErrorMessagePage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs closePage() of the create-exchange error message page behavior.
 */
public class YCDExchangeOrderErrorMessageCloseAction extends YRCAction {

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		
		IYRCComposite currentPage = null;
		Composite comp = YRCDesktopUI.getCurrentPage();

		if (comp instanceof YRCWizard){
			YRCWizard wizard = (YRCWizard) comp;
			currentPage = (IYRCComposite) wizard.getCurrentPage();
		}else if(comp instanceof IYRCComposite){
			currentPage = (IYRCComposite) comp;
		}
		
		// A null currentPage, left when neither branch above matched, fails this check, so other
		// screens ignore the click.
		if(currentPage instanceof YCDCreateExchangeErrorMessagePage){
			((YCDCreateExchangeErrorMessagePage)currentPage).getBehavior().closePage();
		}
		
	}

}
