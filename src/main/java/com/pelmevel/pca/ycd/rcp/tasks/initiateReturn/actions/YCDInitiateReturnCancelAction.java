/*
 * Cancels from the return summary page. When the initiate-return wizard is the current desktop
 * page and its current page is the summary page, the action calls that page behavior's
 * handleCancelButtonSelected; otherwise it does nothing. Both YRCAction check hooks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions;

import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDReturnSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDReturnSummaryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This class defines the action to close the window
 *
 */
public class YCDInitiateReturnCancelAction extends YRCAction {

	/*
	 *
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	@Override
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDInitiateReturnWizard) {
			Composite page = ((YCDInitiateReturnWizard) comp).getCurrentPage();
			if (page instanceof YCDReturnSummaryPage) {
				YCDReturnSummaryPage wizardPage = (YCDReturnSummaryPage) page;
				// getPageBehavior already returns the summary behavior type, so unlike the other
				// actions no cast is needed here.
				YCDReturnSummaryPageBehavior pageBehavior = wizardPage.getPageBehavior();
				pageBehavior.handleCancelButtonSelected();
			}
		}
	}

	/*
	 *
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	/*
	 *
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}

}
