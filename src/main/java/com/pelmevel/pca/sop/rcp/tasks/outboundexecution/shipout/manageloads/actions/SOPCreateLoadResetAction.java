/*
 * Reset action for the Create Load wizard. It acts only when the current page is the shipment
 * search page, where it calls the page behavior's reset. On any other page the action does
 * nothing. dispose and init are empty.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPLoadShipmentSearch;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPLoadShipmentSearchBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;

public class SOPCreateLoadResetAction extends YRCAction {

	public static final String ACTION_ID = "com.pelmevel.sop.SOPCreateLoadResetAction";

	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#dispose()
	 */
	public void dispose() {

	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
	 */
	public void init(IWorkbenchWindow window) {

	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	
	public void execute(IAction action) {
		// The current desktop page must be a SOPCreateLoadWizard, or this cast throws
		// ClassCastException.
		SOPCreateLoadWizard wizard = (SOPCreateLoadWizard) YRCDesktopUI
		.getCurrentPage();
		Composite page = wizard.getCurrentPage();
		// Reset applies only to shipment search; other pages ignore it.
		if (page instanceof SOPLoadShipmentSearch) {
			SOPLoadShipmentSearch currentPage = (SOPLoadShipmentSearch) page;
			SOPLoadShipmentSearchBehavior loadSearchBehavior = currentPage
			.getMyBehavior();
			loadSearchBehavior.reset();

		}
	}
}
