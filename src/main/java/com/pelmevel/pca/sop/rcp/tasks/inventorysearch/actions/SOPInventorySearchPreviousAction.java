/*
 * Handles the Previous button of the inventory search. execute takes the wizard's current page
 * when the desktop shows a wizard, and otherwise takes the desktop page if it is a Composite. If
 * that page is a SOPItemDetailsPage, it asks the page to open the item search page. Otherwise it
 * does nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.actions;

import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages.SOPItemDetailsPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPInventorySearchPreviousAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPInventorySearchPreviousAction"; //$NON-NLS-1$

	/**
	 * This is the implementation for the SOPInventorySearch's Previous Button
	 */
	public SOPInventorySearchPreviousAction() {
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

		// A null parent fails this test, so no page means no action.
		if (parent instanceof SOPItemDetailsPage) {
			((SOPItemDetailsPage) parent).openItemSearchPage();
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
