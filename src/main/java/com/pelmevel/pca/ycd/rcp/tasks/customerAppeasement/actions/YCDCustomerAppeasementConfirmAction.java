/*
 * Confirms the chosen appeasement offer. The call goes to the offer page behavior's
 * executeConfirmAction only when the desktop shows the appeasement wizard and its current page is
 * the offer selection page; otherwise nothing happens.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectOffer;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectOfferBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDCustomerAppeasementConfirmAction extends YRCAction
{

	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions.YCDCustomerAppeasementConfirmAction";
	
	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}

	public void execute(IAction action) 
	{
		
		Composite currentPage = YRCDesktopUI.getCurrentPage();

		if (currentPage instanceof YCDCustomerAppeasementWizard)
		{
			Composite currentWizardPage = ((YCDCustomerAppeasementWizard)currentPage).getCurrentPage();
			// On the reason selection page, or on any other page, a confirm request is ignored.
			if (currentWizardPage instanceof YCDCustomerAppeasementSelectOffer)
			{
				YCDCustomerAppeasementSelectOffer wizardPage = (YCDCustomerAppeasementSelectOffer)currentWizardPage;
				YCDCustomerAppeasementSelectOfferBehavior pageBehavior = wizardPage.getPageBehavior();
				pageBehavior.executeConfirmAction();
			}
		}
	}

}
