/*
 * Handles the cart page's Close button, which is bound to ID. Only when the desktop's current page
 * is a YCDCartWizard showing a YCDCartWizardPage does it call that page behavior's closeAction,
 * which completes the wizard task. In every other case it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.carts.actions;

import com.pelmevel.pca.ycd.rcp.tasks.carts.wizardpages.YCDCartWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.carts.wizards.YCDCartWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 *
 * @see com.pelmevel.yfc.rcp.YRCAction
 */
public class YCDCartWizardCloseAction extends
		YRCAction {

	public static String ID = "com.pelmevel.pca.ycd.rcp.tasks.carts.actions.YCDCartWizardCloseAction";
	/**
	* Default
	*/
	public YCDCartWizardCloseAction() {
		super();
	}

	protected boolean checkForErrors() {
		return false;
	}

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		// Both type checks guard the casts, so the action is a no-op outside the cart wizard.
		if(currentPage instanceof YCDCartWizard){
			Composite currentWizardPage = ((YCDCartWizard)currentPage).getCurrentPage();
			if(currentWizardPage instanceof YCDCartWizardPage){
				((YCDCartWizardPage)currentWizardPage).getBehavior().closeAction();
			}
		}
	}

	protected boolean checkForModifications() {
		return false;
	}
}
