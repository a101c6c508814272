/*
 * Handles the more stores link by walking from the add-line wizard to its item details page, from
 * the page to its behavior, and from that behavior to the pickup option panel. The panel's
 * behavior then runs the more-stores handler. A page of another type, or no wizard, ends the call.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDPickupOptionPanel;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDPickupOptionPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDAddLineMoreStoresAction extends YRCAction {

	protected boolean checkForErrors() {

		return false;
	}

	protected boolean checkForModifications() {

		return false;
	}

	// ****************************************************************************************************
	//
	// Called on click of MoreStores link
	//
	// ****************************************************************************************************

	public void execute(IAction action) {
		YRCWizard addLineWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		if (addLineWizard != null) {
			IYRCComposite addLinePage = (IYRCComposite) addLineWizard.getCurrentPage();
			if (addLinePage instanceof YCDAddLineItemDetailsPage) {
				// The link belongs to the pickup option panel, so the call goes to that panel's
				// behavior rather than to the page behavior.
				final YCDPickupOptionPanel panel = (((YCDAddLineItemDetailsPage) addLinePage)
						.getPageBehavior().getPickupOptionPanel());
				YCDPickupOptionPanelBehavior pageBehavior = panel
						.getBehavior();
				pageBehavior.handleMoreStoresLinkSelected();
			}

		}
	}
}
