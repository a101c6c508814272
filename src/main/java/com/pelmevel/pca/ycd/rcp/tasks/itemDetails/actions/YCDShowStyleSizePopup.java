/*
 * Opens the style and size pop-up for the item shown in the item details wizard. Execute resolves
 * the desktop's current page to the wizard, and the wizard's current page to an item details page.
 * It then asks that page's behavior to open the pop-up, and on other pages it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDItemDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDShowStyleSizePopup extends YRCAction{

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDItemDetailsWizard){
			Composite currentWizardPage = ((YCDItemDetailsWizard)currentPage).getCurrentPage();
			// Only YCDItemDetailsPage and its subclasses pass this test, and other wizard pages
			// are ignored.
			if(currentWizardPage instanceof YCDItemDetailsPage){
				YCDItemDetailsPage itemDetails = (YCDItemDetailsPage)currentWizardPage;
				YCDItemDetailsPageBehavior pageBehavior = itemDetails.getPageBehavior();
				pageBehavior.openStyleSizePopup();
			}
			
		}

	}

	protected boolean checkForErrors() {
		// no errors associated with this button
		return false;
	}
	protected boolean checkForModifications(){
		//No modifications since we are just opening a form.
		return false;
	}
}
