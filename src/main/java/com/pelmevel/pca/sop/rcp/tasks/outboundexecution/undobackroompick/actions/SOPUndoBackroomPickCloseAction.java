/*
 * Closes the undo-backroom-pick editor, but only when the undo-backroom-pick page is on screen. It
 * looks for the current page either inside a wizard or as a plain composite, and on any other page
 * it does nothing. The dispose, init and selectionChanged methods are empty, so nothing is kept
 * between runs.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.wizardpages.SOPUndoBackroomPick;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class SOPUndoBackroomPickCloseAction implements IWorkbenchWindowActionDelegate {

	public static String ACTION_ID = "com.pelmevel.sop.SOPUndoBackroomPickCloseAction";

	public void dispose() {
		
	}

	public void init(IWorkbenchWindow window) {
		
	}

	public void run(IAction action) {
		
		Composite parent = null;
		// Unwrapping the wizard first lets the instanceof check below match the page the wizard is
		// showing.
		if (YRCDesktopUI.getCurrentPage() instanceof YRCWizard)
			parent =((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		else if (YRCDesktopUI.getCurrentPage() instanceof Composite) 
			parent = (Composite)YRCDesktopUI.getCurrentPage();
		// A null parent fails instanceof, so no separate null check is needed.
		if(parent instanceof SOPUndoBackroomPick)
		YRCPlatformUI.closeEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.editors.SOPUndoBackroomPickEditor", false);
		
	}

	public void selectionChanged(IAction action, ISelection selection) {
		
	}

}
