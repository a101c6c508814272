/*
 * Opens the service availability calendar from the item details wizard. It resolves the desktop's
 * current page to the wizard, then the wizard's current page to the service item details page. It
 * then asks that page's availability behavior whether a calendar can be shown before showing it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDServiceItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDServiceAvailabilityPanelShowCalenderLinkAction extends YRCAction {

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDItemDetailsWizard){
			Composite curWizardPage = ((YCDItemDetailsWizard)currentPage).getCurrentPage();
			if (curWizardPage instanceof YCDServiceItemDetailsPage){
				YCDServiceItemDetailsPage serviceItemDetails = (YCDServiceItemDetailsPage)curWizardPage;
				// When canShowCalendar returns false, the link click is dropped without any
				// feedback.
				if (serviceItemDetails.getServiceItemAvailability().getMyBehavior().canShowCalendar())
					serviceItemDetails.getServiceItemAvailability().getMyBehavior().showAvailability();

			}

		}
		

	}

	protected boolean checkForModifications() {
		//  No Modifications since we are just looking at this form.
		return false;
	}

	protected boolean checkForErrors() {
		//No Errors associated with this button.
		return false;
	}

}
