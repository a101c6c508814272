/*
 * Handles the Search button of the inventory search. execute takes the wizard's current page when
 * the desktop shows a wizard, and otherwise takes the desktop page if it is a Composite. It starts
 * a search through doSearchAction only when that page is a SOPItemSearchListPage.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.actions;

import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages.SOPItemSearchListPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPInventorySearchSearchAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPInventorySearchSearchAction"; //$NON-NLS-1$

	/**
	 * This is the implementation for the SOPInventorySearch's Search Button
	 */
	public SOPInventorySearchSearchAction() {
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

		// Any other page, including none, leaves the action without effect.
		if (parent instanceof SOPItemSearchListPage) {
			((SOPItemSearchListPage) parent).doSearchAction();
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
