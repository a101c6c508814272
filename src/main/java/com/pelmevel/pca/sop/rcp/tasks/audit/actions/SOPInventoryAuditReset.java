/*
 * Resets the inventory audit criteria by taking the current wizard's page and calling reset on it
 * when it is a SOPInventoryAudit; other page types are left untouched.
 */
package com.pelmevel.pca.sop.rcp.tasks.audit.actions;

import com.pelmevel.pca.sop.rcp.tasks.audit.wizardpages.SOPInventoryAudit;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action to Reset inventory audit criteria
 *
 */
public class SOPInventoryAuditReset extends YRCAction{

	public static String ACTION_ID ="com.pelmevel.sop.SOPInventoryAuditReset";

	public void execute(IAction action) {
		Composite parent = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
		// The instanceof test also rejects a null page, so nothing is reset then.
		if (parent instanceof SOPInventoryAudit) {
			final SOPInventoryAudit page1 = (SOPInventoryAudit) parent;
			page1.reset();
		}
		
	}
}
