/*
 * Drives the Back step of the add-shipment-to-manifest wizard. It casts the active desktop page to
 * the wizard, reads the current page, and asks that page's behavior to show the previous page. The
 * three page types are handled alike, and any other page leaves the click with no effect. The
 * action keeps no state, and its delegate hooks are empty.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages.SOPManifestDetails;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages.SOPManifestShipmentSearch;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages.SOPManifestShipmentSelector;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizard;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class SOPAddShipmentToManifestPreviousAction implements
		IWorkbenchWindowActionDelegate {

	/**
	 * Public id constant; nothing in this class reads it.
	 */
	public static final String ACTION_ID = "com.pelmevel.sop.SOPAddShipmentToManifestPreviousAction"; //$NON-NLS-1$

	/**
	 * The constructor.
	 */
	public SOPAddShipmentToManifestPreviousAction() {
	}

	/**
	 * The action has been activated. The argument of the method represents the
	 * 'real' action sitting in the workbench UI.
	 * 
	 * @see IWorkbenchWindowActionDelegate#run
	 */
	public void run(IAction action) {

		// Precondition: the active desktop page has to be the add-shipment-to-manifest wizard, or
		// the cast throws ClassCastException.
		SOPAddShipmentToManifestWizard wizard = (SOPAddShipmentToManifestWizard)YRCDesktopUI.getCurrentPage();
		Composite currentPage = wizard.getCurrentPage();
		
			// The branches differ only in the cast, because each page returns its own behavior
			// class from getMyBehavior, so one shared call would not compile.
			if (currentPage instanceof SOPManifestShipmentSearch) {
				
				SOPManifestShipmentSearch page = 
					(SOPManifestShipmentSearch)currentPage;
				
				page.getMyBehavior().showPreviousPage();
				
			} else if (currentPage instanceof SOPManifestShipmentSelector) {
				
				SOPManifestShipmentSelector page = 
					(SOPManifestShipmentSelector)currentPage;
				
				page.getMyBehavior().showPreviousPage();
			
			} else if (currentPage instanceof SOPManifestDetails) {
				
				SOPManifestDetails page = 
					(SOPManifestDetails)currentPage;
				
				page.getMyBehavior().showPreviousPage();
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
