/*
 * Prints the wizard's current page through its page behavior. The variance research page uses
 * printAction, the variance report page uses print, and any other page is left untouched.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReport;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPVarianceResearch;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This is the Print Action which basically prints the page.
 * 
 */

public class SOPPCPrintAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.sop.SOPPCPrintAction";
	
	public void execute(IAction action) {
		// The cast requires the desktop page to be a YRCWizard.
		Composite parent = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		
		if (parent instanceof SOPVarianceResearch){
			SOPVarianceResearch page = (SOPVarianceResearch)parent; 
			page.getPageBehavior().printAction();
		}else if (parent instanceof SOPPCVarianceReport){
			SOPPCVarianceReport page = (SOPPCVarianceReport)parent; 
			page.getPageBehavior().print();
		}
	}

	/**
	 * Only the modification check is overridden here; the error check is left to YRCAction.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}
}
