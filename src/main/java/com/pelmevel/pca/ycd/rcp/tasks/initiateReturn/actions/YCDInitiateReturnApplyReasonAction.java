/*
 * Applies the chosen reason code to every order line. It runs only while the initiate-return
 * wizard is current and is showing the reason selection page, calling that page behavior's
 * setReasonToAllOrderLines. On any other page nothing happens, and the error and modification
 * checks both return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions;

import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReasonSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReasonSelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action for Applying the selected reason code to All.
 *
 */
public class YCDInitiateReturnApplyReasonAction extends YRCAction {

	/*
	 *
	 * @see
	 * com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDInitiateReturnWizard) {
			Composite page = ((YCDInitiateReturnWizard) comp).getCurrentPage();
			if (page instanceof YCDInitiateReturnReasonSelectionPage) {
				YCDInitiateReturnReasonSelectionPage wizardPage = (YCDInitiateReturnReasonSelectionPage) page;
				// The behavior is cast to the reason-selection type, so a page carrying a
				// different behavior would throw ClassCastException.
				YCDInitiateReturnReasonSelectionPageBehavior pageBehavior = (YCDInitiateReturnReasonSelectionPageBehavior) wizardPage
						.getWizardPageBehavior();
				pageBehavior.setReasonToAllOrderLines();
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
