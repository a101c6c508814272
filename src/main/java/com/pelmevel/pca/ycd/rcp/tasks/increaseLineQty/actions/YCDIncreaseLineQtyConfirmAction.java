/*
 * Handles Confirm for the increase-line-quantity wizard by branching on the wizard's current page.
 * The main quantity page confirms through its page behavior. The appointment page advances only
 * when checkDirtyBeforeClose returns true, clearing its previous model first. The appointment
 * summary page acts as if Next were pressed, and the payment confirmation page confirms the
 * payment. Nothing happens when the current desktop page is not this wizard or the page matches no
 * branch.
 */
package com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQtyWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQtyWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQuantityAppointmentPage;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQuantityAppointmentPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQuantityAppointmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQuantityAppointmentSummaryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizards.YCDIncreaseLineQtyWizard;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPayment;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPaymentBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDIncreaseLineQtyConfirmAction extends YRCAction
{
	public void execute(IAction action)
	{
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDIncreaseLineQtyWizard)
		{	  
		  Composite page=((YCDIncreaseLineQtyWizard)comp).getCurrentPage();
		  if (page instanceof YCDIncreaseLineQtyWizardPage)
		  {
	         YCDIncreaseLineQtyWizardPage wizardPage=((YCDIncreaseLineQtyWizardPage)page);
	         YCDIncreaseLineQtyWizardPageBehavior pageBehavior=(YCDIncreaseLineQtyWizardPageBehavior)wizardPage.getWizardPageBehavior();
	         pageBehavior.confirmPageAction(); 
		  }
		  else if(page instanceof YCDIncreaseLineQuantityAppointmentPage)
		  {
			  // Only the appointment page is gated by the dirty check; the other branches act
			  // straight away.
			  boolean looseData = false;			  
			  YCDWizardBehavior wizardBehavior=((YCDIncreaseLineQtyWizard)comp).getWizardBehavior();  
		      looseData = wizardBehavior.checkDirtyBeforeClose();			  
		      if(looseData)
		      {
		    	  // The current page is fetched again and cast; it is the same page already tested
		    	  // above.
		    	  YCDIncreaseLineQuantityAppointmentPage wizardPage=(YCDIncreaseLineQuantityAppointmentPage)((YCDIncreaseLineQtyWizard)comp).getCurrentPage();
		    	  YCDIncreaseLineQuantityAppointmentPageBehavior pageBehavior=(YCDIncreaseLineQuantityAppointmentPageBehavior)wizardPage.getPageBehavior();		    	  
		    	  // The previous model is cleared before showNextPage, so the step that follows
		    	  // does not start from the earlier appointment data.
		    	  pageBehavior.clearPreviousModel();		          
		          pageBehavior.showNextPage();		      
		      }
		  }
		  else if(page instanceof YCDIncreaseLineQuantityAppointmentSummaryPage)
		  {
			  YCDIncreaseLineQuantityAppointmentSummaryPage page1=(YCDIncreaseLineQuantityAppointmentSummaryPage)((YCDIncreaseLineQtyWizard)comp).getCurrentPage();
	          YCDIncreaseLineQuantityAppointmentSummaryPageBehavior pageBehavior=(YCDIncreaseLineQuantityAppointmentSummaryPageBehavior)page1.getPageBehavior();
		      // Confirm on the summary page reuses the Next button's handling.
		      pageBehavior.handleNextButtonSelected();		      
		  }
		  else if((Object)page instanceof YCDConfirmPayment)
	      {
	         YCDConfirmPayment wizardPage=((YCDConfirmPayment)(Object)page);
	         YCDConfirmPaymentBehavior pageBehavior=(YCDConfirmPaymentBehavior)(Object)wizardPage.getWizardPageBehavior();          
	         pageBehavior.confirm();
	      }	      
		}
	}
	
	/**
	 * The only validation is the dirty check done in execute, so both framework checks return
	 * false.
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
