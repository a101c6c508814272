/*
 * Sends the order number link of the quote problem lines wizard to openOrder on the problem lines
 * page's behaviour. It acts only when that wizard and page are the ones showing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteProblemLines.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteProblemLines.wizardpages.YCDQuoteProblemLines;
import com.pelmevel.pca.ycd.rcp.tasks.quoteProblemLines.wizards.YCDQuoteProblemLinesWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Order number link of the quote problem lines page: runs openOrder() of its behavior.
 */
public class YCDQuoteProblemLinesOpenOrder extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// If the desktop holds any other page, execute returns without doing anything.
		if (comp instanceof YCDQuoteProblemLinesWizard) {
			Composite page = ((YCDQuoteProblemLinesWizard) comp).getCurrentPage();
			if (page instanceof YCDQuoteProblemLines) {
				((YCDQuoteProblemLines) page).getBehavior().openOrder();
			}
		}
	}

	/**
	 * Both checks return false whatever the page holds.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

}
