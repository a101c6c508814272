/*
 * Asks the current inventory audit page for the next set of search results by calling searchNext
 * on the current wizard's page.
 */
package com.pelmevel.pca.sop.rcp.tasks.audit.actions;

import com.pelmevel.pca.sop.rcp.tasks.audit.wizardpages.SOPInventoryAudit;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action to get Next set of search result
 * 
 */
public class SOPInventoryAuditSearchNext extends YRCAction{

	public static String ACTION_ID ="com.pelmevel.sop.SOPInventoryAuditSearchNext";

	public void execute(IAction action) {
		Composite parent = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
		// Pages of any other type are skipped, as is a null page, so the action has no effect
		// elsewhere.
		if (parent instanceof SOPInventoryAudit) {
			final SOPInventoryAudit page1 = (SOPInventoryAudit) parent;
			page1.searchNext();
		}
		
	}
}
