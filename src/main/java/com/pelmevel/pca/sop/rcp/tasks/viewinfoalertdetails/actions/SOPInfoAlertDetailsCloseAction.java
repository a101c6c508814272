/*
 * Workbench action that closes the info alert details editor through YRCPlatformUI.closeEditor,
 * naming the editor by its id. Its lifecycle and selection callbacks do nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.viewinfoalertdetails.actions;

import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class SOPInfoAlertDetailsCloseAction implements IWorkbenchWindowActionDelegate{
	public static final String ACTION_ID = "com.pelmevel.sop.SOPInfoAlertDetailsCloseAction";

	public void dispose() {	
		
	}

	public void init(IWorkbenchWindow window) {		
		
	}

	public void run(IAction action) {
		YRCPlatformUI.closeEditor("com.pelmevel.pca.sop.rcp.tasks.viewinfoalertdetails.editors.SOPInfoAlertDetailsEditor", false);
		
	}

	public void selectionChanged(IAction action, ISelection selection) {
		
		
	}

}
