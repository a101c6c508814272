/*
 * Passes the add button on to the price match search page: execute takes the desktop's current
 * page, and only when it is a YCDPriceMatchSearchWizard whose current page is a
 * YCDPriceMatchSearchPage does it call addButtonActionPerformed on that page's behaviour. Other
 * screens or pages make execute a no-op, and both check hooks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.wizardpages.YCDPriceMatchSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.wizardpages.YCDPriceMatchSearchPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.wizards.YCDPriceMatchSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs addButtonActionPerformed() of the price match search page behavior.
 */
public class YCDPriceMatchSearchAddAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();	
		if (comp instanceof YCDPriceMatchSearchWizard){
			Composite page = ((YCDPriceMatchSearchWizard) comp).getCurrentPage();
			if(page instanceof YCDPriceMatchSearchPage){
				YCDPriceMatchSearchPageBehavior pageBehavior = ((YCDPriceMatchSearchPage)page).getBehavior();
				pageBehavior.addButtonActionPerformed();
			}
		}
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
