package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages.SOPManifestShipmentSearch;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages.SOPManifestShipmentSearchBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizard;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * 
 * The action which resets the shipment search page
 *
 */
public class SOPAddShipmentToManifestResetAction implements
		IWorkbenchWindowActionDelegate {

	public static final String ACTION_ID = "com.pelmevel.sop.SOPAddShipmentToManifestResetAction"; //$NON-NLS-1$

	/**
	 * The constructor.
	 */
	public SOPAddShipmentToManifestResetAction() {
	}

	/**
	 * The action has been activated. The argument of the method represents the
	 * 'real' action sitting in the workbench UI.
	 * 
	 * @see IWorkbenchWindowActionDelegate#run
	 */
	public void run(IAction action) {

		// The cast assumes the add-to-manifest wizard is active. If it is not, the cast throws
		// before the page check runs.
		SOPAddShipmentToManifestWizard wizard = (SOPAddShipmentToManifestWizard)YRCDesktopUI.getCurrentPage();
		Composite currentPage = wizard.getCurrentPage();
		
			// Only the shipment search page can be reset. On every other page the action does
			// nothing.
			if (currentPage instanceof SOPManifestShipmentSearch) {
				
				SOPManifestShipmentSearch page = 
					(SOPManifestShipmentSearch)currentPage;
				
				SOPManifestShipmentSearchBehavior behavior =
					page.getMyBehavior();
				behavior.reset();
			}
		
		
	}

	/**
	 * Selection in the workbench has been changed.
	 * 
	 * @see IWorkbenchWindowActionDelegate#selectionChanged
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	}

	/**
	 * @see IWorkbenchWindowActionDelegate#dispose
	 */
	public void dispose() {
	}

	/**
	 * @param window
	 *            the window
	 * @see IWorkbenchWindowActionDelegate#init
	 */
	public void init(IWorkbenchWindow window) {
	}	

}
