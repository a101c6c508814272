/*
 * Refreshes service item availability from the item details wizard. All three methods repeat the
 * same lookup: the desktop's current page, then the wizard's current page, then the service item
 * details page. When that page is showing, execute refreshes availability, the modification check
 * is skipped and the error check is handed to the availability behavior. On any other page,
 * execute does nothing and both checks fall back to YRCAction's own.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDServiceItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDServiceItemAvailabilityCheck extends YRCAction {


	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDItemDetailsWizard){
			Composite currentWizardPage = ((YCDItemDetailsWizard)currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDServiceItemDetailsPage){
				YCDServiceItemDetailsPage itemDetails = (YCDServiceItemDetailsPage) currentWizardPage;
				itemDetails.getServiceItemAvailability().getMyBehavior().refreshAvailability(false);
				
			}
		}
		
	}
	protected boolean checkForModifications() {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDItemDetailsWizard){
			Composite currentWizardPage = ((YCDItemDetailsWizard)currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDServiceItemDetailsPage){
				return false;
			}
		}
		return super.checkForModifications();
	}
	protected boolean checkForErrors() {
		//the availability panel will check its own form for errors.
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDItemDetailsWizard){
			Composite currentWizardPage = ((YCDItemDetailsWizard)currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDServiceItemDetailsPage){
				YCDServiceItemDetailsPage wizardPage = (YCDServiceItemDetailsPage) currentWizardPage;
				// The behavior's checkErrors result is returned unchanged, so on this page it
				// alone decides the error outcome.
				return wizardPage.getServiceItemAvailability().getMyBehavior().checkErrors();
			}
		}
		return super.checkForErrors();
	}

}
