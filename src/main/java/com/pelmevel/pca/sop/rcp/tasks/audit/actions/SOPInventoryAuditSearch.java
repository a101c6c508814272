/*
 * Runs the inventory audit search on the current wizard page, using the same page lookup and type
 * test as the reset and close actions.
 */
package com.pelmevel.pca.sop.rcp.tasks.audit.actions;

import com.pelmevel.pca.sop.rcp.tasks.audit.wizardpages.SOPInventoryAudit;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action to perform inventory audit search
 * 
 */
public class SOPInventoryAuditSearch extends YRCAction{

	public static String ACTION_ID ="com.pelmevel.sop.SOPInventoryAuditSearch";

	public void execute(IAction action) {
		Composite parent = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if (parent instanceof SOPInventoryAudit) {
			final SOPInventoryAudit page1 = (SOPInventoryAudit) parent;
			page1.search();
		}
	}

    /**
     * Returns a fixed true, the only audit action here to do so, while checkForModifications stays
     * false.
     */
    @Override
    protected boolean checkForErrors() {
        return true;
    }

    @Override
    protected boolean checkForModifications() {
        return false;
    }
}
