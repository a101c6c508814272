/*
 * Dispatches the add-to-quote command inside the item details wizard. On the standard item details
 * page it calls the quote handler. On the service item page it calls that page's add-to-order
 * handler, and only while the add-to-order button is visible. Any other page makes execute a
 * no-op.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDServiceItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDItemAddToQuoteAction extends YRCAction{

	public void execute(IAction selectAction) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDItemDetailsWizard) {
			Composite wizardPage=((YCDItemDetailsWizard) comp).getCurrentPage();
			if (wizardPage instanceof YCDItemDetailsPage) {
				YCDItemDetailsPage itemDetails=(YCDItemDetailsPage) wizardPage;		
				itemDetails.getPageBehavior().handleAddtoQuoteButtonSelected();
			}else if (wizardPage instanceof YCDServiceItemDetailsPage) {
				YCDServiceItemDetailsPage serviceItemDetails=(YCDServiceItemDetailsPage)wizardPage;
				if(serviceItemDetails.isAddToOrderButtonVisible())
					serviceItemDetails.getPageBehavior().handleAddtoOrderButtonSelected();
			}
		}		
	}


	@Override 
	protected boolean checkForModifications()
	  {
		Composite comp = YRCDesktopUI.getCurrentPage();
		
			// Both wizard page types answer false here, and every other page falls through to the
			// inherited modification check.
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
	    // Error checking answers false on every page, with no page inspection.
	    return false;
	  }

}
