/*
 * Forwards the Reset command to the Find Order search page. It takes the current page of the
 * wizard on the desktop and calls doResetAction only on a SOPSearchOrder. Both check overrides
 * return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.findinboundorder.actions;

import com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizardpages.SOPSearchOrder;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPFindOrderResetAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPFindOrderResetAction";
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	@Override
	public void execute(IAction action) {
		Composite parent = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		// Any other page type makes the action a no-op rather than an error.
		if(parent instanceof SOPSearchOrder){
			SOPSearchOrder page = (SOPSearchOrder)parent;
			page.doResetAction();
		}
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	@Override
	protected boolean checkForErrors() {
		// Returns false, where the Proceed action returns true.
		return false;
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}
}
