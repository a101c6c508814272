/*
 * Runs as a workbench-window action delegate that locates the composite currently on screen: a
 * YRCWizard is unwrapped to its active page, while any other Composite page is used directly, and
 * the result is then tested against SOPGenericShipmentDetails.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentDetails;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class SOPOBEShipmentSearchPreviousAction implements IWorkbenchWindowActionDelegate {
	public static String ACTION_ID = "com.pelmevel.sop.SOPOBEShipmentSearchPreviousAction";

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	/**
	 * When the current page is neither a YRCWizard nor a Composite, parent stays null and the
	 * instanceof test below is false.
	 */
	public void run(IAction action) {
		Composite parent = null;
		if(YRCDesktopUI.getCurrentPage() instanceof YRCWizard) {
			parent = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		}
		else if(YRCDesktopUI.getCurrentPage() instanceof Composite) {
			parent = (Composite)(YRCDesktopUI.getCurrentPage());
		}
		if(parent instanceof SOPGenericShipmentDetails) {
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

}
