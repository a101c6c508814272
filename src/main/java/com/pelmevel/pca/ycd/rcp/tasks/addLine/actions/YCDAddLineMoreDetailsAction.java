/*
 * Opens more details for the item on the add-line wizard's item details page by calling the page
 * behavior's more-details link handler. With no wizard on the desktop or a different current page,
 * the click is ignored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPageBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDAddLineMoreDetailsAction extends YRCAction {

	protected boolean checkForErrors() {

		return false;
	}

	protected boolean checkForModifications() {

		return false;
	}

	// ****************************************************************************************************
	//
	// Called on click of More Details link
	//
	// ****************************************************************************************************

	public void execute(IAction action) {

		YRCWizard addLineWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		if (addLineWizard != null) {
			// The wizard's current page is cast without a null test; the instanceof test below is
			// false for null, so a missing page simply falls through.
			IYRCComposite addLinePage = (IYRCComposite) addLineWizard
					.getCurrentPage();

			if (addLinePage instanceof YCDAddLineItemDetailsPage) {
				YCDAddLineItemDetailsPage page = (YCDAddLineItemDetailsPage) addLinePage;
				YCDAddLineItemDetailsPageBehavior pageBehavior = page
						.getPageBehavior();
				pageBehavior.handleMoreDetailsLinkSelected();
			}
		}
	}
}
