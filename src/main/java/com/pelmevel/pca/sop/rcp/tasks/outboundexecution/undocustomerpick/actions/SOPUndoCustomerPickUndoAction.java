/*
 * Moves the undo customer pick wizard forward when its SOPUndoCustomerPick page is showing. It
 * resolves the current page the same way as the close action and otherwise does nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.wizardpages.SOPUndoCustomerPick;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class SOPUndoCustomerPickUndoAction implements
		IWorkbenchWindowActionDelegate {
	
	public static String ACTION_ID = "com.pelmevel.sop.SOPUndoCustomerPickUndoAction";

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
	 */
	public void init(IWorkbenchWindow window) {

	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
	 */
	public void dispose() {

	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		
		Composite currentPage = null;
		if(YRCDesktopUI.getCurrentPage() instanceof YRCWizard) {
			// For a wizard, the page it currently shows is inspected rather than the wizard.
			currentPage = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		}else if(YRCDesktopUI.getCurrentPage() instanceof Composite) {
			currentPage = YRCDesktopUI.getCurrentPage();
		}
		
		if(currentPage instanceof SOPUndoCustomerPick){
			SOPUndoCustomerPick undoCustomerPick = (SOPUndoCustomerPick)currentPage;
			// Navigation goes through the page's wizard behavior, which decides which page comes
			// next.
			undoCustomerPick.getWizardBehavior().showNextPage();
		} 		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, 
	 * org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {

	}

}
