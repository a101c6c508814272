package com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.actions;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.audit.wizardpages.SOPAuditPhysicalCount;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/** From the physical count audit: moves on to the count sheets of the count. */
public class SOPPCSearchCountSheetsAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.sop.SOPPCSearchCountSheetsAction";

	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}

	public void execute(IAction action) {
		if (!(YRCDesktopUI.getCurrentPage() instanceof YRCWizard)) return;
		YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		Composite page = wizard.getCurrentPage();
		if (page instanceof SOPAuditPhysicalCount) wizard.showNextPage();
	}
}
