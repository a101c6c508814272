/*
 * Handles Close for the increase-line-quantity wizard. It acts only when the current desktop page
 * is that wizard and the wizard behavior's checkDirtyBeforeClose returns true. It then branches on
 * the wizard's current page. The main quantity page delegates to its page behavior's
 * closePageAction, and both appointment pages close the wizard directly. Any other page, or a
 * false result from the check, leaves everything unchanged.
 */
package com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQtyWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQtyWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQuantityAppointmentPage;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQuantityAppointmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizards.YCDIncreaseLineQtyWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDIncreaseLineQtyCloseAction extends YRCAction
{
	public void execute(IAction action)
	{
		Composite comp = YRCDesktopUI.getCurrentPage();
		boolean looseData = false;
		if (comp instanceof YCDIncreaseLineQtyWizard)
		{	  
       	  Composite page=((YCDIncreaseLineQtyWizard)comp).getCurrentPage();

       	  YCDWizardBehavior wizardBehavior=((YCDIncreaseLineQtyWizard)comp).getWizardBehavior();  
      	  // Closing goes ahead only when this returns true; a false result ends the action with no
      	  // effect.
      	  looseData = wizardBehavior.checkDirtyBeforeClose();
       	  if(looseData)
          {
  	     if (page instanceof YCDIncreaseLineQtyWizardPage)
  	     {	   
  	         YCDIncreaseLineQtyWizardPage wizardPage=((YCDIncreaseLineQtyWizardPage)page);
  	         YCDIncreaseLineQtyWizardPageBehavior pageBehavior=(YCDIncreaseLineQtyWizardPageBehavior)wizardPage.getWizardPageBehavior();
  	         pageBehavior.closePageAction();
  	         
  	     }
  	     else if (page instanceof YCDIncreaseLineQuantityAppointmentPage)
  	     {
  	    	// Appointment pages close through the wizard itself, which goes through the wizard's
  	    	// own close rather than a page behavior.
  	    	YCDIncreaseLineQtyWizard wiz = ((YCDIncreaseLineQtyWizard)comp);
  	    	wiz.close();
  	     }
  	     else if (page instanceof YCDIncreaseLineQuantityAppointmentSummaryPage)
  	     {
  	    	YCDIncreaseLineQtyWizard wiz = ((YCDIncreaseLineQtyWizard)comp);
  	    	wiz.close();
  	     }
          }
		}
	}
	
	/**
	 * The dirty check is done in execute through the wizard behavior, so both framework checks
	 * return false.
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
