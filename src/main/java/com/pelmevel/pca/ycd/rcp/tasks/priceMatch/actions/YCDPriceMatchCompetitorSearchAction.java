/*
 * Action for the competitor search on the price match page. It checks that the desktop page is a
 * YCDPriceMatchWizard and its current page a YCDPriceMatch before calling performSearchAction on
 * that page's behaviour; if either check fails, it returns without effect.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatch;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs performSearchAction() of the YCDPriceMatch page behavior.
 */
public class YCDPriceMatchCompetitorSearchAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();	
		if (comp instanceof YCDPriceMatchWizard){
			Composite page = ((YCDPriceMatchWizard) comp).getCurrentPage();
			if(page instanceof YCDPriceMatch){
				YCDPriceMatch wizardPage = (YCDPriceMatch)page;
				YCDPriceMatchBehavior pageBehavior = wizardPage.getBehavior();
				pageBehavior.performSearchAction();
			}
		}
	}

	/**
	 * Both hooks return false unconditionally; the action runs no check of its own.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
