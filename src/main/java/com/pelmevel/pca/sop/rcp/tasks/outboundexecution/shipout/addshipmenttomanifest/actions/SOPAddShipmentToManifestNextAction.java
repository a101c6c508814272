/*
 * Drives the Next step of the add-shipment-to-manifest wizard by routing to whichever page is
 * current. It casts the active desktop page to the wizard, reads the wizard's current page, and
 * calls that page's behavior. On the search page it runs a shipment search, and on the selector
 * page it selects a shipment. On the details page it saves the shipment unless the behavior
 * reports an error, in which case it shows the error. The workbench delegate hooks are empty, so
 * the action keeps no state between runs.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages.SOPManifestDetails;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages.SOPManifestDetailsBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages.SOPManifestShipmentSearch;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages.SOPManifestShipmentSearchBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages.SOPManifestShipmentSelector;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages.SOPManifestShipmentSelectorBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizard;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class SOPAddShipmentToManifestNextAction implements
		IWorkbenchWindowActionDelegate {

	/**
	 * Public id constant; nothing in this class reads it.
	 */
	public static final String ACTION_ID = "com.pelmevel.sop.SOPAddShipmentToManifestNextAction"; //$NON-NLS-1$

	/**
	 * The constructor.
	 */
	public SOPAddShipmentToManifestNextAction() {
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
		
			// At most one branch runs per click, and any other page type leaves the click with no
			// effect.
			if (currentPage instanceof SOPManifestShipmentSearch) {
				
				SOPManifestShipmentSearch page = 
					(SOPManifestShipmentSearch)currentPage;
				
				SOPManifestShipmentSearchBehavior behavior =
					page.getMyBehavior();
				behavior.searchShipments();
				
			} else if (currentPage instanceof SOPManifestShipmentSelector) {
				
				SOPManifestShipmentSelector page = 
					(SOPManifestShipmentSelector)currentPage;
				
				SOPManifestShipmentSelectorBehavior behavior =
					page.getMyBehavior();
				behavior.selectShipment();
				
			} else if (currentPage instanceof SOPManifestDetails) {
				
				SOPManifestDetails page = 
					(SOPManifestDetails)currentPage;
				
				SOPManifestDetailsBehavior behavior =
					page.getMyBehavior();
				// The save depends on hasError, so a details page in error shows that error and
				// does not save.
				if(!behavior.hasError()) {
					behavior.saveShipment();
				}
				else {
					behavior.showError();
				}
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

	/**
	 * Reports no modifications; nothing in this class calls it.
	 */
	protected boolean checkForModifications() {
		return false;
	}

	
}
