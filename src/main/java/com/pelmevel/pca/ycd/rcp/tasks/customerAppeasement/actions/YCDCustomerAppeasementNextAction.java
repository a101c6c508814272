/*
 * Moves the appeasement wizard forward from reason selection. executeNextAction runs on that
 * page's behavior only when the desktop shows the appeasement wizard and the reason selection page
 * is current; otherwise nothing happens.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectReasons;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectReasonsBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDCustomerAppeasementNextAction extends YRCAction
{

	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions.YCDCustomerAppeasementNextAction";
	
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
			// On the offer page, or on any other page, a next request is ignored.
			if (currentWizardPage instanceof YCDCustomerAppeasementSelectReasons)
			{
				YCDCustomerAppeasementSelectReasons wizardPage = (YCDCustomerAppeasementSelectReasons)currentWizardPage;
				YCDCustomerAppeasementSelectReasonsBehavior pageBehavior = wizardPage.getPageBehavior();
				pageBehavior.executeNextAction();
			}
		}
	}

}
