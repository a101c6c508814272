/*
 * Forwards the Proceed command to the Find Order search page. It finds the wizard shown on the
 * desktop, takes that wizard's current page, and calls doProceedAction only when that page is a
 * SOPSearchOrder.
 */
package com.pelmevel.pca.sop.rcp.tasks.findinboundorder.actions;

import com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizardpages.SOPSearchOrder;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPFindOrderProceedAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPFindOrderProceedAction";
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	@Override
	public void execute(IAction action) {
		// The current desktop page must be a YRCWizard, or this cast throws ClassCastException.
		Composite parent = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if(parent instanceof SOPSearchOrder){
			SOPSearchOrder page = (SOPSearchOrder)parent;
			page.doProceedAction();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	@Override
	protected boolean checkForErrors() {
		// Returns true, where the Reset action returns false.
		return true;
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}
}
