/*
 * Prints the load from the Create Load wizard's confirm page. Printing runs only when the page
 * behavior reports no error; otherwise the behavior shows its error. On any other page the action
 * does nothing. The delegate lifecycle methods are empty.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPConfirmLoad;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPConfirmLoadBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class SOPCreateLoadPrintAction implements IWorkbenchWindowActionDelegate{

	public static final String ACTION_ID = "com.pelmevel.sop.SOPCreateLoadPrintAction";
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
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
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	
	public void run(IAction action) 
	{
		// The current desktop page must be a SOPCreateLoadWizard, or this cast throws
		// ClassCastException.
		SOPCreateLoadWizard wizard = (SOPCreateLoadWizard) YRCDesktopUI
		.getCurrentPage();
		Composite page = wizard.getCurrentPage();
		 // Only SOPConfirmLoad pages are handled; all others fall through silently.
		 if (page instanceof SOPConfirmLoad )// Print
		{
			SOPConfirmLoad currentPage = (SOPConfirmLoad)page;
			SOPConfirmLoadBehavior loadBehavior = currentPage.getMyBehavior();
			// hasError decides between printing and showing the error, so the two never happen
			// together.
			if(!loadBehavior.hasError())
			loadBehavior.printLoad();
			else
			loadBehavior.showError();
			
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	
	public void selectionChanged(IAction action, ISelection selection) {

	}

}
