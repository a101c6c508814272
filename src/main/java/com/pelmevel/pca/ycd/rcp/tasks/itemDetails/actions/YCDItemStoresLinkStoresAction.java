/*
 * Handles the view-stores link of the stores pane inside the item details wizard, calling
 * handleViewStoresLinkSelected on the pane's behavior when the standard details page is showing.
 * Unlike YCDItemStoresLink, which targets the availability panel, this action reaches its handler
 * through getStoresPane.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDItemDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDItemStoresLinkStoresAction extends YRCAction  {


	public void execute(IAction action) {
		   Composite comp = YRCDesktopUI.getCurrentPage();
		     if (comp instanceof YCDItemDetailsWizard) {
		     	Composite wizardPage=((YCDItemDetailsWizard) comp).getCurrentPage();
		     	if (wizardPage instanceof YCDItemDetailsPage) {
		     		YCDItemDetailsPage itemDetails=(YCDItemDetailsPage) wizardPage;
		     		itemDetails.getStoresPane().getMyBehavior().handleViewStoresLinkSelected();	
		     	}
		     }	
	}
		  
	@Override 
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
	   
	    // Only the standard details page returns false, and the service item page and other
	    // screens get the inherited check.
	    return super.checkForModifications();
	  }
	
	  protected boolean checkForErrors()
	  {
	    Composite comp = YRCDesktopUI.getCurrentPage();
	    if (comp instanceof YCDItemDetailsWizard)
	    {
	      Composite wizardPage = ((YCDItemDetailsWizard)comp).getCurrentPage();
	      if ((wizardPage instanceof YCDItemDetailsPage)) {
	      	YCDItemDetailsPage wizPage=(YCDItemDetailsPage)wizardPage;
	      	YCDItemDetailsPageBehavior pageBehavior=wizPage.getPageBehavior();
	  		// The page behavior's checkErrors runs for the standard details page. Whatever it
	  		// returns, the value handed back comes from super.checkForErrors on every path.
	  		pageBehavior.checkErrors();
	      }
	    }
	    return super.checkForErrors();
	  }

}
