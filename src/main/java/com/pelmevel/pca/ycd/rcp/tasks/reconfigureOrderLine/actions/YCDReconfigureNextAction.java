/*
 * Handles the Next command for the order line reconfiguration wizard by dispatching to whatever
 * wizard page is current. Nothing happens unless the desktop's current page is a
 * YCDConfigureOrderLineWizard. The configure page advances through its own next(). Four order
 * entry page types are forwarded to their behavior objects' handleNextButtonSelected, and any
 * other page is ignored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryInstructionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizardpages.YCDConfigureOrderLine;
import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizards.YCDConfigureOrderLineWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDReconfigureNextAction extends YRCAction {
	/**
	 * Public identifier string holding this class's fully qualified name.
	 */
	public static String ID = "com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.actions.YCDReconfigureNextAction";

	/**
	 * The current page is read from the desktop on each run, so Next acts on whichever page is
	 * showing when it is invoked.
	 */
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDConfigureOrderLineWizard) {
			Composite page = ((YCDConfigureOrderLineWizard) comp).getCurrentPage();
			// The configure page is tested before the order entry page types. A page matching none
			// of them falls through with no effect.
			if (page instanceof YCDConfigureOrderLine) {
				YCDConfigureOrderLine configureOrderLinePage = (YCDConfigureOrderLine) page;
				configureOrderLinePage.next();
			}

			else {

				// The order entry pages are not Composite subclasses, so the page is checked as a plain Object
				if ((Object) page instanceof YCDOrderEntryDeliveryFulfillmentSummaryPage) {
					((YCDOrderEntryDeliveryFulfillmentSummaryPage) (Object) page).getBehavior().handleNextButtonSelected();

				} else if ((Object) page instanceof YCDOrderEntryDeliveryInstructionsPage) {
					((YCDOrderEntryDeliveryInstructionsPage) (Object) page).getPageBehavior().handleNextButtonSelected();

				} else if ((Object) page instanceof YCDOrderEntryChangeDeliveryOptionsPage) {
					((YCDOrderEntryChangeDeliveryOptionsPage) (Object) page).getPageBehavior().handleNextButtonSelected();

				} else if ((Object) page instanceof YCDOrderEntryFulfillmentSummaryPage) {
					((YCDOrderEntryFulfillmentSummaryPage) (Object) page).getPageBehavior().handleNextButtonSelected();
				}
			}
		}
	}

	/**
	 * Both overrides return false, so this action never reports modifications or errors of its own
	 * to the YRCAction base.
	 */
	@Override
	public boolean checkForModifications() {
		return false;
	}

	@Override
	public boolean checkForErrors() {
		return false;
	}

}
