/*
 * Advances the current wizard to its next page without looking at which page is showing.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class SOPPCViewLocationVarianceAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPPCViewLocationVarianceAction";
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	public void execute(IAction action) {
		
		// The cast requires the desktop page to be a YRCWizard.
		YRCWizard parent = ((YRCWizard)YRCDesktopUI.getCurrentPage());
		parent.showNextPage();
		
	}

}
