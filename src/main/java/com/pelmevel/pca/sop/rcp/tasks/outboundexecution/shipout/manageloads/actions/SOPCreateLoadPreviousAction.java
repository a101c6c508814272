/*
 * Previous button of the Create Load wizard, dispatching on the current page type. The shipment
 * selector, consolidation and create pages each step back through their own behavior's
 * showPreviousPage. On the confirm page this button prints instead of going back. Printing happens
 * only when the behavior reports no error; otherwise it shows the error. Any other page, such as
 * shipment search, is left unchanged. The delegate lifecycle methods are empty.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPConfirmLoad;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPConfirmLoadBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPConsolidateShipmentsForLoad;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPConsolidateShipmentsForLoadBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPCreateLoad;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPCreateLoadBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPShipmentSelector;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPShipmentSelectorBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class SOPCreateLoadPreviousAction implements
		IWorkbenchWindowActionDelegate {

	public static final String ACTION_ID = "com.pelmevel.sop.SOPCreateLoadPreviousAction";
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
	 */
	public void dispose() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
	 */
	public void init(IWorkbenchWindow window) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		// The current desktop page must be a SOPCreateLoadWizard, or this cast throws
		// ClassCastException.
		SOPCreateLoadWizard wizard = (SOPCreateLoadWizard) YRCDesktopUI
		.getCurrentPage();
		Composite page = wizard.getCurrentPage();

		// Going back is left to each page's behavior rather than to the wizard directly.
		if (page instanceof SOPShipmentSelector) {

			SOPShipmentSelector currentPage = (SOPShipmentSelector) page;
			SOPShipmentSelectorBehavior shipmentsSelectorBehavior = currentPage
			.getMyBehavior();
			shipmentsSelectorBehavior.showPreviousPage();

		} else if (page instanceof SOPConsolidateShipmentsForLoad) 
		{

			SOPConsolidateShipmentsForLoad currentPage = (SOPConsolidateShipmentsForLoad) page;
			SOPConsolidateShipmentsForLoadBehavior consolidateShipmentsBehavior = currentPage.getMyBehavior();
			consolidateShipmentsBehavior.showPreviousPage();

		}
		else if (page instanceof SOPCreateLoad) 
		{
			SOPCreateLoad createLoad = (SOPCreateLoad) page;
			SOPCreateLoadBehavior createLoadBehavior = createLoad.getMyBehavior();
			createLoadBehavior.showPreviousPage();
		}
		else  if (page instanceof SOPConfirmLoad)// Print
		{
			// On the confirm page this button prints rather than navigating, with the same error
			// gate as the print action.
			SOPConfirmLoad currentPage = (SOPConfirmLoad)page;
			SOPConfirmLoadBehavior loadBehavior = currentPage.getMyBehavior();
			// An erroneous load is never printed; the behavior's error display runs instead.
			if(!loadBehavior.hasError())
				loadBehavior.printLoad();
			else
				loadBehavior.showError();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action
	 * .IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {

	}
}
