/*
 * Forwards the Search command to the Find Order search page. The current page of the wizard on the
 * desktop receives doSearchAction only if it is a SOPSearchOrder, and nothing happens otherwise.
 */
package com.pelmevel.pca.sop.rcp.tasks.findinboundorder.actions;

import com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizardpages.SOPSearchOrder;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPFindOrderSearchAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPFindOrderSearchAction";
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	@Override
	public void execute(IAction action) {
		// Throws ClassCastException if the desktop's current page is not a YRCWizard.
		Composite parent = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if(parent instanceof SOPSearchOrder){
			SOPSearchOrder page = (SOPSearchOrder)parent;
			page.doSearchAction();
		}
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	@Override
	protected boolean checkForErrors() {
		// Leaves the error check to the base class, while the sibling actions return a fixed
		// value.
		return super.checkForErrors();
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}
}
