/*
 * Resets whichever variance report page is showing. When the desktop page is a wizard, the target
 * is the wizard's current page; when it is a plain composite, the target is the desktop page
 * itself.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReport;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReportDetail;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Resets the variance report page.
 * 
 */

public class SOPAcceptVarianceReportResetAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPAcceptVarianceReportResetAction";

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {

		// Stays null unless one of the two branches below finds a page.
		Composite parent=null;
		if (YRCDesktopUI.getCurrentPage() instanceof YRCWizard){
			parent = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		}else if(YRCDesktopUI.getCurrentPage() instanceof Composite) {
			parent = YRCDesktopUI.getCurrentPage();
		}
		// If the desktop page was neither a wizard nor a composite, parent is still null, both
		// instanceof checks fail and the action does nothing.
		if (parent instanceof SOPPCVarianceReport){
			SOPPCVarianceReport page = (SOPPCVarianceReport)parent;
			page.reset();
		}	

		if (parent instanceof SOPPCVarianceReportDetail){
			SOPPCVarianceReportDetail page = (SOPPCVarianceReportDetail)parent;
			page.reset();
		}	

	}

}
