/*
 * Opens the extra details view of the item details wizard by calling showMoreDetails on the
 * standard details page's behavior, and the service item page and other screens get no action. For
 * the standard page both checks return false, and elsewhere they defer to YRCAction.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDItemMoreDetails extends YRCAction{

	public void execute(IAction IAction) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Two instanceof tests guard the casts: the desktop page must be the wizard, and the
		// wizard's current page must be the standard details page.
		if (comp instanceof YCDItemDetailsWizard) {
			Composite wizardPage=((YCDItemDetailsWizard) comp).getCurrentPage();
			if (wizardPage instanceof YCDItemDetailsPage) {
				YCDItemDetailsPage itemDetails=(YCDItemDetailsPage) wizardPage;
				itemDetails.getPageBehavior().showMoreDetails();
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
	    	  return false;  
	      }
	    }
	    return super.checkForErrors();
	  }
}
