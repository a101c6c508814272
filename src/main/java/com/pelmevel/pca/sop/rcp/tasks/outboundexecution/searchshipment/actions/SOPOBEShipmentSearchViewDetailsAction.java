/*
 * Opens details for the selected search result from a workbench-window action. run resolves the
 * visible composite, unwrapping a YRCWizard to its current page, and calls doViewDetailsAction
 * when that page is an SOPGenericShipmentSearch.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentSearch;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class SOPOBEShipmentSearchViewDetailsAction implements
		IWorkbenchWindowActionDelegate {

	public static String ACTION_ID = "com.pelmevel.sop.SOPOBEShipmentSearchViewDetailsAction";
	
	/**
	 * dispose, init and selectionChanged are empty, so the delegate keeps no window or selection
	 * state and reads the page fresh on each run.
	 */
	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	public void run(IAction action) {
		Composite parent = null;
		if(YRCDesktopUI.getCurrentPage() instanceof YRCWizard) {
			parent = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		}
		else if(YRCDesktopUI.getCurrentPage() instanceof Composite) {
			parent = (Composite)(YRCDesktopUI.getCurrentPage());
		}
		if(parent instanceof SOPGenericShipmentSearch) {
			SOPGenericShipmentSearch page = (SOPGenericShipmentSearch)parent;
			page.doViewDetailsAction();
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

}
