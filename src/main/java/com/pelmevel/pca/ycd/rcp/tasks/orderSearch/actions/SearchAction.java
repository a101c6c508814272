/*
 * Forwards a click on the order search page's search button to the searchActionPerformed method of
 * that page's behaviour. Both the error check and the modification check return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizardpages.YCDOrderSearchandList;
import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizards.YCDOrderSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Search button of the order search page: runs searchActionPerformed() of its behavior.
 */
public class SearchAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Nothing happens unless the desktop shows the order search wizard and its current page is
		// the search and list page.
		if (comp instanceof YCDOrderSearchWizard) {
			Composite page = ((YCDOrderSearchWizard) comp).getCurrentPage();
			if (page instanceof YCDOrderSearchandList) {
				((YCDOrderSearchandList) page).getBehavior().searchActionPerformed();
			}
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
