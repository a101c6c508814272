/*
 * Takes the current wizard's page and casts it to SOPInventoryAudit when it has that type; both
 * check overrides return a fixed false.
 */
package com.pelmevel.pca.sop.rcp.tasks.audit.actions;

import com.pelmevel.pca.sop.rcp.tasks.audit.wizardpages.SOPInventoryAudit;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action to get Previous set of search result
 * 
 */
public class SOPInventoryAuditSearchPrevious extends YRCAction{

	public static String ACTION_ID ="com.pelmevel.sop.SOPInventoryAuditSearchPrevious";

	public void execute(IAction action) {
		// The desktop page must be a YRCWizard, or the cast throws ClassCastException before the
		// type test runs.
		Composite parent = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if (parent instanceof SOPInventoryAudit) {
			final SOPInventoryAudit page1 = (SOPInventoryAudit) parent;
		}
	}
    @Override
    protected boolean checkForErrors() {
        return false;
    }

    @Override
    protected boolean checkForModifications() {
        return false;
    }
}
