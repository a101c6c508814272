/*
 * Handles Previous for the increase-line-quantity wizard. It passes the request to the current
 * page's behavior through previousPageAction for three page types. The main quantity page gets its
 * behavior from getWizardPageBehavior, while both appointment pages use getPageBehavior. There is
 * no dirty check here, unlike Close. Any other page, or a desktop page that is not this wizard, is
 * ignored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.actions;

import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQtyWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQtyWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQuantityAppointmentPage;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQuantityAppointmentPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQuantityAppointmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQuantityAppointmentSummaryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizards.YCDIncreaseLineQtyWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDIncreaseLineQtyPreviousAction extends YRCAction
{
	public void execute(IAction action)
	{
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDIncreaseLineQtyWizard)
		{	  
		  Composite page=((YCDIncreaseLineQtyWizard)comp).getCurrentPage();
		  // Each page type's behavior is cast to its own concrete class because previousPageAction
		  // is called on those specific classes.
		  if (page instanceof YCDIncreaseLineQtyWizardPage)
		  {
	         YCDIncreaseLineQtyWizardPage wizardPage=((YCDIncreaseLineQtyWizardPage)page);
	         YCDIncreaseLineQtyWizardPageBehavior pageBehavior=(YCDIncreaseLineQtyWizardPageBehavior)wizardPage.getWizardPageBehavior();
	         pageBehavior.previousPageAction();
		  }
		  else if (page instanceof YCDIncreaseLineQuantityAppointmentPage)
		  {
			// Appointment pages expose their behavior through getPageBehavior rather than
			// getWizardPageBehavior.
			YCDIncreaseLineQuantityAppointmentPage wizardPage=((YCDIncreaseLineQuantityAppointmentPage)page);
			YCDIncreaseLineQuantityAppointmentPageBehavior pageBehavior=(YCDIncreaseLineQuantityAppointmentPageBehavior)wizardPage.getPageBehavior();
		    pageBehavior.previousPageAction();
		  }
		  else if (page instanceof YCDIncreaseLineQuantityAppointmentSummaryPage)
		  {
			YCDIncreaseLineQuantityAppointmentSummaryPage wizardPage=((YCDIncreaseLineQuantityAppointmentSummaryPage)page);
			YCDIncreaseLineQuantityAppointmentSummaryPageBehavior pageBehavior=(YCDIncreaseLineQuantityAppointmentSummaryPageBehavior)wizardPage.getPageBehavior();
			pageBehavior.previousPageAction();
		  }
		}
	}
	
	/**
	 * Going back needs no validation, so both framework checks return false.
	 */
	@Override
	public boolean checkForModifications() 
	{
		return false;
	}

	@Override
	public boolean checkForErrors() 
	{
		return false;
	}
}
