/*
 * Handles the Start button's action. On the start page it advances the wizard only after the
 * page's checks pass; on any other page it simply moves the wizard forward.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.start.actions;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.start.wizardpages.SOPStartPhysicalCount;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPStartPCStartAction extends YRCAction {
	/**
	 * The page's Start button fires this action by this ID through YRCPlatformUI.
	 */
	public static final String ACTION_ID = "com.pelmevel.sop.SOPStartPCStartAction";
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	public void execute(IAction action) {
		// Assumes the desktop's current page is a YRCWizard; the cast fails otherwise.
		Composite Curcomposite = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if(Curcomposite instanceof SOPStartPhysicalCount){
			SOPStartPhysicalCount StartPCComposite = (SOPStartPhysicalCount)Curcomposite;
			// A disabled button, as set by the page's hidePanle, stops here before validation or
			// the confirm prompt runs.
			if (StartPCComposite.btnStartPC.isEnabled() && StartPCComposite.getPageBehavior().validate())
			{
				if(StartPCComposite.getPageBehavior().ConfirmForStartingPC()) {
					if(StartPCComposite.getPageBehavior().invalidDateRange)
						YRCPlatformUI.showError("Start_Physical_Count_Error_Title", "Start_Physical_Count_Error_Message");
					else
						StartPCComposite.getWizardBehavior().showNextPage();
				}
			}
		}else{
			YRCWizard wizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
			wizard.showNextPage();
		}
	}
}
