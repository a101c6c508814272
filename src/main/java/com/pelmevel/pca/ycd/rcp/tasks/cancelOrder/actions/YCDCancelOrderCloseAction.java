/*
 * Handles the close action of the cancel-order wizard. When the desktop's current page is that
 * wizard, it asks the wizard's behavior through checkDirtyBeforeClose. Only if that returns true
 * while the select-quantity page is showing does it hand off to that page behavior's
 * closePageAction; with any other page or result it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizardpages.YCDCancelOrderSelectQuantityPage;
import com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizardpages.YCDCancelOrderSelectQuantityPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizards.YCDCancelOrderWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDCancelOrderCloseAction extends YRCAction  {

	@Override
	public void execute(final IAction action) {
		final Composite comp = YRCDesktopUI.getCurrentPage();

		if(comp instanceof YCDCancelOrderWizard) {
			final Composite page = ((YCDCancelOrderWizard) comp).getCurrentPage();
			final YCDWizardBehavior wizardBehavior = ((YCDCancelOrderWizard)comp).getWizardBehavior();

			// A false result here skips the page call, even when the select-quantity page is
			// showing.
			final boolean looseData = wizardBehavior.checkDirtyBeforeClose();
			if(looseData && page instanceof YCDCancelOrderSelectQuantityPage) {
				final YCDCancelOrderSelectQuantityPage wizardPage = ((YCDCancelOrderSelectQuantityPage) page);
			    final YCDCancelOrderSelectQuantityPageBehavior pageBehavior =
			         (YCDCancelOrderSelectQuantityPageBehavior) wizardPage.getWizardPageBehavior();
			    pageBehavior.closePageAction();
			}
		}
	}
	
	/**
	 * Both this and checkForErrors return false unconditionally.
	 */
	public boolean checkForModifications()
	{
		return false;
	}
	

	public boolean checkForErrors()
	{
		return false;
	}


}
