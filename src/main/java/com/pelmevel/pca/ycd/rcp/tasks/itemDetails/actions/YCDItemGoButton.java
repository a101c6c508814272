/*
 * Refreshes item availability from the item details wizard. On the standard details page, execute
 * asks the availability panel's behavior to refreshAvailability, and on any other page it does
 * nothing. Only the standard details page gets custom checks, and the service page and other
 * screens fall back to the inherited ones.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDItemGoButton extends YRCAction{

	public void execute(IAction selectAction) {

		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDItemDetailsWizard) {
			Composite wizardPage=((YCDItemDetailsWizard) comp).getCurrentPage();
			if (wizardPage instanceof YCDItemDetailsPage) {				YCDItemDetailsPage itemDetails=(YCDItemDetailsPage) wizardPage;
				itemDetails.getCallCentreItemAvailability().getMyBehavior().refreshAvailability();
			}
		}

	}


	  protected boolean checkForModifications() {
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
	    Composite comp = YRCDesktopUI.getCurrentPage();
	    if (comp instanceof YCDItemDetailsWizard)
	    {
	      Composite wizardPage = ((YCDItemDetailsWizard)comp).getCurrentPage();
	      if ((wizardPage instanceof YCDItemDetailsPage)) {
	      YCDItemDetailsPage wizPage=(YCDItemDetailsPage)wizardPage;
	        	// Model items skip validation: when getIsModelItem returns exactly "Y" the check
	        	// answers false. Any other value, null included, goes to the panel's own
	        	// checkErrors.
	        	if("Y".equals(wizPage.getCallCentreItemAvailability().getMyBehavior().
	        			getIsModelItem())){
	        		return false;
	        	}
	    	  // The panel's result is returned as is, in place of the superclass check for this
	    	  // page.
	    	  return wizPage.getCallCentreItemAvailability().getMyBehavior().checkErrors();
	      }
	    }
	    return super.checkForErrors();



	  }

}
