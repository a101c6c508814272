/*
 * Opens the stores view from the availability panel of the item details wizard. On the standard
 * details page, execute calls the panel behavior's handleViewStoresLinkSelected, and elsewhere it
 * does nothing. The modification check returns false for that page and defers otherwise, while the
 * error check returns false on every page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDItemStoresLink extends YRCAction {

	@Override
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDItemDetailsWizard) {
			Composite wizardPage=((YCDItemDetailsWizard) comp).getCurrentPage();
			if (wizardPage instanceof YCDItemDetailsPage) {
				YCDItemDetailsPage itemDetails=(YCDItemDetailsPage) wizardPage;						
				// The call goes to the availability panel's behavior, not to the page behavior.
				itemDetails.getCallCentreItemAvailability().getMyBehavior().handleViewStoresLinkSelected();
			}		
				}		

	}
	
	  protected boolean checkForModifications()
	  {
	    Composite comp = YRCDesktopUI.getCurrentPage();
	    if (comp instanceof YCDItemDetailsWizard)
	    {
	      Composite wizardPage = ((YCDItemDetailsWizard)comp).getCurrentPage();
	      if ((wizardPage instanceof YCDItemDetailsPage)) {
	        return false;
	      }
	    }
	   
	    return super.checkForModifications();
	  }

		protected boolean checkForErrors() {
			return false;

		}



}
