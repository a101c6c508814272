/*
 * Handles the cart page's Restore button, which is bound to ID. When the desktop's current page is
 * a YCDCartWizard showing a YCDCartWizardPage, it calls refreshAction on that page's behavior.
 * That call rebuilds and reloads the punch-out HTML in the embedded browser. Otherwise it does
 * nothing.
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
public class YCDCartWizardRefreshAction extends
		YRCAction {

	public static String ID = "com.pelmevel.pca.ycd.rcp.tasks.carts.actions.YCDCartWizardRefreshAction";
	/**
	* Default
	*/
	public YCDCartWizardRefreshAction() {
		super();
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		// The nested instanceof checks make the casts below safe to perform and skip any other
		// page.
		if(currentPage instanceof YCDCartWizard){
			Composite currentWizardPage = ((YCDCartWizard)currentPage).getCurrentPage();
			if(currentWizardPage instanceof YCDCartWizardPage){
				((YCDCartWizardPage)currentWizardPage).getBehavior().refreshAction();
			}
		}
	}
}
