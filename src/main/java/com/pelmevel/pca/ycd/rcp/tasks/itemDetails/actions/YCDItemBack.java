/*
 * Sends the user from the item details wizard back to item search by calling openItemSearchPage on
 * the behavior of the current wizard page, whether it is the standard or the service item details
 * page. The two checks mirror that dispatch. For either of those pages they answer false. For any
 * other page, or when the desktop page is not this wizard, they defer to the superclass. Outside
 * the wizard, execute does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDServiceItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDItemBack extends YRCAction{
	public void execute(IAction selectAction) {

		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDItemDetailsWizard) {
			Composite wizardPage=((YCDItemDetailsWizard) comp).getCurrentPage();
			if (wizardPage instanceof YCDItemDetailsPage) {
				YCDItemDetailsPage itemDetails=(YCDItemDetailsPage) wizardPage;
				itemDetails.getPageBehavior().openItemSearchPage();
			}
			else if (wizardPage instanceof YCDServiceItemDetailsPage) {
				// The service page has its own behavior type, so the cast and call are repeated
				// for each page class rather than shared.
				YCDServiceItemDetailsPage itemDetails=(YCDServiceItemDetailsPage) wizardPage;
				itemDetails.getPageBehavior().openItemSearchPage();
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
	  @Override	protected boolean checkForErrors() {
	    Composite comp = YRCDesktopUI.getCurrentPage();
	    if (comp instanceof YCDItemDetailsWizard) {
	      Composite wizardPage = ((YCDItemDetailsWizard)comp).getCurrentPage();
	      if ((wizardPage instanceof YCDItemDetailsPage) || (wizardPage instanceof YCDServiceItemDetailsPage)) {
	        return false;
	      }
	    }
	    return super.checkForErrors();
	  }

}
