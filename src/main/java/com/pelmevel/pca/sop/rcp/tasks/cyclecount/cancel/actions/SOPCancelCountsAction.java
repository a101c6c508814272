package com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.actions;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.wizardpages.SOPCancelCycleCount;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action to cancel cycle counts
 *
 */
public class SOPCancelCountsAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPCancelCounts";
	
	/**
	 * Overriding YRCAction
	 */
	protected boolean checkForModifications() {
		return false;
	}
	
	/**
	 * Overriding YRCAction
	 */
	protected boolean checkForErrors() {
		return false;
	}
	
	/**
	 * Overriding YRCAction, moves the wizard to the next page
	 * if the cancel counts button on the wizard page is enabled.
	 */
	public void execute(IAction action) {
		// The current desktop page is cast to YRCWizard, and its current page to Composite, so
		// this only runs while a wizard is showing.
		Composite parent = (Composite) ((YRCWizard) YRCDesktopUI
				.getCurrentPage()).getCurrentPage();
		
		if (parent instanceof SOPCancelCycleCount ) {
			// A disabled button means no pending counts were found, so the wizard stays on this
			// page.
			if( ((SOPCancelCycleCount)parent).IsCancelCountsButtonEnabled() ) {
				
				((SOPCancelCycleCount)parent).getWizardBehavior().showNextPage();
			}
		}
	}
	
}
