/*
 * Closes the customer appeasement wizard's current page. It acts only when the desktop's current
 * page is the appeasement wizard and the wizard behavior's checkDirtyBeforeClose returns true. It
 * then calls closePage on the behavior of whichever page is showing, the offer selection or the
 * reason selection. Any other page does nothing. Both check overrides return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectOffer;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectOfferBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectReasons;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectReasonsBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDCustomerAppeasementCloseAction extends YRCAction
{
	
	protected boolean checkForModifications()
	{
		return false;
	}

	@Override
	protected boolean checkForErrors()
	{
		return false;
	}
	
	public void execute(IAction action)
	{
		Composite currentPage = YRCDesktopUI.getCurrentPage();

		if (currentPage instanceof YCDCustomerAppeasementWizard)
		{
			YCDWizardBehavior wizardBehavior = ((YCDCustomerAppeasementWizard)currentPage).getWizardBehavior();
			Composite page = ((YCDCustomerAppeasementWizard)currentPage).getCurrentPage();
			// A true result lets the close go ahead; false leaves the page open and nothing more
			// happens.
			boolean looseData = wizardBehavior.checkDirtyBeforeClose();
			if (looseData)
			{
				// Each page type has its own behavior class, so the close is routed by the page's
				// concrete type.
				if (page instanceof YCDCustomerAppeasementSelectOffer)
				{
					YCDCustomerAppeasementSelectOffer wizardPage = (YCDCustomerAppeasementSelectOffer)page;
					YCDCustomerAppeasementSelectOfferBehavior pageBehavior = wizardPage.getPageBehavior();
					pageBehavior.closePage();
				}
				else if(page instanceof YCDCustomerAppeasementSelectReasons)
				{
					YCDCustomerAppeasementSelectReasons wizardPage = (YCDCustomerAppeasementSelectReasons) page;
					YCDCustomerAppeasementSelectReasonsBehavior pageBehavior = wizardPage.getPageBehavior();
					pageBehavior.closePage();
				}
			}
		}
	}
}
