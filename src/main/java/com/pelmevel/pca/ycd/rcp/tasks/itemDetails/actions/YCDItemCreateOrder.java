/*
 * Starts order creation for the item shown in the item details wizard. The standard details page
 * creates the order directly through createOrderForItem. The service item page does so only while
 * its create-order button is visible, so the command cannot get past a hidden button. The
 * modification and error checks both return false for these two page types and otherwise delegate
 * to YRCAction.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDServiceItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDItemCreateOrder extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDItemDetailsWizard) {
			Composite wizardPage=((YCDItemDetailsWizard) comp).getCurrentPage();
			if (wizardPage instanceof YCDItemDetailsPage) {
				YCDItemDetailsPage itemDetails=(YCDItemDetailsPage) wizardPage;
				itemDetails.createOrderForItem();
			}
			else if (wizardPage instanceof YCDServiceItemDetailsPage) {
				YCDServiceItemDetailsPage itemDetails=(YCDServiceItemDetailsPage) wizardPage;
				// Returning here leaves the page untouched when the button is hidden, and no
				// message is shown.
				if(!itemDetails.isCreateOrderButtonVisible())
					return;
				itemDetails.createOrderForItem();
			}
				
		}

	}
	
	@Override 
	protected boolean checkForModifications()
	  {
		Composite comp = YRCDesktopUI.getCurrentPage();
		
			if (comp instanceof YCDItemDetailsWizard) {
				Composite wizardPage=((YCDItemDetailsWizard) comp).getCurrentPage();
				if (wizardPage instanceof YCDItemDetailsPage) {
					return false;
				}
				else if (wizardPage instanceof YCDServiceItemDetailsPage) {
					return false;
				}
		}	
		    return super.checkForModifications();
	  }
	
	  @Override
	protected boolean checkForErrors() {
	    // This uses the same page test as checkForModifications, so any page outside the wizard
	    // still gets the inherited error check.
	    Composite comp = YRCDesktopUI.getCurrentPage();
		     if (comp instanceof YCDItemDetailsWizard) {
				Composite wizardPage=((YCDItemDetailsWizard) comp).getCurrentPage();
				if (wizardPage instanceof YCDItemDetailsPage) {
					return	 false;
				}
				else if (wizardPage instanceof YCDServiceItemDetailsPage) {
					return	 false;
				}
			}	
		    return super.checkForErrors();
	  }
}
