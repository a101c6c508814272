/*
 * Dispatches the add-to-order command from the item details wizard to whichever page is showing.
 * The standard item details page always forwards it, while the service item page forwards it only
 * when its add-to-order button is visible. Outside this wizard, execute does nothing and the
 * modification check defers to the superclass.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDServiceItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDItemAddToOrderBack extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDItemDetailsWizard) {
			Composite wizardPage=((YCDItemDetailsWizard) comp).getCurrentPage();
			if (wizardPage instanceof YCDItemDetailsPage) {
				YCDItemDetailsPage itemDetails=(YCDItemDetailsPage) wizardPage;
				itemDetails.getPageBehavior().handleAddtoOrderButtonSelected();
			}
			else if (wizardPage instanceof YCDServiceItemDetailsPage) {
				YCDServiceItemDetailsPage serviceItemDetails=(YCDServiceItemDetailsPage)wizardPage;
				// A hidden button means the command is not offered on this service page, so a key
				// or menu trigger is ignored.
				if(!serviceItemDetails.isAddToOrderButtonVisible())
					return;
				serviceItemDetails.getPageBehavior().handleAddtoOrderButtonSelected();
			}
		}	
	}
	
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
	  
		protected boolean checkForErrors() {
		    // The page lookup's result is discarded, and the method answers false on every page.
		    YRCDesktopUI.getCurrentPage();
			return false;
		}



}
