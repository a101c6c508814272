/*
 * Steps the current wizard back one page. The desktop page must be a YRCWizard, since it is cast
 * without a type check.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

/**
 * This is the Previous Page Action which shows the previous wizard page.
 * 
 */

public class SOPPCPreviousPageAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPPCPreviousPageAction";

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {

		// No page type is inspected, so the wizard steps back whatever page is showing.
		YRCWizard parent = ((YRCWizard)YRCDesktopUI.getCurrentPage());
		parent.showPreviousPage();
	}

}
