/*
 * Handles the select button of the inventory search. execute takes the wizard's current page when
 * the desktop shows a wizard, and otherwise takes the desktop page itself if it is a Composite. If
 * that page is a SOPItemSearchListPage, it asks the page to select and close. Any other page, or
 * no page, makes the action do nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.actions;

import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages.SOPItemSearchListPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPInventorySearchCloseAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPInventorySearchCloseAction"; //$NON-NLS-1$

	/**
	 * This is the implementation for the SOPInventorySearch's Select Button
	 */
	public SOPInventorySearchCloseAction() {
		super();
	}

	public void execute(IAction action) {
		Composite parent = null;

		// The desktop page is looked up again for each test and for each cast.
		if (YRCDesktopUI.getCurrentPage() instanceof YRCWizard) {
			parent = ((YRCWizard) YRCDesktopUI.getCurrentPage())
					.getCurrentPage();
		}

		else if (YRCDesktopUI.getCurrentPage() instanceof Composite)

			parent = (Composite) YRCDesktopUI.getCurrentPage();

		if (parent instanceof SOPItemSearchListPage) {
			((SOPItemSearchListPage) parent).doSelectAndCloseAction();
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
