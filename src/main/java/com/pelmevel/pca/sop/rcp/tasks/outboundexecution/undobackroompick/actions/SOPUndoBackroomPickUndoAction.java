/*
 * Moves the undo-backroom-pick wizard on to its next page when its undo-backroom-pick page is
 * current. It finds the current page the same way as the close action: the wizard's active page,
 * or the desktop page itself if it is a composite. On any other page it does nothing, and its
 * lifecycle methods are empty.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.wizardpages.SOPUndoBackroomPick;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class SOPUndoBackroomPickUndoAction implements IWorkbenchWindowActionDelegate{
	
	public static String ACTION_ID = "com.pelmevel.sop.SOPUndoBackroomPickUndoAction";

	public void dispose() {
		
	}

	public void init(IWorkbenchWindow window) {
		
	}

	public void run(IAction action) {
		Composite parent = null;
		if (YRCDesktopUI.getCurrentPage() instanceof YRCWizard)
			parent =((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		else if (YRCDesktopUI.getCurrentPage() instanceof Composite) 
			parent = (Composite)YRCDesktopUI.getCurrentPage();
		// When no matching page was found, parent is null and this instanceof test is false, so
		// nothing happens.
		if(parent instanceof SOPUndoBackroomPick){
			SOPUndoBackroomPick backroomPickPage =  (SOPUndoBackroomPick)parent;
			backroomPickPage.getWizardBehavior().showNextPage();
		}
		
	}

	public void selectionChanged(IAction action, ISelection selection) {
		
	}
	

}
