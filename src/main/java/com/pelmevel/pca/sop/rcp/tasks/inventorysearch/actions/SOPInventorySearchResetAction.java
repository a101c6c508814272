/*
 * Handles the Reset button of the inventory search. execute takes the wizard's current page when
 * the desktop shows a wizard, and otherwise takes the desktop page if it is a Composite. It resets
 * that page when it is a SOPItemSearchListPage. A page that is also a SOPInventoryAudit gets the
 * audit reset as well.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.actions;

import com.pelmevel.pca.sop.rcp.tasks.audit.wizardpages.SOPInventoryAudit;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages.SOPItemSearchListPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPInventorySearchResetAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPInventorySearchResetAction"; //$NON-NLS-1$

	/**
	 * This is the implementation for the SOPInventorySearch's Reset Button
	 */
	public SOPInventorySearchResetAction() {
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
		if (parent instanceof SOPItemSearchListPage) {
			((SOPItemSearchListPage) parent).reset();
			// Because this test is nested, the audit reset is reached only for a page that is also
			// a SOPItemSearchListPage.
			if (parent instanceof SOPInventoryAudit) {
				((SOPInventoryAudit) parent).reset();
			}
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
