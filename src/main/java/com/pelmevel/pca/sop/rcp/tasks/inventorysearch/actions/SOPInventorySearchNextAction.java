/*
 * Handles the Next button of the inventory search. execute takes the wizard's current page when
 * the desktop shows a wizard, and otherwise takes the desktop page if it is a Composite. It calls
 * showMoreDetails only when that page is a SOPItemDetailsPage, so on any other page the button has
 * no effect.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.actions;

import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages.SOPItemDetailsPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPInventorySearchNextAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPInventorySearchNextAction"; //$NON-NLS-1$

	/**
	 * This is the implementation for the SOPInventorySearch's Next Button
	 */
	public SOPInventorySearchNextAction() {
		super();
	}

	public void execute(IAction action) {
		Composite parent = null;

		if (YRCDesktopUI.getCurrentPage() instanceof YRCWizard) {
			parent = ((YRCWizard) YRCDesktopUI.getCurrentPage())
					.getCurrentPage();
		}

		else if (YRCDesktopUI.getCurrentPage() instanceof Composite)

			parent = (Composite) YRCDesktopUI.getCurrentPage();

		// A null parent fails this instanceof test, so an empty desktop is ignored as well.
		if (parent instanceof SOPItemDetailsPage) {
			((SOPItemDetailsPage) parent).showMoreDetails();
		}

	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
