/*
 * Closes the current inventory audit page by taking the page shown by the current wizard and
 * calling close on it only when it is a SOPInventoryAudit.
 */
package com.pelmevel.pca.sop.rcp.tasks.audit.actions;

import com.pelmevel.pca.sop.rcp.tasks.audit.wizardpages.SOPInventoryAudit;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPInventoryAuditClose extends YRCAction {

	public static String ACTION_ID ="com.pelmevel.sop.SOPInventoryAuditClose";

	public void execute(IAction action) {
		// The cast throws ClassCastException if the desktop page is not a YRCWizard.
		Composite parent = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if (parent instanceof SOPInventoryAudit) {
			final SOPInventoryAudit page1 = (SOPInventoryAudit) parent;
			page1.close();
		}
	}

}
