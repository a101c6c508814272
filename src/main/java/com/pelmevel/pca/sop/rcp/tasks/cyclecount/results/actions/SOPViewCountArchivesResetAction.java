/*
 * Resets the search criteria of the count-archives page when that page is current in the wizard.
 * On any other page the action does nothing, and both guard checks return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.actions;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPViewCountArchives;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPViewCountArchivesResetAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPViewCountArchivesReset";

	protected boolean checkForModifications() {

		return false;
	}

	protected boolean checkForErrors() {

		return false;
	}

	
	
	public void execute(IAction action) {
		YRCWizard currentwizard = (YRCWizard) YRCDesktopUI.getCurrentPage();

		Composite pnlComp = currentwizard.getCurrentPage();

		// The instanceof test also keeps a null current page from reaching ResetCriteria.
		if (pnlComp instanceof SOPViewCountArchives) {
			SOPViewCountArchives countArchives = (SOPViewCountArchives) pnlComp;

			countArchives.ResetCriteria();
		}
	}
}
