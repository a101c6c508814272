/*
 * Closes the undo customer pick editor, but only while an SOPUndoCustomerPick page is showing.
 * That page may be the current page of a wizard or the desktop page itself.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.editors.SOPUndoCustomerPickEditor;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.wizardpages.SOPUndoCustomerPick;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class SOPUndoCustomerPickCloseAction implements	IWorkbenchWindowActionDelegate {
	
	public static String ACTION_ID = "com.pelmevel.sop.SOPUndoCustomerPickCloseAction";	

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
		// The wizard case is tested first, so the page inside the wizard, not the wizard itself,
		// is checked.
		if(YRCDesktopUI.getCurrentPage() instanceof YRCWizard) {
			currentPage = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		}else if(YRCDesktopUI.getCurrentPage() instanceof Composite) {
			currentPage = YRCDesktopUI.getCurrentPage();
		}
		
		// When no page matched, currentPage is null and instanceof is false, so the action does
		// nothing.
		if(currentPage instanceof SOPUndoCustomerPick){
			YRCPlatformUI.closeEditor(SOPUndoCustomerPickEditor.ID_Editor, false);
		} 		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, 
	 * org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {

	}

}
